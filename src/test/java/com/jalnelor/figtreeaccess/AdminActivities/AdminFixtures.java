package com.jalnelor.figtreeaccess.AdminActivities;

import static com.jalnelor.figtreeaccess.AppTestSupport.launch;
import static com.jalnelor.figtreeaccess.AppTestSupport.map;
import static com.jalnelor.figtreeaccess.AppTestSupport.row;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.ViewIds;

import com.androidbuffer.kotlinfilepicker.KotlinFilePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnelor.figtreeaccess.R;

import lib.filepicker.model.PdfDoc;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** What the admin tests share: the content they seed, the signed-in admin screen, picked files and the views they read. */
final class AdminFixtures {
    static final String SUBJECTS = "examboards/zimsec/subjects";
    static final String ALGEBRA = SUBJECTS + "/maths/topics/t-alg";

    private AdminFixtures() {
    }

    /**
     * Mathematics with Algebra (position 1: a video, an exercise) and Geometry (position 2), keyed so that key order
     * is the reverse of position order; English with no topic; Mathematics' past papers of 2021 and 2023.
     */
    static void seed() {
        Map<String, Object> video = map("position", 1L, "videoTitle", "Solving equations",
                "videoUrl", "gs://stand-in.appspot.com/Zimsec_Algebra/algebra.mp4");
        Map<String, Object> algebra = map("title", "Algebra", "description", "Equations", "topicPosition", 1L,
                "videos", map("v1", video),
                "exe_vid_map", map("e1", map("exeTitle", "Linear equations", "vidId", "v1", "vidTitle", "Solving equations")));
        Map<String, Object> geometry = map("title", "Geometry", "description", "Angles", "topicPosition", 2L);
        Map<String, Object> subjects = map(
                "maths", map("subjectName", "Mathematics", "topics", map("t-geo", geometry, "t-alg", algebra)),
                "english", map("subjectName", "English"));
        FirebaseDatabase.getInstance().getReference(SUBJECTS).setValue(subjects);
        Map<String, Object> papers = map(
                "p1", map("title", "Paper 1", "year", 2021L, "docUrl", "gs://stand-in.appspot.com/Zimsec_Past_Papers/Mathematics/p2021.pdf"),
                "p2", map("title", "Paper 2", "year", 2023L, "docUrl", "gs://stand-in.appspot.com/Zimsec_Past_Papers/Mathematics/p2023.pdf"));
        FirebaseDatabase.getInstance().getReference("examboards/zimsec/pastPapers/maths")
                .setValue(map("subjectName", "Mathematics", "papers", papers));
        FirebaseDatabase.getInstance().getReference("notifications/n1")
                .setValue(map("title", "Exam timetable", "message", "Out on Monday", "timestamp", 1700000000000L));
    }

    /** The admin screen as its launcher entry starts it, with an admin signed in. */
    static AdminMainActivity launchSignedIn() {
        FirebaseAuth.getInstance().signInWithEmail("author@example.com");
        return launch(AdminMainActivity.class);
    }

    /** The fragment that the admin screen's navigation shows now. */
    static Fragment shownTab(AdminMainActivity admin) {
        Fragment host = admin.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_admin);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The content tab's Mathematics row opened; the row of its topic at position. */
    static View topicRow(AdminMainActivity admin, int position) {
        RecyclerView subjects = admin.findViewById(ViewIds.admin_subject_recyclerview);
        View maths = row(subjects, 1);
        RecyclerView topics = maths.findViewById(R.id.topicsRecycler);
        if (topics.getVisibility() != View.VISIBLE) {
            maths.performClick();
        }
        return row(topics, position);
    }

    static void chooseEditOption(View topicRow, int option) {
        topicRow.findViewById(ViewIds.edit_content).performClick();
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        settle();
    }

    /** The content tab's Algebra topic, edit, the option given: the screen of the type, as that starts it. */
    static <T extends Activity> T openForAlgebra(int option, Class<T> type) {
        seed();
        AdminMainActivity admin = launchSignedIn();
        chooseEditOption(topicRow(admin, 0), option);
        Intent next = shadowOf(admin).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    static int count(Iterable<?> items) {
        int n = 0;
        for (Object ignored : items) {
            n++;
        }
        return n;
    }

    /** A file the picker hands back, under the name given, with the given text as its bytes. */
    static PdfDoc picked(File folder, String name, String content) throws IOException {
        File file = new File(folder, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return new PdfDoc(name, file.getPath());
    }

    /** Answers the picker that the screen started for requestCode with the file. */
    static void pick(Activity screen, int requestCode, PdfDoc file) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(KotlinFilePicker.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        Intent picker = started.intent;
        ArrayList<PdfDoc> files = new ArrayList<>();
        files.add(file);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extraFileResults", files));
        settle();
    }
}
