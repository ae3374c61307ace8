/*
 * Stand-in for Material's SideSheetBehavior: Material is not on this build's class path, and the app
 * reads members the real class keeps private under their shrunk names: i the drag helper, h the
 * state (2 = settling), r(int) which sets the state.
 */
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.ViewPredicate;

public class SideSheetBehavior extends CoordinatorLayout.Behavior<View> {
    public ViewPredicate i;
    public int h = 5;

    public void r(int state) {
        h = state;
    }
}
