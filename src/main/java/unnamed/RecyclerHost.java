package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's layout manager as its item-bounds checks see it: totalCount is its width.
 */
public final class RecyclerHost {
    public final RecyclerView.LayoutManager manager;
    public int totalCount;

    public RecyclerHost(RecyclerView.LayoutManager manager) {
        this.manager = manager;
        this.totalCount = manager.getWidth();
    }

    // The padding at the end edge.
    public int headerCount() {
        return manager.getPaddingRight();
    }

    public int itemCount() {
        return manager.getChildCount();
    }

    public View viewAt(int index) {
        return manager.getChildAt(index);
    }
}
