package unnamed;

import android.view.View;

/**
 * Keeps a side sheet settling towards state on each animation frame until it arrives.
 */
public final class SideSheetRunnable {
    public final Object behavior;
    public final View sheet;
    public boolean scheduled;
    public int state;

    public SideSheetRunnable(Object behavior, View sheet) {
        this.behavior = behavior;
        this.sheet = sheet;
    }

    public void continueSettling(int targetState) {
        state = targetState;
        if (!scheduled && sheet != null) {
            sheet.postOnAnimation(new FontLoadTask(this, (byte) 18));
            scheduled = true;
        }
    }
}
