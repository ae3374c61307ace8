/*
 * Fetches the emoji font off the calling thread. load records the callback and hands a
 * FontLoadTask to a single-thread executor created on first use. fetchFonts asks the provider and
 * keeps the first font, and cleanup drops the callback.
 */
package unnamed;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads the emoji font from a font provider on its executor and reports the metadata to the
 * callback.
 */
public class FontRequestLoader {
    /**
     * Guards callback and executor, which load and cleanup may change from different threads.
     */
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public LoaderCallback callback;
    public Executor executor;

    public FontRequestLoader(Context context, FontRequest request) {
        // The application context is kept where there is one, so the loader does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
    }

    public void load(LoaderCallback loaderCallback) {
        Executor runOn;
        synchronized (lock) {
            callback = loaderCallback;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            runOn = executor;
        }
        runOn.execute(new FontLoadTask(this, (byte) 11));
    }

    // The first font of a successful fetch; any failure of the provider throws.
    public FontFetchResult fetchFonts() throws Exception {
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        // A successful status with no fonts is also treated as a failure.
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontFetchResult(fonts[0].getUri(), fonts[0].getResultCode());
    }

    public void cleanup() {
        synchronized (lock) {
            callback = null;
        }
    }
}
