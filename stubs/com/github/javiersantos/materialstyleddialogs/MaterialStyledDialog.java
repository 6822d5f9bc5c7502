// Stand-in for MaterialStyledDialogs (com.github.javiersantos.materialstyleddialogs): a header over material-dialogs' dialog, here a framework AlertDialog.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {
    private final MaterialDialog dialog;

    private MaterialStyledDialog(Builder builder) {
        dialog = new MaterialDialog(new MaterialDialog.Builder(builder.a));
        dialog.setCustomTitle(builder.header());
        if (builder.q != null) {
            dialog.setMessage(builder.q);
        }
        if (builder.customView != null) {
            dialog.setView(builder.customView, builder.customViewPadding[0], builder.customViewPadding[1],
                    builder.customViewPadding[2], builder.customViewPadding[3]);
        }
        dialog.setCancelable(builder.cancelable);
        if (builder.x != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.x,
                    (d, which) -> call(builder.z, DialogAction.POSITIVE));
        }
        if (builder.y != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.y,
                    (d, which) -> call(builder.A, DialogAction.NEGATIVE));
        }
        if (builder.dialogAnimation) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        if (builder.darkerOverlay) {
            dialog.getWindow().setDimAmount(0.8f);
        }
    }

    private void call(MaterialDialog.SingleButtonCallback callback, DialogAction which) {
        if (callback != null) {
            callback.onClick(dialog, which);
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * The callers set most options through the builder's fields and one-letter methods (the names the app's code
     * uses), MainActivity through the named setters; both reach the same state.
     */
    public static class Builder {
        /** the context */
        public final Context a;
        /** style, title, description, icon */
        public Style c = Style.HEADER_WITH_ICON;
        public CharSequence p;
        public CharSequence q;
        public Drawable l;
        /** positive and negative button texts and callbacks */
        public CharSequence x;
        public CharSequence y;
        public MaterialDialog.SingleButtonCallback z;
        public MaterialDialog.SingleButtonCallback A;
        private Drawable headerDrawable;
        private View customView;
        private final int[] customViewPadding = new int[4];
        private boolean cancelable = true;
        private boolean dialogAnimation;
        private boolean darkerOverlay;

        public Builder(Context context) {
            this.a = context;
        }

        public Builder setStyle(Style style) {
            this.c = style;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.p = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.q = description;
            return this;
        }

        /** the header drawable */
        public Builder a(int drawableRes) {
            this.headerDrawable = a.getDrawable(drawableRes);
            return this;
        }

        /** the icon */
        public Builder b(int iconRes) {
            return setIcon(iconRes);
        }

        public Builder setIcon(Integer iconRes) {
            this.l = a.getDrawable(iconRes);
            return this;
        }

        public Builder setCustomView(View customView, int left, int top, int right, int bottom) {
            this.customView = customView;
            customViewPadding[0] = left;
            customViewPadding[1] = top;
            customViewPadding[2] = right;
            customViewPadding[3] = bottom;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** with the dialog animation */
        public Builder e(boolean withAnimation) {
            this.dialogAnimation = withAnimation;
            return this;
        }

        /** with a darker overlay */
        public Builder d(boolean withDarkerOverlay) {
            this.darkerOverlay = withDarkerOverlay;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.x = text;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.z = callback;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.y = text;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            this.A = callback;
            return this;
        }

        public MaterialStyledDialog build() {
            return new MaterialStyledDialog(this);
        }

        public MaterialStyledDialog show() {
            MaterialStyledDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /** show */
        public MaterialStyledDialog c() {
            return show();
        }

        /** The header: its drawable behind the icon (HEADER_WITH_ICON) or the title (HEADER_WITH_TITLE); the title shows with the icon too. */
        private View header() {
            LinearLayout header = new LinearLayout(a);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setGravity(Gravity.CENTER);
            header.setBackground(headerDrawable);
            if (c == Style.HEADER_WITH_ICON && l != null) {
                ImageView icon = new ImageView(a);
                icon.setImageDrawable(l);
                header.addView(icon);
            }
            if (p != null) {
                TextView titleView = new TextView(a);
                titleView.setText(p);
                header.addView(titleView);
            }
            return header;
        }
    }
}
