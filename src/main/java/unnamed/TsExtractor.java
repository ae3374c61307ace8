/*
 * Splits an MPEG transport stream into 188-byte packets and routes each payload to the
 * PayloadReader registered for its PID. read runs in two phases while seeking is on: it first
 * estimates the duration from PCR values near the end and the start of the input, then builds a
 * seek map once. After that it reads packets one per call. Continuity counters drop duplicate
 * packets and reset a reader when packets are missing. seek resets timestamp adjusters, counters
 * and readers, and starts a search in the seek map once one exists.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.Collections;
import java.util.List;

public final class TsExtractor implements TsExtractorBase {
    /**
     * Holds exactly the one adjuster passed to the constructor; seek walks this list.
     */
    public final List timestampAdjusters;
    public final PayloadReaderFactory payloadReaderFactory;
    /**
     * A 9400-byte packet buffer (50 packets of 188 bytes). Its position and limit mark the unread
     * bytes between calls to read.
     */
    public final ByteWrapper buffer;
    public int seekPosition;
    /**
     * The PID carrying PCR values. At -1, or any value of 0 or less, the duration phase in read
     * gives up at once.
     */
    public int pcrPid;
    public TsSeekMap seeker;
    /**
     * The last continuity counter seen on each PID, used to detect duplicate and missing packets.
     */
    public final SparseIntArray continuityCounters;
    public final SparseBooleanArray pidEnabled;
    /**
     * Set when seeking turns on during a packet; the next read then resets everything and rewinds
     * to position 0.
     */
    public boolean pendingReseek;
    public final SparseArray pidReaders;
    public final TimestampSource timestampSource;
    /**
     * Ensures the seek map is handed to the output only once, on the first read after the duration
     * phase.
     */
    public boolean seekMapCreated;
    public final int mode;
    public final SparseBooleanArray pidWaiting;
    public ExtractorOutput output;
    public final TsSeekState seekState;
    /**
     * Selects the duration-estimation path in read, and makes every packet go to its reader
     * regardless of pidEnabled.
     */
    public boolean seeking;

    public TsExtractor(int mode, TimestampSource timestampSource, TimestampAdjuster timestampAdjuster, PayloadReaderFactory payloadReaderFactory) {
        this.payloadReaderFactory = payloadReaderFactory;
        this.mode = mode;
        this.timestampSource = timestampSource;
        this.timestampAdjusters = Collections.singletonList(timestampAdjuster);
        this.buffer = new ByteWrapper(0, new byte[9400]);
        this.pidWaiting = new SparseBooleanArray();
        this.pidEnabled = new SparseBooleanArray();
        this.pidReaders = new SparseArray();
        this.continuityCounters = new SparseIntArray();
        this.seekState = new TsSeekState((byte)1);
        // A placeholder output until init supplies the real one, possibly wrapped.
        this.output = ExtractorOutput.PLACEHOLDER;
        this.pcrPid = -1;
        this.pidWaiting.clear();
        this.pidReaders.clear();
        SparseArray mapping = new SparseArray();
        int size = mapping.size();
        for(int i = 0; i < size; ++i) {
            this.pidReaders.put(mapping.keyAt(i), (PayloadReader)mapping.valueAt(i));
        }

        // Only PID 0 has a reader at construction, so packets on every other PID are skipped until
        // a reader is registered in pidReaders.
        this.pidReaders.put(0, new PatReader(new ActivityHolder(this)));

    }

    @Override
    public final void release() {

    }

    /**
     * Peeks 940 bytes (five packets) and tries each offset from 0 to 187. An offset is accepted
     * when the byte there and at +188, +376, +564 and +752 is 0x47 (71). The largest index
     * checked, 187 + 752 = 939, stays inside the peeked data. The input is then advanced to the
     * first matching offset.
     */
    @Override
    public final boolean sniff(ExtractorInput input) {
        int offset = 940;
        byte[] data = this.buffer.data;

        ((DefaultExtractorInput)input).peekBytes(data, 0, offset, false);

        // A stream starts where five packets in a row begin with the sync byte
        for(offset = 0; offset < 188; ++offset) {
            boolean flag = true;

            for(int i = 0; i < 5; ++i) {
                if(data[offset + (i * 188)] != 71) {
                    flag = false;
                    break;
                }
            }

            if(flag) {
                ((DefaultExtractorInput)input).skipFully(offset);

                return true;
            }
        }

        return false;
    }

    /**
     * Each adjuster is reset to timeUs if its offset is unset, or if its first sample timestamp is
     * known, non-zero and differs from timeUs. A non-zero target also starts a search in the seek
     * map. The packet buffer, continuity counters and every PID reader are then cleared.
     */
    @Override
    public final void seek(long position, long timeUs) {
        int i;
        PayloadReader item;

        SparseArray sparseArray = this.pidReaders;

        List timestampAdjusters = this.timestampAdjusters;

        for(i = 0; i < timestampAdjusters.size(); ++i) {
            boolean needsReset = false;

            TimestampAdjuster timestampAdjuster = (TimestampAdjuster) timestampAdjusters.get(i);
            synchronized(timestampAdjuster) {

                if (timestampAdjuster.offsetUs == TimestampAdjuster.TIME_UNSET) {
                    needsReset = true;
                }
            }
            if(!needsReset) {
                long firstSampleTimestampUs = timestampAdjuster.getFirstSampleTimestampUs();
                if(firstSampleTimestampUs == TimestampAdjuster.TIME_UNSET || firstSampleTimestampUs == 0L || firstSampleTimestampUs == timeUs) {
                    needsReset = false;
                } else {
                    needsReset = true;
                }
            }

            if(needsReset) {
                timestampAdjuster.reset(timeUs);
            }
        }

        if(timeUs != 0L) {
            SearchSeeker searchSeeker = this.seeker;
            if(searchSeeker != null) {
                searchSeeker.startSearch(timeUs);
            }
        }

        this.buffer.reset(0);
        this.continuityCounters.clear();

        for(i = 0; i < sparseArray.size(); ++i) {
            item = (PayloadReader) sparseArray.valueAt(i);
            item.reset();

        }

    }

    /**
     * Returns 0 to be called again, 1 when positionHolder holds a position the caller must move
     * to, and -1 at end of input.
     */
    @Override
    public final int read(ExtractorInput proxy, PositionHolder positionHolder) throws ParserException, ExtractorException,
            ProtocolException, TrackException, CodedException, ConfigException,
            SeekException {
        long length = proxy.getLength();

        if(this.seeking) {
            long pcr = TimestampAdjuster.TIME_UNSET;
            TsSeekState seekState = this.seekState;
            // The duration phase runs only for input of known length and does one unit of work per
            // call: last PCR, then first PCR, then the duration. Whenever it can't go on,
            // seekState.finish ends it.
            if(length != -1L && !seekState.durationRead) {
                int pid = this.pcrPid;
                TimestampAdjuster timestampAdjuster = seekState.timestampAdjuster;
                ByteWrapper pcrBuffer = seekState.buffer;
                if(pid <= 0) {
                    seekState.finish(proxy);

                    return 0;
                } else if(!seekState.lastPcrRead) {
                    long size = proxy.getLength();
                    // Scans at most 112800 bytes (600 packets) from the end. For a 50000-byte
                    // input all 50000 bytes are read and the scan starts at 0.
                    int bytesToRead = ((int)Math.min(112800L, size));
                    long streamLimit = size - bytesToRead;
                    // If the input isn't at the start of the tail region yet, the caller is asked
                    // to move there, and this branch runs again once it has.
                    if(proxy.getPosition() != streamLimit) {
                        positionHolder.position = streamLimit;

                        return 1;
                    }

                    pcrBuffer.reset(bytesToRead);
                    proxy.resetPeekPosition();
                    proxy.peekFully(pcrBuffer.data, 0, bytesToRead);
                    int scanStart = pcrBuffer.position;
                    int scanEnd = pcrBuffer.limit;

                    // Search backwards for a packet start confirmed by five consecutive sync bytes
                    for(int sync = scanEnd - 188; sync >= scanStart; --sync) {
                        byte[] data = pcrBuffer.data;
                        int syncCount = 0;
                        // Checks nine packet-spaced offsets around the candidate. A miss resets
                        // the count, so only five consecutive 0x47 bytes confirm a packet start.
                        for(int step = -4; step <= 4; ++step) {
                            int offset = sync + (step * 188);
                            if(offset < scanStart || offset >= scanEnd || data[offset] != 71) {
                                syncCount = 0;
                            } else if(++syncCount == 5) {
                                break;
                            }
                        }

                        if(syncCount == 5) {
                            long packetPcr = TsUtil.readPcr(pcrBuffer, sync, pid);
                            if(packetPcr != TimestampAdjuster.TIME_UNSET) {
                                pcr = packetPcr;
                                break;
                            }
                        }
                    }

                    seekState.lastPcr = pcr;
                    seekState.lastPcrRead = true;
                    return 0;
                } else if(seekState.lastPcr == TimestampAdjuster.TIME_UNSET) {
                    seekState.finish(proxy);
                    return 0;
                } else if(!seekState.firstPcrRead) {
                    // Reads the first 112800 bytes from position 0, asking the caller to move
                    // there first if needed.
                    int bytesToRead = (int)Math.min(112800L, proxy.getLength());
                    if(proxy.getPosition() != 0L) {
                        positionHolder.position = 0L;
                        return 1;
                    } else {
                        pcrBuffer.reset(bytesToRead);
                        proxy.resetPeekPosition();
                        proxy.peekFully(pcrBuffer.data, 0, bytesToRead);
                        int sync = pcrBuffer.position;
                        int limit = pcrBuffer.limit;

                        // The forward scan takes the first 0x47 byte whose packet yields a PCR for
                        // the PID; unlike the tail scan, it does not require five confirming sync
                        // bytes.
                        for(; sync < limit; ++sync) {
                            if(pcrBuffer.data[sync] == 71) {
                                pcr = TsUtil.readPcr(pcrBuffer, sync, pid);
                                if(pcr != TimestampAdjuster.TIME_UNSET) {
                                    break;
                                }
                            }
                        }

                        seekState.firstPcr = pcr;
                        seekState.firstPcrRead = true;
                        return 0;
                    }
                } else {
                    long firstSampleTimestampUs = seekState.firstPcr;
                    if(firstSampleTimestampUs == TimestampAdjuster.TIME_UNSET) {
                        seekState.finish(proxy);
                        return 0;
                    } else {
                        // Both PCRs go through the same adjuster, first and last in that order,
                        // and the duration is their difference.
                        long firstAdjustedUs = timestampAdjuster.adjustTimestamp(firstSampleTimestampUs);
                        long lastSampleTimestampUs = timestampAdjuster.adjustLaterTimestamp(seekState.lastPcr);
                        seekState.durationUs = lastSampleTimestampUs - firstAdjustedUs;
                        seekState.finish(proxy);
                        return 0;
                    }
                }
            } else {
                if(!this.seekMapCreated) {
                    this.seekMapCreated = true;

                    long durationUs = seekState.durationUs;
                    // An unset duration gives an unseekable map. Otherwise a TsSeekMap over the
                    // whole input length is built and kept in seeker, so that seek and later reads
                    // can drive its search.
                    if(durationUs == TimestampAdjuster.TIME_UNSET) {
                        this.output.setSeekMap(new UnseekableSeekMap(durationUs));
                    } else {
                        TimestampAdjuster timestampAdjuster = seekState.timestampAdjuster;
                        int pid = this.pcrPid;
                        SeekTimeMapper timeMapper = new SeekTimeMapper((byte) 17);
                        PcrSearcher pcrSearcher = new PcrSearcher(pid, timestampAdjuster);
                        TsSeekMap seekMap = new TsSeekMap(timeMapper, pcrSearcher, durationUs, durationUs + 1L, 0L, length, 188L, 940);
                        this.seeker = seekMap;
                        this.output.setSeekMap(seekMap.seekMap);
                    }

                }

                // Seeking turned on during an earlier packet: everything is reset as for a seek to
                // 0, and the caller is asked to rewind unless the input is already at 0.
                if(this.pendingReseek) {
                    this.pendingReseek = false;
                    seek(0L, 0L);

                    if(proxy.getPosition() != 0L) {
                        positionHolder.position = 0L;
                        return 1;
                    }
                }

                SearchSeeker searchSeeker = this.seeker;
                // While the seeker has a pending chunk, read hands the input to its search instead
                // of parsing packets.
                if(searchSeeker != null && searchSeeker.tailChunk != null) {
                    return searchSeeker.searchPosition(proxy, positionHolder);
                }

            }
        }

        ByteWrapper packetHolder = this.buffer;
        byte[] dataPtr = packetHolder.data;
        // Once fewer than 188 bytes remain after the read position, the unread bytes are moved to
        // the front of the buffer. Example: with position 9300 and limit 9400, 100 bytes are
        // copied to index 0.
        if(9400 - packetHolder.position < 188) {
            int remaining = packetHolder.bytesLeft();
            if(remaining > 0) {
                System.arraycopy(dataPtr, packetHolder.position, dataPtr, 0, remaining);
            }

            packetHolder.wrap(remaining, dataPtr);
        }

        SparseArray sparseArray;
        // Reads into the free tail of the buffer until at least one full packet is buffered.
        while(true) {
            int available = packetHolder.bytesLeft();
            sparseArray = this.pidReaders;
            if(available >= 188) {
                break;
            }

            int limit = packetHolder.limit;
            int bytesRead = proxy.read(dataPtr, limit, 9400 - limit);
            // At end of input, each metadata reader still in its body state with an unknown size
            // (-1) gets one last consume of an empty buffer with flag 1, so it can finish that
            // body before -1 is returned.
            if(bytesRead == -1) {
                for(int i = 0; i < sparseArray.size(); ++i) {
                    PayloadReader dataReader = (PayloadReader) sparseArray.valueAt(i);
                    if(dataReader instanceof MetadataPayloadReader) {
                        MetadataPayloadReader metadataReader = (MetadataPayloadReader) dataReader;
                        if(metadataReader.state == MetadataPayloadReader.STATE_READING_BODY && metadataReader.payloadSize == -1) {
                            metadataReader.consume(1, new ByteWrapper());
                        }
                    }
                }

                return -1;
            }

            packetHolder.setLimit(bytesRead + limit);
        }

        int packetStart = packetHolder.position;
        int packetEnd = packetHolder.limit;
        byte[] packetData = packetHolder.data;

        // Bytes before the next 0x47 are dropped, so the parser resynchronises after corrupt data.
        for(; packetStart < packetEnd && packetData[packetStart] != 71; ++packetStart) {
        }

        packetHolder.setPosition(packetStart);
        int nextPacket = packetStart + 188;
        int bufferLimit = packetHolder.limit;
        // If no full packet is buffered from the sync byte, nothing is consumed and the next call
        // reads more data.
        if(nextPacket > bufferLimit) {
            return 0;
        }

        // Reads the 4-byte packet header and moves the position past it.
        int header = packetHolder.readInt();
        // Transport error indicator set
        if((0x800000 & header) != 0) {
            packetHolder.setPosition(nextPacket);
            return 0;
        }

        // Flag 1 carries the payload-unit-start bit, and the PID is the 13 bits under mask
        // 0x1fff00.
        int payloadFlags = (0x400000 & header) != 0 ? 1 : 0;
        int pid = (0x1fff00 & header) >> 8;
        boolean hasAdaptationField = (header & 0x20) != 0;

        PayloadReader payloadReader;
        // Packets without a payload (bit 0x10 clear), or on a PID with no reader, are skipped
        // whole.
        if((header & 0x10) != 0) {
            payloadReader = (PayloadReader) sparseArray.get(pid);
        } else {
            payloadReader = null;
        }

        if(payloadReader == null) {
            packetHolder.setPosition(nextPacket);
            return 0;
        }

        int continuityCount = header & 15;
        SparseIntArray counters = this.continuityCounters;
        // A missing entry defaults to continuityCount - 1, so the first packet on a PID counts as
        // in order. A counter equal to the previous one marks a duplicate, which is skipped.
        int expectedCount = counters.get(pid, continuityCount - 1);
        counters.put(pid, continuityCount);
        if(expectedCount == continuityCount) {
            // Duplicate packet
            packetHolder.setPosition(nextPacket);
            return 0;
        }

        // Counters wrap at 16: after 15, a 0 is in order, while a 2 means packets were lost and
        // the reader is reset.
        if(continuityCount != (expectedCount + 1 & 15)) {
            payloadReader.reset();
        }

        if(hasAdaptationField) {
            int adaptationFieldLength = packetHolder.readUnsignedByte();
            // The first byte after the length carries bit 0x40, which becomes flag 2. The rest of
            // the adaptation field, its length minus the byte just read, is skipped.
            payloadFlags |= (packetHolder.readUnsignedByte() & 64) != 0 ? 2 : 0;
            packetHolder.skipBytes(adaptationFieldLength - 1);
        }

        boolean wasSeeking = this.seeking;
        // Payloads go to the reader while seeking or when pidEnabled holds no true entry for the
        // PID. The limit is narrowed to the packet end so the reader can't read into the next
        // packet, then restored.
        if(wasSeeking || !this.pidEnabled.get(pid, false)) {
            packetHolder.setLimit(nextPacket);
            payloadReader.consume(payloadFlags, packetHolder);
            packetHolder.setLimit(bufferLimit);
        }

        // Consuming this packet may have turned seeking on; for input of known length, the reset
        // and rewind then run on the next read.
        if(!wasSeeking && this.seeking && length != -1L) {
            this.pendingReseek = true;
        }

        packetHolder.setPosition(nextPacket);
        return 0;
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        // With mode bit 0 clear, the output is wrapped in TimestampAdjustingOutput using
        // timestampSource; with it set, the output is used as given.
        boolean wrapOutput = (mode & 1) == 0;

        if(wrapOutput) {
            extractorOutput = new TimestampAdjustingOutput(extractorOutput, timestampSource);
        }
        this.output = extractorOutput;
    }
}
