package unnamed;

/** An item carrying a payload. */
public final class ObservedItem {
    public final Object payload;

    public ObservedItem(Object payload) {
        this.payload = payload;
    }
}
