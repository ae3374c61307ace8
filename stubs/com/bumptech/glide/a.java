package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's entry point under its shrunk name (stubs/); the same as {@link Glide}.
 */
public final class a {
    private a() {
    }

    public static Glide b(Context context) {
        return Glide.b(context);
    }
}
