package unnamed;

/** Maps the color codes of ISO/IEC 23091-2 to the player's color constants; -1 = not supported. */
public final class ColorInfo {
    /** 1 (BT.709), 6 and 7 (SMPTE 170M) are SDR (3); 16 is ST 2084 (6); 18 is HLG (7). */
    public static int toColorTransfer(int isoTransferCharacteristics) {
        switch (isoTransferCharacteristics) {
            case 1:
            case 6:
            case 7:
                return 3;
            case 16:
                return 6;
            case 18:
                return 7;
            default:
                return -1;
        }
    }

    /** 1 is BT.709 (1); 4 to 7 are BT.601 (2); 9 is BT.2020 (6). */
    public static int toColorSpace(int isoColorPrimaries) {
        switch (isoColorPrimaries) {
            case 1:
                return 1;
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            case 9:
                return 6;
            default:
                return -1;
        }
    }
}
