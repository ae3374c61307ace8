/*
 * Builds a weight payload that holds a whole number of grams. The value comes from a kilogram
 * count or a kilogram string, must be above zero and must fit in a long.
 */
package dev.selrelia.mobile.android.request.member;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.TaggedHandler;

public final class WeightRequest {
    /**
     * Grams, not kilograms, as produced by the conversion in the private factory.
     */
    public long weight;

    /**
     * Private, so the only way to get an instance is through the checking factories.
     */
    private WeightRequest(long weight) {
        this.weight = weight;
    }

    public static WeightRequest fromKilograms(int kilograms) {
        return fromKilograms(BigDecimal.valueOf(kilograms));
    }

    public static WeightRequest fromKilograms(String weightKg) {
        // Trims first, so " 72.5 " parses; a null or blank string is reported before any parsing.
        if (weightKg == null || weightKg.trim().isEmpty()) {
            TaggedHandler.throwIllegalArgumentMessage("Weight is required");
            return null;
        }
        try {
            return fromKilograms(new BigDecimal(weightKg.trim()));
        } catch (NumberFormatException exception) {
            // Keeps the parse failure as the cause, for example with "72,5", which BigDecimal does
            // not accept.
            throw new IllegalArgumentException("Weight must be a number", exception);
        }
    }

    private static WeightRequest fromKilograms(BigDecimal weightKg) {
        // Zero and negative values share this message, including zero passed to the int overload.
        if (weightKg.signum() <= 0) {
            TaggedHandler.throwIllegalArgumentMessage("Weight in kilograms is out of range");
            return null;
        }
        // Shifts three places to grams and rounds half up: 72.3456 kg gives 72345.6 and then 72346
        // g. A positive input below 0.0005 kg rounds to 0.
        BigDecimal weightGram = weightKg.movePointRight(3).setScale(0, RoundingMode.HALF_UP);
        // Checked before longValueExact so a huge input is reported with the range message and
        // does not raise an ArithmeticException.
        if (weightGram.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0) {
            TaggedHandler.throwIllegalArgumentMessage("Weight in kilograms is out of range");
            return null;
        }
        return new WeightRequest(weightGram.longValueExact());
    }
}
