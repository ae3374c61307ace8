/*
 * Maps a model to LoadData according to kind, which the chosen constructor fixes. handles()
 * decides which models this loader accepts, and buildLoadData turns an accepted model into
 * LoadData. Kinds 0 and 2 build LoadData keyed by the model itself. Kind 1 converts the Uri to a
 * resource id and passes it to another loader.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.util.List;

/**
 * Loads three kinds of model: kind 0 a raw resource id through a codec, kind 1 an
 * android.resource:// Uri by way of the resource-id loader, kind 2 a file:///android_asset/ Uri.
 */
public final class StreamModelLoader implements MediaSourceFactory {
    public final byte kind;
    public final Context context;
    public final AssetManager assetManager;
    public final Object delegate;

    public StreamModelLoader(Context context, RawResourceFetcher codec) {
        this.kind = 0;
        this.context = context;
        this.assetManager = null;
        this.delegate = codec;
    }

    public StreamModelLoader(Context context, MediaSourceFactory resourceIdLoader) {
        this.kind = 1;
        this.context = context;
        this.assetManager = null;
        this.delegate = resourceIdLoader;
    }

    public StreamModelLoader(AssetManager assetManager, ObjectHolder fetcherSource, byte type) {
        this.kind = 2;
        this.context = null;
        this.assetManager = assetManager;
        this.delegate = fetcherSource;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (kind) {
            case 0:
                return new LoadData(new ObjectKey(model), ((ResourceCodec) delegate).loadResource(context.getResources(),
                        (Integer) model, context.getTheme()));
            case 1: {
                Uri uri = (Uri) model;
                List<String> segments = uri.getPathSegments();
                int id;
                if (segments.size() == 1) {
                    id = Integer.parseInt(segments.get(0));
                } else {
                    id = context.getResources().getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
                }
                // getIdentifier returns 0 when no such resource exists, and then no load is
                // offered.
                if (id == 0) {
                    return null;
                }
                return ((MediaSourceFactory) delegate).buildLoadData(id, width, height, options);
            }
            default: {
                String path = ((Uri) model).toString().substring("file:///android_asset/".length());
                return new LoadData(new ObjectKey(model), ((AssetFetcherSource) delegate).openAsset(assetManager, path));
            }
        }
    }

    @Override
    public boolean handles(Object model) {
        switch (kind) {
            case 0:
                return model instanceof Integer;
            case 1:
                return model instanceof Uri && "android.resource".equals(((Uri) model).getScheme());
            default:
                if (!(model instanceof Uri)) {
                    return false;
                }
                Uri uri = (Uri) model;
                // Only file Uris whose first path segment is android_asset qualify. The emptiness
                // check keeps get(0) from throwing.
                return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                        && "android_asset".equals(uri.getPathSegments().get(0));
        }
    }
}
