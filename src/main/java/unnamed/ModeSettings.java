/*
 * Holds the seven parameters of one training mode as mutable ints; because it is Serializable, it
 * can be put into an Intent or Bundle extra.
 */
package unnamed;

import java.io.Serializable;

/** Parameters of one EMS training mode; trainingTime is in minutes. */
public final class ModeSettings implements Serializable {
    public int pulseTime;
    public int pauseTime;
    public int trainingTime;
    public int frequency;
    public int pulseWidth;
    public int rampUp;
    public int rampDown;

    /**
     * All seven arguments are ints passed by position, so a caller must give them in the order of
     * the fields here.
     */
    public ModeSettings(int pulseTime, int pauseTime, int trainingTime, int frequency, int pulseWidth, int rampUp, int rampDown) {
        this.pulseTime = pulseTime;
        this.pauseTime = pauseTime;
        this.trainingTime = trainingTime;
        this.frequency = frequency;
        this.pulseWidth = pulseWidth;
        this.rampUp = rampUp;
        this.rampDown = rampDown;
    }
}
