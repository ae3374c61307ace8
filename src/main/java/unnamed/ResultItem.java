package unnamed;

/** A result that a mapping step passes on unchanged. */
public final class ResultItem {
    public final Object value;

    public ResultItem(Object value) {
        this.value = value;
    }
}
