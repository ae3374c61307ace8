package unnamed;

import android.view.View;

/**
 * The end icon of a dropdown field: whether the dropdown shows, when it was last dismissed, and
 * whether the popup state needs to be read again.
 */
public class PopupController {
    public boolean popupDirty;
    public long dismissedAt;
    public boolean dropdownShown;
    public View endIconView;

    // The end icon is drawn activated while the dropdown shows.
    public void setDropdownShown(boolean shown) {
        dropdownShown = shown;
        if (endIconView != null) {
            endIconView.setActivated(shown);
        }
    }
}
