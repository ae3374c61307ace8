package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses a view and opens the soft keyboard for it, once the view can take focus.
 */
public final class FocusRunnable implements Runnable {
    public final View view;
    public final byte type;

    public FocusRunnable(View view, byte type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }
}
