/*
 * Carries one training record update as plain fields: a string record id, eight ints named after
 * body parts, and cal, score and trainingSecond. toString prints all of them for logging.
 */
package dev.selrelia.mobile.android.model.entity;

/**
 * 训练记录的请求
 */

public class UpdateTrainRequest {

    /**
     * The id is a String, unlike TrainingItem's long training_id, so filling this from a
     * TrainingItem needs a conversion, for example 42L becoming "42".
     */
    private String trainingRecordId;

    /**
     * Every int reads 0 until set, so a value left out of the update looks the same as an explicit
     * 0.
     */
    private int abdomen;

    private int arm;

    private int cal;

    private int chest;

    private int glute;

    private int leg;

    private int middleBack;

    private int score;

    private int shoulder;

    private int trainingSecond;

    private int waist;

    public int getAbdomen() {
        return abdomen;
    }

    public int getArm() {
        return arm;
    }

    public int getCal() {
        return cal;
    }

    public int getChest() {
        return chest;
    }

    public int getGlute() {
        return glute;
    }

    public int getLeg() {
        return leg;
    }

    public int getMiddleBack() {
        return middleBack;
    }

    public int getScore() {
        return score;
    }

    public int getShoulder() {
        return shoulder;
    }

    public String getTrainingRecordId() {
        return trainingRecordId;
    }

    public int getTrainingSecond() {
        return trainingSecond;
    }

    public int getWaist() {
        return waist;
    }

    public void setAbdomen(int abdomen) {
        this.abdomen = abdomen;
    }

    public void setArm(int arm) {
        this.arm = arm;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }

    public void setChest(int chest) {
        this.chest = chest;
    }

    public void setGlute(int glute) {
        this.glute = glute;
    }

    public void setLeg(int leg) {
        this.leg = leg;
    }

    public void setMiddleBack(int middleBack) {
        this.middleBack = middleBack;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShoulder(int shoulder) {
        this.shoulder = shoulder;
    }

    public void setTrainingRecordId(String trainingRecordId) {
        this.trainingRecordId = trainingRecordId;
    }

    public void setTrainingSecond(int trainingSecond) {
        this.trainingSecond = trainingSecond;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    /**
     * Lists all twelve fields in declaration order; an unset id prints as trainingRecordId=null. A
     * field added to the class shows up here only if it is also added to this chain.
     */
    @Override
    public String toString() {
        return "UpdateTrainRequest{" +
                "trainingRecordId=" + trainingRecordId +
                ", abdomen=" + abdomen +
                ", arm=" + arm +
                ", cal=" + cal +
                ", chest=" + chest +
                ", glute=" + glute +
                ", leg=" + leg +
                ", middleBack=" + middleBack +
                ", score=" + score +
                ", shoulder=" + shoulder +
                ", trainingSecond=" + trainingSecond +
                ", waist=" + waist +
                '}';
    }
}
