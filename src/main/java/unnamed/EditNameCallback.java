package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.ui.activity.EditNameActivity;

/**
 * Applies the result of a name update. It carries the submitted values so the cached user can be
 * updated without a reload.
 */
public final class EditNameCallback implements ErrorCallback {
    public final EditNameActivity activity;
    public final String name;
    public final String firstName;
    public final String lastName;

    public EditNameCallback(EditNameActivity editNameActivity, String str, String str2, String str3) {
        this.activity = editNameActivity;
        this.name = str;
        this.firstName = str2;
        this.lastName = str3;
    }

    @Override // unnamed.ErrorCallback
    public final void accept(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        boolean zIsSuccess = apiResponse.isSuccess();
        String str = this.lastName;
        String str2 = this.firstName;
        EditNameActivity editNameActivity = this.activity;
        if (zIsSuccess) {
            // The session copy changes only after the server reports success, so a failed save
            // leaves the cached names as they were.
            editNameActivity.session.settings().name = this.name;
            editNameActivity.session.settings().surname = str2;
            editNameActivity.session.settings().givenName = str;
            int i2 = R.string.saved_success;
            Toast.makeText(editNameActivity, i2, 0).show();
            // Returns RESULT_OK (-1) to the caller and closes the screen. On failure the screen
            // stays open and shows the error instead.
            editNameActivity.setResult(-1, new Intent());
            editNameActivity.finish();
            return;
        }
        ErrorPresenter.showErrorWithTitle(apiResponse.code, editNameActivity, editNameActivity.getString(R.string.saved_fail), apiResponse.message);
    }
}
