/*
 * Starts a training session with a mode id, device id, expected time and parameter values by name.
 * The constructor assigns each argument unchanged and keeps the caller's map.
 */
package dev.selrelia.mobile.android.request.training;

import java.util.Map;

public final class TrainingStartRequest {
    public Integer trainingModeId;
    public Long deviceId;
    public Integer expectTime;
    public Map<String, Integer> params;

    public TrainingStartRequest(
            Integer trainingModeId,
            Long deviceId,
            Integer expectTime,
            Map<String, Integer> params
    ) {
        this.trainingModeId = trainingModeId;
        this.deviceId = deviceId;
        this.expectTime = expectTime;
        this.params = params;
    }
}
