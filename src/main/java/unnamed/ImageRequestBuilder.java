package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image request: a source (bitmap, URL or path, Uri), options, placeholder and error images.
 * into() shows the placeholder, decodes the source off the main thread (http through
 * HttpURLConnection, the rest through BitmapFactory), applies the circle crop and shows the result,
 * or the error image, on the main thread, cross-fading from the placeholder when a transition is
 * set.
 */
public class ImageRequestBuilder {
    public final Context context;
    private Object model;
    private final ImageOptions options = new ImageOptions();
    private TransitionFactory transition;
    private int placeholderId;
    private int errorId;
    public AvatarRequestListener listener;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    /** A Bitmap, a URL or path, or a Uri. */
    public ImageRequestBuilder load(Object source) {
        model = source;
        return this;
    }

    public ImageRequestBuilder apply(ImageOptions other) {
        options.merge(other);
        return this;
    }

    public ImageRequestBuilder listener(AvatarRequestListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageRequestBuilder transition(TransitionFactory factory) {
        transition = factory;
        return this;
    }

    /** Resources are decoded through the content resolver, so the theme changes nothing here. */
    public Object theme(Resources.Theme value) {
        return this;
    }

    /** Nothing is cached, so the cache key changes nothing here. */
    public Object signature(ResourceVersionKey key) {
        return this;
    }

    public ImageRequestBuilder placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public ImageRequestBuilder error(int resId) {
        errorId = resId;
        return this;
    }

    public void into(ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        if (model instanceof Bitmap) {
            show(view, (Bitmap) model);
            return;
        }
        Object source = model;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = decode(source);
            } catch (Exception e) {
                error = e;
                DebugLog.log("image load failed: " + source + " " + e);
            }
            Bitmap loaded = bitmap;
            Exception failure = error;
            // A listener that returns true has handled the failure, so no error image is shown.
            main.post(() -> {
                if (loaded != null || listener == null || !listener.onLoadFailed(source, failure)) show(view, loaded);
            });
        }, "image-load").start();
    }

    private Bitmap decode(Object source) throws Exception {
        String text = source instanceof Uri ? source.toString() : (String) source;
        if (text == null) {
            return null;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(text).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        }
        if (source instanceof Uri) {
            try (InputStream in = context.getContentResolver().openInputStream((Uri) source)) {
                return BitmapFactory.decodeStream(in);
            }
        }
        return new File(text).exists() ? BitmapFactory.decodeFile(text) : null;
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            if (errorId != 0) {
                view.setImageResource(errorId);
            }
            return;
        }
        Bitmap shown = options.transform != null ? options.transform.transform(bitmap) : bitmap;
        if (transition != null && view.getDrawable() != null) {
            TransitionDrawable fade = new TransitionDrawable(new Drawable[] {view.getDrawable(),
                    new BitmapDrawable(view.getResources(), shown)});
            fade.setCrossFadeEnabled(true);
            view.setImageDrawable(fade);
            fade.startTransition(transition.durationMillis);
            return;
        }
        view.setImageBitmap(shown);
    }
}
