/*
 * Stand-in for Material's TextInputLayout: Material is not on this build's class path, and the app
 * reads two of its members: the states of the edit text's background ripple, which the real class
 * keeps private, and the edit text.
 */
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public static final int[][] EDIT_TEXT_BACKGROUND_RIPPLE_STATE = {{android.R.attr.state_pressed}, {}};
    public EditText editText;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        addView(editText);
    }
}
