/*
 * A training mode entry with its own id and name, plus the id and name of a training mode. It also
 * has parameter values reusing TrainingMode.ParamValue, a sort order and a status.
 */
package dev.selrelia.mobile.android.response.training;

import java.util.Map;

public final class TrainingModeDetail {
    public Integer id;
    public String name;
    public String description;
    public String trainingModeId;
    public String trainingModeName;
    public Map<String, TrainingMode.ParamValue> modeParams;
    public Integer sortOrder;
    public Integer status;
}
