/*
 * Wraps a message, a status and one TrainingItem tagged trainingDetail. status starts at -1
 * instead of 0, so an instance whose status was never set reads -1.
 */
package dev.selrelia.mobile.android.model.entity;

import unnamed.JsonName;

public class TrainingItemResponse {

    private String msg;
    private int status = -1;
    @JsonName("trainingDetail")
    private TrainingItem trainData;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public TrainingItem getTrainData() {
        return trainData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrainData(TrainingItem trainData) {
        this.trainData = trainData;
    }
}
