/*
 * LongHolder with fixed bounds: the minimum is Integer.MIN_VALUE | 1, which is -2147483647, the
 * maximum is -1, and clampValue returns 0 for every input.
 */
package unnamed;

public final class UnsetLongValue extends LongHolder implements BoundedLong {

    public UnsetLongValue(long value) {
        super(value);
    }

    @Override
    public final int getMinValue() {
        return Integer.MIN_VALUE | 1;
    }

    @Override
    public final long getMaxValue() {
        return -1L;
    }

    @Override
    public final long clampValue(long value) {
        return 0L;
    }
}
