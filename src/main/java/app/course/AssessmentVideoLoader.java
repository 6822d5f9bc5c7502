package app.course;

import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * The self-assessment dialog's "watch video" step as AssessmentDialogAction reads it: the dialog's
 * view (parent.dialogRef) and the result list the dialog was opened from (parent.root.adapter).
 * SelfAssessmentClickListener does this step inline.
 */
public final class AssessmentVideoLoader {
    public final Dialog parent;

    public AssessmentVideoLoader(Dialog parent) {
        this.parent = parent;
    }

    public static final class Dialog {
        public final Ref.ObjectRef<View> dialogRef;
        public final Row root;

        public Dialog(Ref.ObjectRef<View> dialogRef, Row root) {
            this.dialogRef = dialogRef;
            this.root = root;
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
