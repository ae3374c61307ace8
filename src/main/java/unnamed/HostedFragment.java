package unnamed;

import android.content.Intent;

/**
 * A fragment held by a FragmentHostManager: each fragment handles the activity results and menu
 * item selections that reach it.
 */
public abstract class HostedFragment {
    public final String who;

    public HostedFragment(String who) {
        this.who = who;
    }

    public void deliverResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    // True when the fragment handled the selected menu item.
    public abstract boolean onItemSelected();
}
