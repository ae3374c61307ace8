package unnamed;

/** Asked to load a list again (pull to refresh). */
public interface RefreshCallback {
    void onSaveState();
}
