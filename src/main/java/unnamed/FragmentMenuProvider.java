package unnamed;

/**
 * Hands a host's menu item selections to its fragment manager.
 */
public final class FragmentMenuProvider {
    public final FragmentHostManager fragmentManager;

    public FragmentMenuProvider(FragmentHostManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
