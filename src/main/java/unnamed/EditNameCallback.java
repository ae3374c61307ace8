/*
 * Handles the server reply to a name edit made on EditNameActivity. On success it copies the three
 * submitted name parts into the session settings, shows a saved toast, returns RESULT_OK and
 * finishes the activity. Otherwise it passes the response code and message to ErrorPresenter under
 * a save-failed title.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.ui.activity.EditNameActivity;

public final class EditNameCallback implements ErrorCallback {
    public final EditNameActivity activity;
    public final String name;
    public final String surname;
    public final String givenName;

    public EditNameCallback(EditNameActivity activity, String name, String surname, String givenName) {
        this.activity = activity;
        this.name = name;
        this.surname = surname;
        this.givenName = givenName;
    }

    @Override // unnamed.ErrorCallback
    public final void accept(Object obj) {
        // The cast assumes this callback is only handed ApiResponse objects; any other type throws
        // ClassCastException here.
        ApiResponse apiResponse = (ApiResponse) obj;
        EditNameActivity editNameActivity = this.activity;
        if (apiResponse.isSuccess()) {
            // The session settings are written only after the server reports success, so a
            // rejected edit leaves the stored names untouched.
            editNameActivity.session.settings().name = this.name;
            editNameActivity.session.settings().surname = surname;
            editNameActivity.session.settings().givenName = givenName;
            Toast.makeText(editNameActivity, R.string.saved_success, Toast.LENGTH_SHORT).show();
            // Returns RESULT_OK to the caller and closes the screen. On failure the screen
            // stays open and shows the error instead.
            editNameActivity.setResult(Activity.RESULT_OK, new Intent());
            editNameActivity.finish();
            return;
        }
        ErrorPresenter.showErrorWithTitle(apiResponse.code, editNameActivity, editNameActivity.getString(R.string.saved_fail), apiResponse.message);
    }
}
