package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/// A memoizing supplier.
public final class MemoizingSupplier
        implements ValueSupplier, Serializable {
    public transient Object lock = new Object();
    public final ValueSupplier delegate;
    public transient volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    public transient Object value;

    public MemoizingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // A 2-field variant of Double Checked Locking.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    // The delegate is called at most once while the lock is held. If it throws,
                    // initialized stays false and the next get retries.
                    Object t = delegate.get();
                    value = t;
                    // Setting initialized after value lets this volatile write publish value to
                    // threads that skip the lock.
                    initialized = true;
                    return t;
                }
            }
        }
        return value;
    }

    // The lock is transient, so a deserialized supplier gets a new one.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        lock = new Object();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // Never calls the delegate; before the first get it prints the delegate itself.
        Object valueStr = initialized ? "<supplier that returned " + value + ">" : delegate;
        sb.append(valueStr).append(")");
        return sb.toString();
    }
}
