/*
 * Tries a FLAC extractor and then a transport-stream extractor on the same input. sniff keeps the
 * first one that accepts the stream, and init, seek and read then go to that one. They throw
 * IllegalStateException if sniff never matched.
 */
package unnamed;

import java.io.IOException;

/** Reads FLAC or MPEG transport streams: sniff picks the first extractor that fits. */
public final class FallbackExtractor implements TsExtractorBase {
    public final TsExtractorBase[] candidates = {new FlacExtractor(), new TsExtractor(1, TimestampSource.DEFAULT, new TimestampAdjuster(0L), null)};
    public TsExtractorBase chosen;

    @Override
    public boolean sniff(ExtractorInput input) {
        for (TsExtractorBase candidate : candidates) {
            // Rewinds peeking to the read position so each candidate sniffs from the same start,
            // not after the bytes the previous candidate peeked.
            input.resetPeekPosition();
            if (candidate.sniff(input)) {
                chosen = candidate;
                return true;
            }
        }
        return false;
    }

    private TsExtractorBase chosen() {
        if (chosen == null) {
            throw new IllegalStateException("no extractor fits the stream; sniff it first");
        }
        return chosen;
    }

    @Override
    public void init(ExtractorOutput output) {
        chosen().init(output);
    }

    @Override
    public void seek(long position, long timeUs) {
        chosen().seek(position, timeUs);
    }

    @Override
    public void release() {
        // Releases every candidate, whether it was chosen or not.
        for (TsExtractorBase candidate : candidates) {
            candidate.release();
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder holder) throws IOException {
        return chosen().read(input, holder);
    }
}
