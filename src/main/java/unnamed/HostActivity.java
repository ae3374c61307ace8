package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity with the activity-result registry (the androidx ComponentActivity role): launchers
 * may be registered from field initialisers; each gets its own request code, and
 * onActivityResult hands a result to the launcher that asked for it.
 */
public class HostActivity extends Activity {
    private final List<ResultLauncher> launchers = new ArrayList<>();

    final <T extends ResultLauncher> T register(T launcher, Object callback, ResultContract contract) {
        launcher.activity = this;
        launcher.callback = callback;
        launcher.contract = contract;
        launcher.requestCode = 0xA000 + launchers.size();
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ResultLauncher launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.deliver(resultCode, data);
                return;
            }
        }
    }
}
