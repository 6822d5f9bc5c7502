/*
 * Maps each alignment constant to Android values for layout gravity and text alignment, choosing
 * by ordinal, so reordering the constants changes both results.
 */
package com.afollestad.materialdialogs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.Gravity;
import android.view.View;

public enum GravityMode {

    START,
    CENTER,
    END;

    /**
     * START maps to Gravity.START, CENTER to CENTER_HORIZONTAL, END to Gravity.END. A constant added
     * without a branch throws.
     */
    @SuppressLint({"RtlHardcoded"})
    public int toGravity() {
        int ordinal = ordinal();
        if (ordinal == 0) {
            return Gravity.START;
        }
        if (ordinal == 1) {
            return Gravity.CENTER_HORIZONTAL;
        }
        if (ordinal == 2) {
            return Gravity.END;
        }
        throw new IllegalStateException("Invalid gravity constant");
    }

    /**
     * The View text alignment constants need API 17.
     */
    @TargetApi(17)
    public int toTextAlignment() {
        int ordinal = ordinal();
        if (ordinal == 1) {
            return View.TEXT_ALIGNMENT_CENTER;
        }
        // START, and any constant added later, falls to VIEW_START here, so unlike toGravity this
        // method never throws.
        if (ordinal != 2) {
            return View.TEXT_ALIGNMENT_VIEW_START;
        }
        return View.TEXT_ALIGNMENT_VIEW_END;
    }
}
