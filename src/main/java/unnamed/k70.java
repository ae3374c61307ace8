package unnamed;

/**
 * Base of the objects that receive two kinds of int value for an owner; type tells the role.
 */
public abstract class k70 {
    public final a9 owner;
    public final byte type;

    public k70(a9 owner, byte type) {
        this.owner = owner;
        this.type = type;
    }

    public abstract void e(int value);

    public abstract void t(int value);
}
