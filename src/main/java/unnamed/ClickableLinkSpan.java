/*
 * Clickable span on the sign-in text that opens the password retrieval screen from the sign-in
 * activity it holds. The sign-in screen is not finished, so it stays beneath.
 */
package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;
import dev.selrelia.mobile.android.ui.activity.RetrievePasswordActivity;

/**
 * The sign-in screen's "retrieve password" link.
 */
public final class ClickableLinkSpan extends ClickableSpan {
    public final NewLoginActivity activity;

    public ClickableLinkSpan(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RetrievePasswordActivity.class));
    }
}
