package unnamed;

import android.content.Context;
import android.provider.FontRequest;

/**
 * The font-provider loader of the default emoji configuration.
 */
public final class FontMetadataLoader extends FontRequestLoader {
    public FontMetadataLoader(Context context, FontRequest request) {
        super(context, request);
    }
}
