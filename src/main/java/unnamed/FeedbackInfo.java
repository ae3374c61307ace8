package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/** View lookup, the app's preferences and the system-bar set-up of the screens. */
public final class FeedbackInfo {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    private FeedbackInfo() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static View findViewOrNull(View root, int id) {
        return ViewLookup.findChildViewById(root, id);
    }

    /** Draws the content below the status bar, which shows dark icons on the light screens. */
    public static void initSystemBars(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        CertificateValidator.applyWindowInsets(activity, activity.findViewById(android.R.id.content));
    }
}
