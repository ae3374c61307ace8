/*
 * Closes the safety-agreement screen with a result: kind 1 first stores agreed=true in the private
 * "safety" preferences, written asynchronously through apply, and returns RESULT_OK, while any
 * other kind returns RESULT_CANCELED.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import dev.selrelia.mobile.android.ui.activity.SafeActivity;

/**
 * Safety agreement: 0 back and 2 disagree leave; 1 agree remembers the acceptance and goes on.
 */
public final class SafeClickListener implements View.OnClickListener {
    public final SafeActivity activity;
    public final byte kind;

    public SafeClickListener(SafeActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            activity.getSharedPreferences("safety", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).apply();
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
