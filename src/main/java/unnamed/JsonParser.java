package unnamed;

/** A parser as the scalar readers see it: the current token and its value. */
public abstract class JsonParser {
    /** The enabled parser options, one bit per StreamReadFeature ordinal. */
    public int features;

    /** The current token. */
    public abstract JsonToken currentToken();

    /** The id of the current token: 1 START_OBJECT, 3 START_ARRAY, 6 STRING, 7 INT, 8 FLOAT, 11 NULL. */
    public abstract int currentTokenId();

    public boolean hasToken(JsonToken token) {
        return currentToken() == token;
    }

    /** The embedded object of the current token. */
    public abstract Object getEmbeddedObject();

    /** The current number as a float. */
    public abstract float getFloatValue();

    /** The text of the current token. */
    public abstract String getText();

    public boolean isEnabled(StreamReadFeature feature) {
        return (features & (1 << feature.ordinal())) != 0;
    }

    /** The limits this parser's content must keep to. */
    public abstract ByteCarrier streamReadConstraints();
}
