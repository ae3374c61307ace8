/*
 * Splits an HEVC elementary stream at NAL unit start codes, writes every incoming byte to the
 * track output, and marks sample boundaries through a SampleFlagsReader. Until a track format
 * exists, VPS, SPS and PPS units are collected in their own buffers. Once all three are complete,
 * the SPS is parsed and a TrackFormat carrying the joined parameter sets is sent to the track.
 * Prefix and suffix SEI units are unescaped and queued on the timestamp-adjusting output under the
 * current PES time. createTracks must run before consume or seek, since it creates the track
 * output and flag reader both depend on, and packetStarted supplies the time stamped on each
 * following NAL unit.
 */
package unnamed;

import java.util.Collections;

/**
 * Parses a HEVC byte stream and sends samples to a {@link SampleOutput}.
 */
public final class HevcReader implements StreamReader {
    /**
     * Its queue receives SEI payloads; reset and seek set the queue's max size to 0, and emitting
     * the format sets it to the stream's reorder depth.
     */
    public final TimestampAdjustingOutput output;

    /**
     * Prefix flags used while searching for NAL unit start codes.
     */
    public final boolean[] prefixState;

    /**
     * Built with NAL types 32, 33, 34, 39 and 40, the HEVC numbers for VPS, SPS, PPS, prefix SEI
     * and suffix SEI.
     */
    public final NalUnitBuffer vpsBuffer;
    public final NalUnitBuffer spsBuffer;
    public final NalUnitBuffer ppsBuffer;
    public final NalUnitBuffer prefixSeiBuffer;
    public final NalUnitBuffer suffixSeiBuffer;

    /**
     * Time from the latest packetStarted, copied to each NAL unit as it starts; TIME_UNSET until a
     * packet arrives.
     */
    public long pendingTimeUs;
    /**
     * Once true, the parameter-set buffers are no longer fed, ended or started, and
     * sampleFlagsReader may emit samples.
     */
    public boolean hasOutputFormat;
    /**
     * Bytes handed to trackOutput so far, i.e. the stream position just past the current chunk;
     * every NAL unit position is derived from it.
     */
    public long totalBytesWritten;

    /**
     * Shared by both SEI kinds; each use resets it over a buffer's unescaped bytes before queuing.
     */
    public final ByteWrapper seiWrapper;

    public String trackId;
    public SampleOutput trackOutput;
    /**
     * trackOutput and sampleFlagsReader stay null until createTracks runs.
     */
    public SampleFlagsReader sampleFlagsReader;

    /**
     * Creates a new instance.
     */
    public HevcReader(TimestampAdjustingOutput output) {
        this.output = output;
        prefixState = new boolean[3];
        vpsBuffer = new NalUnitBuffer(32);
        spsBuffer = new NalUnitBuffer(33);
        ppsBuffer = new NalUnitBuffer(34);
        prefixSeiBuffer = new NalUnitBuffer(39);
        suffixSeiBuffer = new NalUnitBuffer(40);
        // No PES time yet; reset restores the same value.
        pendingTimeUs = TimestampAdjuster.TIME_UNSET;
        seiWrapper = new ByteWrapper();
    }

    @Override
    public final void reset() {
        // Returns parsing state to that of a new stream but keeps the track output; the null check
        // lets reset run before createTracks.
        totalBytesWritten = 0;
        pendingTimeUs = TimestampAdjuster.TIME_UNSET;
        NalUtil.clearPrefixFlags(prefixState);
        vpsBuffer.reset();
        spsBuffer.reset();
        ppsBuffer.reset();
        prefixSeiBuffer.reset();
        suffixSeiBuffer.reset();

        output.queue.setMaxSize(0);
        if (sampleFlagsReader != null) {
            sampleFlagsReader.lookingForFirstSliceFlag = false;
            sampleFlagsReader.isFirstSlice = false;
            sampleFlagsReader.isFirstPrefixNalUnit = false;
            sampleFlagsReader.readingSample = false;
            sampleFlagsReader.readingPrefix = false;
        }
    }

    @Override
    public final void consume(ByteWrapper data) {
        // Fails fast when createTracks has not run, since trackOutput and sampleFlagsReader are
        // both used below.
        Checks.checkStateNotNull(trackOutput);
        while (data.bytesLeft() > 0) {
            int offset = data.position;
            int limit = data.limit;
            byte[] dataArray = data.data;
            // The whole remaining chunk is counted and written to the track up front, so inside
            // the scan loop totalBytesWritten marks the chunk's end.
            totalBytesWritten += data.bytesLeft();
            trackOutput.sampleData(data, data.bytesLeft(), 0);
            while (offset < limit) {
                // prefixState carries partial start-code matches across calls, so a start code
                // split between two chunks is still found.
                int nalUnitIndex = NalUtil.findNalUnit(dataArray, offset, limit, prefixState);
                // No start code left means the rest of the chunk belongs to the current unit; it
                // is fed and the method returns.
                if (nalUnitIndex == limit) {
                    feedNalData(dataArray, offset, limit);
                    return;
                }
                int nalTypeByte = dataArray[nalUnitIndex + 3];
                // The header byte after the three-byte start prefix holds the type in bits 1 to 6,
                // e.g. 0x42 gives (0x42 & 0x7E) >> 1 = 33, an SPS.
                int nalType = (nalTypeByte & 0x7E) >> 1;
                int lengthToNalUnit = nalUnitIndex - offset;
                if (lengthToNalUnit > 0) {
                    feedNalData(dataArray, offset, nalUnitIndex);
                }
                int bufferedBytesCount = limit - nalUnitIndex;
                // Example: totalBytesWritten 1000, limit 200 and nalUnitIndex 150 give
                // bufferedBytesCount 50, so the new unit starts at stream position 950.
                long absoluteStreamPosition = totalBytesWritten - bufferedBytesCount;
                int discardPadding;
                // A negative distance means the start code began before offset, in bytes already
                // fed to the buffers; its size is passed to endNalUnit for those bytes.
                if (lengthToNalUnit < 0) {
                    discardPadding = -lengthToNalUnit;
                } else {
                    discardPadding = 0;
                }
                long currentPts = pendingTimeUs;
                PesOutput pesOutput = output.queue;
                SampleFlagsReader sampleFlagsReader = this.sampleFlagsReader;
                boolean formatReady = hasOutputFormat;
                // These flags describe the unit that just ended: a first slice after a prefix run
                // joins the sample the prefix opened, so only the keyframe flag is taken.
                if (sampleFlagsReader.readingPrefix && sampleFlagsReader.isFirstSlice) {
                    sampleFlagsReader.sampleIsKeyframe = sampleFlagsReader.nalUnitHasKeyframeData;
                    sampleFlagsReader.readingPrefix = false;
                } else if (sampleFlagsReader.isFirstPrefixNalUnit || sampleFlagsReader.isFirstSlice) {
                    if (formatReady && sampleFlagsReader.readingSample) {
                        // Closes the previous sample before a new one begins; with nalUnitPosition
                        // 800 and the numbers above the argument is (950 - 800) + 50 = 200.
                        sampleFlagsReader.outputSample((int) (absoluteStreamPosition - sampleFlagsReader.nalUnitPosition) + bufferedBytesCount);
                    }
                    sampleFlagsReader.samplePosition = sampleFlagsReader.nalUnitPosition;
                    sampleFlagsReader.sampleTimeUs = sampleFlagsReader.nalUnitTimeUs;
                    sampleFlagsReader.sampleIsKeyframe = sampleFlagsReader.nalUnitHasKeyframeData;
                    sampleFlagsReader.readingSample = true;
                }
                // The format is built only when VPS, SPS and PPS have all completed, and only once
                // per stream.
                if (!hasOutputFormat) {
                    vpsBuffer.endNalUnit(discardPadding);
                    spsBuffer.endNalUnit(discardPadding);
                    ppsBuffer.endNalUnit(discardPadding);
                    if (vpsBuffer.isCompleted && spsBuffer.isCompleted && ppsBuffer.isCompleted) {
                        String codecs;
                        String trackId = this.trackId;
                        byte[] vpsData = vpsBuffer.nalData;
                        int vpsLength = vpsBuffer.nalLength;
                        byte[] spsData = spsBuffer.nalData;
                        int spsLength = spsBuffer.nalLength;
                        byte[] ppsData = ppsBuffer.nalData;
                        int ppsLength = ppsBuffer.nalLength;
                        // Initialization data is VPS, SPS, PPS back to back; lengths 24, 40 and 8
                        // give 72 bytes, with SPS at 24 and PPS at 64.
                        int totalLength = vpsLength + spsLength + ppsLength;
                        byte[] combinedNalData = new byte[totalLength];
                        System.arraycopy(vpsData, 0, combinedNalData, 0, vpsLength);
                        System.arraycopy(spsData, 0, combinedNalData, vpsBuffer.nalLength, spsBuffer.nalLength);
                        System.arraycopy(ppsData, 0, combinedNalData, vpsBuffer.nalLength + spsBuffer.nalLength, ppsBuffer.nalLength);

                        HevcSpsInfo hevcResult = NalUtil.parseSps(spsBuffer.nalData, 3, spsBuffer.nalLength, null);
                        HevcConfig config = hevcResult.profileTierLevel;
                        // Without a profile-tier-level section the codecs string is left null.
                        if (config != null) {
                            codecs = CodecStrings.buildHevcCodecString(config.profileSpace, config.tierFlag, config.profileIdc, config.profileCompatibilityFlags, config.constraintBytes, config.levelIdc);
                        } else {
                            codecs = null;
                        }

                        FormatBuilder formatBuilder = new FormatBuilder();
                        formatBuilder.id = trackId;
                        formatBuilder.sampleMimeType = MimeUtil.normalize("video/hevc");
                        formatBuilder.codecs = codecs;
                        formatBuilder.width = hevcResult.width;
                        formatBuilder.height = hevcResult.height;
                        // The SPS stores bit depths minus 8, so a parsed 2 becomes 10.
                        formatBuilder.colorInfo = new VideoColorInfo(hevcResult.colorSpace, hevcResult.colorRange, hevcResult.colorTransfer, hevcResult.bitDepthLumaMinus8 + 8, hevcResult.bitDepthChromaMinus8 + 8, null);
                        formatBuilder.pixelWidthHeightRatio = hevcResult.pixelWidthHeightRatio;
                        formatBuilder.maxNumReorderSamples = hevcResult.maxNumReorderPics;
                        formatBuilder.initializationData = Collections.singletonList(combinedNalData);
                        TrackFormat hevcFormat = new TrackFormat(formatBuilder);
                        trackOutput.format(hevcFormat);
                        int reorderCount = hevcFormat.maxNumReorderSamples;
                        // A reorder count of -1 calls Failure.fail() and returns from consume with
                        // hasOutputFormat still false.
                        if (reorderCount == -1) {
                            Failure.fail();
                            return;
                        }
                        Checks.checkArgument(reorderCount >= 0);
                        pesOutput.maxSize = reorderCount;
                        pesOutput.setMaxSize(reorderCount);
                        hasOutputFormat = true;
                    }
                }

                // Prefix and suffix SEI messages are unescaped and passed on past their 5-byte header
                NalUnitBuffer prefixBuffer = prefixSeiBuffer;
                boolean isPrefixValid = prefixBuffer.endNalUnit(discardPadding);
                ByteWrapper seiWrapper = this.seiWrapper;
                if (isPrefixValid) {
                    // unescapeStream returns the length left after unescaping in place, and the
                    // wrapper is reset over just those bytes.
                    int unescapedLength = NalUtil.unescapeStream(prefixBuffer.nalLength, prefixBuffer.nalData);
                    seiWrapper.reset(unescapedLength, prefixBuffer.nalData);
                    seiWrapper.setPosition(5);
                    // SEI is queued with the time captured before this unit's time is updated
                    // below, i.e. the time of the unit that just ended.
                    pesOutput.add(currentPts, seiWrapper);
                }

                NalUnitBuffer suffixBuffer = suffixSeiBuffer;
                if (suffixBuffer.endNalUnit(discardPadding)) {
                    int unescapedLength = NalUtil.unescapeStream(suffixBuffer.nalLength, suffixBuffer.nalData);
                    seiWrapper.reset(unescapedLength, suffixBuffer.nalData);
                    seiWrapper.setPosition(5);
                    pesOutput.add(currentPts, seiWrapper);
                }

                // Start tracking the new NAL unit
                // Per-unit flags are cleared before the new unit's type decides them again.
                sampleFlagsReader.isFirstSlice = false;
                sampleFlagsReader.isFirstPrefixNalUnit = false;
                // The new unit takes the latest packet time and its absolute start position;
                // nalUnitBytesRead restarts the header search in feedNalData.
                sampleFlagsReader.nalUnitTimeUs = pendingTimeUs;
                sampleFlagsReader.nalUnitBytesRead = 0;
                sampleFlagsReader.nalUnitPosition = absoluteStreamPosition;

                // Non-VCL units except suffix SEI end a sample in progress unless they continue a
                // prefix run.
                if ((nalType >= 32 && nalType != 40)) {
                    if (sampleFlagsReader.readingSample && !sampleFlagsReader.readingPrefix) {
                        if (this.hasOutputFormat) {
                            sampleFlagsReader.outputSample(bufferedBytesCount);
                        }
                        sampleFlagsReader.readingSample = false;
                    }

                    // VPS, SPS, PPS, type 35 and prefix SEI form a prefix run, and
                    // isFirstPrefixNalUnit is set only for the first unit of a run.
                    if (32 <= nalType && nalType <= 35 || nalType == 39) {
                        sampleFlagsReader.isFirstPrefixNalUnit = !sampleFlagsReader.readingPrefix;
                        sampleFlagsReader.readingPrefix = true;
                    }
                }

                // Types 16 to 21 are the HEVC random-access picture types (BLA, IDR, CRA), so
                // samples starting on them are keyframes.
                sampleFlagsReader.nalUnitHasKeyframeData = nalType >= 16 && nalType <= 21;

                // Slices (types 0 to 9 and 16 to 21) need their first-slice flag read from the
                // third header byte, which feedNalData does.
                sampleFlagsReader.lookingForFirstSliceFlag = sampleFlagsReader.nalUnitHasKeyframeData || nalType <= 9;

                if (!this.hasOutputFormat) {
                    vpsBuffer.startNalUnit(nalType);
                    spsBuffer.startNalUnit(nalType);
                    ppsBuffer.startNalUnit(nalType);
                }

                prefixSeiBuffer.startNalUnit(nalType);
                suffixSeiBuffer.startNalUnit(nalType);
                // Resumes just past the start prefix so the new unit's header bytes are fed to the
                // buffers that were just started.
                offset = nalUnitIndex + 3;
            }
        }

    }

    @Override
    public final void seek(boolean active) {
        // Flushes the sample in progress with its current length, then records an empty sample at
        // the current position and stops sample tracking.
        Checks.checkStateNotNull(trackOutput);
        if (active) {
            output.queue.setMaxSize(0);
            SampleFlagsReader sampleFlagsReader = this.sampleFlagsReader;
            long currentPosition = totalBytesWritten;
            sampleFlagsReader.sampleIsKeyframe = sampleFlagsReader.nalUnitHasKeyframeData;
            sampleFlagsReader.outputSample((int) (currentPosition - sampleFlagsReader.nalUnitPosition));
            sampleFlagsReader.samplePosition = sampleFlagsReader.nalUnitPosition;
            sampleFlagsReader.nalUnitPosition = currentPosition;
            sampleFlagsReader.outputSample(0);
            sampleFlagsReader.readingSample = false;
        }
    }

    @Override
    public final void packetStarted(int unused, long timeUs) {
        // Only the time is kept; it applies to NAL units that start after this call, not to one
        // already in progress.
        pendingTimeUs = timeUs;
    }

    @Override
    public final void createTracks(TrackFactory extractorOutput, TrackInfo trackInfo) {
        // generateNewId must come first so formatId and trackId are set; the flag reader is bound
        // to the new track before the wrapped output builds its own tracks.
        trackInfo.generateNewId();
        trackInfo.checkInitialized();
        trackId = trackInfo.formatId;
        trackInfo.checkInitialized();
        SampleOutput trackOutput = extractorOutput.createTrack(trackInfo.trackId, MimeTypes.TRACK_TYPE_VIDEO);
        this.trackOutput = trackOutput;
        this.sampleFlagsReader = new SampleFlagsReader(trackOutput);
        output.createTracks(extractorOutput, trackInfo);
    }

    public final void feedNalData(byte[] nalData, int startIndex, int endIndex) {
        if (sampleFlagsReader.lookingForFirstSliceFlag) {
            int headerBytesRead = sampleFlagsReader.nalUnitBytesRead;
            // The flag is the top bit of the first byte after the 2-byte NAL unit header
            int headerReadOffset = startIndex + 2 - headerBytesRead;

            if (headerReadOffset < endIndex) {
                byte thirdByte = nalData[headerReadOffset];
                sampleFlagsReader.isFirstSlice = (thirdByte & 0x80) != 0;
                sampleFlagsReader.lookingForFirstSliceFlag = false;
            } else {
                // Not enough bytes yet; remember how many have been read
                int bytesRemaining = endIndex - startIndex;
                sampleFlagsReader.nalUnitBytesRead = bytesRemaining + headerBytesRead;
            }
        }

        // Feed VPS/SPS/PPS NAL units to their respective buffers for codec configuration extraction
        if (!this.hasOutputFormat) {
            // Each buffer is handed the same bytes; whether they are kept is up to the buffer and
            // the type given to startNalUnit.
            vpsBuffer.appendToNalUnit(nalData, startIndex, endIndex);
            spsBuffer.appendToNalUnit(nalData, startIndex, endIndex);
            ppsBuffer.appendToNalUnit(nalData, startIndex, endIndex);
        }
        // Feed SEI NAL units to their respective buffers
        prefixSeiBuffer.appendToNalUnit(nalData, startIndex, endIndex);
        suffixSeiBuffer.appendToNalUnit(nalData, startIndex, endIndex);
    }
}
