/*
 * Decodes a 32-bit MPEG audio frame header into version, layer, sample rate, bitrate, samples per
 * frame, channel count and frame size. parseHeader returns false for any rejected bit pattern, and
 * writes the fields only after all validity checks have passed.
 */
package unnamed;

public final class MpegFrameHeader {

    public String layer;
    public int samplesPerFrame;
    public int sampleRate;
    public int version;
    public int channelCount;
    public int bitrate;
    public int frameSize;

    public final boolean parseHeader(int header) {
        // -2097152 is 0xFFE00000, the top 11 bits; every one of them must be set for the word to
        // count as a frame header.
        if ((header & -2097152) != -2097152) {
            return false;
        }
        int versionBits = (header >>> 19) & 3;
        if (versionBits == 1) {
            return false;
        }
        int layerBits = (header >>> 17) & 3;
        if (layerBits == 0) {
            return false;
        }
        int bitrateIndex = (header >>> 12) & 15;
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return false;
        }
        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return false;
        }
        this.version = versionBits;
        // The LAYERS index is 3 - layerBits, so layer bits 3 pick entry 0, which the code below
        // treats as Layer 1.
        this.layer = MpegTables.LAYERS[3 - layerBits];
        this.sampleRate = MpegTables.SAMPLE_RATES[sampleRateIndex];
        // The table holds one row of base rates: version bits 2 halve the rate and version bits 0
        // quarter it. Version bits 3 use it unchanged.
        if (versionBits == 2) {
            this.sampleRate /= 2;
        } else if (versionBits == 0) {
            this.sampleRate /= 4;
        }
        int padding = (header >>> 9) & 1;
        int samples = 1152;
        // Layer bits 1 use 576 samples unless version bits are 3. Layer bits 2 use 1152, and layer
        // bits 3 (Layer 1) use 384.
        if(layerBits == 1) {
            samples = versionBits != 3 ? 576 : 1152;
        } else if(layerBits != 2) {
            if(layerBits != 3) {
                LegacyApiDispatcher.failIllegalArgument();
                return false;
            }
            samples = 384;
        }
        this.samplesPerFrame = samples;
        if (layerBits == 3) { // Layer 1
            if (versionBits == 3) { // MPEG version 1.0 layer 1
                this.bitrate = MpegTables.BITRATES_V1_L1[bitrateIndex - 1];
            } else {
                this.bitrate = MpegTables.BITRATES_V2_L1[bitrateIndex - 1];
            }
            // Layer 1 sizes are counted in 4-byte slots: integer division comes first, then
            // padding is added and the sum multiplied by 4. A padding bit therefore adds 4 bytes
            // here but only 1 byte in the other branches.
            this.frameSize = (this.bitrate * 12 / this.sampleRate + padding) * 4;
        } else if (versionBits == 3) {
            if (layerBits == 2) { // Layer 2
                this.bitrate = MpegTables.BITRATES_V1_L2[bitrateIndex - 1];
            } else { // Layer 3
                this.bitrate = MpegTables.BITRATES_V1_L3[bitrateIndex - 1];
            }
            this.frameSize =
            (this.bitrate
            * 144 / this.sampleRate + padding);
        } else {
            this.bitrate = MpegTables.BITRATES_V2[bitrateIndex - 1];
            this.frameSize =
            (layerBits == 1 ? 72 : 144) * this.bitrate / this.sampleRate + padding;
        }
        // A channel-mode field of 3 in bits 6–7 means one channel; every other value gives two.
        this.channelCount = ((header >> 6) & 3) == 3 ? 1 : 2;
        return true;
    }

}
