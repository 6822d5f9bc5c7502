/*
 * Robolectric tests for assessments, driven through the views of LessonActivity's assessment tab
 * (pager page 3) and of AssessmentActivity. topic(n) builds a topic whose "linear" exercise has n
 * questions, all answered by "x = 4", and whose "quadratics" exercise has none. quiz() opens the
 * lesson, taps the first row and starts AssessmentActivity from the resulting intent after a
 * parcel round trip. answer() picks a right or wrong answer and then taps next. Scores land in the
 * default Realm as MediaItem records and are read back with scores(). The result dialog is read
 * after four seconds of main-looper time, and reviews are opened from its rows.
 */
package com.jalnelor.figtreeaccess.Activities;

import static com.jalnelor.figtreeaccess.AppTestSupport.fragment;
import static com.jalnelor.figtreeaccess.AppTestSupport.idle;
import static com.jalnelor.figtreeaccess.AppTestSupport.inBackground;
import static com.jalnelor.figtreeaccess.AppTestSupport.mainScreen;
import static com.jalnelor.figtreeaccess.AppTestSupport.read;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.text;
import static com.jalnelor.figtreeaccess.AppTestSupport.texts;
import static com.jalnelor.figtreeaccess.LessonFixtures.lesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.AnswerAdapter;
import app.course.AssessmentResultAdapter;
import app.download.AssessmentListFragment;
import app.download2.DatabaseHolder;
import app.dto.Assessment;
import app.dto.MediaItem;
import app.dto.Exercise;
import app.dto.Answer;
import app.dto.Topic;
import app.dto.Video;
import app.lesson.ViewIds;
import app.upload.CopyToRealmTransaction;
import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.jalnelor.figtreeaccess.LessonActivity;
import com.jalnelor.figtreeaccess.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Assessments: the lesson's ASSESSMENT tab, the quiz, its stored result, the result dialog and the review. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theTabListsEachExerciseWithItsLastScoreAndATapOpensItsQuiz() {
        // Two scores are stored for "linear". The later one, 80 at 1,700,000,000,000 ms, is the
        // one the row must show.
        store(score("linear", 40, 1_600_000_000_000L));
        store(score("linear", 80, 1_700_000_000_000L));
        LessonActivity lesson = lesson(topic(3));
        RecyclerView rows = tab(lesson).recyclerView;

        View linear = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Linear equations", text(linear, ViewIds.exercise_title));
        assertEquals("Solving linear equations", text(linear, ViewIds.exe_vid_title));
        // 80 is the later score, not the first one stored.
        assertEquals(80, ((DonutProgress) linear.findViewById(ViewIds.score_progress)).getProgress());
        assertEquals("Last attempted on " + DateFormat.getDateTimeInstance().format(new Date(1_700_000_000_000L)),
                text(linear, ViewIds.last_attempt));
        View quadratics = rows.findViewHolderForAdapterPosition(1).itemView;
        // "quadratics" has no stored score, so its last-attempt text is empty.
        assertEquals("", text(quadratics, ViewIds.last_attempt));
        // Rebinding linear's view holder to position 1 must reset the progress to 0 and clear the
        // text, not keep 80. It is then bound back to 0 before the taps.
        RecyclerView.ViewHolder recycled = rows.getChildViewHolder(rows.getLayoutManager().findViewByPosition(0));
        ((RecyclerView.Adapter) rows.getAdapter()).onBindViewHolder(recycled, 1);
        assertEquals(0, ((DonutProgress) recycled.itemView.findViewById(ViewIds.score_progress)).getProgress());
        assertEquals("", text(recycled.itemView, ViewIds.last_attempt));
        rows.getAdapter().onBindViewHolder(recycled, 0);

        // An exercise with no questions shows a toast and starts no activity.
        quadratics.performClick();
        assertEquals("Coming soon.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lesson).getNextStartedActivity());
        linear.performClick();
        // Read as another process would read it, so the Assessment list must survive parcelling.
        Intent quiz = crossProcess(shadowOf(lesson).getNextStartedActivity());
        assertEquals(AssessmentActivity.class.getName(), quiz.getComponent().getClassName());
        ArrayList<Assessment> questions = quiz.getParcelableArrayListExtra("assessments");
        assertEquals(3, questions.size());
        assertEquals("Solve 2x = 8", questions.get(0).question);
        // question() adds the right answer first, so items[0] is "x = 4".
        assertEquals("x = 4", questions.get(0).items.get(0).label);
        // The videoId extra comes from the exercise's videoId.
        assertEquals("video-1", quiz.getStringExtra("videoId"));
        assertEquals("linear", quiz.getStringExtra("exerciseId"));

        // With no assessments, the tab shows an error notice and sets no adapter on its list.
        Topic none = topic(0);
        none.assessments = new ArrayList<>();
        AssessmentListFragment empty = tab(lesson(none));
        assertEquals("Sorry. No exercises yet. Please contact Example Academy support team for assistance.",
                text(empty.getView(), ViewIds.error_notice));
        assertNull(empty.recyclerView.getAdapter());
    }

    @Test
    public void theQuizAsksEachQuestionStoresTheScoreAndShowsTheResult() {
        AssessmentActivity quiz = quiz(topic(3));
        View navigation = quiz.findViewById(R.id.assessment_navigation_container);
        // One chip per question.
        assertEquals(3, ((ChipGroup) quiz.findViewById(R.id.assessment_progress_group)).getChildCount());
        // One right answer and three wrong ones.
        assertEquals(4, answers(quiz).getItemCount());
        // Navigation stays hidden until an answer is picked and is hidden again after next.
        assertEquals(View.INVISIBLE, navigation.getVisibility());
        pick(quiz, true);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        quiz.findViewById(R.id.next_fab).performClick();
        assertEquals(View.INVISIBLE, navigation.getVisibility());

        // Back asks for confirmation, and the negative button keeps the quiz open.
        quiz.onBackPressed();
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Exit Assessment ?"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(quiz.isFinishing());
        // Together with the right answer picked before next, that makes 2 right out of 3. That is
        // 66.7 %, rounded to 67.
        answer(quiz, false);
        answer(quiz, true);

        MediaItem stored = scores("linear").last();
        assertEquals(67, stored.getScore());
        assertFalse(stored.isUploaded());
        assertTrue(Long.parseLong(stored.getStartTime()) <= Long.parseLong(stored.getEndTime()));
        // The timestamp is the end time as a number.
        assertEquals(Long.parseLong(stored.getEndTime()), stored.getTimestamp());
        Dialog result = ShadowDialog.getLatestDialog();
        // The dialog's views are read only after four seconds of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("2 / 3", text(result.getWindow().getDecorView(), R.id.correct_answers_count));
        assertEquals("1 / 3", text(result.getWindow().getDecorView(), R.id.wrong_answers_count));
        assertEquals("67 %", text(result.getWindow().getDecorView(), R.id.score_line));
        // 2 / 3 * 5 is 3.33. A tolerance of 0.25 accepts a 3.5 rating but not 3.0.
        assertEquals(2f / 3 * 5, ((RatingBar) result.findViewById(R.id.score_rating)).getRating(), 0.25f);
        assertEquals(3, ((RecyclerView) result.findViewById(R.id.assessment_results_list)).getAdapter().getItemCount());
        result.findViewById(R.id.close_assessment).performClick();
        assertTrue(quiz.isFinishing());

        // A second quiz left through the positive button finishes without storing a score, so
        // "linear" still has one.
        AssessmentActivity left = quiz(topic(3));
        left.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(left.isFinishing());
        assertEquals(1, scores("linear").size());
    }

    @Test
    public void theReviewShowsEachAnswerAndPlaysTheTopicsDownloadedVideo() throws Exception {
        AssessmentActivity quiz = quiz(topic(1));
        // The question text is captured before answering, so it can be compared in the review.
        String question = text(quiz.getWindow().getDecorView(), R.id.question_display);
        String picked = answer(quiz, false);
        Dialog result = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Dialog review = open(result, 0);
        assertEquals(question, text(review.getWindow().getDecorView(), ViewIds.assessment_question_display));
        assertEquals(picked, text(review.getWindow().getDecorView(), ViewIds.your_answer_View));
        assertEquals("x = 4", text(review.getWindow().getDecorView(), ViewIds.correct_answer_display));
        // With no video row in Room, the watch button only shows a toast.
        review.findViewById(ViewIds.watch_video_button).performClick();
        settle();
        assertEquals("Download the corresponding video from the video list.", ShadowToast.getTextOfLatestToast());
        review.findViewById(ViewIds.close_self_assessment).performClick();
        assertFalse(review.isShowing());

        // the topic's video, downloaded as the lesson screen stores it: encrypted, and its Room row
        byte[] lesson = "lesson video".getBytes(StandardCharsets.UTF_8);
        File stored = new File(context.getFilesDir(), "algebra_lesson1.mp4");
        // The file must be encrypted with the same key chain and entity that playback decrypts
        // with. Otherwise the played copy would not match the plain bytes checked below.
        Files.write(stored.toPath(), AndroidConceal.get().createDefaultCrypto(
                new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)).encrypt(lesson, Entity.create("avton")));
        Video video = new Video();
        // lessonId and topicId match the exercise's videoId "video-1" and the topic id "algebra".
        video.lessonId = "video-1";
        video.topicId = "algebra";
        video.lessonTitle = "Solving linear equations";
        video.localVideoPath = stored.getPath();
        inBackground(() -> DatabaseHolder.getDatabase(context).videoDao().insertVideo(video));
        // The review is opened again so it looks the video up after the row exists.
        review = open(result, 0);
        review.findViewById(ViewIds.watch_video_button).performClick();
        settle();
        VideoView player = review.findViewById(ViewIds.assessment_video_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, review.findViewById(ViewIds.watch_video_button).getVisibility());
        // Playback uses a decrypted copy under the cache directory, holding the original bytes.
        String playing = shadowOf(player).getVideoPath();
        assertTrue(playing.startsWith(context.getCacheDir().getPath()));
        assertEquals("lesson video", new String(Files.readAllBytes(new File(playing).toPath()), StandardCharsets.UTF_8));
        // Closing the review deletes the decrypted copy.
        review.findViewById(ViewIds.close_self_assessment).performClick();
        settle();
        assertFalse(new File(playing).exists());
    }

    @Test
    public void theScoresMainActivityUploadsAreTheOnesTheQuizStored() {
        // One right answer and one wrong out of two gives 50.
        AssessmentActivity quiz = quiz(topic(2));
        answer(quiz, true);
        answer(quiz, false);
        MediaItem stored = scores("linear").last();
        String startTime = stored.getStartTime();
        String right = stored.getCorrectlyAnswered();
        String wrong = stored.getWronglyAnswered();

        FirebaseAuth.getInstance().signInAnonymously();
        mainScreen();

        // The upload is stored under users/<uid>/scores/<timestamp>, which uses the stored
        // record's timestamp.
        DataSnapshot upload = read("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/scores/" + stored.getTimestamp());
        assertEquals("linear", upload.child("exerciseId").getValue());
        assertEquals(startTime, upload.child("startTime").getValue());
        assertEquals(right, upload.child("correctlyAnswered").getValue());
        assertEquals(wrong, upload.child("wronglyAnswered").getValue());
        // The percentage comes back from the database as a Long.
        assertEquals(50L, upload.child("scorePercentage").getValue());
    }

    @Test
    public void theLessonsAssessmentMenuItemOpensTheAssessmentTab() {
        LessonActivity lesson = lesson(topic(3));
        // The menu item switches the pager to page 3 in place and starts no activity. The tab then
        // lists both exercises.
        assertTrue(lesson.onOptionsItemSelected(new RoboMenuItem(R.id.assessment_id)));
        settle();

        assertNull(shadowOf(lesson).getNextStartedActivity());
        assertEquals(3, lesson.viewPager.getCurrentItem());
        assertEquals(2, tab(lesson).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theScoreIsTheRoundedPercentOfAtMostTenQuestions() {
        // Twelve questions are cut to ten, with one chip each. Seven right out of ten gives 70.
        AssessmentActivity twelve = quiz(topic(12));
        assertEquals(10, ((ChipGroup) twelve.findViewById(R.id.assessment_progress_group)).getChildCount());
        for (int i = 0; i < 10; i++) {
            answer(twelve, i < 7);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(70, scores("linear").last().getScore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("7 / 10", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.correct_answers_count));
        assertEquals("70 %", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.score_line));

        AssessmentActivity eight = quiz(topic(8));
        for (int i = 0; i < 8; i++) {
            // Only the first answer is right.
            answer(eight, i == 0);
        }
        // 1 of 8 is 12.5 %
        assertEquals(13, scores("linear").last().getScore());
    }

    @Test
    public void eachQuestionIsFiledAsRightOrWrongByTheAnswerPicked() {
        AssessmentActivity quiz = quiz(topic(3));
        // Question order is read from the screen, and each shown question is mapped back to its
        // key.
        String[] asked = new String[3];
        String[] picked = new String[3];
        boolean[] right = {true, false, true};
        for (int i = 0; i < 3; i++) {
            asked[i] = key(text(quiz.getWindow().getDecorView(), R.id.question_display));
            picked[i] = answer(quiz, right[i]);
        }

        MediaItem stored = scores("linear").last();
        // Right and wrong keys are each joined with "@", in answering order.
        assertEquals("@" + asked[0] + "@" + asked[2], stored.getCorrectlyAnswered());
        assertEquals("@" + asked[1], stored.getWronglyAnswered());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ArrayList<Assessment> results = ((AssessmentResultAdapter) ((RecyclerView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.assessment_results_list)).getAdapter()).assessments;
        // The result list shows the right answers first, in answering order, and then the wrong
        // one.
        int[] order = {0, 2, 1};
        for (int row = 0; row < 3; row++) {
            Assessment item = results.get(row);
            // title is the question key, done says whether it was right, and footer is the label
            // picked.
            assertEquals(asked[order[row]], item.title);
            assertEquals(right[order[row]], item.done);
            assertEquals(picked[order[row]], item.footer);
        }
    }

    @Test
    public void theReviewColoursTheStudentsAnswerGreenWhenItIsTheRightOneElseRed() {
        AssessmentActivity quiz = quiz(topic(2));
        answer(quiz, true);
        String wrong = answer(quiz, false);
        Dialog result = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // A right answer shows in green on a light green background.
        Dialog review = open(result, 0);
        TextView yours = review.findViewById(ViewIds.your_answer_View);
        assertEquals("x = 4", yours.getText().toString());
        assertEquals(Color.parseColor("green"), yours.getCurrentTextColor());
        assertEquals(Color.parseColor("#D8F3BF"), ((ColorDrawable) yours.getBackground()).getColor());
        review.dismiss();
        // A wrong answer shows in red on a light red background, next to the right answer.
        review = open(result, 1);
        yours = review.findViewById(ViewIds.your_answer_View);
        assertEquals(wrong, yours.getText().toString());
        assertEquals("x = 4", text(review.getWindow().getDecorView(), ViewIds.correct_answer_display));
        assertEquals(Color.parseColor("red"), yours.getCurrentTextColor());
        assertEquals(Color.parseColor("#F7DBDB"), ((ColorDrawable) yours.getBackground()).getColor());
    }

    /** Taps "open" on a row of the result list; the review dialog it shows. */
    private static Dialog open(Dialog result, int row) {
        RecyclerView list = result.findViewById(R.id.assessment_results_list);
        // The row must be laid out, or findViewHolderForAdapterPosition gives null.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(ViewIds.open_result).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The question's key from its text, as topic() writes them. */
    private static String key(String question) {
        // Example: "Solve 5x = 20" takes the text between "Solve " and 'x', which is "5". topic()
        // uses i + 1 there, so the key is "q4".
        int factor = Integer.parseInt(question.substring("Solve ".length(), question.indexOf('x')));
        return "q" + (factor - 1);
    }

    private static RecyclerView.Adapter answers(AssessmentActivity quiz) {
        return ((RecyclerView) quiz.findViewById(R.id.answer_list)).getAdapter();
    }

    private static AssessmentListFragment tab(LessonActivity lesson) {
        // Page 3 is the assessment tab. Its fragment is then found by class.
        lesson.viewPager.setCurrentItem(3);
        settle();
        return fragment(lesson, AssessmentListFragment.class);
    }

    /** The quiz as the tab's tap starts it. */
    private static AssessmentActivity quiz(Topic topic) {
        LessonActivity lesson = lesson(topic);
        // Row 0 is "linear". Its tap queues the quiz intent, which is parcelled and then built
        // through create, start and resume.
        tab(lesson).recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AssessmentActivity quiz = Robolectric.buildActivity(AssessmentActivity.class,
                crossProcess(shadowOf(lesson).getNextStartedActivity())).setup().get();
        idle();
        return quiz;
    }

    /** Picks the shown question's right or a wrong answer. */
    private static String pick(AssessmentActivity quiz, boolean right) {
        RecyclerView list = quiz.findViewById(R.id.answer_list);
        // 50 ms of main-looper time pass before the adapter is read, and again after scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        AnswerAdapter adapter = (AnswerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.answers.size(); i++) {
            // Takes the first answer whose correct flag matches. If none does, an AssertionError
            // is thrown below.
            if (adapter.answers.get(i).correct == right) {
                // Scrolling first makes sure the chosen row has a view holder.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.select_answer).performClick();
                idle();
                return adapter.answers.get(i).label;
            }
        }
        throw new AssertionError("no such answer");
    }

    private static String answer(AssessmentActivity quiz, boolean right) {
        // Returns the picked label so callers can match it against reviews and results.
        String label = pick(quiz, right);
        quiz.findViewById(R.id.next_fab).performClick();
        idle();
        return label;
    }

    /** The intent as another process reads it: parcelled, then read back with the app's class loader. */
    private static Intent crossProcess(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position must go back to 0 after writing, or createFromParcel would start at
        // the end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Lets the extras load the app's Parcelable classes, such as Assessment.
        copy.setExtrasClassLoader(AssessmentActivity.class.getClassLoader());
        return copy;
    }

    /** A topic with two exercises: "linear" with the given number of questions, "quadratics" with none. */
    private static Topic topic(int questions) {
        Topic topic = new Topic();
        topic.topicId = "algebra";
        topic.title = "Algebra";
        topic.subjectId = "maths";
        topic.subjectTitle = "Mathematics";
        topic.exeVidMap = new ArrayList<>();
        topic.exeVidMap.add(exercise("linear", "Linear equations", "video-1", "Solving linear equations"));
        topic.exeVidMap.add(exercise("quadratics", "Quadratics", "video-2", "Factorising"));
        topic.assessments = new ArrayList<>();
        for (int i = 1; i <= questions; i++) {
            // Question i reads "Solve (i+1)x = 4(i+1)", so every answer is "x = 4". For i = 1 that
            // is "Solve 2x = 8", with key "q1".
            topic.assessments.add(question("q" + i, "linear", "Solve " + (i + 1) + "x = " + 4 * (i + 1), "x = 4"));
        }
        return topic;
    }

    private static Exercise exercise(String key, String title, String videoId, String videoTitle) {
        Exercise item = new Exercise();
        item.exerciseId = key;
        item.title = title;
        item.videoId = videoId;
        item.videoTitle = videoTitle;
        item.type = "algebra";
        return item;
    }

    private static Assessment question(String key, String exerciseId, String text, String right) {
        Assessment question = new Assessment();
        question.title = key;
        question.exerciseId = exerciseId;
        question.question = text;
        // The right answer comes first, followed by three wrong ones, four items in all.
        question.items.add(answer(right, true));
        for (String wrong : new String[] {"x = 1", "x = 2", "x = 3"}) {
            question.items.add(answer(wrong, false));
        }
        return question;
    }

    private static Answer answer(String label, boolean right) {
        Answer item = new Answer();
        item.label = label;
        item.correct = right;
        return item;
    }

    /**
     * Only the exercise, the score and the timestamp are set. The other fields keep their
     * defaults.
     */
    private static MediaItem score(String exerciseId, int percent, long time) {
        MediaItem item = new MediaItem();
        item.setExerciseId(exerciseId);
        item.setScore(percent);
        item.setTimestamp(time);
        return item;
    }

    private static void store(MediaItem item) {
        // Opens the default Realm just for this one transaction and closes it afterwards.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new CopyToRealmTransaction(item));
        realm.close();
    }

    private static RealmResults<MediaItem> scores(String exerciseId) {
        // The results are queried from a fresh default instance, filtered on exerciseId.
        return Realm.getDefaultInstance().where(MediaItem.class).equalTo("exerciseId", exerciseId).findAll();
    }
}
