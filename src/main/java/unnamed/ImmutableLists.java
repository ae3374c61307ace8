package unnamed;

/** Builds unmodifiable entry lists. */
public final class ImmutableLists {
    public static EntryList of(Object entry) {
        return new EntryList(new Object[] {entry});
    }
}
