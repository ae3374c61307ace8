package unnamed;

/** Which members are visible to the introspection. */
public final class VisibilityRules {
}
