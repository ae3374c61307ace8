/*
 * Filters typed or pasted text so that a field holds only digits and at most one decimal point.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through digits and at most one decimal point.
 */
public final class NumberInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        // A point outside the replaced range dest[dstart, dend) counts, so typing '.' at the end
        // of 1.5 keeps nothing.
        boolean hasPoint = dest.toString().substring(0, dstart).contains(".")
                || dest.toString().substring(dend).contains(".");
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                kept.append(c);
            } else if (c == '.' && !hasPoint) {
                kept.append(c);
                hasPoint = true;
            }
        }
        // Null tells the platform to accept the source as it is.
        return kept.length() == end - start ? null : kept;
    }
}
