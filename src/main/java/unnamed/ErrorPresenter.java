package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrelia.me.member.R;

/**
 * Shows an API error: the server's message when it sent one, else the app's text for the code.
 * 401 asks the member to sign in again (one dialog at a time).
 */
public final class ErrorPresenter {
    /** True while the sign-in-required dialog is on screen. */
    public static boolean dialogShown;

    private ErrorPresenter() {
    }

    /** The app's text for an error code. */
    public static String messageFor(Context context, int code) {
        switch (code) {
            case 404:
                return context.getString(R.string.error_http_not_found);
            case 429:
                return context.getString(R.string.error_code_429);
            case 1001:
            case 2004:
                return context.getString(R.string.login_code_501);
            default:
                return context.getString(code >= 500 && code < 600 ? R.string.error_http_server : R.string.network_anomaly);
        }
    }

    public static void showError(Context context, String message, int code) {
        Toast.makeText(context, TextUtils.isEmpty(message) ? messageFor(context, code) : message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Activity activity, String message, int code) {
        if (code == 401) {
            activity.runOnUiThread(new ActivityRecreateTask(activity, (byte) 1));
            return;
        }
        showError(activity, message, code);
    }

    public static void showDialog(int code, Activity activity, String title, String message) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(TextUtils.isEmpty(message) ? messageFor(activity, code) : message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showErrorWithTitle(int code, Activity activity, String title, String message) {
        showDialog(code, activity, title, message);
    }
}
