package unnamed;

/** Number text checks and parsing. */
public final class NumberInput {
    private NumberInput() {
    }

    /** Whether the text can be a number: an optional sign, then digits, '.', exponent marks and signs only. */
    public static boolean looksLikeValidNumber(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        int start = (s.charAt(0) == '-' || s.charAt(0) == '+') ? 1 : 0;
        if (start == s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c >= '0' && c <= '9') && c != '.' && c != 'e' && c != 'E' && c != '+' && c != '-') {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses a float; both parser choices give the same, correctly rounded value. Throws
     * NumberFormatException (an IllegalArgumentException) for text that is not a number.
     */
    public static float parseFloat(String s, boolean useFastParser) {
        return Float.parseFloat(s);
    }
}
