package unnamed;

/** Turns a seek time into the value that the stream's timestamps are compared with. */
public class SeekTimeMapper {
    public final byte kind;

    /** Kind 17 compares times directly, in microseconds. */
    public SeekTimeMapper(byte kind) {
        this.kind = kind;
    }

    public long timeUsToTargetTime(long timeUs) {
        return timeUs;
    }
}
