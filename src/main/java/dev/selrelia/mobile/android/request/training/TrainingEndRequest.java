/*
 * Final report for a training record, named by record id, version and check hash, with actual
 * time, calories and strength values by name. It uses the same identifying fields as
 * TrainingProgressRequest.
 */
package dev.selrelia.mobile.android.request.training;

import java.util.Map;

public final class TrainingEndRequest {
    public Long recordId;
    public Integer version;
    public String checkHash;
    public Integer actualTime;
    public Integer calories;
    public Map<String, Integer> strengths;

    public TrainingEndRequest(
            Long recordId,
            Integer version,
            String checkHash,
            Integer actualTime,
            Integer calories,
            Map<String, Integer> strengths
    ) {
        this.recordId = recordId;
        this.version = version;
        this.checkHash = checkHash;
        this.actualTime = actualTime;
        this.calories = calories;
        // Stores the caller's map itself, so later changes to that map show in this request.
        this.strengths = strengths;
    }
}
