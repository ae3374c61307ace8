package unnamed;

import android.app.Activity;
import android.view.View;

/** Back arrow of a title bar: closes the screen. */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final byte type;

    public BackClickListener(Activity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
