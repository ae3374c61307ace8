package unnamed;

import java.util.List;

/** Subtitle cues that change at a sorted list of event times. */
public interface CueTimeline {
    /** The index of the first event time after timeUs, or -1 if there is none. */
    int seekOffset(long timeUs);

    /** The number of event times. */
    int getVersion();

    /** The event time at index. */
    long getPosition(int index);

    /** The cues showing at timeUs. */
    List getList(long timeUs);
}
