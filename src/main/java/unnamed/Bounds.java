package unnamed;

/** Where load events happen: a chunk index and the period in it (null for none). */
public final class Bounds {
    public final int first;
    public final LabelSource second;

    public Bounds(int first, LabelSource second) {
        this.first = first;
        this.second = second;
    }
}
