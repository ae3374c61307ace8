/*
 * Handles one result of the birthday-and-sex screen's profile requests, chosen by kind. Failures
 * only log and show a toast. A successful update copies the screen's values into the session's
 * settings, then sets RESULT_OK and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.ui.activity.EditBirthAndSexActivity;

/**
 * Birthday-and-sex results: 0 the profile init's network error, 1 the profile update's response
 * (settings saved, screen closed), 2 its network error.
 */
public final class ProfileCallback implements ResultCallback {
    public final EditBirthAndSexActivity activity;
    public final byte kind;

    public ProfileCallback(EditBirthAndSexActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Every kind except 1 takes this error path, not only 0 and 2, and value is whatever the
        // failure passed.
        if (kind != 1) {
            DebugLog.log("profile request failed: " + value);
            Toast.makeText(activity, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiResponse response = (ApiResponse) value;
        if (!response.isSuccess()) {
            // A response that arrived but did not succeed shows the server's code and message and
            // leaves the screen open.
            ErrorPresenter.showDialog(response.code, activity, activity.getString(R.string.saved_fail), response.message);
            return;
        }
        UserSettings settings = activity.session.getSettings();
        settings.setBirthday(activity.birthday);
        settings.sex = activity.male ? 1 : 0;
        settings.size = activity.sizeText;
        settings.height = activity.height;
        // Weight is rounded to whole units, so 62.5 is saved as 63.
        settings.currentWeight = (int) Math.round(activity.weight);
        Toast.makeText(activity, R.string.saved_success, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
