package unnamed;

import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.ui.activity.ProfileActivity;

/**
 * Result of a single-field profile update: 0 the response, 1 a network error. On success the
 * TaskHandler writes the field into the settings, then the profile is rebound.
 */
public final class ProfileUpdateListener implements ResultCallback {
    public final ProfileActivity activity;
    public final TaskHandler taskHandler;
    public final byte kind;

    public ProfileUpdateListener(ProfileActivity activity, TaskHandler taskHandler, byte kind) {
        this.activity = activity;
        this.taskHandler = taskHandler;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 1) {
            DebugLog.log("profile update failed: " + value);
            Toast.makeText(activity, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiResponse response = (ApiResponse) value;
        if (!response.isSuccess()) {
            ErrorPresenter.show(activity, response.message, response.code);
            return;
        }
        taskHandler.onSaved(true);
        activity.bindProfile();
        Toast.makeText(activity, R.string.modified_successfully, Toast.LENGTH_SHORT).show();
    }
}
