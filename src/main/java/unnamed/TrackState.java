/*
 * Tracks one entry's position in a changing timeline: its chunk index, the sequence number of its
 * initial checkpoint, and that checkpoint itself when it is grouped. isStale compares an incoming
 * progress state with this recorded position, and advance remaps the index when the timeline is
 * replaced, reporting whether the track is still present.
 */
package unnamed;

public final class TrackState {

    public final TextResolver owner;
    public final String id;
    public int index;
    /// Sequence number of the initial checkpoint, or -1 if there was none.
    public long time;
    public LabelSource checkpoint;
    public boolean prepared;
    public boolean ended;

    public TrackState(
            TextResolver owner, String id, int index, LabelSource initialCheckpoint) {
        this.owner = owner;
        this.id = id;
        this.index = index;
        // Without an initial checkpoint time is -1, which later makes isStale return false for
        // every state carrying a checkpoint.
        this.time = initialCheckpoint == null ? -1L : initialCheckpoint.sequenceNumber;
        // Only a grouped checkpoint is kept; otherwise checkpoint stays null and isStale returns
        // false for any state with a checkpoint at or before time.
        if (initialCheckpoint != null && initialCheckpoint.isGrouped()) {
            this.checkpoint = initialCheckpoint;
        }
    }

    /**
     * Returns whether the given state lies past the position recorded for this track.
     */
    public final boolean isStale(ProgressState checkpointPositionInfo) {
        LabelSource checkpoint = checkpointPositionInfo.checkpoint;
        LocaleConfig timeline = checkpointPositionInfo.timeline;
        // With no checkpoint the state counts as stale unless it points at this track's index.
        if (checkpoint == null) {
            if (index == checkpointPositionInfo.index) {
                return false;
            }
        } else {
            if (time == -1L) {
                return false;
            }
            // A checkpoint numbered above time is always stale; the checks below apply only at or
            // before it.
            if (checkpoint.sequenceNumber <= time) {
                if (this.checkpoint == null) {
                    return false;
                }
                int checkpointPeriodIndex = this.checkpoint.groupIndex;
                int checkpointPeriodIndexInTimeline = timeline.indexOf(checkpoint.uid);
                int lastTrackPeriodIndexInTimeline = timeline.indexOf(this.checkpoint.uid);
                if (checkpoint.sequenceNumber < this.checkpoint.sequenceNumber
                        || checkpointPeriodIndexInTimeline < lastTrackPeriodIndexInTimeline) {
                    return false;
                }
                // Reaching here means the state's group is not earlier in the timeline, so this
                // compares only when both share the same position.
                if (checkpointPeriodIndexInTimeline <= lastTrackPeriodIndexInTimeline) {
                    if (checkpoint.isGrouped()) {
                        int eventPeriodIndex = checkpoint.groupIndex;
                        // Within the same group an earlier group index, or the same group with an
                        // item index not past ours, is not stale.
                        if (eventPeriodIndex <= checkpointPeriodIndex
                                && (eventPeriodIndex != checkpointPeriodIndex
                                || checkpoint.itemIndex <= this.checkpoint.itemIndex)) {
                            return false;
                        }
                    } else {
                        int nextGroupIndex = checkpoint.nextGroupIndex;
                        if (nextGroupIndex != -1 && nextGroupIndex <= checkpointPeriodIndex) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public final boolean advance(LocaleConfig oldTimeline, LocaleConfig newTimeline) {
        int newIndex;
        // Maps the old chunk to the new timeline via the first of its entries whose id still
        // exists there, reusing the owner's chunk and entry objects; if old entries 3 to 5 have
        // entry 3 gone and entry 4 in a new chunk 2, index becomes 2, and -1 if none survive.
        if (index < oldTimeline.chunkCount()) {
            Chunk chunk = owner.chunk;
            oldTimeline.fillChunk(index, chunk);
            int nextTimelinePeriodId = -1;
            for (int oldIndex = chunk.firstIndex; oldIndex <= chunk.lastIndex; oldIndex++) {
                Object oldId = oldTimeline.uidAt(oldIndex);
                int nextIndex = newTimeline.indexOf(oldId);
                if (nextIndex != -1) {
                    nextTimelinePeriodId =
                            newTimeline.entryAt(nextIndex, owner.entry, false).chunkIndex;
                    break;
                }
            }
            newIndex = nextTimelinePeriodId;
        } else {
            // Keep the index if it still exists in the new timeline.
            newIndex = index < newTimeline.chunkCount() ? index : -1;
        }
        index = newIndex;
        // Check if the checkpoint still exists in the new timeline.
        return index != -1
                && (checkpoint == null
                || newTimeline.indexOf(checkpoint.uid) != -1);
    }
}
