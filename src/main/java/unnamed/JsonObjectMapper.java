/*
 * Maps Java values to and from JSON through one Gson instance built in the constructor, which
 * writeValueAsString, readValue and every ValueSerializerProvider share. A field's JSON name comes
 * from its JsonName annotation when present, otherwise from the Java field name, and only public
 * fields take part in either direction. Tree reading is a separate path: ParserFactory parses text
 * into a BufferedTokenParser, and readTree converts that parser's content into JsonTreeNode
 * objects.
 */
package unnamed;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Jackson ObjectMapper, handing the mapping to Gson. Public instance fields are mapped under
 * their own names, or the name a JsonName gives; unknown JSON properties are ignored and nulls
 * are written. Trees (readTree) come as JsonTreeNode/ObjectTreeNode.
 */
public final class JsonObjectMapper {
    /** Jackson JsonFactory: creates a parser over JSON text. */
    public final class ParserFactory {
        public BufferedTokenParser createParser(String json) throws IOException {
            try {
                // Gson's JsonParseException is unchecked, so it is rethrown as an IOException.
                // Callers then see malformed text as an IOException that carries Gson's message
                // and has the original as its cause.
                return new BufferedTokenParser(JsonParser.parseString(json));
            } catch (JsonParseException e) {
                throw new IOException("Unreadable JSON: " + e.getMessage(), e);
            }
        }
    }

    public DeserializationSettings deserializationConfig;
    public final Object serializationConfig = new Object();
    public final ParserFactory parserFactory = new ParserFactory();
    final Gson gson;

    public JsonObjectMapper(Object factory, int flags) {
        FieldNamingStrategy naming = field -> {
            JsonName name = field.getAnnotation(JsonName.class);
            return name != null ? name.value() : field.getName();
        };
        // serializeNulls makes a null public field appear as "name": null instead of being left
        // out of the output.
        gson = new GsonBuilder()
                .setFieldNamingStrategy(naming)
                .addSerializationExclusionStrategy(new PublicFieldsOnly())
                .addDeserializationExclusionStrategy(new PublicFieldsOnly())
                .serializeNulls()
                .create();
        deserializationConfig = new DeserializationSettings();
    }

    public String writeValueAsString(Object value) {
        return gson.toJson(value);
    }

    /** Reads JSON text as the given type; unreadable text throws a RuntimeException. */
    public Object readValue(String json, Type type) {
        return gson.fromJson(json, type);
    }

    JsonElement toJsonTree(Object value) {
        return gson.toJsonTree(value);
    }

    /**
     * Each call returns a new provider over the same Gson, so its field naming and public-only
     * rules match writeValueAsString.
     */
    public ValueSerializerProvider serializerProviderFor(Object serializationConfig) {
        return new ValueSerializerProvider(gson);
    }

    public JsonTreeNode readTree(BufferedTokenParser parser) throws IOException {
        return JsonTreeNode.of(parser.content);
    }

    public JsonTreeNode readTreeAndClose(BufferedTokenParser parser) throws IOException {
        // try-with-resources closes the parser even when the tree conversion throws.
        try (BufferedTokenParser closing = parser) {
            return readTree(closing);
        }
    }

    private static final class PublicFieldsOnly implements com.google.gson.ExclusionStrategy {
        @Override
        public boolean shouldSkipField(com.google.gson.FieldAttributes field) {
            // Any field without the public modifier is skipped in both directions. For example, a
            // private id field is neither written nor filled from JSON.
            return !field.hasModifier(Modifier.PUBLIC);
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }
}
