/*
 * Writes any value through the writer's encoder, always passing the Class fixed at construction as
 * its type.
 */
package unnamed;

public final class ClassTypedAdapter extends NalUtil {
   public final Class type;

   public ClassTypedAdapter(Class type) {
      this.type = type;
   }

   @Override
   public final void write(ValueWriter writer, Object value) {
      writer.encoder.writeValue(this.type, value);
   }
}
