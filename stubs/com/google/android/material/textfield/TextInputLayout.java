/*
 * Stand-in for Material's TextInputLayout: Material is not on this build's class path, and the app
 * reads its edit text.
 */
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public EditText editText;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        addView(editText);
    }
}
