package unnamed;

/** Data that belongs to one point in time, such as an SEI message. */
public final class TimedItem {
    public final long timeUs;
    public final byte[] data;

    public TimedItem(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
