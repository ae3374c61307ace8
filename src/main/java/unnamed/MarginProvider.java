package unnamed;

import android.view.View;

/**
 * The outer edges of a list's items and the end of the space they may take.
 */
public interface MarginProvider {
    int getLeftMarginEdge(View itemView);

    int getRightMarginEdge(View itemView);

    int getRemainingCount();
}
