/*
 * Stand-in for Material's TextInputLayout: Material is not on this build's class path, and the app
 * reads two members the real class keeps private under their shrunk names: K0, the states of the
 * edit text's background ripple, and l, the edit text.
 */
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public static final int[][] K0 = {{android.R.attr.state_pressed}, {}};
    public EditText l;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        l = new EditText(context);
        addView(l);
    }
}
