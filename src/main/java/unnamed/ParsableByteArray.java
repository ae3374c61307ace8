package unnamed;

/** The Matroska reader's name for a {@link ByteWrapper}. */
public final class ParsableByteArray extends ByteWrapper {
    public ParsableByteArray(int limit) {
        super(limit);
    }
}
