/*
 * Keeps a live math preview in step with a text field. On each edit it copies the new text into
 * the preview view looked up on the assessment screen. It then tints every drawable set on the
 * field's start, top, end and bottom edges green.
 */
package app.admin.input;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.lesson.ViewIds;

import com.jalnelor.figtreeaccess.AdminActivities.AdminAssessment;
import com.jalnelor.figtreeaccess.R;
import com.jstarczewski.pc.mathview.src.MathView;

import kotlin.jvm.internal.Intrinsics;

public final class MathInputWatcher implements TextWatcher {
    private final AdminAssessment assessment;
    private final TextView textView;

    public MathInputWatcher(AdminAssessment assessment, TextView textView) {
        this.assessment = assessment;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The preview is looked up again on every keystroke through the screen's view cache, so
        // the watcher keeps no reference to it.
        MathView preview = (MathView) assessment.findCachedView(ViewIds.display_preview);
        String text = String.valueOf(s);
        preview.setText(text);
        Drawable[] drawables = this.textView.getCompoundDrawablesRelative();
        Intrinsics.checkNotNullExpressionValue(drawables, "textView.compoundDrawablesRelative");
        int length = drawables.length;

        // Empty drawable slots are null and skipped, and a new green filter is built for each
        // drawable on every change.
        for (int index = 0; index < length; ++index) {
            Drawable drawable = drawables[index];
            if (drawable != null) {
                PorterDuffColorFilter filter = new PorterDuffColorFilter(androidx.core.content.ContextCompat.getColor(assessment, R.color.green), PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(filter);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
