package unnamed;

import android.view.View;

/**
 * Gives the child views of a list by index.
 */
public interface ChildProvider {
    View getChildAt(int index);
}
