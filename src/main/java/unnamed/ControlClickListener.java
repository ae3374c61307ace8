/*
 * Routes one of ControlSetCustomButton's three clicks, chosen by kind, to that button. The step
 * clicks change the value before calling the matching listener, so that listener already sees the
 * new value.
 */
package unnamed;

import android.view.View;

import dev.selrelia.mobile.android.ui.view.ControlSetCustomButton;

/** ControlSetCustomButton's clicks: 0 one step up, 1 one step down, 2 the value; setValue keeps the range. */
public final class ControlClickListener implements View.OnClickListener {
    public final ControlSetCustomButton button;
    public final byte kind;

    public ControlClickListener(ControlSetCustomButton button, byte kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // When the button refuses clicks, neither the value nor any listener is touched.
        if (!button.isClickAllowed()) return;
        if (kind == 0) {
            button.setValue(button.getValue() + button.step);
            if (button.increaseClickListener != null) button.increaseClickListener.onClick(v);
        } else if (kind == 1) {
            button.setValue(button.getValue() - button.step);
            if (button.decreaseClickListener != null) button.decreaseClickListener.onClick(v);
        } else if (button.middleClickListener != null) {
            button.middleClickListener.onClick(v);
        }
    }
}
