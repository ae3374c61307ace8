package unnamed;

import android.view.View;

/** View binding of the title bar (layout title_bar) under the names ControlSetActivity uses. */
public final class ToolbarBinding {
    public final Object root;
    public final Object backIcon;
    public final Object titleView;

    private ToolbarBinding(TimestampAdjustingOutput bar) {
        this.root = bar.root;
        this.backIcon = bar.backButton;
        this.titleView = bar.titleView;
    }

    public static ToolbarBinding bind(View root) {
        return new ToolbarBinding(TimestampAdjustingOutput.bind(root));
    }
}
