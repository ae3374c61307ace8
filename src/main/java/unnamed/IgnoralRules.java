package unnamed;

/** The property names an annotation tells to ignore. */
public final class IgnoralRules {
}
