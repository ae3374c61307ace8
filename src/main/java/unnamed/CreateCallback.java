package unnamed;

/** Describes each track of a group for the track selector. */
public interface CreateCallback {
    TaskList createTrackTasks(int rendererIndex, TrackGroup group, int[] supports);
}
