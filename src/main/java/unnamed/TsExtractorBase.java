package unnamed;

import java.io.IOException;

/** Reads one media container format into an {@link ExtractorOutput}. */
public interface TsExtractorBase {
    /** Peeks at the input's start and tells whether this extractor can read it. */
    boolean sniff(ExtractorInput input);

    void init(ExtractorOutput output);

    /** Prepares for reading from byte position on, which holds the media at timeUs. */
    void seek(long position, long timeUs);

    void release();

    /** Reads some input. Returns 0 to continue, 1 to continue from holder.position, -1 at the end. */
    int read(ExtractorInput input, PositionHolder holder) throws IOException;
}
