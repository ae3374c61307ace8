package unnamed;

import android.content.res.AssetManager;

/**
 * Builds the fetcher that opens one asset path.
 */
public interface AssetFetcherSource {
    ResourceFetcher openAsset(AssetManager manager, String path);
}
