/*
 * Show, dismiss and visibility contract for a dialog exposing ListMenuPopup content.
 */
package unnamed;

public interface DialogHandle {
    boolean isShowing();

    void show();

    ListMenuPopup getContentView();

    void dismiss();
}
