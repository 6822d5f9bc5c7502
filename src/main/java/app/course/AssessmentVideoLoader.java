package app.course;

import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * The self-assessment dialog's "watch video" step as AssessmentDialogAction reads it: the dialog's
 * view (dialog.viewRef) and the result list the dialog was opened from (dialog.row.adapter).
 * SelfAssessmentClickListener does this step inline.
 */
public final class AssessmentVideoLoader {
    public final ResultDialog dialog;

    public AssessmentVideoLoader(ResultDialog dialog) {
        this.dialog = dialog;
    }

    public static final class ResultDialog {
        public final Ref.ObjectRef<View> viewRef;
        public final Row row;

        public ResultDialog(Ref.ObjectRef<View> viewRef, Row row) {
            this.viewRef = viewRef;
            this.row = row;
        }
    }

    /** The result row whose "open" button showed the dialog. */
    public static final class Row {
        public final AssessmentResultAdapter adapter;

        public Row(AssessmentResultAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
