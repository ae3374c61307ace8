package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import unnamed.ImageRequestBuilder;

/**
 * Stand-in for the Glide image loader's entry point (stubs/): only the calls the app makes. The
 * loading itself is done by the app's ImageRequestBuilder (decode with BitmapFactory, fetch http
 * on a background thread, deliver on the main thread).
 */
public class Glide {
    private final Context context;

    Glide(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Glide get(Context context) {
        return new Glide(context);
    }

    /** The request manager of an activity. */
    public RequestManager requestManager(Activity activity) {
        return new RequestManager(activity);
    }

    /** The request manager of a fragment; requests use the application context. */
    public RequestManager requestManager(Object fragment) {
        return new RequestManager(context);
    }

    /** Starts image requests for one activity or fragment. */
    public static final class RequestManager {
        private final Context context;

        RequestManager(Context context) {
            this.context = context;
        }

        public ImageRequestBuilder as(Class<?> resourceClass) {
            return new ImageRequestBuilder(context);
        }
    }
}
