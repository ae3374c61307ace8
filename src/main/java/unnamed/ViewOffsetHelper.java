package unnamed;

import android.view.View;

/**
 * The view a behavior moves, and where it was laid out.
 */
public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }
}
