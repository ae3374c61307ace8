/*
 * When the dropdown closes, flags the owner's popup as dirty, records the dismissal time in epoch
 * milliseconds, then reports the dropdown as hidden.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

final public class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final PopupController owner;
    public DropdownDismissListener(PopupController owner) { this.owner = owner; }
    @Override public final void onDismiss() {
        owner.popupDirty = true;
        owner.dismissedAt = System.currentTimeMillis();
        owner.setDropdownShown(false);
    }
}
