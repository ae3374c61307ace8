/*
 * Stores one weight entry as a bmi, a record id, a long record date and an int weight. bmi is kept
 * as set and is not computed from weight here.
 */
package dev.selrelia.mobile.android.model.entity;

public class WeightRecord {

    private double bmi;
    private long phoneUserWeightId;
    private long recordDate;
    private int weight;

    public double getBmi() {
        return bmi;
    }

    public long getPhoneUserWeightId() {
        return phoneUserWeightId;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public int getWeight() {
        return weight;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setPhoneUserWeightId(long phoneUserWeightId) {
        this.phoneUserWeightId = phoneUserWeightId;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Prints all four fields; for example, bmi 21.5, id 3, date 0 and weight 60 give
     * WeightRecord{bmi=21.5, phoneUserWeightId=3, recordDate=0, weight=60}.
     */
    @Override
    public String toString() {
        return "WeightRecord{" +
                "bmi=" + bmi +
                ", phoneUserWeightId=" + phoneUserWeightId +
                ", recordDate=" + recordDate +
                ", weight=" + weight +
                '}';
    }
}
