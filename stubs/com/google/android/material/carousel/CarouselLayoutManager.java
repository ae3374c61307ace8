/*
 * Stand-in for Material's CarouselLayoutManager: Material is not on this build's class path, and the
 * app calls its private keyline refresh, refreshKeylineState(). It lays its items out in a row.
 */
package com.google.android.material.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public int[] keylines;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        keylines = new int[state.getItemCount()];
        for (int i = 0; i < state.getItemCount() && left < getWidth(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            layoutDecorated(child, left, getPaddingTop(), left + width, getPaddingTop() + getDecoratedMeasuredHeight(child));
            keylines[i] = left;
            left += width;
        }
    }

    // Drops the keylines so that the next layout works them out again.
    public void refreshKeylineState() {
        keylines = null;
        requestLayout();
    }
}
