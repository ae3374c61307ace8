/*
 * Receives a decoded bitmap with its data source, or notice that the load was cleared.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onBitmapReady(DataSource dataSource, Bitmap bitmap);
    void onLoadCleared();
}
