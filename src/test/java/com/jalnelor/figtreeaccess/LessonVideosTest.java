/*
 * Robolectric tests of a lesson's video tab, run for a subscriber whose token is valid for one
 * more day. A click on a row that is not stored starts a download, which is awaited through a
 * "Download Finished" notification. A click on a stored row plays a decrypted copy in the preview
 * VideoView, and that copy is also passed on to FullscreenActivity. The download-all button,
 * swipe-to-delete and a blocked write are covered too. Stored videos are checked through Video
 * records read off the main thread and through the encrypted files in the app's files folder.
 */
package com.jalnelor.figtreeaccess;

import static com.jalnelor.figtreeaccess.AppTestSupport.icon;
import static com.jalnelor.figtreeaccess.AppTestSupport.launch;
import static com.jalnelor.figtreeaccess.AppTestSupport.row;
import static com.jalnelor.figtreeaccess.AppTestSupport.settle;
import static com.jalnelor.figtreeaccess.AppTestSupport.settleUntil;
import static com.jalnelor.figtreeaccess.AppTestSupport.text;
import static com.jalnelor.figtreeaccess.LessonFixtures.storedVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dto.Video;
import app.lesson.ViewIds;
import com.jalnelor.figtreeaccess.Activities.FullscreenActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The lesson's videos: listed, downloaded (one or all), encrypted and recorded, previewed decrypted, shown full screen, deleted. */
@RunWith(RobolectricTestRunner.class)
public class LessonVideosTest {
    @Rule
    public TemporaryFolder storage = LessonFixtures.storage();

    @Before
    public void subscriber() {
        // Runs before every test: the token lies one day ahead, so the subscription is valid.
        LessonFixtures.subscriber(24 * 60 * 60 * 1000L);
    }

    @Test
    public void aVideoNotYetStoredIsDownloadedFromItsRowThenPreviewedDecryptedAndShownFullScreen() throws Exception {
        LessonActivity lesson = LessonFixtures.lesson(LessonFixtures.algebra());
        RecyclerView list = videoList(lesson);
        View first = row(list, 0);
        assertEquals("Solving linear equations", text(first, ViewIds.video_title));
        assertEquals("4:35", text(first, ViewIds.video_duration));
        // The stored size "12.4" is shown with two decimals followed by " MB".
        assertEquals("12.40 MB", text(first, ViewIds.video_size));
        // The cloud-download icon marks a video that is not stored yet.
        assertEquals(R.drawable.ic_cloud_download_black_24dp, icon(first, ViewIds.status_label));

        first.performClick();
        settleUntil(() -> finished(lesson) != null);

        File copy = new File(lesson.getFilesDir(), "algebra_lesson1.mp4");
        List<Video> stored = storedVideos("-lesson1");
        assertEquals(1, stored.size());
        assertEquals(copy.getPath(), stored.get(0).localVideoPath);
        // The stored copy is not the plain source text, so the video is kept encrypted.
        assertNotEquals("lesson one video", LessonFixtures.read(copy));
        Notification finished = finished(lesson);
        assertEquals("Solving linear equations", finished.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // `first` is the view from before the download; its status icon is now hidden.
        assertEquals(View.GONE, first.findViewById(ViewIds.status_label).getVisibility());

        // The row is fetched again after the download, then clicked; this time the click previews
        // the video instead of downloading it.
        first = row(list, 0);
        first.performClick();
        settleUntil(() -> shadowOf((VideoView) videoTab(lesson).findViewById(ViewIds.video_view_preview)).getVideoPath() != null);
        View tab = videoTab(lesson);
        assertEquals(View.VISIBLE, tab.findViewById(ViewIds.preview_container).getVisibility());
        String preview = shadowOf((VideoView) tab.findViewById(ViewIds.video_view_preview)).getVideoPath();
        // The preview plays a separate file whose bytes are the decrypted source text.
        assertEquals("lesson one video", LessonFixtures.read(new File(preview)));

        tab.findViewById(ViewIds.go_fullscreen).performClick();
        Intent fullscreen = shadowOf(lesson).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), fullscreen.getComponent().getClassName());
        assertEquals("-lesson1", ((Video) fullscreen.getParcelableExtra("video")).lessonId);
        // The full-screen intent carries the Video under "video" and a seek position of 0.
        assertEquals(0, fullscreen.getIntExtra("seek", -1));
        FullscreenActivity player = launch(FullscreenActivity.class, fullscreen);
        String played = shadowOf((VideoView) player.findViewById(ViewIds.fullscreen_video_view)).getVideoPath();
        // The full-screen player is also given a decrypted file.
        assertEquals("lesson one video", LessonFixtures.read(new File(played)));
    }

    @Test
    public void downloadAllVideosStoresEachAndTheRebuiltListShowsThemAsLocal() throws Exception {
        LessonActivity lesson = LessonFixtures.lesson(LessonFixtures.algebra());
        ViewGroup banner = lesson.findViewById(ViewIds.banner);
        int bannerViews = banner.getChildCount();
        lesson.findViewById(ViewIds.download_all_videos_button).performClick();
        lesson.findViewById(ViewIds.download_all_videos_button).performClick();
        // Two clicks on download-all add only one view to the banner.
        assertEquals(bannerViews + 1, banner.getChildCount());
        settleUntil(() -> storedVideos("-lesson1").size() == 1 && storedVideos("-lesson2").size() == 1);
        settle();

        assertEquals(1, storedVideos("-lesson1").size());
        assertEquals(1, storedVideos("-lesson2").size());
        assertEquals("6:10", storedVideos("-lesson2").get(0).videoDuration);
        assertNotEquals("lesson two video", LessonFixtures.read(new File(storedVideos("-lesson2").get(0).localVideoPath)));
        TextView label = lesson.findViewById(ViewIds.vidLabel);
        // Once both videos are stored, the banner label changes to "VIEW VIDEOS"; clicking it
        // shows the video tab.
        assertEquals("VIEW VIDEOS", label.getText().toString());

        label.performClick();
        settle();
        row(videoList(lesson), 0).performClick();
        settleUntil(() -> previewPath(lesson) != null);
        File firstPreview = new File(previewPath(lesson));
        View second = row(videoList(lesson), 1);
        // The play icon marks a stored video, and the rebuilt list shows it for the second row.
        assertEquals(R.drawable.ic_play_arrow_24dp, icon(second, ViewIds.status_label));
        second.performClick();
        // Previewing the second video replaces the preview file, and the first decrypted file is
        // deleted, not kept.
        settleUntil(() -> !firstPreview.getPath().equals(previewPath(lesson)));
        assertEquals("lesson two video", LessonFixtures.read(new File(previewPath(lesson))));
        assertFalse(firstPreview.exists());
    }

    private static String previewPath(LessonActivity lesson) {
        return shadowOf((VideoView) videoTab(lesson).findViewById(ViewIds.video_view_preview)).getVideoPath();
    }

    @Test
    public void swipingAStoredVideoAwayRemovesItsRowItsFileAndItsRecord() throws Exception {
        LessonActivity lesson = LessonFixtures.lesson(LessonFixtures.algebra());
        RecyclerView list = videoList(lesson);
        row(list, 0).performClick();
        settleUntil(() -> finished(lesson) != null);
        File copy = new File(storedVideos("-lesson1").get(0).localVideoPath);
        assertTrue(copy.exists());
        // Laying the list out again makes sure a view holder exists for position 0.
        row(list, 0);

        // The ItemTouchHelper is the list's first item decoration, since attaching it adds it as
        // one. Its callback is read through reflection from the private mCallback field so that
        // the swipe can be driven directly.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(helper, "mCallback");
        RecyclerView.ViewHolder swiped = list.findViewHolderForAdapterPosition(0);
        // A swipe with dX of 200 must move the row 200 pixels to the right.
        swipe.onChildDraw(new Canvas(), list, swiped, 200f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals(200f, swiped.itemView.getTranslationX(), 0f);
        // A right swipe opens a confirmation dialog; only its positive button deletes the video.
        swipe.onSwiped(swiped, ItemTouchHelper.RIGHT);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("Video Gone", ShadowToast.getTextOfLatestToast());
        // Two rows become one: "Simultaneous equations" moves up to row 0, and both the file and
        // the record of the first video are gone.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Simultaneous equations", text(row(list, 0), ViewIds.video_title));
        assertFalse(copy.exists());
        assertTrue(storedVideos("-lesson1").isEmpty());
    }

    @Test
    public void aVideoThatCannotBeWrittenIsReportedAndNotRecorded() throws Exception {
        LessonActivity lesson = LessonFixtures.lesson(LessonFixtures.algebra());
        // Only lesson one's path is blocked. Download-all must then report lesson one's failure
        // and still store lesson two, so one failure does not stop the other downloads.
        assertTrue(new File(lesson.getFilesDir(), "algebra_lesson1.mp4/in-the-way").mkdirs());
        row(videoList(lesson), 0).performClick();
        settleUntil(() -> ShadowToast.showedToast("Sorry there was an error saving the video"));
        ShadowToast.reset();
        lesson.findViewById(ViewIds.download_all_videos_button).performClick();
        settleUntil(() -> ShadowToast.showedToast("Sorry there was an error saving the video") && storedVideos("-lesson2").size() == 1);
        settle();

        assertTrue(storedVideos("-lesson1").isEmpty());
    }

    private static View videoTab(LessonActivity lesson) {
        ViewPager pager = lesson.findViewById(ViewIds.view_pager);
        return LessonFixtures.page(lesson, pager.getCurrentItem()).requireView();
    }

    private static RecyclerView videoList(LessonActivity lesson) {
        return videoTab(lesson).findViewById(ViewIds.video_list_recycler);
    }

    /** The video download notification once it says the download finished, else null. */
    private static Notification finished(LessonActivity lesson) {
        // Scans every notification posted so far. String.valueOf turns a missing title into the
        // text "null", so a notification without a title is skipped instead of throwing.
        for (Notification n : shadowOf((NotificationManager) lesson.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("Download Finished".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }
}
