package unnamed;

/** How the names of an unwrapped property are changed. */
public final class UnwrapRule {
}
