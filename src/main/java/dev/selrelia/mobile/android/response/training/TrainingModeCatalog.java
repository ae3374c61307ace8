/*
 * Catalog of training modes as option objects, plus a map of parameter definitions. Both fields
 * are final, but the constructor stores the given list and map without copying them.
 */
package dev.selrelia.mobile.android.response.training;

import java.util.List;
import java.util.Map;

public final class TrainingModeCatalog {
    public final List<TrainingModeOption> modes;
    public final Map<String, TrainingModeParameter> parameters;

    public TrainingModeCatalog(
            List<TrainingModeOption> modes,
            Map<String, TrainingModeParameter> parameters
    ) {
        this.modes = modes;
        this.parameters = parameters;
    }
}
