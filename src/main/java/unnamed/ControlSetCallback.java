/*
 * Turns server replies into ControlSetActivity state and asks the activity for more history pages.
 * Both reply kinds pass the same success-and-data check, and a failure goes to ErrorPresenter. The
 * history fields historyPage, historyList, historyCount and historyLoading are shared by onResult
 * and onRefresh: a pull sets the page, and onResult later reads it to decide whether to clear the
 * list.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.PageData;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.training.TrainingModeCatalog;
import dev.selrelia.mobile.android.response.training.TrainingModeOption;
import dev.selrelia.mobile.android.ui.activity.ControlSetActivity;

import java.util.HashSet;
import java.util.List;

/**
 * ControlSetActivity's server results: kind 0 the mode catalog (titles, parameters, locked
 * parameters per mode), 1 a page of the training history, 2 a failed history request, and kind
 * 3 is the history list's pull: refresh from page 1 or load the next page.
 */
public final class ControlSetCallback implements ResponseCallback, PullToRefreshListener {
    public final ControlSetActivity activity;
    public final byte kind;

    public ControlSetCallback(ControlSetActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(Object data) {
        if (kind == 2) {
            // Kind 2 receives the request's Throwable, not an ApiResponse, so it returns before
            // the cast below.
            Logger.logError("loadTrainingHistory", (Throwable) data);
            Toast.makeText(activity, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiResponse response = (ApiResponse) data;
        // A reply flagged as failed, or one without data, shows the server's message and code and
        // changes no state.
        if (!response.isSuccess() || response.data == null) {
            ErrorPresenter.showError(activity, response.message, response.code);
            return;
        }
        if (kind == 0) {
            TrainingModeCatalog catalog = (TrainingModeCatalog) response.data;
            activity.modeCatalog = catalog;
            List<TrainingModeOption> modes = catalog.modes;
            // Each mode's number comes from its catalog key, with i + 1 as the fallback; for
            // example, the third entry with key "x" becomes mode 3.
            for (int i = 0; i < modes.size(); i++) {
                TrainingModeOption option = modes.get(i);
                int modeId = modeIdOf(option.key, i + 1);
                activity.setModeTitle(option.name, modeId);
                activity.modeCache.put(modeId, option);
                activity.modeParamsCache.put(modeId, ControlSetActivity.parseModeParameters(modeId, option.params));
                // The read-only and fixed parameter names merge into one set. A mode with neither
                // gets no forbiddenOverrides entry at all, rather than an empty set.
                HashSet<String> locked = new HashSet<>(option.readonlyParams);
                locked.addAll(option.fixedParams);
                if (!locked.isEmpty()) activity.forbiddenOverrides.put(modeId, locked);
            }
            // This runs only after every mode is cached, so the current modeIndex reads from
            // filled caches.
            activity.modeParameters = activity.getModeParameters(activity.modeIndex);
            activity.showModeSelection(activity.modeIndex);
        } else {
            PageData page = (PageData) response.data;
            // Page 1 or lower replaces the list; later pages append to it.
            if (activity.historyPage <= 1) activity.historyList.clear();
            List records = page.getRecords();
            if (records != null) activity.historyList.addAll(records);
            // A page shorter than the 10 asked for is the last one.
            activity.historyCount = records != null && records.size() >= 10 ? Integer.MAX_VALUE : activity.historyList.size();
            activity.binding.noHistory.setVisibility(activity.historyList.isEmpty() ? View.VISIBLE : View.GONE);
            activity.historyAdapter.notifyDataSetChanged();
        }
    }

    /** The mode's number from its catalog key ("1".."6"), else its place in the catalog. */
    public static int modeIdOf(String key, int position) {
        // A null key makes trim throw a NullPointerException, which is caught like a
        // NumberFormatException. So " 2 " gives 2, while null or "a" give position.
        try {
            return Integer.parseInt(key.trim());
        } catch (RuntimeException e) {
            return position;
        }
    }

    @Override
    public void onRefresh(boolean nextPage) {
        // Pulls are ignored while a history request is still running.
        if (activity.historyLoading) return;
        if (nextPage) {
            // No next page is loaded once the list holds historyCount items.
            if (activity.historyList.size() >= activity.historyCount) return;
            activity.historyPage++;
        } else {
            activity.historyPage = 1;
        }
        activity.loadTrainingHistory();
    }
}
