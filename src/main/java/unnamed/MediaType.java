/*
 * Parses a content-type string into its lower-cased type and subtype, and keeps the trimmed
 * original string as value.
 */
package unnamed;

import java.util.Locale;

/**
 * OkHttp MediaType: a content type such as "image/webp" or "application/json; charset=UTF-8".
 */
public class MediaType {
    public final String value;
    public final String type;
    public final String subtype;

    public MediaType(String value) {
        String trimmed = value.trim();
        int slash = trimmed.indexOf('/');
        int end = trimmed.indexOf(';');
        String essence = end == -1 ? trimmed : trimmed.substring(0, end).trim();
        // Rejects a missing or leading slash, an empty subtype, a second slash, a space in the
        // essence, or a slash that only appears after ';'.
        if (slash <= 0 || slash != essence.indexOf('/') || slash == essence.length() - 1
                || essence.indexOf('/', slash + 1) != -1 || essence.contains(" ")) {
            throw new IllegalArgumentException("No subtype found for: \"" + value + '"');
        }
        this.value = trimmed;
        // For "application/json; charset=UTF-8" the essence is "application/json", giving type
        // "application" and subtype "json"; the parameters stay only in value.
        this.type = essence.substring(0, slash).toLowerCase(Locale.ROOT);
        this.subtype = essence.substring(slash + 1).toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return value;
    }
}
