/*
 * One weight record with id, weight, creation time and BMI, all nullable.
 */
package dev.selrelia.mobile.android.response.weight;

import java.math.BigDecimal;

public final class WeightEntry {
    public Long createdAt;
    public Integer weight;
    public Long id;
    public BigDecimal bmi;
}
