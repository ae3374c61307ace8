/*
 * Buffers the JSON value at the parser's position and returns the token buffer itself. When the
 * parser sits on a field name, inside an object whose start was already consumed, it rebuilds the
 * object around the remaining fields.
 */
package unnamed;

final public class TokenBufferDeserializer extends JsonDeserializerBase {
    @Override
    public final int getLogicalType() { return 5; }
    public TokenBufferDeserializer(Class<?> cls) { super(cls); }
    @Override
    public final Object deserialize(JsonParserHandle jsonParser, DeserializationContext deserializationContext) {
        try {
            TokenBufferHandle tokenBuffer = deserializationContext.createTokenBuffer(jsonParser);
            // Any other token, such as START_OBJECT, START_ARRAY or a scalar, is copied as one
            // complete structure.
            if (!jsonParser.hasToken(JsonTokenType.FIELD_NAME)) {
                tokenBuffer.copyCurrentStructure(jsonParser);
                return tokenBuffer;
            }
            tokenBuffer.writeStartObject();
            JsonTokenType token;
            do {
                // On a FIELD_NAME, copyCurrentStructure copies the name and its value. Example:
                // starting at "a" in {"a":1,"b":[2]}, it copies a:1, then b:[2], then sees
                // END_OBJECT.
                tokenBuffer.copyCurrentStructure(jsonParser);
                token = jsonParser.nextToken();
            } while (token == JsonTokenType.FIELD_NAME);
            JsonTokenType expected = JsonTokenType.END_OBJECT;
            if (token == expected) {
                tokenBuffer.writeEndObject();
                return tokenBuffer;
            }
            String message = "Expected END_OBJECT after copying contents of a JsonParser into TokenBuffer, got " + token;
            // Any other closing token, including null at end of input, fails with a wrong-token
            // error naming END_OBJECT.
            throw DeserializationContext.wrongTokenException(deserializationContext.parser, expected, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked parser exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
