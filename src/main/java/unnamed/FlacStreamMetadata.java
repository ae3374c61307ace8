/*
 * Holds a FLAC stream's STREAMINFO values, either parsed bit by bit from the block or passed in
 * whole. From them it derives the duration, the sample at a given time, and the track format with
 * the codec's initialization data and merged metadata.
 */
package unnamed;

import java.util.Collections;

/** The STREAMINFO of a FLAC stream, with its seek table and metadata when read. */
public final class FlacStreamMetadata {
    public final int minBlockSizeSamples;
    public final int maxBlockSizeSamples;
    public final int minFrameSize;
    public final int maxFrameSize;
    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    public final long totalSamples;
    public final FlacSeekTable seekTable;
    public final Metadata metadata;

    /** Parses the 34-byte STREAMINFO body that starts at offset in data. */
    public FlacStreamMetadata(int offset, byte[] data) {
        // The fields are read in STREAMINFO order; the last 16 of the 34 bytes are not read.
        BitReader bits = new BitReader(data.length, data);
        bits.bitPosition = offset * 8;
        minBlockSizeSamples = bits.readBits(16);
        maxBlockSizeSamples = bits.readBits(16);
        minFrameSize = bits.readBits(24);
        maxFrameSize = bits.readBits(24);
        sampleRate = bits.readBits(20);
        // Channels and bits per sample are stored minus one, so a coded 1 means 2 channels.
        channels = bits.readBits(3) + 1;
        bitsPerSample = bits.readBits(5) + 1;
        // The 36-bit sample count is read in 4-, 16- and 16-bit pieces and joined as a long.
        totalSamples = (long) bits.readBits(4) << 32 | (long) bits.readBits(16) << 16 | bits.readBits(16);
        seekTable = null;
        metadata = null;
    }

    public FlacStreamMetadata(int minBlockSizeSamples, int maxBlockSizeSamples, int minFrameSize, int maxFrameSize, int sampleRate, int channels, int bitsPerSample, long totalSamples, FlacSeekTable seekTable, Metadata metadata) {
        this.minBlockSizeSamples = minBlockSizeSamples;
        this.maxBlockSizeSamples = maxBlockSizeSamples;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.totalSamples = totalSamples;
        this.seekTable = seekTable;
        this.metadata = metadata;
    }

    /** The duration, or -9223372036854775807 when the sample count is unknown. */
    public long getDurationUs() {
        // 441000 samples at 44100 Hz give 10000000 microseconds. The count is multiplied before
        // dividing so the result keeps its precision.
        return totalSamples == 0L ? -9223372036854775807L : totalSamples * 1000000L / sampleRate;
    }

    /** The sample playing at timeUs, kept within the stream. */
    public long getSampleNumber(long timeUs) {
        long sample = timeUs * sampleRate / 1000000L;
        // The result is clamped to 0..totalSamples-1. At 44100 Hz, 2000000 us gives sample 88200,
        // and an unknown count of 0 always yields 0.
        return Math.max(0L, Math.min(sample, totalSamples - 1L));
    }

    /** The track format; streamMarkerAndInfoBlock is the codec's initialization data. */
    public TrackFormat getFormat(byte[] streamMarkerAndInfoBlock, Metadata id3Metadata) {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = "audio/flac";
        builder.sampleRate = sampleRate;
        builder.channelCount = channels;
        builder.initializationData = Collections.singletonList(streamMarkerAndInfoBlock);
        // ID3 entries come first, followed by the stream's own metadata; with no ID3 tag the
        // stream's metadata is used alone.
        builder.metadata = id3Metadata == null ? metadata : id3Metadata.copyWithAppendedEntriesFrom(metadata);
        return new TrackFormat(builder);
    }
}
