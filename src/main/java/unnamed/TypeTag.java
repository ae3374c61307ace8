package unnamed;

/** The type id written around one value, with the token kind the value is written as. */
public final class TypeTag {
    public final Object value;
    public final JsonTokenType valueShape;
    public final String id;

    public TypeTag(Object value, JsonTokenType valueShape, String id) {
        this.value = value;
        this.valueShape = valueShape;
        this.id = id;
    }
}
