/*
 * Training modes and parameter definitions as two lists, where TrainingModeCatalog keys parameters
 * in a map.
 */
package dev.selrelia.mobile.android.response.training;

import java.util.List;

public final class TrainingModeList {
    public List<TrainingMode> modes;
    public List<TrainingModeParameter> parameters;
}
