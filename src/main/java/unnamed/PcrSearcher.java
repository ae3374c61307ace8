/*
 * Used in a binary search for a seek position in a transport stream. It peeks up to 600 packets
 * from the current position without consuming them. It walks the 188-byte packets, reading PCRs of
 * pcrPid and adjusting them to stream time. It reports where the target time falls relative to
 * those PCRs, with a byte position for the next search step.
 */
package unnamed;

/** Finds the PCRs of one PID after a position and compares their times with the target time. */
public final class PcrSearcher implements SearchSeeker.TimestampSeeker {
    /** 600 packets. */
    public static final int WINDOW_BYTES = 112800;

    public final int pcrPid;
    public final TimestampAdjuster timestampAdjuster;

    public PcrSearcher(int pcrPid, TimestampAdjuster timestampAdjuster) {
        this.pcrPid = pcrPid;
        this.timestampAdjuster = timestampAdjuster;
    }

    @Override
    public long[] searchForTimestamp(ExtractorInput input, long targetTimeUs) {
        long start = input.getPosition();
        // A length of -1 means unknown, so a full window is assumed.
        long left = input.getLength() == -1L ? WINDOW_BYTES : input.getLength() - start;
        // Clamped to between 0 and the window. For example, 5000 bytes left gives a 5000-byte
        // buffer.
        byte[] bytes = new byte[(int) Math.max(0L, Math.min(WINDOW_BYTES, left))];
        int length = 0;
        // Peeks repeatedly, because one peek may return fewer bytes. It stops at the end of input.
        while (length < bytes.length) {
            int n = input.peek(bytes, length, bytes.length - length);
            if (n == -1) {
                break;
            }
            length += n;
        }
        ByteWrapper data = new ByteWrapper(length, bytes);
        long lastTimeUs = TimestampAdjuster.TIME_UNSET;
        long lastPosition = -1L;
        int position = 0;
        while (position + 188 <= length) {
            // 71 is 0x47, the packet sync byte. When it is missing, the scan moves on one byte at
            // a time to find sync again.
            if (bytes[position] != 71) {
                position++;
                continue;
            }
            long pcr = TsUtil.readPcr(data, position, pcrPid);
            if (pcr != TimestampAdjuster.TIME_UNSET) {
                long timeUs = timestampAdjuster.adjustTimestamp(pcr);
                // Example: with target 10 s, a PCR of 9 s at offset 0 and one of 11 s at offset
                // 188 give TARGET_IN_RANGE, 9 s, start + 0.
                if (timeUs > targetTimeUs) {
                    if (lastPosition == -1L) {
                        // The first PCR found is already past the target, so the target lies
                        // before this window.
                        return new long[] {SearchSeeker.OVERESTIMATED, timeUs, start + position};
                    }
                    return new long[] {SearchSeeker.TARGET_IN_RANGE, lastTimeUs, start + lastPosition};
                }
                lastTimeUs = timeUs;
                lastPosition = position;
            }
            position += 188;
        }
        if (lastPosition == -1L) {
            return new long[] {SearchSeeker.NO_TIMESTAMP, TimestampAdjuster.TIME_UNSET, -1L};
        }
        // Every PCR seen is at or before the target. The next search starts at the packet after
        // the last one that had a PCR.
        return new long[] {SearchSeeker.UNDERESTIMATED, lastTimeUs, start + lastPosition + 188};
    }
}
