/*
 * Dispatches a CustomButton click by kind. When the button allows clicks, it first changes the
 * button's value or active flag and then calls the matching listener if one is set.
 */
package unnamed;

import android.view.View;

import dev.selrelia.mobile.android.ui.view.CustomButton;

/** CustomButton's clicks: 0 increase, 1 decrease, 2 the value, which switches the part on or off like the title. */
public final class StepperClickListener implements View.OnClickListener {
    public final CustomButton button;
    public final byte kind;

    public StepperClickListener(CustomButton button, byte kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // A disallowed click changes nothing and calls no listener.
        if (!button.isClickAllowed()) return;
        if (kind == 0) {
            button.increaseValue(button.stepValue);
            if (button.increaseClickListener != null) button.increaseClickListener.onClick(v);
        } else if (kind == 1) {
            button.decreaseValue(button.stepValue);
            if (button.decreaseClickListener != null) button.decreaseClickListener.onClick(v);
        } else {
            // Any kind other than 0 or 1 lands here and flips active.
            button.active = !button.active;
            if (button.middleClickListener != null) button.middleClickListener.onClick(v);
        }
    }
}
