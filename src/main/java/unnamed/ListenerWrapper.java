package unnamed;

import java.io.IOException;

/**
 * Two roles: the asynchronous codec opener of a track type, and the pair (event flags, event
 * context) handed to a player's listeners.
 */
public final class ListenerWrapper {
    public final int trackType;
    public final Object flags;
    public final Object eventContext;

    public ListenerWrapper(int trackType) {
        this.trackType = trackType;
        this.flags = null;
        this.eventContext = null;
    }

    public ListenerWrapper(Object flags, Object eventContext) {
        this.trackType = MimeTypes.TRACK_TYPE_UNKNOWN;
        this.flags = flags;
        this.eventContext = eventContext;
    }

    public MediaCodecAdapter open(TrackRequest request) throws IOException {
        return new SyncOpener((byte) 1).open(request);
    }
}
