package unnamed;

/** Settings an annotation declares for a getter or setter. */
public final class AccessorInfo {
}
