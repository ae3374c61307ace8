package unnamed;

/** Where a writer stands: at the root (type 0), in an array (1) or in an object (2). */
public final class OutputContext {
    public final int type;
    public final OutputContext parent;
    public final Object duplicateDetector;

    public OutputContext(int type, OutputContext parent, Object duplicateDetector) {
        this.type = type;
        this.parent = parent;
        this.duplicateDetector = duplicateDetector;
    }
}
