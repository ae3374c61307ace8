package unnamed;

import java.util.Map;

/** One training session kept in the local table training_record_local until the server has it. */
public class LocalTrainingRecord {
    public String sessionId;
    public Long recordId;
    public int modeId;
    public long deviceId;
    /** Planned seconds. */
    public int expectTime;
    public int version;
    public String checkHash;
    /** Seconds trained. */
    public Integer actualTime;
    public Integer calories;
    /** Strength per body part, as "part=level;part=level". */
    public String strengths;
    public Map<String, Integer> startParams;
    public String status = "RUNNING";
    public String syncState = "LOCAL";
    public int syncedVersion;
    public long finishedAt;
    public long createdAt;
    public long updatedAt;
}
