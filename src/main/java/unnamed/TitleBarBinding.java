package unnamed;

import android.view.View;

/** View binding of the title bar (layout title_bar) under the names BlueToothChoose uses. */
public final class TitleBarBinding {
    public final Object root;
    public final Object titleText;
    public final Object backArrow;

    private TitleBarBinding(TimestampAdjustingOutput bar) {
        this.root = bar.root;
        this.titleText = bar.titleText;
        this.backArrow = bar.backButton;
    }

    public static TitleBarBinding bind(View root) {
        return new TitleBarBinding(TimestampAdjustingOutput.bind(root));
    }
}
