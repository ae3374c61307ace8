package unnamed;

import android.view.View;

import dev.selrelia.mobile.android.ui.view.CustomButton;

/** A tap on CustomButton's title switches its part on or off, then tells the middle listener. */
public final class TitleClickListener implements View.OnClickListener {
    public final CustomButton button;
    public final byte kind;

    public TitleClickListener(CustomButton button, byte kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        button.active = !button.active;
        if (button.middleClickListener != null) button.middleClickListener.onClick(v);
    }
}
