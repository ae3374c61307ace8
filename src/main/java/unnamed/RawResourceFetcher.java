/*
 * Serves several loading roles from one class, with kind choosing the behavior: opening a raw
 * resource by id, closing what was opened, building a model loader, and returning the connectivity
 * service.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

// Kind 0 works with asset file descriptors, every other kind with input streams.
final public class RawResourceFetcher implements ResourceSource, ResourceCodec, ResourceFetcherBase {
    public final byte kind;
    public final Context context;
    public RawResourceFetcher(Context context, byte kind) { this.kind = kind; this.context = context; }

    @Override public Class getResourceType() {
        switch (kind) {
            case 0: return AssetFileDescriptor.class;
            default: return InputStream.class;
        }
    }
    /**
     * Closes what loadResource opened for the same kind, so both calls must use the same kind or
     * the cast fails.
     */
    @Override public void writeValue(Object o) throws IOException {
        switch (kind) {
            case 0: ((AssetFileDescriptor) o).close(); break;
            default: ((InputStream) o).close();
        }
    }
    @Override public Object loadResource(Resources r, int id, Resources.Theme t) {
        switch (kind) {
            // openRawResourceFd works only for resources stored uncompressed in the package. The
            // theme argument is unused by both branches.
            case 0: return r.openRawResourceFd(id);
            default: return r.openRawResource(id);
        }
    }
    /**
     * Kinds 0 and 1 wrap this fetcher, and kind 3 returns a ConnectivityModelLoader. Any other
     * kind wraps the factory's Integer-to-InputStream loader.
     */
    @Override public MediaSourceFactory buildLoader(DataLoader factory) {
        switch (kind) {
            case 0: return new StreamModelLoader(context, this);
            case 1: return new StreamModelLoader(context, this);
            case 3: return new ConnectivityModelLoader(context, (byte) 1);
            default: return new StreamModelLoader(context, factory.build(Integer.class, InputStream.class));
        }
    }
    @Override public Object get() {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
