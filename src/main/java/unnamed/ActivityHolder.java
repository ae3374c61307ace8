package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.selrelia.me.member.R;

/**
 * A holder of several roles: a reference to an activity (or another owner), and the full-screen
 * video dialog with its views (ctor with a ViewWrapper that is told when the dialog closes).
 */
public final class ActivityHolder {
    public final Object activity;
    public Object views;
    public Object dialog;

    public ActivityHolder(Object activity) {
        this.activity = activity;
    }

    public ActivityHolder(Object activity, ViewWrapper onDismiss) {
        this.activity = activity;
        Activity host = (Activity) activity;
        View root = View.inflate(host, R.layout.dialog_player_fullscreen, null);
        views = new PlayerDialogViews(root);
        Dialog fullScreen = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fullScreen.setContentView(root);
        fullScreen.setOnDismissListener(onDismiss);
        root.findViewById(R.id.fullscreen_exit).setOnClickListener(new ClickListener(fullScreen, (byte) 9));
        dialog = fullScreen;
    }
}
