/*
 * Turns a tap into a saved value for the assessment. It picks the assessment field (the question
 * or one of four choices) that matches mathView's id and copies the cached display_preview text
 * into it. It then shows that text in mathView and tints mathView. Last, it hides the
 * admin_input_layout panel, makes the submit button inert and detaches the watcher from the input
 * field. Those three steps run whichever field was matched.
 */
package app.admin.input;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import app.lesson.ViewIds;

import com.jalnelor.figtreeaccess.AdminActivities.AdminAssessment;
import com.jalnelor.figtreeaccess.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jstarczewski.pc.mathview.src.MathView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SubmitInputClickListener implements View.OnClickListener {
    private final MathView mathView;
    private final AdminAssessment assessment;
    /**
     * Both refs are read only inside onClick, so any holder of them can swap the field or the
     * watcher after construction.
     */
    private final Ref.ObjectRef inputField;
    private final Ref.ObjectRef watcherRef;

    public SubmitInputClickListener(AdminAssessment assessment, MathView mathView, Ref.ObjectRef inputField, Ref.ObjectRef watcherRef) {
        this.mathView = mathView;
        this.assessment = assessment;
        this.inputField = inputField;
        this.watcherRef = watcherRef;
    }

    /** The field and its watcher as AdminAssessment hands them over, each held in a Ref. */
    public SubmitInputClickListener(AdminAssessment assessment, MathView mathView, EditText inputField, MathInputWatcher watcher) {
        // Starts with fresh empty refs and then fills them, so both constructors leave the
        // listener in the same state.
        this(assessment, mathView, new Ref.ObjectRef(), new Ref.ObjectRef());
        this.inputField.element = inputField;
        this.watcherRef.element = watcher;
    }

    /*
        * Copies the preview text into the field of the clicked view, then hides the input panel */
    @Override
    public final void onClick(View view) {
        // A null mathView gives id 0, which matches no case, so no field changes and only the
        // panel steps run.
        Integer id = mathView != null ? mathView.getId() : null;
        int viewId = id != null ? id : 0;
        MathView preview;

        switch (viewId) {
            case R.id.admin_question_display:
                // For example, an admin_question_display tap stores the preview's text in
                // questionText and shows it. With no cached preview, String.valueOf stores the
                // text "null".
                preview = (MathView) assessment.findCachedView(ViewIds.display_preview);
                assessment.questionText = String.valueOf(preview != null ? preview.getText() : null);
              mathView.setText(assessment.questionText);
                break;
            case R.id.admin_first_choice:
                preview = (MathView) assessment.findCachedView(ViewIds.display_preview);
                assessment.firstChoice = String.valueOf(preview != null ? preview.getText() : null);
                mathView.setText(assessment.firstChoice);
                break;
            case R.id.admin_second_choice:
                preview = (MathView) assessment.findCachedView(ViewIds.display_preview);
                assessment.secondChoice = String.valueOf(preview != null ? preview.getText() : null);
                mathView.setText(assessment.secondChoice);
                break;
            case R.id.admin_third_choice:
                preview = (MathView) assessment.findCachedView(ViewIds.display_preview);
                assessment.thirdChoice = String.valueOf(preview != null ? preview.getText() : null);
                mathView.setText(assessment.thirdChoice);
                break;
            case R.id.admin_fourth_choice:
                preview = (MathView) assessment.findCachedView(ViewIds.display_preview);
                assessment.fourthChoice = String.valueOf(preview != null ? preview.getText() : null);
                mathView.setText(assessment.fourthChoice);
                break;
        }

        if (mathView != null) {
            mathView.setBackgroundColor("#D8F3BF");
        }

        NestedScrollView inputLayout = (NestedScrollView) assessment.findCachedView(ViewIds.admin_input_layout);
        // Throws a NullPointerException naming admin_input_layout if the panel view is missing, so
        // nothing below it runs.
        Intrinsics.checkNotNullExpressionValue(inputLayout, "admin_input_layout");
        inputLayout.setVisibility(View.GONE);
        FloatingActionButton submitButton = (FloatingActionButton) assessment.findCachedView(ViewIds.admin_submit_input);
        // After this, submit taps do nothing until some other code sets a new listener.
        submitButton.setOnClickListener(SubmitInputClickListener.NoOpClickListener.INSTANCE);

        EditText inputValuesField = (EditText) inputField.element;
        if (inputValuesField != null) {
            // Stops further typing from updating the preview. Removal only works if watcherRef.element
            // holds the same watcher instance that was added.
            inputValuesField.removeTextChangedListener((MathInputWatcher) watcherRef.element);
        }
    }

    /**
     * A stateless shared instance whose onClick ignores the tap.
     */
    public static final class NoOpClickListener implements View.OnClickListener {
        public static final SubmitInputClickListener.NoOpClickListener INSTANCE;

        @Override
        public final void onClick(View view) {
        }

        static {
            INSTANCE = new SubmitInputClickListener.NoOpClickListener();
        }
    }
}
