/*
 * Handles the two buttons of the name-edit screen by kind. Kind 0 closes the screen; any other
 * kind reads the three name fields and sends them to the member profile API off the main thread,
 * with the result handled back on the main thread.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.ui.activity.EditNameActivity;

/**
 * Name screen: 0 back, 1 save nickname, surname and given name.
 */
public final class EditNameClickListener implements View.OnClickListener {
    public final EditNameActivity activity;
    public final byte kind;

    public EditNameClickListener(EditNameActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        // Each value is trimmed, so a field holding only spaces is sent as an empty string.
        String name = ((EditText) activity.binding.nickname).getText().toString().trim();
        String surname = ((EditText) activity.binding.surname).getText().toString().trim();
        String givenName = ((EditText) activity.binding.givenName).getText().toString().trim();
        // The request runs on the IO scheduler; on success EditNameCallback receives the same
        // three values that were sent, and RequestErrorReporter handles failures.
        MemberApiLegacyFacade.profileNameUpdate(activity, AppSession.get().token, name, surname, givenName)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new EditNameCallback(activity, name, surname, givenName), new RequestErrorReporter((byte) 6));
    }
}
