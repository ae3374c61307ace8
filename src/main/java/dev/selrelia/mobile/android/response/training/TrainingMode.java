/*
 * A training mode with id, name, description and a map of parameters by name. Each ParamValue
 * holds a value plus readonly and fixed flags.
 */
package dev.selrelia.mobile.android.response.training;

import java.util.Map;

public final class TrainingMode {
    public String id;
    public String name;
    public String description;
    public Map<String, ParamValue> modeParams;

    public static final class ParamValue {
        public Integer value;
        public Boolean readonly;
        public Boolean fixed;
    }
}
