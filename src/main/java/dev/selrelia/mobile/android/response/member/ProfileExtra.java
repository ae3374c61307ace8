/*
 * Body and activity data for one member id: sex, birthday, height, size, weights, BMI and names.
 * It also holds total training count, total duration in seconds, total calories and the last
 * calories.
 */
package dev.selrelia.mobile.android.response.member;

import java.math.BigDecimal;

public final class ProfileExtra {
    public Long memberId;
    public Integer sex;
    public Integer birthday;
    public Integer height;
    public String size;
    public Long initialWeight;
    public Long currentWeight;
    public BigDecimal currentBmi;
    public String surname;
    public String givenName;
    public Long totalTrainingCount;
    public Long totalDurationSeconds;
    public Long totalCalories;
    public Long lastCalories;
}
