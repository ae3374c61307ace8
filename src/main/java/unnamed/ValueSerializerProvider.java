/*
 * Turns a Java value into JSON tokens in two stages. serializeValue has Gson build a JsonElement
 * tree, then write walks that tree depth-first and appends one token per node to the buffer's last
 * segment. A RuntimeException thrown along the way is rethrown as JsonMappingError.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;

/** Writes Java values as JSON tokens into a token buffer, mapping them with the given Gson. */
public final class ValueSerializerProvider {
    public final Gson gson;

    public ValueSerializerProvider(Gson gson) {
        this.gson = gson;
    }

    public void serializeValue(TokenBufferHandle buffer, Object value) throws IOException {
        try {
            // Only the buffer's last segment gets the tokens.
            write(buffer.lastSegment, gson.toJsonTree(value));
        } catch (RuntimeException e) {
            // Keeps the Gson failure as the cause, with its message.
            throw new JsonMappingError(e.getMessage(), null, e);
        }
    }

    /**
     * Tokens come out in document order. For example, {"a":[1]} gives START_OBJECT, FIELD_NAME
     * "a", START_ARRAY, a number token, END_ARRAY and END_OBJECT.
     */
    private static void write(BufferSegment out, JsonElement element) {
        if (element.isJsonObject()) {
            out.append(JsonTokenType.START_OBJECT, null);
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                out.append(JsonTokenType.FIELD_NAME, entry.getKey());
                write(out, entry.getValue());
            }
            out.append(JsonTokenType.END_OBJECT, null);
        } else if (element.isJsonArray()) {
            out.append(JsonTokenType.START_ARRAY, null);
            for (JsonElement item : (JsonArray) element) {
                write(out, item);
            }
            out.append(JsonTokenType.END_ARRAY, null);
        } else if (element.isJsonNull()) {
            out.append(JsonTokenType.VALUE_NULL, null);
        } else {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                boolean b = primitive.getAsBoolean();
                // The boolean is stored beside its token as well.
                out.append(b ? JsonTokenType.VALUE_TRUE : JsonTokenType.VALUE_FALSE, b);
            } else if (primitive.isNumber()) {
                // The number is parsed again from its text, and numberToken picks the token kind
                // from the parsed value.
                Number number = JsonParserHandle.parseNumber(primitive.getAsString());
                out.append(JsonParserHandle.numberToken(number), number);
            } else {
                // Any remaining primitive is written as a string.
                out.append(JsonTokenType.VALUE_STRING, primitive.getAsString());
            }
        }
    }
}
