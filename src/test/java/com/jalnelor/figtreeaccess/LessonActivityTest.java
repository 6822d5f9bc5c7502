/*
 * A single Robolectric test launches LessonActivity with the Algebra Topic from LessonFixtures. It
 * checks the action bar title and the one visit written to the default Realm. It then selects each
 * of the four ViewPager tabs in turn, and finally presses the banner's close button. The storage
 * rule fills a temporary folder with the topic's files and closes the local database before the
 * test starts.
 */
package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.download.AssessmentListFragment;
import app.download.ExercisePdfFragment;
import app.download.PdfNotesFragment;
import app.dto.Topic;
import app.lesson.ViewIds;
import app.model.PageItem;
import com.google.android.material.tabs.TabLayout;
import com.jalnelor.figtreeaccess.ui.main.VideoFragment;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lesson screen: its title, the visit it records, its four tabs and the banner. */
@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {
    /**
     * JUnit needs the rule field to be public; a fresh folder is made and filled for each test.
     */
    @Rule
    public TemporaryFolder storage = LessonFixtures.storage();

    @Test
    public void theLessonShowsItsTitleRecordsTheVisitAndGivesEachOfItsFourTabsTheTopic() {
        LessonActivity lesson = LessonFixtures.lesson(LessonFixtures.algebra());

        assertEquals("Algebra", lesson.getSupportActionBar().getTitle().toString());
        // One PageItem after the launch means the visit was recorded exactly once. The record
        // stores the topic id as name, the title as url and the subject id as localPath.
        RealmResults<PageItem> visits = Realm.getDefaultInstance().where(PageItem.class).findAll();
        assertEquals(1, visits.size());
        assertEquals("-algebra", visits.get(0).getName());
        assertEquals("Algebra", visits.get(0).getUrl());
        assertEquals("-maths", visits.get(0).getLocalPath());
        assertEquals("Mathematics", visits.get(0).getSubjectName());

        TabLayout tabs = lesson.findViewById(ViewIds.tabs);
        ViewPager pager = lesson.findViewById(ViewIds.view_pager);
        String[] titles = {"VIDEOS", "NOTES", "EXERCISES", "ASSESSMENT"};
        Class<?>[] pages = {VideoFragment.class, PdfNotesFragment.class, ExercisePdfFragment.class, AssessmentListFragment.class};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Each tab is selected before its fragment is looked up, and settle lets that page
            // attach and resume. LessonFixtures.page finds the fragment by the
            // "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter gives it.
            pager.setCurrentItem(i);
            settle();
            Fragment page = LessonFixtures.page(lesson, i);
            assertTrue(pages[i].isInstance(page));
            // Every page receives the same Topic in its arguments under the key "topic".
            assertEquals("-algebra", ((Topic) page.requireArguments().getParcelable("topic")).topicId);
            assertTrue(page.isResumed());
        }

        // The close button hides the banner entirely (GONE), not just makes it invisible.
        lesson.findViewById(ViewIds.close_banner).performClick();
        assertEquals(View.GONE, lesson.findViewById(ViewIds.banner).getVisibility());
    }
}
