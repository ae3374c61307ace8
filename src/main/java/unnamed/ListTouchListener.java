package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Hands a view's touches to a gesture detector and leaves them to the view as well. */
public final class ListTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final byte kind;

    public ListTouchListener(GestureDetector detector, byte kind) {
        this.detector = detector;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }
}
