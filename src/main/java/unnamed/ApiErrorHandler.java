/*
 * Sends API failures to ErrorPresenter, with or without a message. An unauthorized session is
 * handled differently: the shared AppSession is cleared and the app restarts at the sign-in
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;

/** Shows API errors; an unauthorized session is signed out and sent to sign-in. */
public final class ApiErrorHandler {
    private ApiErrorHandler() {
    }

    public static void showError(Activity activity, String message, int code) {
        ErrorPresenter.show(activity, message, code);
    }

    public static void showErrorCode(Activity activity, int code) {
        // A null message is passed, so only the code reaches ErrorPresenter.
        ErrorPresenter.show(activity, null, code);
    }

    public static void handleUnauthorized(Activity activity, Object unused) {
        // The session is cleared before the sign-in screen opens, so that screen starts without a
        // token. The second argument is ignored.
        AppSession.getInstance().clear(activity);
        Intent intent = new Intent(activity, NewLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back cannot
        // return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
