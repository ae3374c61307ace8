package unnamed;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Retrofit JacksonConverterFactory: request bodies become JSON of the given media type, and
 * response bodies are read as the service method's declared type.
 */
public final class JsonConverterFactory {
    public static final ContentMediaType DEFAULT_MEDIA_TYPE = new ContentMediaType("application/json; charset=UTF-8");

    final JsonObjectMapper mapper;
    final ContentMediaType mediaType;

    public JsonConverterFactory(JsonObjectMapper mapper, ContentMediaType mediaType) {
        this.mapper = mapper;
        this.mediaType = mediaType;
    }

    public byte[] requestBody(Object value) {
        return mapper.writeValueAsString(value).getBytes(StandardCharsets.UTF_8);
    }

    /** An empty body gives null; unreadable JSON throws a RuntimeException. */
    public Object responseBody(byte[] body, Type type) {
        String text = new String(body, StandardCharsets.UTF_8);
        return text.trim().isEmpty() ? null : mapper.readValue(text, type);
    }
}
