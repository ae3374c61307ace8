package dev.selrelia.mobile.android.model.entity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/** The six training modes' pictures by mode tag: plain colour placeholders, one colour a mode. */
public final class ModeTraining {
    public static final Map<String, Drawable> recordModeImgMap = new HashMap<>();

    static {
        int[] colors = {0xFFE0703A, 0xFFD03060, 0xFF3060D0, 0xFF30A0A0, 0xFF7050C0, 0xFFC0A030};
        for (int tag = 1; tag <= colors.length; tag++) {
            recordModeImgMap.put(String.valueOf(tag), new ColorDrawable(colors[tag - 1]));
        }
    }
}
