package unnamed;

import android.util.SparseArray;

/** Hands out one shared {@link TimestampAdjuster} per stream id, starting at time 0. */
public final class TimestampSource {
    public static final TimestampSource DEFAULT = new TimestampSource();

    public final SparseArray<TimestampAdjuster> adjusters = new SparseArray<>();

    public synchronized TimestampAdjuster getAdjuster(int id) {
        TimestampAdjuster adjuster = adjusters.get(id);
        if (adjuster == null) {
            adjuster = new TimestampAdjuster(0L);
            adjusters.put(id, adjuster);
        }
        return adjuster;
    }
}
