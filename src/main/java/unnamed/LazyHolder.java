package unnamed;

/**
 * Makes its value on the first get, once, under a lock, and keeps it.
 */
public final class LazyHolder {
    private ListProvider initializer;
    private Object value;

    public LazyHolder(ListProvider initializer) {
        this.initializer = initializer;
    }

    public synchronized Object get() {
        if (initializer != null) {
            value = initializer.getList();
            initializer = null;
        }
        return value;
    }
}
