/*
 * Dashboard data that bundles member details, availability, training statistics and weight
 * statistics in one response.
 */
package dev.selrelia.mobile.android.response.member;

import dev.selrelia.mobile.android.response.training.TrainingStatistics;
import dev.selrelia.mobile.android.response.weight.WeightStatistics;

public final class DashboardSummary {
    public MemberDetail member;
    public MemberAvailability availability;
    public TrainingStatistics training;
    public WeightStatistics weight;
}
