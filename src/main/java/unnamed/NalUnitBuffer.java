package unnamed;

import java.util.Arrays;

/**
 * Collects the bytes of NAL units of one type. nalData starts with the 3-byte start code, so a
 * completed unit's body begins at index 3.
 */
public final class NalUnitBuffer {
    public final int targetType;
    public boolean isFilling;
    public boolean isCompleted;
    public byte[] nalData = new byte[131];
    public int nalLength;

    public NalUnitBuffer(int targetType) {
        this.targetType = targetType;
        nalData[2] = 1;
    }

    public void reset() {
        isFilling = false;
        isCompleted = false;
    }

    /** Starts collecting when type is the target type. */
    public void startNalUnit(int type) {
        if (type == targetType) {
            reset();
            isFilling = true;
            nalLength = 3;
        }
    }

    public void appendToNalUnit(byte[] data, int offset, int limit) {
        if (!isFilling) {
            return;
        }
        int length = limit - offset;
        if (nalData.length < nalLength + length) {
            nalData = Arrays.copyOf(nalData, (nalLength + length) * 2);
        }
        System.arraycopy(data, offset, nalData, nalLength, length);
        nalLength += length;
    }

    /**
     * Ends the unit being collected, dropping its last discardPadding bytes (the start of the next
     * start code). Returns whether a unit of the target type was completed.
     */
    public boolean endNalUnit(int discardPadding) {
        if (!isFilling) {
            return false;
        }
        nalLength -= discardPadding;
        isFilling = false;
        isCompleted = true;
        return true;
    }
}
