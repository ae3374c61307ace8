/*
 * Handles the two clicks of the retrieve-password screen: kind 0 closes it, and any other kind
 * sends the reset request. The send path trims username and email, rejects an empty one with a
 * toast, then shows a loading dialog and calls forgotSend on the IO scheduler with results on the
 * main thread. A TaskCallback built with the email takes the result, and an error dismisses the
 * dialog and shows a network toast.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.ui.activity.RetrievePasswordActivity;

/**
 * Retrieve-password screen: 0 back; 1 checks username and email and asks for the reset email
 * (TaskCallback kind 10 takes the result).
 */
public final class RetrieveClickListener implements View.OnClickListener {
    public final RetrievePasswordActivity activity;
    public final byte kind;

    public RetrieveClickListener(RetrievePasswordActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        // The shared positional binding puts the username field in sixth and the email field in
        // second.
        String username = ((EditText) activity.binding.sixth).getText().toString().trim();
        String email = ((EditText) activity.binding.second).getText().toString().trim();
        if (username.isEmpty() || email.isEmpty()) {
            // When both are empty, the username message wins.
            Toast.makeText(activity, username.isEmpty() ? R.string.username_empty : R.string.email_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is kept on the activity so the callbacks can dismiss it later.
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show();
        MemberApiLegacyFacade.forgotSend(activity, username, email)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new TaskCallback(activity, email, (byte) 10), (java.util.function.Consumer<Object>) error -> {
                    activity.loadingDialog.dismiss();
                    Toast.makeText(activity, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
                });
    }
}
