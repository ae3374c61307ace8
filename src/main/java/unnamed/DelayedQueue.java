package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work on the main thread after a fixed delay.
 */
public final class DelayedQueue {
    public final long delayMillis;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedQueue(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
