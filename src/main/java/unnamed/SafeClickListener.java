package unnamed;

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
            activity.getSharedPreferences("safety", 0).edit().putBoolean("agreed", true).apply();
            activity.setResult(-1);
        } else {
            activity.setResult(0);
        }
        activity.finish();
    }
}
