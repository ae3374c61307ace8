/*
 * One selectable training mode: a key, a name, parameter values by name, and the names of readonly
 * and fixed parameters as sets. The per-parameter flags of TrainingMode.ParamValue appear here as
 * those name sets. The fields are final, but the map and sets are stored as given, so anyone
 * sharing them sees later changes.
 */
package dev.selrelia.mobile.android.response.training;

import java.util.Map;
import java.util.Set;

public final class TrainingModeOption {
    public final String key;
    public final String name;
    public final Map<String, Integer> params;
    public final Set<String> readonlyParams;
    public final Set<String> fixedParams;

    public TrainingModeOption(
            String key,
            String name,
            Map<String, Integer> params,
            Set<String> readonlyParams,
            Set<String> fixedParams
    ) {
        this.key = key;
        this.name = name;
        this.params = params;
        this.readonlyParams = readonlyParams;
        this.fixedParams = fixedParams;
    }
}
