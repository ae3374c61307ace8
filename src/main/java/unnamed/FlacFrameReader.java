/*
 * Validates one FLAC frame header against the stream's STREAMINFO. The sync code, channels, sample
 * size, block size and sample rate must agree with the metadata, and the trailing CRC-8 must
 * match. Only then is the frame's first sample number reported.
 */
package unnamed;

/** Checks FLAC frame headers. */
public final class FlacFrameReader {
    private static final int[] SAMPLE_RATES = {0, 88200, 176400, 192000, 8000, 16000, 22050, 24000, 32000, 44100, 48000, 96000};
    private static final int[] SAMPLE_SIZES = {0, 8, 12, -1, 16, 20, 24, 32};

    /**
     * Tells whether a valid frame header for this stream starts at data's position. If so, its
     * first sample number goes to holder.position. The position ends after the bytes read; reading
     * past the array throws IndexOutOfBoundsException.
     */
    public static boolean checkAndReadFrameHeader(ByteWrapper data, FlacStreamMetadata metadata, int frameStartMarker, PositionHolder holder) {
        int start = data.position;
        if (data.readUnsignedShort() != frameStartMarker) {
            return false;
        }
        // The low bit of the marker separates variable block sizes, where the coded number is
        // already a sample number, from fixed ones, where it counts frames.
        boolean variableBlockSize = (frameStartMarker & 1) == 1;
        int blockSizeAndRate = data.readUnsignedByte();
        int channelsAndSize = data.readUnsignedByte();
        int blockSizeCode = blockSizeAndRate >> 4;
        int sampleRateCode = blockSizeAndRate & 15;
        int channelCode = channelsAndSize >> 4;
        int sampleSizeCode = (channelsAndSize >> 1) & 7;
        // Codes 0 to 7 mean 1 to 8 channels and codes 8 to 10 mean two-channel layouts, so 2. Any
        // higher code gives -1, which never matches the metadata.
        int channels = channelCode <= 7 ? channelCode + 1 : channelCode <= 10 ? 2 : -1;
        if (channels != metadata.channels || (channelsAndSize & 1) != 0) {
            return false;
        }
        int sampleSize = SAMPLE_SIZES[sampleSizeCode];
        // Code 0 means the size comes from STREAMINFO, so only explicit sizes are compared.
        if (sampleSizeCode != 0 && sampleSize != metadata.bitsPerSample) {
            return false;
        }
        long number;
        try {
            number = data.readUtf8EncodedLong();
        } catch (NumberFormatException e) {
            return false;
        }
        int blockSize;
        if (blockSizeCode == 0) {
            return false;
        } else if (blockSizeCode == 1) {
            blockSize = 192;
        } else if (blockSizeCode <= 5) {
            // Codes 2 to 5 double from 576, so code 3 gives 1152.
            blockSize = 576 << (blockSizeCode - 2);
        } else if (blockSizeCode == 6) {
            blockSize = data.readUnsignedByte() + 1;
        } else if (blockSizeCode == 7) {
            blockSize = data.readUnsignedShort() + 1;
        } else {
            // Codes 8 to 15 double from 256, so code 8 gives 256 and code 15 gives 32768.
            blockSize = 256 << (blockSizeCode - 8);
        }
        if (blockSize > metadata.maxBlockSizeSamples) {
            return false;
        }
        int sampleRate;
        if (sampleRateCode == 0) {
            sampleRate = metadata.sampleRate;
        } else if (sampleRateCode <= 11) {
            sampleRate = SAMPLE_RATES[sampleRateCode];
        } else if (sampleRateCode == 12) {
            sampleRate = data.readUnsignedByte() * 1000;
        } else if (sampleRateCode == 13) {
            sampleRate = data.readUnsignedShort();
        } else if (sampleRateCode == 14) {
            sampleRate = data.readUnsignedShort() * 10;
        } else {
            return false;
        }
        if (sampleRate != metadata.sampleRate) {
            return false;
        }
        // CRC-8 over every header byte read so far, starting from the sync code. Each bit shifted
        // out of the top XORs 0x07 into the rest.
        int crc = 0;
        for (int i = start; i < data.position; i++) {
            crc ^= data.data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        if (data.readUnsignedByte() != crc) {
            return false;
        }
        // For fixed block sizes, frame number 3 with 4096-sample blocks gives sample 12288.
        holder.position = variableBlockSize ? number : number * metadata.maxBlockSizeSamples;
        return true;
    }
}
