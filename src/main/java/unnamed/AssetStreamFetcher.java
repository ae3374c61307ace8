/*
 * Stores the asset manager, the path inside the assets and a type byte exactly as given, without
 * checking any of them.
 */
package unnamed;

import android.content.res.AssetManager;

/**
 * Fetches an asset file as a stream.
 */
public final class AssetStreamFetcher implements ResourceFetcher {
    public final AssetManager assetManager;
    public final String assetPath;
    public final byte type;

    public AssetStreamFetcher(AssetManager assetManager, String assetPath, byte type) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
        this.type = type;
    }
}
