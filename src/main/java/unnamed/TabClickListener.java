/*
 * Handles taps on the home screen's bottom tabs. Each listener holds its tab's type, and a tap
 * marks only that tab selected in the activity's binding and then shows the matching fragment.
 */
package unnamed;

import android.view.View;

import dev.selrelia.mobile.android.ui.activity.HomeActivity;
import dev.selrelia.mobile.android.ui.view.ButtonMenuView;

/** Bottom tabs of home: 0 home, 1 mine, 2 profile; the tapped tab is selected and its fragment shown. */
public final class TabClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final byte type;

    public TabClickListener(HomeActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        EmojiMetadataRepo binding = activity.binding;
        ((ButtonMenuView) binding.homeTab).updateSelected(type == 0);
        ((ButtonMenuView) binding.mineTab).updateSelected(type == 1);
        ((ButtonMenuView) binding.profileTab).updateSelected(type == 2);
        // Any type other than 0 or 1 falls through to menuFragment, so type 2 (profile) shows
        // menuFragment.
        activity.showFragment(type == 0 ? activity.homeFragment : type == 1 ? activity.mineFragment : activity.menuFragment);
    }
}
