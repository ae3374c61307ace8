/*
 * Collects PSI sections from the payloads of one PID, even when a section spans several packets.
 * It reads a 3-byte header to learn the section length, then gathers the whole section and parses
 * it. A PAT registers a new reader for each program-map PID in the extractor. The first program
 * map sets pcrPid and ends the extractor's track list.
 */
package unnamed;

import java.util.Arrays;

/**
 * Reads the program tables of a transport stream. The PAT (table 0) names the PIDs of the program
 * maps, and a reader is registered for each; a program map (table 2) names the PCR PID, after
 * which the extractor's tracks are complete.
 */
public final class PatReader implements PayloadReader {
    public final ActivityHolder owner;
    /**
     * Grown when a section is longer than 1024 bytes, and never shrunk.
     */
    public byte[] section = new byte[1024];
    /**
     * -1 means the 3-byte header is still being collected. Otherwise it holds the whole section
     * length, header included.
     */
    public int sectionLength;
    public int bytesRead;
    /**
     * Until a payload unit starts, packets are dropped, because a section cannot be read from its
     * middle.
     */
    public boolean waitingForStart = true;

    public PatReader(ActivityHolder owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        waitingForStart = true;
        bytesRead = 0;
    }

    @Override
    public void consume(int flags, ByteWrapper data) {
        if ((flags & 1) != 0) {
            // The pointer field: its value counts the bytes to skip before the first section
            // starts.
            data.skipBytes(data.readUnsignedByte());
            waitingForStart = false;
            bytesRead = 0;
            sectionLength = -1;
        } else if (waitingForStart) {
            return;
        }
        while (data.bytesLeft() > 0) {
            int wanted = sectionLength == -1 ? 3 : sectionLength;
            int count = Math.min(data.bytesLeft(), wanted - bytesRead);
            if (section.length < wanted) {
                section = Arrays.copyOf(section, wanted);
            }
            data.readBytes(section, bytesRead, count);
            bytesRead += count;
            // The packet ran out mid-section. bytesRead is kept, so the next packet carries on
            // where this one stopped.
            if (bytesRead < wanted) {
                return;
            }
            if (sectionLength == -1) {
                // A table id of 0xFF is stuffing. The rest of the unit is dropped until the next
                // unit start.
                if ((section[0] & 0xFF) == 0xFF) {
                    waitingForStart = true;
                    return;
                }
                // The 12-bit length is the low 4 bits of byte 1 and all of byte 2, plus the 3
                // header bytes. For example, 0xB0 0x0D gives 3 + 13 = 16.
                sectionLength = 3 + ((section[1] & 0x0F) << 8 | (section[2] & 0xFF));
                continue;
            }
            // The loop goes on after this, because another section may follow in the same payload.
            readSection(new ByteWrapper(sectionLength, section));
            bytesRead = 0;
            sectionLength = -1;
        }
    }

    private void readSection(ByteWrapper table) {
        TsExtractor extractor = (TsExtractor) owner.activity;
        int tableId = table.readUnsignedByte();
        // The trailing 4 bytes, the section CRC, are left out of the entries.
        int end = table.limit - 4;
        // Skips the rest of the 8-byte section header after the table id.
        table.skipBytes(7);
        if (tableId == 0) {
            while (table.position + 4 <= end) {
                int program = table.readUnsignedShort();
                int pid = table.readUnsignedShort() & 0x1FFF;
                // Program 0 names the network PID, not a program map, so it is skipped. A PID that
                // already has a reader keeps it.
                if (program != 0 && extractor.pidReaders.get(pid) == null) {
                    extractor.pidReaders.put(pid, new PatReader(owner));
                }
            }
        } else if (tableId == 2) {
            extractor.pcrPid = table.readUnsignedShort() & 0x1FFF;
            // Tracks are ended only once, even if further program maps arrive.
            if (!extractor.seeking) {
                extractor.seeking = true;
                extractor.output.endTracks();
            }
        }
    }
}
