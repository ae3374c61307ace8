package unnamed;

/** Carries a byte position (or, for FLAC frames, a sample number) out of a call. */
public final class PositionHolder {
    public long position;

    public PositionHolder(long position) {
        this.position = position;
    }
}
