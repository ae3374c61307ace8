/*
 * Progress update for a training record: record id, version and check hash identify it. Elapsed
 * seconds, calories and strengths by name report its state so far, and the constructor assigns
 * each argument as given.
 */
package dev.selrelia.mobile.android.request.training;

import java.util.Map;

public final class TrainingProgressRequest {
    public Long recordId;
    public Integer version;
    public String checkHash;
    public Integer elapsedSeconds;
    public Integer calories;
    public Map<String, Integer> strengths;

    public TrainingProgressRequest(
            Long recordId,
            Integer version,
            String checkHash,
            Integer elapsedSeconds,
            Integer calories,
            Map<String, Integer> strengths
    ) {
        this.recordId = recordId;
        this.version = version;
        this.checkHash = checkHash;
        this.elapsedSeconds = elapsedSeconds;
        this.calories = calories;
        this.strengths = strengths;
    }
}
