package unnamed;

/**
 * Base of the objects that receive two kinds of int value for an owner; type tells the role.
 */
public abstract class IntValueSink {
    public final LatestIntValues owner;
    public final byte type;

    public IntValueSink(LatestIntValues owner, byte type) {
        this.owner = owner;
        this.type = type;
    }

    public abstract void e(int value);

    public abstract void t(int value);
}
