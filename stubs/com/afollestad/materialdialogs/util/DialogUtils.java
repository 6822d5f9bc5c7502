// Stand-in for material-dialogs' DialogUtils (com.afollestad.materialdialogs.util): theme look-ups for DialogListAdapter.
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class DialogUtils {
    public static int resolveColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static Drawable resolveDrawable(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    /** The theme's primary text colour at about a quarter of its opacity. */
    public static int getDisabledColor(Context context) {
        int primary = resolveColor(context, android.R.attr.textColorPrimary);
        // The library's version picks black or white by how dark the primary colour is; this keeps
        // the primary hue.
        return Color.argb(0x42, Color.red(primary), Color.green(primary), Color.blue(primary));
    }
}
