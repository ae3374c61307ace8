package unnamed;

import java.util.List;

/** Subtitle cues with their start time (first) and the second time given with them. */
public final class TimedEvent {
    public final List cues;
    public final long first;
    public final long second;

    public TimedEvent(List cues, long first, long second) {
        this.cues = cues;
        this.first = first;
        this.second = second;
    }
}
