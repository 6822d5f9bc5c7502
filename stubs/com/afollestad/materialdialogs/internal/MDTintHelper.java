// Stand-in for material-dialogs' MDTintHelper (com.afollestad.materialdialogs.internal): tints a list row's check box.
package com.afollestad.materialdialogs.internal;

import android.content.res.ColorStateList;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.util.DialogUtils;

public class MDTintHelper {
    /** Checked boxes take the colour; unchecked ones the theme's control colour; disabled ones the disabled colour. */
    public static void setTint(CheckBox box, int color) {
        int[][] states = {
                {-android.R.attr.state_enabled},
                {android.R.attr.state_checked},
                {}};
        box.setButtonTintList(new ColorStateList(states, new int[]{
                DialogUtils.getDisabledColor(box.getContext()),
                color,
                DialogUtils.resolveColor(box.getContext(), androidx.appcompat.R.attr.colorControlNormal)}));
    }
}
