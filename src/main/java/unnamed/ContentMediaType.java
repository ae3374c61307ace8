package unnamed;

/**
 * OkHttp MediaType as the JSON converter holds it.
 */
public final class ContentMediaType extends MediaType {
    public ContentMediaType(String value) {
        super(value);
    }
}
