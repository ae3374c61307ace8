package unnamed;

/**
 * A long value with bounds that clamps values into them.
 */
public interface BoundedLong {
    int getMinValue();

    long getMaxValue();

    long clampValue(long value);
}
