package unnamed;

/** Metadata entries of a stream, such as comments, tags and pictures. */
public final class Metadata {
    public final EntryList entries;

    public Metadata(EntryList entries) {
        this.entries = entries;
    }

    /** This metadata followed by other's entries; this itself when other is null or empty. */
    public Metadata copyWithAppendedEntriesFrom(Metadata other) {
        if (other == null || other.entries.isEmpty()) {
            return this;
        }
        Object[] joined = new Object[entries.size() + other.entries.size()];
        System.arraycopy(entries.entries, 0, joined, 0, entries.size());
        System.arraycopy(other.entries.entries, 0, joined, entries.size(), other.entries.size());
        return new Metadata(new EntryList(joined));
    }

    @Override
    public String toString() {
        return "entries=" + entries;
    }
}
