/*
 * Training totals: count, seconds and calories.
 */
package dev.selrelia.mobile.android.response.training;

public final class TrainingStatistics {
    public Long totalCount;
    public Long totalSeconds;
    public Long totalCalories;
}
