/*
 * Singleton node for an absent expression: empty name and text, order 4, status NOT_AVAILABLE, and
 * it writes a JSON null when evaluated.
 */
package unnamed;

public final class EmptyExpression extends BaseNode {
   public static final EmptyExpression INSTANCE = new EmptyExpression();

   @Override
   public final String getName() {
      return "";
   }

   @Override
   public final String toString() {
      return "";
   }

   @Override
   public final int getOrder() {
      return 4;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      // Equality is by identity only. The constant hash of 3 stays consistent because INSTANCE is
      // the shared instance.
      if(other == this) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final JsonTokenType getStatus() {
      return JsonTokenType.NOT_AVAILABLE;
   }

   @Override
   public final void evaluate(OutputWriter writer, SerializationContext context, TypeHandler typeHandler) {
      writer.writeNull();
   }

   @Override
   public final int hashCode() {
      return 3;
   }
}
