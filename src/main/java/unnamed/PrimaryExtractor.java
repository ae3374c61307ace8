/*
 * Forwards each extractor call unchanged to one wrapped extractor: a FlacExtractor by default, or
 * the one a subclass passes to the protected constructor.
 */
package unnamed;

import java.io.IOException;

/** Reads FLAC streams; the classes extending it read other formats through their own extractor. */
public class PrimaryExtractor implements TsExtractorBase {
    /**
     * Fixed at construction; all five methods delegate to it, so it holds all of the reading
     * state.
     */
    public final TsExtractorBase extractor;

    public PrimaryExtractor() {
        this(new FlacExtractor());
    }

    protected PrimaryExtractor(TsExtractorBase extractor) {
        this.extractor = extractor;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return extractor.sniff(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        extractor.init(output);
    }

    @Override
    public void seek(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }

    @Override
    public void release() {
        extractor.release();
    }

    @Override
    public int read(ExtractorInput input, PositionHolder holder) throws IOException {
        return extractor.read(input, holder);
    }
}
