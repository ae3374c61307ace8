package unnamed;

/** Work that turns a value into a result, run off the main thread. */
public interface AsyncTask {
    default Object process(Object src) {
        throw new UnsupportedOperationException(getClass().getName());
    }
}
