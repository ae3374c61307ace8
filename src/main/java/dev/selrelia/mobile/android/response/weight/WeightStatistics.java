/*
 * Aggregate weight figures (initial, current, change), current BMI and record count; every field
 * is nullable.
 */
package dev.selrelia.mobile.android.response.weight;

import java.math.BigDecimal;

public final class WeightStatistics {
    public BigDecimal currentBmi;
    public Integer initialWeight;
    public Integer currentWeight;
    public Integer weightChange;
    public Long recordCount;
}
