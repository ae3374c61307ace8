package unnamed;

/** A node of a JSON expression tree that writes itself. */
public abstract class BaseNode {
    public abstract String getName();

    public abstract int getOrder();

    public abstract JsonTokenType getStatus();

    public abstract void evaluate(OutputWriter writer, SerializationContext context, TypeHandler typeHandler);
}
