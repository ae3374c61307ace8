package unnamed;

/** Told about media loaded in a chunk index and period. */
public interface BoundsListener {
    void onBounds(int index, LabelSource period, TaskContext loadData);
}
