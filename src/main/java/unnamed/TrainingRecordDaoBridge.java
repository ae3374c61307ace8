package unnamed;

/** The row as the progress sync reads it: the same values under the names of the progress request. */
public final class TrainingRecordDaoBridge extends LocalTrainingRecord {
    public Long remoteId;
    public Integer progress;
    public String total;
    public Integer startTime;
    public Integer endTime;
    public String details;
}
