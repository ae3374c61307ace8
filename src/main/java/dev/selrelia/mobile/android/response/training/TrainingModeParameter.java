/*
 * Definition of one training parameter: id, name, key, type code, unit, minimum, maximum and
 * default values, icon and version.
 */
package dev.selrelia.mobile.android.response.training;

public final class TrainingModeParameter {
    public String id;
    public String name;
    public String paramKey;
    public Integer paramType;
    public String unit;
    public Integer minValue;
    public Integer maxValue;
    public Integer defaultValue;
    public String icon;
    public Integer version;
}
