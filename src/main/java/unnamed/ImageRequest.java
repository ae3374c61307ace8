package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The image request under Glide's shrunk member names: F load, a apply, E listener, l placeholder, f error, D into. */
public final class ImageRequest extends ImageRequestBuilder {
    public ImageRequest(Context context) {
        super(context);
    }

    public ImageRequest F(Object model) {
        if (model instanceof Bitmap) {
            load((Bitmap) model);
        } else {
            load((String) model);
        }
        return this;
    }

    public ImageRequest a(ImageOptions options) {
        apply(options);
        return this;
    }

    public ImageRequest E(AvatarRequestListener listener) {
        this.listener = listener;
        return this;
    }

    public Object l(int placeholderId) {
        placeholder(placeholderId);
        return this;
    }

    public Object f(int errorId) {
        error(errorId);
        return this;
    }

    public void D(ImageView view) {
        into(view);
    }
}
