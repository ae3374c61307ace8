package unnamed;

/** The managed or back reference an annotation declares. */
public final class ReferenceInfo {
}
