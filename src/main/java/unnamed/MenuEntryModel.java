package unnamed;

/**
 * A menu as a list adapter shows it; closing it tells each of its presenters.
 */
public class MenuEntryModel extends MenuItemHolder {
    public void close(boolean allMenusAreClosing) {
        for (MenuViewPresenter presenter : presenters) {
            presenter.onMenuClosed(this, allMenusAreClosing);
        }
    }
}
