package unnamed;

/**
 * OkHttp MediaType.get: parses a content type, throwing IllegalArgumentException when it is
 * malformed.
 */
public final class MediaTypeParser {
    private MediaTypeParser() {
    }

    public static MediaType parse(String value) {
        return new MediaType(value);
    }
}
