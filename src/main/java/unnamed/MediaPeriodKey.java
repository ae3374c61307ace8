/*
 * Names a media period by period uid plus window sequence number, with value equality so keys
 * built from the same pair match as hash map keys.
 */
package unnamed;

/** Names one media period: the period's uid and its window's sequence number. */
public final class MediaPeriodKey {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public MediaPeriodKey(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    @Override
    public boolean equals(Object o) {
        // The same uid under another sequence number is a different key, and a null uid equals
        // only a null uid.
        return o instanceof MediaPeriodKey && ((MediaPeriodKey) o).windowSequenceNumber == windowSequenceNumber
                && java.util.Objects.equals(((MediaPeriodKey) o).periodUid, periodUid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(periodUid, windowSequenceNumber);
    }
}
