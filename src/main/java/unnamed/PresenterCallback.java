package unnamed;

/**
 * Told by a menu presenter when its menu closes or a submenu opens.
 */
public interface PresenterCallback {
}
