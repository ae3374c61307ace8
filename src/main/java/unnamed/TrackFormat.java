/*
 * Copies a FormatBuilder's fields into a record with final fields, once, at construction. Later
 * assignments to the builder don't reach it, but the list, colour info and metadata are the same
 * objects the builder held, not copies.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** The format of a track, as an extractor reports it. -1 means unknown. */
public final class TrackFormat {
    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int width;
    public final int height;
    public final VideoColorInfo colorInfo;
    public final float pixelWidthHeightRatio;
    public final int maxNumReorderSamples;
    public final List initializationData;
    public final int sampleRate;
    public final int channelCount;
    public final Metadata metadata;

    public TrackFormat(FormatBuilder builder) {
        id = builder.id;
        sampleMimeType = builder.sampleMimeType;
        codecs = builder.codecs;
        width = builder.width;
        height = builder.height;
        colorInfo = builder.colorInfo;
        pixelWidthHeightRatio = builder.pixelWidthHeightRatio;
        maxNumReorderSamples = builder.maxNumReorderSamples;
        // A null list from the builder becomes an empty list, so readers can iterate
        // initializationData without a null check.
        initializationData = builder.initializationData == null ? Collections.emptyList() : builder.initializationData;
        sampleRate = builder.sampleRate;
        channelCount = builder.channelCount;
        metadata = builder.metadata;
    }

    @Override
    public String toString() {
        // Unset values print as they are stored, so an audio-only format shows [-1, -1] for its
        // size and a missing codecs string shows null.
        return "Format(" + id + ", " + sampleMimeType + ", " + codecs + ", [" + width + ", " + height + "], [" + channelCount + ", " + sampleRate + "])";
    }
}
