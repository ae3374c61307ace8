package unnamed;

/**
 * The one value a function returns when it has nothing to return.
 */
public final class n62 {
    public static final n62 j = new n62();

    private n62() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
