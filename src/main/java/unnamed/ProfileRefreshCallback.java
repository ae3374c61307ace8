package unnamed;

/** End of the Mine tab's profile refresh: the fragment redraws from the session if still added. */
public final class ProfileRefreshCallback implements ResultCallback {
    public final MineFragment fragment;
    public final byte type;

    public ProfileRefreshCallback(MineFragment fragment, byte type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onResult(Object value) {
        if (fragment.isAdded() && fragment.binding != null) {
            fragment.refreshProfileView();
        }
    }
}
