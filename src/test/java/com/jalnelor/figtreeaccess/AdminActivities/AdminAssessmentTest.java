/*
 * Drives AdminAssessment, which is opened from the content tab with edit option 3 for the algebra
 * topic. Text only reaches a field through the enter helper: clicking the field's label opens one
 * shared editor, the text is typed there, and confirming closes it. Submitting writes a question
 * and four answers under the topic's "exercises" for the chosen exercise. Adding an exercise
 * writes a link to a video under "exe_vid_map". The tests cover: a full submit followed by the Yes
 * or No dialog, one toast per missing field, and an exercise that was typed but never chosen,
 * which blocks the write.
 */
package com.jalnelor.figtreeaccess.AdminActivities;

import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.ALGEBRA;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.SUBJECTS;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.chooseEditOption;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.launchSignedIn;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.openForAlgebra;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.seed;
import static com.jalnelor.figtreeaccess.AdminActivities.AdminFixtures.topicRow;
import static com.jalnelor.figtreeaccess.AppTestSupport.launch;
import static com.jalnelor.figtreeaccess.AppTestSupport.read;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.jalnelor.figtreeaccess.R;
import com.jstarczewski.pc.mathview.src.MathView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Authoring a topic's assessment: edit option 3 of the content tab opens AdminAssessment. */
@RunWith(RobolectricTestRunner.class)
public class AdminAssessmentTest {

    @Test
    public void aQuestionWithFourAnswersIsWrittenUnderTheTopicsExercisesForTheChosenExerciseThenYesAsksForAnother() {
        AdminAssessment screen = openForAlgebra(3, AdminAssessment.class);
        // The action bar subtitle reads "online" as soon as the screen opens.
        assertEquals("online", screen.getSupportActionBar().getSubtitle().toString());

        // The add dialog lists the topic's videos as radio buttons. The topic has one video, so
        // the group has exactly one child.
        screen.findViewById(R.id.add_exercise_to_spinner).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup videos = add.findViewById(R.id.video_group);
        assertEquals(1, videos.getChildCount());
        videos.check(videos.getChildAt(0).getId());
        ((EditText) add.findViewById(R.id.exercise_editable)).setText("Quadratics");
        // Confirming writes a new "exe_vid_map" entry. It links "Quadratics" to the chosen video's
        // key "v1" and its title.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Quadratics added successfully.", ShadowToast.getTextOfLatestToast());
        DataSnapshot mapping = null;
        // "e1" is the seeded mapping, so any other key is the entry just added.
        for (DataSnapshot entry : read(ALGEBRA + "/exe_vid_map").getChildren()) {
            if (!"e1".equals(entry.getKey())) {
                mapping = entry;
            }
        }
        assertEquals("Quadratics", mapping.child("exeTitle").getValue());
        assertEquals("v1", mapping.child("vidId").getValue());
        assertEquals("Solving equations", mapping.child("vidTitle").getValue());
        Spinner exercises = screen.findViewById(R.id.exercise_spinner);
        // Two exercises: the seeded "Linear equations" and the new "Quadratics".
        assertEquals(2, exercises.getAdapter().getCount());

        choose(screen, exercises, "Linear equations");
        assertEquals("Solving equations", text(screen.getWindow().getDecorView(), R.id.video_info));
        enter(screen, R.id.admin_assessment_question_label, "x^2 = 4, x > 0");
        enter(screen, R.id.admin_assessment_first_answer_label, "x = 2");
        enter(screen, R.id.admin_assessment_second_answer_label, "x = -2");
        enter(screen, R.id.admin_assessment_third_answer_label, "x = 4");
        enter(screen, R.id.admin_assessment_fourth_answer_label, "x = 16");
        // The question display shows the confirmed question text.
        assertEquals("x^2 = 4, x > 0", ((MathView) screen.findViewById(R.id.admin_question_display)).getText());
        screen.findViewById(R.id.admin_submit_question_button).performClick();
        settle();

        assertEquals("Assessement upload successful", ShadowToast.getTextOfLatestToast());
        DataSnapshot question = null;
        // The loop keeps the last child. The failed-submit test shows no exercises exist before a
        // write, so that child is this question.
        for (DataSnapshot entry : read(ALGEBRA + "/exercises").getChildren()) {
            question = entry;
        }
        assertEquals("x^2 = 4, x > 0", question.child("question").getValue());
        // The first answer entered is stored as "correct". The other three are stored as c1, c2
        // and c3, in the order they were entered.
        assertEquals("x = 2", question.child("answers/correct").getValue());
        assertEquals("x = -2", question.child("answers/c1").getValue());
        assertEquals("x = 4", question.child("answers/c2").getValue());
        assertEquals("x = 16", question.child("answers/c3").getValue());
        assertEquals("e1", question.child("exerciseId").getValue());
        // After a successful write the question display is cleared.
        assertEquals("", ((MathView) screen.findViewById(R.id.admin_question_display)).getText());

        // This follow-up dialog is an androidx AlertDialog, while the add-exercise dialog is an
        // android.app.AlertDialog. Each cast must match the dialog that was shown.
        androidx.appcompat.app.AlertDialog another = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Assessement upload successful. Do you want to add another assessment?",
                text(another.getWindow().getDecorView(), android.R.id.message));
        // Yes dismisses the dialog and keeps the screen open for another question.
        another.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(another.isShowing());
        assertFalse(screen.isFinishing());
        ShadowToast.reset();
        // The fields were cleared after the write, so submitting again reports the question as not
        // set.
        screen.findViewById(R.id.admin_submit_question_button).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("Questio is not set"));
    }

    @Test
    public void noAfterASubmitClosesTheScreen() {
        AdminAssessment screen = openForAlgebra(3, AdminAssessment.class);
        submitFullQuestion(screen);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachMissingFieldIsNamedAndNothingIsWritten() {
        AdminAssessment screen = openForAlgebra(3, AdminAssessment.class);
        // Only the question and the second answer are set. Each unset answer gets its own toast,
        // followed by a summary toast.
        enter(screen, R.id.admin_assessment_question_label, "2 + 2");
        enter(screen, R.id.admin_assessment_second_answer_label, "3");
        ShadowToast.reset();
        screen.findViewById(R.id.admin_submit_question_button).performClick();
        settle();

        assertFalse(ShadowToast.showedToast("Questio is not set"));
        assertTrue(ShadowToast.showedToast("Option 1 is not set"));
        assertFalse(ShadowToast.showedToast("Option 2 is not set"));
        assertTrue(ShadowToast.showedToast("Option 3 is not set"));
        assertTrue(ShadowToast.showedToast("Option 4 is not set"));
        assertTrue(ShadowToast.showedToast("Please make sure that you have chosen the exercise you want to edit, set a question and 4 answers"));
        // The rejected submit leaves no "exercises" node under the topic.
        assertFalse(read(ALGEBRA + "/exercises").exists());
    }

    @Test
    public void aTitleTypedForANewExerciseIsNoChosenExercise() {
        seed();
        // This test opens the topic at row 1 by hand instead of using openForAlgebra, so the
        // screen works on the topic whose exercises live under "t-geo".
        AdminMainActivity admin = launchSignedIn();
        chooseEditOption(topicRow(admin, 1), 3);
        AdminAssessment screen = launch(AdminAssessment.class, shadowOf(admin).getNextStartedActivity());
        screen.findViewById(R.id.add_exercise_to_spinner).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.exercise_editable)).setText("Angles");
        // A title is confirmed with no video chosen. This shows the toast and adds nothing, so the
        // spinner has no chosen exercise.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Please provide the exercise title", ShadowToast.getTextOfLatestToast());
        submitFullQuestion(screen);

        // Even with a full question and four answers, the submit fails for lack of an exercise,
        // and nothing is written under "t-geo".
        assertTrue(ShadowToast.showedToast("Exercise is not set"));
        assertFalse(read(SUBJECTS + "/maths/topics/t-geo/exercises").exists());
    }

    /**
     * Matches items by their toString(). If no item matches, the selection stays unchanged; if
     * several match, the last one wins.
     */
    private static void choose(AdminAssessment screen, Spinner spinner, String title) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (title.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
            }
        }
        // settle() runs after the selection so the screen's response to the new exercise, such as
        // video_info, can be checked.
        settle();
    }

    /** A question with its four answers, entered and submitted. */
    private static void submitFullQuestion(AdminAssessment screen) {
        enter(screen, R.id.admin_assessment_question_label, "2 + 2");
        enter(screen, R.id.admin_assessment_first_answer_label, "4");
        enter(screen, R.id.admin_assessment_second_answer_label, "3");
        enter(screen, R.id.admin_assessment_third_answer_label, "5");
        enter(screen, R.id.admin_assessment_fourth_answer_label, "22");
        // No result is checked here. Each caller checks the toast, dialog or screen state that
        // should follow.
        screen.findViewById(R.id.admin_submit_question_button).performClick();
        settle();
    }

    /** Opens the editor by the field's label, types the text and confirms it. */
    private static void enter(AdminAssessment screen, int label, String text) {
        // Clicking a label must reveal the shared input layout before text can be typed.
        screen.findViewById(label).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.admin_input_layout).getVisibility());
        ((TextInputLayout) screen.findViewById(R.id.admin_assessment_input)).getEditText().setText(text);
        // The preview shows the typed text before it is confirmed.
        assertEquals(text, ((MathView) screen.findViewById(R.id.display_preview)).getText());
        screen.findViewById(R.id.admin_submit_input).performClick();
        // Confirming hides the editor again, so the next label click reopens it for a different
        // field.
        assertEquals(View.GONE, screen.findViewById(R.id.admin_input_layout).getVisibility());
    }
}
