package unnamed;

import android.app.Activity;

import dev.selrelia.mobile.android.ui.activity.HomeActivity;

/**
 * Result of the first-login steps that home starts: once they end with RESULT_OK the member's
 * first login is over, so it is not started again.
 */
public final class ContactInfoCallback implements ResultCallback {
    public final HomeActivity activity;
    public final byte type;

    public ContactInfoCallback(HomeActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(Object value) {
        if (((ActivityResultData) value).resultCode == Activity.RESULT_OK) {
            AppSession session = AppSession.getInstance();
            synchronized (session) {
                session.passwordResetRequired = false;
                session.save(activity);
            }
        }
    }
}
