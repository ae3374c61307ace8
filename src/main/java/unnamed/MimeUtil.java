package unnamed;

/** Another name for {@link MimeTypes#normalizeMimeType}. */
public final class MimeUtil {
    public static String normalize(String mimeType) {
        return MimeTypes.normalizeMimeType(mimeType);
    }
}
