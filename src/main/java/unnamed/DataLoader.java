package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Three roles. (a) The wait state of the feedback log upload (activity, result, latch, failure).
 * (b) View bindings: WebActivity's (root, include, webView; type 5) and ButtonMenuView's (root,
 * icon, label; type 29). (c) Glide's model-loader factory: build finds the loader registered for
 * a model and data class.
 */
public final class DataLoader {
    public Object activity;
    public Object result;
    public Object latch;
    public Object failure;

    public Object root;
    public Object include;
    public Object webView;
    public Object icon;
    public Object label;

    public final Map<String, MediaSourceFactory> loaders = new HashMap<>();

    public DataLoader(Object activity, Object result, Object latch, Object failure) {
        this.activity = activity;
        this.result = result;
        this.latch = latch;
        this.failure = failure;
    }

    public DataLoader(Object root, Object second, Object third, byte type) {
        this.root = root;
        this.include = this.icon = second;
        this.webView = this.label = third;
    }

    public MediaSourceFactory build(Class<?> modelClass, Class<?> dataClass) {
        MediaSourceFactory loader = loaders.get(modelClass.getName() + "->" + dataClass.getName());
        if (loader == null) {
            throw new IllegalStateException("No model loader for " + modelClass.getName() + " -> " + dataClass.getName());
        }
        return loader;
    }
}
