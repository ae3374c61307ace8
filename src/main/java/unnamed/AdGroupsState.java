/*
 * Holds per-ad-group state arrays and derives each group's URI once, in the constructor. Equality
 * and hashing use the count, groups, states and durations. adUris is left out of both because it
 * follows from groups.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

final public class AdGroupsState {
    public static final int NO_ADS = 0;
    public final int adGroupCount;
    public final int[] adStates;
    public final MediaEntry[] adGroups;
    public final long[] adDurationsUs;
    public final Uri[] adUris;

    static {
        ErrorReporter.of(0, 1, 2, 3, 4);
        Util.toKey(5);
        Util.toKey(6);
        Util.toKey(7);
        Util.toKey(8);
    }

    /**
     * Requires states and groups to have equal length; durationsUs is stored as given. A null
     * group yields a null entry in adUris.
     */
    public AdGroupsState(int count, int[] states, MediaEntry[] groups, long[] durationsUs) {
        Assertions.checkArgument(states.length == groups.length);
        this.adGroupCount = count;
        this.adStates = states;
        this.adGroups = groups;
        this.adDurationsUs = durationsUs;
        this.adUris = new Uri[groups.length];
        for (int index = 0; index < this.adUris.length; index++) {
            MediaEntry group = groups[index];
            this.adUris[index] = group == null ? null : group.playbackConfig.uri;
        }
    }
    /**
     * Scans from i + 1, skipping entries whose state is neither 0 nor 1. Returns the first index
     * with state 0 or 1, or adStates.length if there is none. Example: states {2, 3, 1, 0} with i
     * = 0 checks index 1 (3, skipped), then index 2 (1), and returns 2. Passing -1 starts the scan
     * at index 0.
     */
    public final int getNextPendingIndex(int i) {
        int state;
        int index = i + 1;
        while (index < this.adStates.length && (state = this.adStates[index]) != 0) {
            if (state == 1) {
                break;
            }
            index++;
        }
        return index;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdGroupsState.class != obj.getClass()) {
            return false;
        }
        AdGroupsState adGroupsState = (AdGroupsState) obj;
        return this.adGroupCount == adGroupsState.adGroupCount && Arrays.equals(this.adGroups, adGroupsState.adGroups) && Arrays.equals(this.adStates, adGroupsState.adStates) && Arrays.equals(this.adDurationsUs, adGroupsState.adDurationsUs);
    }
    @Override
    public final int hashCode() {
        int result = (this.adGroupCount * 31 - 1) * 961;
        result = (Arrays.hashCode(this.adGroups) + result) * 31;
        result = (Arrays.hashCode(this.adStates) + result) * 31;
        return (Arrays.hashCode(this.adDurationsUs) + result) * 961;
    }
}
