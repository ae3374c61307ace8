package unnamed;

/** The fields of a {@link LoadingInfo}, set one by one. */
public final class LoadingInfoBuilder {
    public long playbackPositionUs;
    /** Unknown until set. */
    public float playbackSpeed = -Float.MAX_VALUE;
    public long lastRebufferRealtimeMs = -9223372036854775807L;

    public LoadingInfoBuilder(int playbackPositionUs) {
        this.playbackPositionUs = playbackPositionUs;
    }
}
