/*
 * Holds what a Matroska parse has learned so far so element handlers can share it: tracks by
 * number, the open track entry and cue lists, segment timing, and the fields of the block being
 * read. The check methods reject elements outside their parent, and readScratch, writeSampleData
 * and commitSample move bytes from the input to a track's output.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;

/** State of a Matroska stream being read, shared by the handlers of its EBML elements. */
public final class MatroskaReader {
    /**
     * Marks a time not yet known; timecodeScale and clusterTimecode start at it.
     */
    public static final long TIME_UNSET = -9223372036854775807L;

    public final VarintReader varintReader = new VarintReader();
    public final SparseArray<TrackEntry> tracks = new SparseArray<>();
    public final ParsableByteArray scratch = new ParsableByteArray(4);
    public final ParsableByteArray seekEntryIdBytes = new ParsableByteArray(4);
    public final ParsableByteArray blockAdditionalData = new ParsableByteArray(0);
    public TrackEntry currentTrack;
    public ArrayList<Long> cueTimes;
    public ArrayList<Long> cueClusterPositions;
    public boolean seenClusterPosition;
    public long timecodeScale = TIME_UNSET;
    public long clusterTimecode = TIME_UNSET;
    /**
     * -1 marks a position not yet seen.
     */
    public long segmentContentPosition = -1L;
    public long seekEntryPosition = -1L;
    public int seekEntryId = -1;
    public long discardPadding;
    public int blockState;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockSampleCount;
    public int blockSampleIndex;
    public int[] blockSampleSizes;
    public int blockFlags;
    public int blockAdditionalId;
    public long blockDuration;
    public long blockTime;
    public boolean blockHasReference;

    public void checkTrackEntry(int id) throws ImageDecodeException {
        // A null currentTrack means no TrackEntry is open, so a child element arriving now is
        // malformed.
        if (currentTrack == null) {
            throw ImageDecodeException.malformed(null, "Element " + id + " must be in a TrackEntry");
        }
    }

    public void checkCuePoint(int id) throws ImageDecodeException {
        if (cueTimes == null || cueClusterPositions == null) {
            throw ImageDecodeException.malformed(null, "Element " + id + " must be in a Cues");
        }
    }

    /** A time in timecode units as microseconds. */
    public long scaleTimecode(long timecode) throws ImageDecodeException {
        if (timecodeScale == TIME_UNSET) {
            throw ImageDecodeException.malformed(null, "Can't scale timecode prior to timecodeScale being set.");
        }
        // timecodeScale is nanoseconds per unit, so dividing by 1000 gives microseconds: timecode
        // 500 at scale 1,000,000 gives 500,000.
        return timecode * timecodeScale / 1000L;
    }

    /** Reads from the input until scratch holds requiredLength bytes. */
    public void readScratch(ExtractorInput input, int requiredLength) {
        if (scratch.limit >= requiredLength) {
            return;
        }
        // Grows to the larger of double the size and requiredLength, keeping the bytes up to
        // limit: limit 2 of 4 with requiredLength 6 makes an 8-byte array, then 4 bytes are read.
        if (scratch.data.length < requiredLength) {
            scratch.reset(scratch.limit, Arrays.copyOf(scratch.data, Math.max(scratch.data.length * 2, requiredLength)));
        }
        // Only the missing bytes are read, placed after those already held.
        input.readFully(scratch.data, scratch.limit, requiredLength - scratch.limit);
        scratch.setLimit(requiredLength);
    }

    /**
     * Passes a sample of size bytes from the input to the track's output, after the track's
     * stripped header bytes if it has any. Returns the number of bytes passed.
     */
    public int writeSampleData(ExtractorInput input, TrackEntry track, int size, boolean isBlockGroup) {
        byte[] stripped = track.sampleStrippedBytes == null ? new byte[0] : track.sampleStrippedBytes;
        // The stripped header goes first and counts in the result: 3 stripped bytes and size 10
        // pass and return 13.
        byte[] sample = Arrays.copyOf(stripped, stripped.length + size);
        input.readFully(sample, stripped.length, size);
        track.output.sampleData(new ByteWrapper(sample.length, sample), sample.length, 0);
        return sample.length;
    }

    public void commitSample(TrackEntry track, long timeUs, int flags, int size, int offset) {
        // Hands the track's cryptoData along with the sample's time, flags, size and offset.
        track.output.sampleMetadata(timeUs, flags, size, offset, track.cryptoData);
    }
}
