/*
 * Records JSON as a flat token sequence in a segment, pairing each token with its value (null for
 * structural tokens), and rebuilds it as a Gson tree for reading. Tokens are appended to
 * lastSegment by writeStartObject, writeEndObject or copyCurrentStructure, but asParser reads only
 * firstSegment. Both must therefore be set to the same segment before use, and its tokens should
 * form a single JSON value.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Jackson TokenBuffer: JSON tokens written into its segment (by ValueSerializerProvider, or
 * copied from a parser) and read back through asParser.
 */
public final class TokenBufferHandle {
    /** No generator features are on by default. */
    public static final int DEFAULT_FEATURES = 0;

    public ByteCarrier streamLimits;
    public boolean bigDecimalForced;
    public JsonObjectMapper codec;
    public int generatorFeatures;
    public OutputContext writeContext;
    public BufferSegment firstSegment;
    public BufferSegment lastSegment;
    public int appendIndex;
    public boolean nativeTypeIds;
    public boolean nativeObjectIds;
    public boolean mayHaveNativeIds;

    public TokenBufferHandle() {
    }

    public void writeStartObject() {
        lastSegment.append(JsonTokenType.START_OBJECT, null);
    }

    public void writeEndObject() {
        lastSegment.append(JsonTokenType.END_OBJECT, null);
    }

    /** Appends the parser's current token, and when it opens an object or array, all up to its end. */
    public void copyCurrentStructure(JsonParserHandle parser) throws IOException {
        // A current FIELD_NAME is appended with its name and the parser is advanced, so the name
        // and its whole value are copied together.
        JsonTokenType token = parser.currentToken;
        if (token == JsonTokenType.FIELD_NAME) {
            lastSegment.append(token, parser.value);
            token = parser.nextToken();
        }
        int depth = 0;
        while (token != null) {
            boolean structural = token == JsonTokenType.START_OBJECT || token == JsonTokenType.START_ARRAY
                    || token == JsonTokenType.END_OBJECT || token == JsonTokenType.END_ARRAY;
            lastSegment.append(token, structural ? null : parser.value);
            if (token == JsonTokenType.START_OBJECT || token == JsonTokenType.START_ARRAY) {
                depth++;
            } else if (token == JsonTokenType.END_OBJECT || token == JsonTokenType.END_ARRAY) {
                depth--;
            }
            // Depth stays 0 after a scalar, so a scalar copies one token. For {"a":[1]} depth goes
            // 1, 1, 2, 2, 1, 0, and six tokens are copied before returning. A current END token
            // drops depth to -1 and returns after being copied. A null token from the parser ends
            // the copy early.
            if (depth <= 0) {
                return;
            }
            token = parser.nextToken();
        }
    }

    /** A parser over the buffered tokens, read as one JSON value. */
    public BufferedTokenParser asParser(JsonObjectMapper codec) {
        // open is a stack of unclosed containers, and names is a parallel stack of the field names
        // they were stored under (empty for array items and the top level).
        Deque<JsonElement> open = new ArrayDeque<>();
        Deque<String> names = new ArrayDeque<>();
        String name = null;
        JsonElement root = JsonNull.INSTANCE;
        BufferSegment segment = firstSegment;
        for (int i = 0; i < segment.tokens.size(); i++) {
            JsonTokenType token = segment.tokens.get(i);
            Object value = segment.values.get(i);
            JsonElement element;
            // Example: START_OBJECT, FIELD_NAME "a", VALUE_NUMBER_INT 1, END_OBJECT pushes an
            // object, stores "a", adds 1 under "a", then pops, giving root {"a":1}.
            switch (token) {
                case FIELD_NAME:
                    // A field name only sets the key for the next element and adds nothing itself.
                    name = (String) value;
                    continue;
                case END_OBJECT:
                case END_ARRAY:
                    // Closing pops the container and restores the name it was stored under. When
                    // no container is left open, the closed one becomes root.
                    element = open.pop();
                    name = names.pop();
                    if (open.isEmpty()) {
                        root = element;
                    }
                    continue;
                case START_OBJECT:
                    element = new JsonObject();
                    break;
                case START_ARRAY:
                    element = new JsonArray();
                    break;
                case VALUE_NULL:
                    element = JsonNull.INSTANCE;
                    break;
                case VALUE_TRUE:
                case VALUE_FALSE:
                    element = new JsonPrimitive(token == JsonTokenType.VALUE_TRUE);
                    break;
                case VALUE_NUMBER_INT:
                case VALUE_NUMBER_FLOAT:
                    // Number tokens must carry a Number value, or this cast throws
                    // ClassCastException.
                    element = new JsonPrimitive((Number) value);
                    break;
                default:
                    // Strings and any other token type become string primitives via
                    // String.valueOf, so a null value becomes the text "null".
                    element = new JsonPrimitive(String.valueOf(value));
                    break;
            }
            JsonElement parent = open.peek();
            // With no open container the element is top level. A later top-level element replaces
            // root, so only the last one is kept.
            if (parent == null) {
                root = element;
            } else if (parent.isJsonObject()) {
                parent.getAsJsonObject().add(name, element);
            } else {
                parent.getAsJsonArray().add(element);
            }
            if (token == JsonTokenType.START_OBJECT || token == JsonTokenType.START_ARRAY) {
                open.push(element);
                // The name is cleared after being pushed so the container's first child does not
                // reuse the key of the container itself.
                names.push(name == null ? "" : name);
                name = null;
            }
        }
        // With no tokens the root stays JsonNull.
        return new BufferedTokenParser(root);
    }
}
