package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A coordinator-layout behavior for any kind of child view.
 */
public abstract class LayoutBehavior extends CoordinatorLayout.Behavior<View> {
}
