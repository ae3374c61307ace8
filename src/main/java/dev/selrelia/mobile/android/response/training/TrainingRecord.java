/*
 * Full training record: member, coach and device ids, sn, date, mode id, name and key, status,
 * expected and actual time, calories, score, parameter and strength maps, and start and finish
 * times. Its id, version, checkHash and strengths match the fields sent in the progress and end
 * requests.
 */
package dev.selrelia.mobile.android.response.training;

import java.math.BigDecimal;
import java.util.Map;

public final class TrainingRecord {
    public Long id;
    public String checkHash;
    public Long memberId;
    public Long coachId;
    public Long deviceId;
    public String deviceSn;
    public String trainingDate;
    public Integer trainingModeId;
    public String trainingModeName;
    public String trainingModeKey;
    public Integer status;
    public Integer expectTime;
    public Integer actualTime;
    public Integer calories;
    public Integer version;
    public BigDecimal score;
    public Map<String, Integer> params;
    public Map<String, Integer> strengths;
    public Long startedAt;
    public Long finishedAt;
}
