/*
 * Carries one training record's details, mostly the mode parameters and the per-body-part levels
 * used, as plain fields with getters and setters. Every field is a primitive or a String, so the
 * whole object serializes with the subclass that is passed in an Intent. When the record is
 * trained again, its mode parameters and planned time are read back to build new mode settings.
 */
package dev.selrelia.mobile.android.model.entity;

import java.io.Serializable;

/**
 * One training record's details for the detail screen; TrainingHistoryBean extends it and travels
 * in an Intent, so it is Serializable.
 */
public class TrainingDetail implements Serializable {
    /**
     * Zero until set; the getters return defaults for anything never filled.
     */
    private long trainingRecordId;
    private int score;
    /**
     * Key and display name of the training mode, kept separately from the subclass's numeric mode
     * tag.
     */
    private String trainingModeKey;
    private String trainingModeName;
    private String deviceSn;
    /**
     * Start and finish are kept as long timestamps; actualTime and scheduledTrainingTime are ints
     * in their own unit.
     */
    private long startedAt;
    private int actualTime;
    private int calories;
    private long finishedAt;
    /**
     * Planned training time in seconds: training again divides it by 60 into whole minutes, so
     * 1200 gives 20 and 90 gives 1.
     */
    private int scheduledTrainingTime;
    /**
     * Strength level of each body part for this record, one field per part.
     */
    private int arm;
    private int shoulder;
    private int chest;
    private int middleBack;
    private int abdomen;
    private int waist;
    private int glute;
    private int leg;
    /**
     * Mode parameters: training again passes pulseTime, pauseTime, scheduledTrainingTime / 60,
     * frequency, pulseWidth, rampUp and rampDown to a new ModeSettings in that order.
     */
    private int pulseTime;
    private int pauseTime;
    private int frequency;
    private int pulseWidth;
    private int rampUp;
    private int rampDown;

    public long getTrainingRecordId() {
        return trainingRecordId;
    }

    public void setTrainingRecordId(long trainingRecordId) {
        this.trainingRecordId = trainingRecordId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTrainingModeKey() {
        return trainingModeKey;
    }

    public void setTrainingModeKey(String trainingModeKey) {
        this.trainingModeKey = trainingModeKey;
    }

    public String getTrainingModeName() {
        return trainingModeName;
    }

    public void setTrainingModeName(String trainingModeName) {
        this.trainingModeName = trainingModeName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public int getActualTime() {
        return actualTime;
    }

    public void setActualTime(int actualTime) {
        this.actualTime = actualTime;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public long getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(long finishedAt) {
        this.finishedAt = finishedAt;
    }

    public int getScheduledTrainingTime() {
        return scheduledTrainingTime;
    }

    public void setScheduledTrainingTime(int scheduledTrainingTime) {
        this.scheduledTrainingTime = scheduledTrainingTime;
    }

    public int getArm() {
        return arm;
    }

    public void setArm(int arm) {
        this.arm = arm;
    }

    public int getShoulder() {
        return shoulder;
    }

    public void setShoulder(int shoulder) {
        this.shoulder = shoulder;
    }

    public int getChest() {
        return chest;
    }

    public void setChest(int chest) {
        this.chest = chest;
    }

    public int getMiddleBack() {
        return middleBack;
    }

    public void setMiddleBack(int middleBack) {
        this.middleBack = middleBack;
    }

    public int getAbdomen() {
        return abdomen;
    }

    public void setAbdomen(int abdomen) {
        this.abdomen = abdomen;
    }

    public int getWaist() {
        return waist;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public int getGlute() {
        return glute;
    }

    public void setGlute(int glute) {
        this.glute = glute;
    }

    public int getLeg() {
        return leg;
    }

    public void setLeg(int leg) {
        this.leg = leg;
    }

    public int getPulseTime() {
        return pulseTime;
    }

    public void setPulseTime(int pulseTime) {
        this.pulseTime = pulseTime;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getPulseWidth() {
        return pulseWidth;
    }

    public void setPulseWidth(int pulseWidth) {
        this.pulseWidth = pulseWidth;
    }

    public int getRampUp() {
        return rampUp;
    }

    public void setRampUp(int rampUp) {
        this.rampUp = rampUp;
    }

    public int getRampDown() {
        return rampDown;
    }

    public void setRampDown(int rampDown) {
        this.rampDown = rampDown;
    }
}
