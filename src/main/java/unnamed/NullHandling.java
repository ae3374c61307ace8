package unnamed;

/** How nulls are read for a property; EMPTY when nothing is declared. */
public final class NullHandling {
    public static final NullHandling EMPTY = new NullHandling();
}
