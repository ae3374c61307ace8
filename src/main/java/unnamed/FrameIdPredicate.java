package unnamed;

/** Decides whether an ID3 frame, by its major version and four id bytes, is to be decoded. */
public interface FrameIdPredicate {
    boolean matchesCommandTag(int majorVersion, int id0, int id1, int id2, int id3);
}
