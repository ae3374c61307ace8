/*
 * Parses a FLAC stream as a state machine driven by repeated read() calls. State 0 skips leading
 * ID3 data, 1 peeks the first 42 bytes, 2 checks the stream marker, 3 walks the metadata blocks
 * into streamInfo and publishes the track format, 4 checks the first frame's sync code and
 * publishes a seek map, and 5 emits audio frames as samples. Each call returns 0 to be called
 * again, -1 at end of input, or a pending seek's result. seek() either resets the state or passes
 * the target to the seeker built in buildSeekMap, and frame bytes build up in sampleBuffer across
 * calls.
 */
package unnamed;

import java.util.Arrays;

public final class FlacExtractor implements TsExtractorBase {
    public TrackOutput trackOutput;
    /**
     * The two-byte frame start marker taken from the first frame in state 4. Every frame header
     * check and the binary search seeker compare against it.
     */
    public int syncCode;
    public Metadata metadata;
    public ExtractorOutput extractorOutput;
    public FlacStreamMetadata streamInfo;
    /**
     * Parse step from 0 to 5, advanced only at the end of a completed step; any other value
     * reaches StateChecks.fail().
     */
    public byte state;
    /**
     * Bytes always passed over at the start of a frame before searching for the next header. It is
     * never less than 6.
     */
    public int minFrameSize;
    /**
     * First sample number of the frame being assembled. A value of -1 means it must be read from
     * the next frame header before more audio is consumed.
     */
    public long currentFrameFirstSampleNumber;
    /**
     * Set only by buildSeekMap when a binary search is possible; otherwise it stays null and seeks
     * to nonzero positions only reset the frame state.
     */
    public TsSeekMap seeker;
    /**
     * Bytes of the current frame already given to sampleData across calls. Reset to 0 once the
     * frame is committed as a sample.
     */
    public int pendingBytes;
    /**
     * checkAndReadFrameHeader writes the next frame's first sample number into its position field.
     */
    public final PositionHolder sampleInfo = new PositionHolder(0);
    /**
     * Read-ahead buffer for audio frames. Its 32768-byte capacity matches the read limits used in
     * state 5.
     */
    public final ByteWrapper sampleBuffer = new ByteWrapper(0, new byte[32768]);
    public final boolean ignoreId3 = false;
    /**
     * Filled in state 1 and later passed to getFormat along with the parsed metadata.
     */
    public final byte[] streamMarkerBuffer = new byte[42];

    public FlacExtractor() {
        state = 0;
    }

    @Override
    public boolean sniff(ExtractorInput extractorInput) {
        FlacMetadataReader.peekId3Metadata(extractorInput, false);
        ByteWrapper buffer = new ByteWrapper(4);
        ((DefaultExtractorInput) extractorInput).peekFullyOrEnd(buffer.data, 0, 4, false);
        // "fLaC" stream marker
        return buffer.readUnsignedInt() == 1716281667L;
    }

    @Override
    public void init(ExtractorOutput output) {
        extractorOutput = output;
        trackOutput = output.track(0, MimeTypes.TRACK_TYPE_AUDIO);
        output.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        if (position == 0L) {
            state = 0;
        } else if (seeker != null) {
            seeker.setSeekTargetUs(timeUs);
        }
        currentFrameFirstSampleNumber = timeUs != 0L ? -1L : 0L;
        pendingBytes = 0;
        sampleBuffer.reset(0);
    }

    @Override
    public void release() {
    }

    /**
     * Performs one step of the current state per call.
     */
    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws ParserException, ExtractorException, ProtocolException, TrackException, CodedException, ConfigException, SeekException {
        switch (state) {
            case 0: {
                // Skip any ID3 data in front of the stream, keeping its metadata
                boolean parseId3 = !ignoreId3;
                // Peeking from a reset position makes the peek advance equal the ID3 length, so
                // skipFully consumes exactly those bytes.
                extractorInput.resetPeekPosition();
                long peekStart = extractorInput.getPeekPosition();
                Metadata id3Metadata = FlacMetadataReader.peekId3Metadata(extractorInput, parseId3);
                extractorInput.skipFully((int) (extractorInput.getPeekPosition() - peekStart));
                metadata = id3Metadata;
                state = 1;
                return 0;
            }
            case 1:
                // The 42 bytes are only peeked. Resetting the peek position leaves them in place
                // for state 2 to read the marker from.
                extractorInput.peekFully(streamMarkerBuffer, 0, streamMarkerBuffer.length);
                extractorInput.resetPeekPosition();
                state = 2;
                return 0;
            case 2: {
                ByteWrapper buffer = new ByteWrapper(4);
                // Unlike state 1, this reads the marker and consumes it, so state 3 starts at the
                // first metadata block header.
                extractorInput.readFully(buffer.data, 0, 4);
                if (buffer.readUnsignedInt() != 1716281667L) {
                    throw ConfigException.forMalformedContainer(null, "Failed to read FLAC stream marker.");
                }
                state = 3;
                return 0;
            }
            case 3: {
                // Metadata blocks: 1 bit last-block flag, 7 bits type, 24 bits length
                FlacStreamMetadata flacStreamMetadata = streamInfo;
                boolean lastBlock = false;
                while (!lastBlock) {
                    // Each header is only peeked, so the block readers below read it again along
                    // with the body. blockLength includes those 4 header bytes, which is why each
                    // parser skips 4 first.
                    extractorInput.resetPeekPosition();
                    byte[] header = new byte[4];
                    BitReader headerBits = new BitReader(4, header);
                    extractorInput.peekFully(header, 0, 4);
                    lastBlock = headerBits.readBit();
                    int blockType = headerBits.readBits(7);
                    // Example: header bytes 0x84 0x00 0x00 0x28 give lastBlock true, type 4 and
                    // blockLength 40 + 4 = 44.
                    int blockLength = headerBits.readBits(24) + 4;
                    if (blockType == 0) {
                        // Type 0 reads the 4-byte header plus the 34-byte body and parses from
                        // offset 4.
                        byte[] streamInfoBlock = new byte[38];
                        extractorInput.readFully(streamInfoBlock, 0, 38);
                        flacStreamMetadata = new FlacStreamMetadata(4, streamInfoBlock);
                    } else {
                        if (flacStreamMetadata == null) {
                            ArgumentChecks.fail();
                            return 0;
                        }
                        Metadata existing = flacStreamMetadata.metadata;
                        if (blockType == 3) {
                            ByteWrapper block = new ByteWrapper(blockLength);
                            extractorInput.readFully(block.data, 0, blockLength);
                            block.skipBytes(4);
                            FlacSeekTable seekTable = FlacMetadataReader.readSeekTableMetadataBlock(block);
                            // The metadata is immutable, so it is rebuilt with every field copied
                            // and only the seek table replaced.
                            flacStreamMetadata = new FlacStreamMetadata(flacStreamMetadata.minBlockSizeSamples, flacStreamMetadata.maxBlockSizeSamples, flacStreamMetadata.minFrameSize, flacStreamMetadata.maxFrameSize, flacStreamMetadata.sampleRate, flacStreamMetadata.channels, flacStreamMetadata.bitsPerSample, flacStreamMetadata.totalSamples, seekTable, flacStreamMetadata.metadata);
                        } else if (blockType == 4) {
                            ByteWrapper block = new ByteWrapper(blockLength);
                            extractorInput.readFully(block.data, 0, blockLength);
                            block.skipBytes(4);
                            // Vorbis comments are appended after any metadata from earlier blocks
                            // instead of replacing it.
                            Metadata comments = VorbisUtil.parseVorbisComments(Arrays.asList(VorbisUtil.readVorbisCommentHeader(block, false, false).comments));
                            if (existing != null) {
                                comments = existing.copyWithAppendedEntriesFrom(comments);
                            }
                            flacStreamMetadata = new FlacStreamMetadata(flacStreamMetadata.minBlockSizeSamples, flacStreamMetadata.maxBlockSizeSamples, flacStreamMetadata.minFrameSize, flacStreamMetadata.maxFrameSize, flacStreamMetadata.sampleRate, flacStreamMetadata.channels, flacStreamMetadata.bitsPerSample, flacStreamMetadata.totalSamples, flacStreamMetadata.seekTable, comments);
                        } else if (blockType == 6) {
                            ByteWrapper block = new ByteWrapper(blockLength);
                            extractorInput.readFully(block.data, 0, blockLength);
                            block.skipBytes(4);
                            // A picture block becomes one metadata entry, appended the same way as
                            // comments.
                            EntryList pictures = ImmutableLists.of(PictureFrame.fromPictureBlock(block));
                            Metadata pictureMetadata = new Metadata(pictures);
                            if (existing != null) {
                                pictureMetadata = existing.copyWithAppendedEntriesFrom(pictureMetadata);
                            }
                            flacStreamMetadata = new FlacStreamMetadata(flacStreamMetadata.minBlockSizeSamples, flacStreamMetadata.maxBlockSizeSamples, flacStreamMetadata.minFrameSize, flacStreamMetadata.maxFrameSize, flacStreamMetadata.sampleRate, flacStreamMetadata.channels, flacStreamMetadata.bitsPerSample, flacStreamMetadata.totalSamples, flacStreamMetadata.seekTable, pictureMetadata);
                        } else {
                            // Other block types are skipped whole, header included.
                            extractorInput.skipFully(blockLength);
                        }
                    }
                    // Stored after each block so the next one builds on it. The loop ends after
                    // the block whose last-block flag is set.
                    streamInfo = flacStreamMetadata;
                }
                // The minimum frame size is raised to at least 6 bytes, even when STREAMINFO
                // reports a smaller or zero value.
                minFrameSize = Math.max(streamInfo.minFrameSize, 6);
                // The format combines STREAMINFO, the 42 peeked bytes and the ID3 metadata from
                // state 0.
                trackOutput.format(streamInfo.getFormat(streamMarkerBuffer, metadata));
                state = 4;
                return 0;
            }
            case 4: {
                extractorInput.resetPeekPosition();
                ByteWrapper buffer = new ByteWrapper(2);
                extractorInput.peekFully(buffer.data, 0, 2);
                // Shifting right by 2 drops the two low bits, leaving the top 14 to compare.
                int frameStartMarker = buffer.readUnsignedShort();
                // The first 14 bits of a frame are the sync code
                if (frameStartMarker >> 2 != 16382) {
                    extractorInput.resetPeekPosition();
                    throw ConfigException.forMalformedContainer(null, "First frame does not start with sync code.");
                }
                // Only peeked, so the frame stays unread for state 5. The full 2-byte marker is
                // kept because the header checks compare against it.
                extractorInput.resetPeekPosition();
                syncCode = frameStartMarker;
                // The seek map is built at the first frame's byte position, so any binary search
                // covers only the audio frames.
                extractorOutput.seekMap(buildSeekMap(extractorInput.getPosition(), extractorInput.getLength(), streamInfo));
                state = 5;
                return 0;
            }
            case 5: {
                // A pending seek takes over the call until it is resolved, and its return value is
                // passed straight back.
                if (seeker != null && seeker.pendingSeek != null) {
                    return seeker.handlePendingSeek(extractorInput, positionHolder);
                }
                if (currentFrameFirstSampleNumber == -1L) {
                    // Read the first sample number from the header of the first frame
                    FlacStreamMetadata flacStreamMetadata = streamInfo;
                    extractorInput.resetPeekPosition();
                    // The header is peeked. One byte is skipped, the low bit of the second byte
                    // selects variable or fixed block size, and two more bytes are skipped to
                    // reach the coded number at offset 4.
                    extractorInput.advancePeekPosition(1);
                    byte[] flagByte = new byte[1];
                    extractorInput.peekFully(flagByte, 0, 1);
                    boolean variableBlockSize = (flagByte[0] & 1) == 1;
                    extractorInput.advancePeekPosition(2);
                    // Reads up to 7 bytes for a variable-size sample number or 6 for a fixed-size
                    // frame number. Peeking stops early at end of input, and the limit is trimmed
                    // to what was read.
                    int headerSize = variableBlockSize ? 7 : 6;
                    ByteWrapper buffer = new ByteWrapper(headerSize);
                    byte[] headerData = buffer.data;
                    int peeked = 0;
                    while (peeked < headerSize) {
                        int count = extractorInput.peek(headerData, peeked, headerSize - peeked);
                        if (count == -1) break;
                        peeked += count;
                    }
                    buffer.setLimit(peeked);
                    extractorInput.resetPeekPosition();
                    long firstSampleNumber = 0L;
                    boolean parsed = true;
                    try {
                        long number = buffer.readUtf8EncodedLong();
                        // Fixed-block-size streams code the frame index, which is scaled by the
                        // block size: frame 10 with 4096-sample blocks starts at sample 40960.
                        firstSampleNumber = variableBlockSize ? number : number * flacStreamMetadata.maxBlockSizeSamples;
                    }
                    catch (NumberFormatException numberFormatException) {
                        parsed = false;
                    }
                    if (!parsed) {
                        throw ConfigException.forMalformedContainer(null, null);
                    }
                    currentFrameFirstSampleNumber = firstSampleNumber;
                    // Returns without consuming data, so the next call takes the sample path.
                    return 0;
                }
                ByteWrapper buffer = sampleBuffer;
                boolean endOfInput = false;
                // Tops up the buffer from its limit to full capacity. If input has ended and
                // nothing is left, the open frame is committed as the last sample and -1 ends
                // extraction.
                if (buffer.limit < 32768) {
                    int limit = buffer.limit;
                    int bytesRead = extractorInput.read(buffer.data, limit, 32768 - limit);
                    endOfInput = bytesRead == -1;
                    if (!endOfInput) {
                        buffer.setLimit(limit + bytesRead);
                    } else if (buffer.bytesLeft() == 0) {
                        // Timestamp in microseconds: sample 88200 at 44100 Hz gives 88200 *
                        // 1000000 / 44100 = 2,000,000.
                        long scaledSampleNumber = currentFrameFirstSampleNumber * 1000000L;
                        FlacStreamMetadata flacStreamMetadata = streamInfo;
                        long timeUs = scaledSampleNumber / flacStreamMetadata.sampleRate;
                        trackOutput.sampleMetadata(timeUs, 1, pendingBytes, 0, null);
                        return -1;
                    }
                }
                int frameStart = buffer.position;
                int written = pendingBytes;
                // Skips bytes known to belong to the current frame, so a pattern in its first
                // minFrameSize bytes is not taken for the next header. With pendingBytes 4 and
                // minFrameSize 14, 10 bytes are skipped, or fewer if fewer remain.
                if (written < minFrameSize) {
                    buffer.skipBytes(Math.min(minFrameSize - written, buffer.bytesLeft()));
                }
                // Search for the start of the next frame
                int offset = buffer.position;
                // A value of -1 means no next header was found, so every scanned byte belongs to
                // the current frame and the frame stays open.
                long nextSampleNumber = -1L;
                search:
                while (true) {
                    PositionHolder flacFrameBlockSizeData = sampleInfo;
                    // Fewer than 16 bytes remain past offset. Without end of input, the search
                    // stops and waits for more data. At end of input, the scan continues until
                    // within minFrameSize of the limit, and headers that would read past the limit
                    // are rejected.
                    if (offset > buffer.limit - 16) {
                        if (endOfInput) {
                            while (true) {
                                int limit = buffer.limit;
                                if (offset > limit - minFrameSize) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                buffer.setPosition(offset);
                                boolean found = false;
                                try {
                                    found = FlacFrameReader.checkAndReadFrameHeader(buffer, streamInfo, syncCode, flacFrameBlockSizeData);
                                }
                                catch (IndexOutOfBoundsException indexOutOfBoundsException) {}
                                if (buffer.position > buffer.limit) {
                                    found = false;
                                }
                                if (found) {
                                    // The position is set back to the header start so only the
                                    // bytes before it close the current frame.
                                    buffer.setPosition(offset);
                                    nextSampleNumber = flacFrameBlockSizeData.position;
                                    break search;
                                }
                                ++offset;
                            }
                        } else {
                            // Without end of input, the bytes up to offset are consumed now and
                            // the rest wait for the next call.
                            buffer.setPosition(offset);
                        }
                        nextSampleNumber = -1L;
                        break;
                    }
                    buffer.setPosition(offset);
                    if (FlacFrameReader.checkAndReadFrameHeader(buffer, streamInfo, syncCode, flacFrameBlockSizeData)) {
                        buffer.setPosition(offset);
                        nextSampleNumber = flacFrameBlockSizeData.position;
                        break;
                    }
                    ++offset;
                }
                // Every byte from frameStart to the chosen position goes to the current sample,
                // whether or not its end was found.
                int frameBytes = buffer.position - frameStart;
                buffer.setPosition(frameStart);
                trackOutput.sampleData(buffer, frameBytes, 0);
                pendingBytes += frameBytes;
                // When a next header was found, the finished frame is committed with its timestamp
                // and total size, and the next frame's first sample number carries over.
                if (nextSampleNumber != -1L) {
                    long scaledSampleNumber = currentFrameFirstSampleNumber * 1000000L;
                    FlacStreamMetadata flacStreamMetadata = streamInfo;
                    long timeUs = scaledSampleNumber / flacStreamMetadata.sampleRate;
                    trackOutput.sampleMetadata(timeUs, 1, pendingBytes, 0, null);
                    pendingBytes = 0;
                    currentFrameFirstSampleNumber = nextSampleNumber;
                }
                // Move the unread bytes to the front of the buffer
                if (buffer.bytesLeft() < 16) {
                    // Compaction happens only when fewer than 16 bytes are left, the same margin
                    // the header search uses.
                    int remaining = buffer.bytesLeft();
                    byte[] data = buffer.data;
                    System.arraycopy(data, buffer.position, data, 0, remaining);
                    buffer.setPosition(0);
                    buffer.setLimit(remaining);
                }
                return 0;
            }
            default:
                // An unknown state reaches StateChecks.fail().
                StateChecks.fail();
                return 0;
        }
    }

    /**
     * Chooses how seeking works. A stream with a seek table gets an UnseekableSeekMap of kind 1
     * built from the metadata. One with unknown length or no total sample count gets an
     * UnseekableSeekMap holding only the duration. Otherwise a TsSeekMap is built and kept in
     * seeker.
     */
    private SeekMap buildSeekMap(long position, long length, FlacStreamMetadata flacStreamMetadata) {
        if (flacStreamMetadata.seekTable != null) {
            return new UnseekableSeekMap((byte) 1, position, flacStreamMetadata);
        }
        if (length == -1L || flacStreamMetadata.totalSamples <= 0L) {
            long durationUs = flacStreamMetadata.getDurationUs();
            return new UnseekableSeekMap(durationUs);
        }
        int frameStartMarker = syncCode;
        int minFrameSize = flacStreamMetadata.minFrameSize;
        DispatchingCallback seekTimeCalculator = new DispatchingCallback(flacStreamMetadata, (byte) 19);
        FlacTimestampSeeker flacBinarySearchSeeker = new FlacTimestampSeeker(flacStreamMetadata, frameStartMarker);
        long durationUs = flacStreamMetadata.getDurationUs();
        long totalSamples = flacStreamMetadata.totalSamples;
        int maxFrameSize = flacStreamMetadata.maxFrameSize;
        long approxBytesPerFrame;
        // Uses the average frame size: a minimum of 14 and a maximum of 1000 give (1014 / 2) + 1 =
        // 508 bytes per frame.
        if (maxFrameSize > 0) {
            approxBytesPerFrame = ((long) maxFrameSize + minFrameSize) / 2L + 1L;
        } else {
            int minBlockSize = flacStreamMetadata.minBlockSizeSamples;
            // Without a maximum frame size, the estimate comes from the block size. A fixed
            // 4096-sample block with 2 channels at 16 bits gives 64 + 4096 * 2 * 16 / 8 = 16448.
            // Unequal or zero block sizes fall back to 4096.
            approxBytesPerFrame = 64L + (minBlockSize == flacStreamMetadata.maxBlockSizeSamples && minBlockSize > 0 ? minBlockSize : 4096L) * flacStreamMetadata.channels * flacStreamMetadata.bitsPerSample / 8L;
        }
        // Uses the same 6-byte floor that state 3 applies to minFrameSize.
        int minimumSearchRange = Math.max(6, minFrameSize);
        seeker = new TsSeekMap(seekTimeCalculator, flacBinarySearchSeeker, durationUs, totalSamples, position, length, approxBytesPerFrame, minimumSearchRange);
        // seeker is kept so seek() can set targets and state 5 can hand control to its pending
        // seek.
        return seeker.seekMap;
    }
}
