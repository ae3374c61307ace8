/*
 * Stores one training item as a plain bean: an id, a mode string, start and finish time strings, a
 * float period, an int seconds count, calories, two lists of id/name/value beans, and fourteen
 * ints, eight prefixed body_value_ and six prefixed mode_value_. Every member is a bare getter or
 * setter, so nothing is validated or derived here. The class and both nested beans implement
 * Serializable, so a whole item, lists included, can pass through Java object serialization. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes items serialized earlier fail to deserialize.
 */
package dev.selrelia.mobile.android.model.entity;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonName;

/**
 * 训练数据子项
 */

public class TrainingItem implements Serializable {

    @JsonName("id") private long training_id;
    @JsonName("mode")
    private String training_mode;
    /**
     * Both times stay as the raw strings that were set; nothing here parses them or checks that
     * create_time comes before last_update_time.
     */
    @JsonName("created_at") private String create_time;
    @JsonName("finished_at") private String last_update_time;
    /**
     * period is a float and seconds is a separate int, and neither setter derives one from the
     * other, so the two agree only if the caller sets both.
     */
    @JsonName("cost_time") private float period;
    @JsonName("cost_heat")
    private int calories;
    private int seconds;
    /**
     * Both lists start null and stay null until set, so callers must check for null; the getters
     * return the stored reference, so changes to a returned list change this item too.
     */
    private List<ParameterBean> parameter;
    private List<StrengthBean> strength;

    /**
     * Each body_value_ and mode_value_ int reads 0 until set, so an unset value cannot be told
     * apart from a stored zero.
     */
    private int body_value_shoulder;

    private int body_value_chest;

    private int body_value_ab;

    private int body_value_hip;

    private int body_value_back;
    private int body_value_waist;

    private int mode_value_climb;

    private int mode_value_off;

    private int mode_value_frequency;

    private int mode_value_dowm;

    private int mode_value_on;

    private int mode_value_wide;
    private int body_value_leg;
    private int body_value_arm;


    /**
     * Holds id, name, ivalue and value, the same shape as StrengthBean. It implements Serializable
     * because serializing a TrainingItem also serializes the beans in its parameter list, and a
     * non-serializable element would make that throw NotSerializableException.
     */
    public static class ParameterBean implements Serializable {

        private int id;
        private String name;
        private int ivalue;
        private int value;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIvalue() {
            return ivalue;
        }

        public int getValue() {
            return value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIvalue(int ivalue) {
            this.ivalue = ivalue;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Kept as its own type despite having the same fields as ParameterBean, so a
     * List<ParameterBean> cannot be passed where a List<StrengthBean> is expected without copying
     * each element.
     */
    public static class StrengthBean implements Serializable {

        private int id;
        private String name;
        private int ivalue;
        private int value;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIvalue() {
            return ivalue;
        }

        public int getValue() {
            return value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIvalue(int ivalue) {
            this.ivalue = ivalue;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public int getBody_value_ab() {
        return body_value_ab;
    }

    public int getBody_value_arm() {
        return body_value_arm;
    }

    public int getBody_value_back() {
        return body_value_back;
    }

    public int getBody_value_chest() {
        return body_value_chest;
    }

    public int getBody_value_hip() {
        return body_value_hip;
    }

    public int getBody_value_leg() {
        return body_value_leg;
    }

    public int getBody_value_shoulder() {
        return body_value_shoulder;
    }

    public int getBody_value_waist() {
        return body_value_waist;
    }

    public int getCalories() {
        return calories;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public int getMode_value_climb() {
        return mode_value_climb;
    }

    public int getMode_value_dowm() {
        return mode_value_dowm;
    }

    public int getMode_value_frequency() {
        return mode_value_frequency;
    }

    public int getMode_value_off() {
        return mode_value_off;
    }

    public int getMode_value_on() {
        return mode_value_on;
    }

    public int getMode_value_wide() {
        return mode_value_wide;
    }

    public List<ParameterBean> getParameter() {
        return parameter;
    }

    public float getPeriod() {
        return period;
    }

    public int getSeconds() {
        return seconds;
    }

    public List<StrengthBean> getStrength() {
        return strength;
    }

    /**
     * training_id is a long, so an id above the int range, such as 3000000000, is kept whole.
     */
    public long getTraining_id() {
        return training_id;
    }

    public String getTraining_mode() {
        return training_mode;
    }

    public void setBody_value_ab(int body_value_ab) {
        this.body_value_ab = body_value_ab;
    }

    public void setBody_value_arm(int body_value_arm) {
        this.body_value_arm = body_value_arm;
    }

    public void setBody_value_back(int body_value_back) {
        this.body_value_back = body_value_back;
    }

    public void setBody_value_chest(int body_value_chest) {
        this.body_value_chest = body_value_chest;
    }

    public void setBody_value_hip(int body_value_hip) {
        this.body_value_hip = body_value_hip;
    }

    public void setBody_value_leg(int body_value_leg) {
        this.body_value_leg = body_value_leg;
    }

    public void setBody_value_shoulder(int body_value_shoulder) {
        this.body_value_shoulder = body_value_shoulder;
    }

    public void setBody_value_waist(int body_value_waist) {
        this.body_value_waist = body_value_waist;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setMode_value_climb(int mode_value_climb) {
        this.mode_value_climb = mode_value_climb;
    }

    public void setMode_value_dowm(int mode_value_dowm) {
        this.mode_value_dowm = mode_value_dowm;
    }

    public void setMode_value_frequency(int mode_value_frequency) {
        this.mode_value_frequency = mode_value_frequency;
    }

    public void setMode_value_off(int mode_value_off) {
        this.mode_value_off = mode_value_off;
    }

    public void setMode_value_on(int mode_value_on) {
        this.mode_value_on = mode_value_on;
    }

    public void setMode_value_wide(int mode_value_wide) {
        this.mode_value_wide = mode_value_wide;
    }

    /**
     * Stores the list exactly as given, null included; later changes the caller makes to that same
     * list show through getParameter.
     */
    public void setParameter(List<ParameterBean> parameter) {
        this.parameter = parameter;
    }

    public void setPeriod(float period) {
        this.period = period;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setStrength(List<StrengthBean> strength) {
        this.strength = strength;
    }

    public void setTraining_id(long training_id) {
        this.training_id = training_id;
    }

    public void setTraining_mode(String training_mode) {
        this.training_mode = training_mode;
    }
}
