package unnamed;

/** The property names an annotation tells to include. */
public final class InclusionRule {
}
