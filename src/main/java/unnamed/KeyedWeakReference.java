/*
 * Weakly holds a ResourceHolder and is enqueued on the given queue after collection. Its key and
 * cacheable flag stay readable afterward.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final public class KeyedWeakReference extends WeakReference<ResourceHolder> {
    public final CacheKey key;
    public final boolean isMemoryCacheable;
    public ImageTarget resource;
    public KeyedWeakReference(CacheKey key, ResourceHolder r, ReferenceQueue<? super ResourceHolder> referenceQueue) {
        super(r,referenceQueue);
        CertificateValidator.checkNotNull(key, "Argument must not be null");
        this.key = key;
        // Copied now because the referent may be gone by the time the reference is polled.
        this.isMemoryCacheable=r.isMemoryCacheable;
        this.resource = null;
    }
}
