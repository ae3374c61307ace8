package unnamed;

/** The tracks of one group chosen for playback, and the one playing now. */
public interface TrackSelection {
    void enable();

    void disable();

    TrackGroupSet getTrackGroup();

    int length();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    /** The index in this selection of the group's track index, or -1. */
    int indexOf(int indexInTrackGroup);

    int getSelectedIndexInTrackGroup();

    Format getSelectedFormat();

    void onPlaybackSpeed(float playbackSpeed);

    void onPlayWhenReadyChanged(boolean playWhenReady);

    void onDiscontinuity();

    void onRebuffer();
}
