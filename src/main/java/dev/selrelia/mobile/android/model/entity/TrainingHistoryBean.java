/*
 * Extends a training record with the fields a history row shows: mode tag and name, calories, date
 * and time. The mode tag becomes the mode id when the row is trained again.
 */
package dev.selrelia.mobile.android.model.entity;

/**
 * One row of the training history: the record's details plus its mode, calories, date and time.
 */
public class TrainingHistoryBean extends TrainingDetail {
    /**
     * Used as the mode id when training again; it is also the sportType the control screen sets.
     */
    private int modeTag;
    private String modeName;
    private int cal;
    /**
     * trainingDate and trainingTime can only be set here, not read back.
     */
    private long trainingDate;
    private double trainingTime;

    public int getModeTag() {
        return modeTag;
    }

    public void setModeTag(int modeTag) {
        this.modeTag = modeTag;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getCal() {
        return cal;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }

    public void setTrainingDate(long trainingDate) {
        this.trainingDate = trainingDate;
    }

    public void setTrainingTime(double trainingTime) {
        this.trainingTime = trainingTime;
    }
}
