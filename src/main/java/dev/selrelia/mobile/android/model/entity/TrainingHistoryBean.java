package dev.selrelia.mobile.android.model.entity;

import java.io.Serializable;

/**
 * One row of the training history; it travels in an Intent, so it is Serializable.
 */
public class TrainingHistoryBean implements Serializable {
    private long trainingRecordId;
    private int modeTag;
    private String modeName;
    private long startedAt;
    private int actualTime;
    private int cal;
    private long trainingDate;
    private int arm;
    private int shoulder;
    private int chest;
    private int middleBack;
    private int abdomen;
    private int waist;
    private int glute;
    private int leg;
    private int pulseTime;
    private int pauseTime;
    private int frequency;
    private int pulseWidth;
    private int rampUp;
    private int rampDown;
    private int scheduledTrainingTime;
    private double trainingTime;

    public long getTrainingRecordId() {
        return trainingRecordId;
    }

    public void setTrainingRecordId(long trainingRecordId) {
        this.trainingRecordId = trainingRecordId;
    }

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

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setActualTime(int actualTime) {
        this.actualTime = actualTime;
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

    public void setArm(int arm) {
        this.arm = arm;
    }

    public void setShoulder(int shoulder) {
        this.shoulder = shoulder;
    }

    public void setChest(int chest) {
        this.chest = chest;
    }

    public void setMiddleBack(int middleBack) {
        this.middleBack = middleBack;
    }

    public void setAbdomen(int abdomen) {
        this.abdomen = abdomen;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public void setGlute(int glute) {
        this.glute = glute;
    }

    public void setLeg(int leg) {
        this.leg = leg;
    }

    public void setPulseTime(int pulseTime) {
        this.pulseTime = pulseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setPulseWidth(int pulseWidth) {
        this.pulseWidth = pulseWidth;
    }

    public void setRampUp(int rampUp) {
        this.rampUp = rampUp;
    }

    public void setRampDown(int rampDown) {
        this.rampDown = rampDown;
    }

    public int getScheduledTrainingTime() {
        return scheduledTrainingTime;
    }

    public void setScheduledTrainingTime(int scheduledTrainingTime) {
        this.scheduledTrainingTime = scheduledTrainingTime;
    }

    public void setTrainingTime(double trainingTime) {
        this.trainingTime = trainingTime;
    }
}
