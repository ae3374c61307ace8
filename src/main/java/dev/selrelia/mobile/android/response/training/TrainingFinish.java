/*
 * Outcome of a finished training: record id, actual time, calories and a decimal score.
 */
package dev.selrelia.mobile.android.response.training;

import java.math.BigDecimal;

public final class TrainingFinish {
    public Long id;
    public Integer actualTime;
    public Integer calories;
    public BigDecimal score;
}
