package unnamed;

import android.net.Uri;

/**
 * One font a font provider returned: where to open it, and its status (0 = OK).
 */
public final class FontFetchResult {
    public final Uri path;
    public final int statusCode;

    public FontFetchResult(Uri path, int statusCode) {
        this.path = path;
        this.statusCode = statusCode;
    }
}
