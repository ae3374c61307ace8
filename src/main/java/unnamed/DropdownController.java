package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * The end icon of a dropdown field, brought in line with its popup after the popup state changed.
 */
public final class DropdownController extends PopupController {
    public final AutoCompleteTextView autoCompleteView;
    public boolean wasShowing;

    public DropdownController(AutoCompleteTextView autoCompleteView) {
        this.autoCompleteView = autoCompleteView;
    }

    public void update(boolean popupShowing) {
        setDropdownShown(popupShowing);
    }
}
