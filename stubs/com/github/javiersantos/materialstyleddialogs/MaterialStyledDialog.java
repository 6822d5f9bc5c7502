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
        dialog = new MaterialDialog(new MaterialDialog.Builder(builder.context));
        dialog.setCustomTitle(builder.header());
        if (builder.description != null) {
            dialog.setMessage(builder.description);
        }
        if (builder.customView != null) {
            dialog.setView(builder.customView, builder.customViewPadding[0], builder.customViewPadding[1],
                    builder.customViewPadding[2], builder.customViewPadding[3]);
        }
        dialog.setCancelable(builder.cancelable);
        if (builder.positive != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.positive,
                    (d, which) -> call(builder.positiveCallback, DialogAction.POSITIVE));
        }
        if (builder.negative != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.negative,
                    (d, which) -> call(builder.negativeCallback, DialogAction.NEGATIVE));
        }
        if (builder.dialogAnimation) {
            // Uses the platform's dialog animation, whereas MaterialStyledDialogs applies one of
            // its own window animation styles here.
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

    /** Some callers set the options through the builder's fields, others through its setters. */
    public static class Builder {
        public final Context context;
        public Style style = Style.HEADER_WITH_ICON;
        public CharSequence title;
        public CharSequence description;
        public Drawable iconDrawable;
        public CharSequence positive;
        public CharSequence negative;
        public MaterialDialog.SingleButtonCallback positiveCallback;
        public MaterialDialog.SingleButtonCallback negativeCallback;
        private Drawable headerDrawable;
        private View customView;
        private final int[] customViewPadding = new int[4];
        private boolean cancelable = true;
        private boolean dialogAnimation;
        private boolean darkerOverlay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setHeaderDrawable(Integer drawableRes) {
            this.headerDrawable = context.getDrawable(drawableRes);
            return this;
        }

        public Builder setIcon(Integer iconRes) {
            this.iconDrawable = context.getDrawable(iconRes);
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

        public Builder withDialogAnimation(Boolean withAnimation) {
            this.dialogAnimation = withAnimation;
            return this;
        }

        public Builder withDarkerOverlay(Boolean withDarkerOverlay) {
            this.darkerOverlay = withDarkerOverlay;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positive = text;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negative = text;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            this.negativeCallback = callback;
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

        /** The header: its drawable behind the icon (HEADER_WITH_ICON) or the title (HEADER_WITH_TITLE); the title shows with the icon too. */
        private View header() {
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setGravity(Gravity.CENTER);
            header.setBackground(headerDrawable);
            if (style == Style.HEADER_WITH_ICON && iconDrawable != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(iconDrawable);
                header.addView(icon);
            }
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                header.addView(titleView);
            }
            return header;
        }
    }
}
