package unnamed;

/** A value injected into a property instead of being read: its id, and whether input overrides it. */
public final class InjectableValue {
    public static final InjectableValue EMPTY = new InjectableValue(null, null);

    public final Object id;
    public final Boolean useInput;

    public InjectableValue(Object id, Boolean useInput) {
        this.id = id;
        this.useInput = useInput;
    }
}
