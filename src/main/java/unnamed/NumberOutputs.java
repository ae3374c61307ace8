package unnamed;

/** Number texts shared by the writers. */
public final class NumberOutputs {
    /** The smallest long, whose digits cannot be had by negating a positive long. */
    public static final String label = String.valueOf(Long.MIN_VALUE);

    private NumberOutputs() {
    }
}
