package unnamed;

import dev.selrelia.mobile.android.ui.activity.ProfileActivity;

/**
 * The session's profile refresh is over: rebind the profile screen and its avatar.
 */
public final class ProfileRefreshListener implements ResultCallback {
    public final ProfileActivity activity;

    public ProfileRefreshListener(ProfileActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        if (activity.binding != null && !activity.isFinishing()) {
            activity.bindProfile();
            activity.loadAvatar(AppSession.instance().getSettings());
        }
    }
}
