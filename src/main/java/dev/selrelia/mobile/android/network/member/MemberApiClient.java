/*
 * Builds the single shared MemberApiService that every call in this package goes through, together
 * with the JSON mapper that converts its bodies. The static initializer configures MAPPER to
 * ignore unknown response properties, so extra server fields do not break parsing. create builds
 * the service lazily, once, from BASE_URL, the shared MemberHttpClient and a JSON converter, and
 * returns the same instance afterwards.
 */
package dev.selrelia.mobile.android.network.member;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.ContentMediaType;
import unnamed.DeserializationOption;
import unnamed.DeserializationSettings;
import unnamed.EmojiMetadataRepo;
import unnamed.HttpClientHandle;
import unnamed.HttpRequestBuilder;
import unnamed.JsonConverterFactory;
import unnamed.JsonObjectMapper;
import unnamed.LegacyApiDispatcher;
import unnamed.ParsedUrl;

public final class MemberApiClient {
    /** The member API base URL; the JVM system property member.api.url points it elsewhere. */
    public static final String BASE_URL = System.getProperty("member.api.url", "https://api.fitclub.example/api/member/");
    public static final JsonObjectMapper MAPPER;

    private static volatile MemberApiService service;

    static {
        JsonObjectMapper mapper = new JsonObjectMapper(null, 0);
        DeserializationOption option = DeserializationOption.FAIL_ON_UNKNOWN_PROPERTIES;
        DeserializationSettings settings = mapper.deserializationConfig;
        int flags = settings.featureFlags;
        // Example: if flags has the option's bit set, cleared differs from flags and a new
        // settings object is built; if the bit is already clear, the two are equal.
        int cleared = ~option.mask & flags;
        // Turns off failing on unknown properties, keeping the settings object when nothing changes.
        mapper.deserializationConfig = cleared != flags
                ? new DeserializationSettings(settings, settings.mapperFlags, cleared)
                : settings;
        MAPPER = mapper;
    }

    private MemberApiClient() {
    }

    public static MemberApiService create() {
        MemberApiService current = service;
        if (current == null) {
            // Double-checked locking over the volatile field, so concurrent first calls build the
            // service only once.
            synchronized (MemberApiClient.class) {
                current = service;
                if (current == null) {
                    EmojiMetadataRepo builder = new EmojiMetadataRepo((byte) 18);
                    HttpRequestBuilder urlBuilder = new HttpRequestBuilder();
                    urlBuilder.parse(null, BASE_URL);
                    ParsedUrl baseUrl = urlBuilder.build();
                    ArrayList pathSegments = baseUrl.pathSegments;
                    // A base URL ending in a slash yields an empty last path segment; any other
                    // ending is rejected.
                    if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
                        builder.baseUrl = baseUrl;
                    } else {
                        LegacyApiDispatcher.failArgumentWithValue(baseUrl, "baseUrl must end in /: ");
                    }
                    HttpClientHandle client = MemberHttpClient.get();
                    Objects.requireNonNull(client, "client == null");
                    builder.client = client;
                    JsonObjectMapper mapper = MAPPER;
                    ContentMediaType mediaType = JsonConverterFactory.DEFAULT_MEDIA_TYPE;
                    if (mapper == null) {
                        throw new NullPointerException("mapper == null");
                    }
                    if (mediaType == null) {
                        throw new NullPointerException("mediaType == null");
                    }
                    JsonConverterFactory converterFactory = new JsonConverterFactory(mapper, mediaType);
                    builder.converterFactories.add(converterFactory);
                    current = builder.build().createService(MemberApiService.class);
                    // Assigned only after the service is fully built, so other threads see either
                    // null or a complete service.
                    service = current;
                }
            }
        }
        return current;
    }
}
