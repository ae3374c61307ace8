/*
 * A ListView that supports pull-to-refresh. Registering a refresh listener also installs a scroll
 * listener and a gesture-driven touch listener, both bound to this list; the public counters hold
 * scroll and item state for them.
 */
package dev.selrelia.mobile.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ListView;

import unnamed.GestureListener;
import unnamed.ListScrollListener;
import unnamed.ListTouchListener;
import unnamed.PullToRefreshListener;

public class PhilListView extends ListView {
  public int scrollOffset = 0;
  public int lastScrollY = 0;
  public int totalItemCount = 0;
  public final Context context;
  public PullToRefreshListener pullToRefreshListener = null;

  public PhilListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  /**
   * Every call replaces the scroll and touch listeners, so any listeners set earlier are dropped.
   */
  public void setOnPullToRefreshListener(PullToRefreshListener l) {
    pullToRefreshListener = l;
    setOnScrollListener(new ListScrollListener(this, (byte) 1));
    GestureDetector gestureDetector = new GestureDetector(context, new GestureListener(this, (byte) 1));
    setOnTouchListener(new ListTouchListener(gestureDetector, (byte) 0));
  }

  public void setTotalItemCount(int totalItemCount) {
    this.totalItemCount = totalItemCount;
  }

}
