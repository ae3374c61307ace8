/*
 * Stand-in for Material's SideSheetBehavior: Material is not on this build's class path, and the app
 * reads members the real class keeps private: viewDragHelper, state (2 = settling), and
 * setStateInternal(int), which sets the state.
 */
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.ViewPredicate;

public class SideSheetBehavior extends CoordinatorLayout.Behavior<View> {
    public ViewPredicate viewDragHelper;
    public int state = 5;

    public void setStateInternal(int state) {
        this.state = state;
    }
}
