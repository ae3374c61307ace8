package unnamed;

/** Builds RFC 6381 codec strings. */
public final class CodecStrings {
    /**
     * "hvc1." then the profile space letter (none, A, B, C) and profile, the compatibility flags
     * bit-reversed in hex, L or H for the tier with the level, and the constraint bytes in hex
     * without trailing zero bytes, all dot-separated.
     */
    public static String buildHevcCodecString(int profileSpace, boolean tierFlag, int profileIdc, int profileCompatibilityFlags, int[] constraintBytes, int levelIdc) {
        StringBuilder builder = new StringBuilder("hvc1.");
        builder.append(new String[] {"", "A", "B", "C"}[profileSpace]).append(profileIdc);
        builder.append('.').append(Integer.toHexString(Integer.reverse(profileCompatibilityFlags)).toUpperCase());
        builder.append('.').append(tierFlag ? 'H' : 'L').append(levelIdc);
        int used = constraintBytes.length;
        while (used > 0 && constraintBytes[used - 1] == 0) {
            used--;
        }
        for (int i = 0; i < used; i++) {
            builder.append('.').append(Integer.toHexString(constraintBytes[i]).toUpperCase());
        }
        return builder.toString();
    }
}
