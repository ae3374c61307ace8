package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.Ble;

import dev.selrelia.mobile.android.ui.activity.HomeActivity;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;
import dev.selrelia.mobile.android.ui.activity.RetrievePasswordActivity;

/**
 * Delayed UI step picked by type: 3 the device scan timed out; 11 home's back-press window
 * ended; 15 one second of the retrieve-password countdown; 17 the splash is over.
 */
public final class ChronoRunnable implements Runnable {
    public final Activity activity;
    public final int type;

    public ChronoRunnable(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3:
                if (DeviceRegistry.getInstance().isScanning()) {
                    Ble ble = DeviceRegistry.ble;
                    if (ble != null) {
                        ble.stopScan();
                    }
                }
                return;
            case 11:
                ((HomeActivity) activity).backPressedOnce = false;
                return;
            case 15: {
                RetrievePasswordActivity screen = (RetrievePasswordActivity) activity;
                if (screen.remainingSeconds > 0) {
                    ((TextView) screen.binding.fourth).setText(screen.remainingSeconds-- + "s");
                    screen.handler.postDelayed(this, 1000L);
                } else {
                    screen.remainingSeconds = 0;
                    ((Button) screen.binding.first).setEnabled(true);
                    ((LinearLayout) screen.binding.fifth).setVisibility(View.GONE);
                }
                return;
            }
            default:
                // A member who is still signed in and has agreed to the safety agreement goes home;
                // everyone else signs in (where the agreement is shown).
                if (!activity.isFinishing()) {
                    Class<?> next = AppSession.getInstance().isSignedIn()
                            && activity.getSharedPreferences("safety", Context.MODE_PRIVATE).getBoolean("agreed", false) ? HomeActivity.class : NewLoginActivity.class;
                    activity.startActivity(new Intent(activity, next));
                    activity.finish();
                }
        }
    }
}
