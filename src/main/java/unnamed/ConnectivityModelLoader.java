/*
 * Model loader that accepts only http and https Uris. handles is the cheap scheme filter.
 * buildLoadData checks connectivity on every load and returns null while no network is connected;
 * otherwise it builds load data whose key wraps the model and whose source is the model itself.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Loads http and https Uris, and only while the device has a connected network.
 */
public final class ConnectivityModelLoader implements MediaSourceFactory {
    public final Context context;
    public final byte type;

    public ConnectivityModelLoader(Context context, byte type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline, the same as no active network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return null;
        }
        return new LoadData(new ObjectKey(model), model);
    }

    @Override
    public boolean handles(Object model) {
        if (!(model instanceof Uri)) {
            return false;
        }
        String scheme = ((Uri) model).getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }
}
