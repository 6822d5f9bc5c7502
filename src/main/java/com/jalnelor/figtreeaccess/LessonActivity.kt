/*
 * Shows one topic, passed in the launching intent, as four icon tabs in a ViewPager, records that
 * topic through a Realm transaction, and wires the banner buttons that download the topic's notes,
 * exercises and videos. Each download tap builds a ProgressBar in the tapped button's place inside
 * the banner, then calls a companion function. That function creates a notification, starts a
 * Firebase Storage download into a temp file in the cache directory and attaches success, progress
 * and failure listeners. Those listeners get the temp and target files, the notification builder
 * and id, and the views they need to report on. The downloadedVideos list is shared across taps of
 * the all-videos button, so each video, compared by equality, is started at most once per activity
 * instance.
 */
package com.jalnelor.figtreeaccess

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.download.AssessmentListFragment
import app.download.ExercisePdfFragment
import app.download.PdfNotesFragment
import app.dto.Topic
import app.dto.Video
import app.lesson.DownloadFailureListener
import app.lesson.VideoDownloadFailureListener
import app.lesson.DownloadProgressListener
import app.lesson.DownloadProgressUpdater
import app.lesson.DownloadSuccessListener
import app.lesson.VideoDownloadSuccessListener
import app.lesson.NotesNoOpClickListener
import app.lesson.ExercisesNoOpClickListener
import app.lesson.TopicRealmTransaction
import app.lesson.ViewIds
import app.topic.ui.TopicPagerAdapter
import com.jalnelor.figtreeaccess.Activities.AssessmentActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.storage.FirebaseStorage
import io.realm.Realm
import java.io.File
import java.net.URLDecoder
import java.util.Random

class LessonActivity : AppCompatActivity(),
    ExercisePdfFragment.ExerciseListener,
    AssessmentListFragment.OnListFragmentInteractionListener,
    PdfNotesFragment.OnFragmentInteractionListener {

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter : TopicPagerAdapter
    /**
     * Exposed as a plain public field for Java callers; it stays null until onCreate finds the
     * pager view.
     */
    @JvmField var viewPager: ViewPager? = null

    /**
     * Filled by the all-videos button as each download is started, not when it finishes, and never
     * cleared, so it only grows for the life of this activity instance.
     */
    private val downloadedVideos = ArrayList<Video>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and shows it blank in the recent-apps
        // preview and on non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.learning_layout)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Throws NullPointerException if the intent carries no "topic" extra.
        val topic = intent.getParcelableExtra<Topic>("topic")!!

        // With this behavior only the visible page's fragment reaches RESUMED, and the other pages
        // stay at STARTED.
        this.pagerAdapter = TopicPagerAdapter(this, supportFragmentManager, topic, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        this.viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager?.adapter = pagerAdapter
        val tabs = findViewById<TabLayout>(ViewIds.tabs)
        // setupWithViewPager creates one tab per adapter page, so the icons below must be set
        // after it; getTabAt returns null past the last tab, and the safe call then skips that
        // icon.
        tabs.setupWithViewPager(viewPager)
        this.supportActionBar?.title = topic.title
        tabs.getTabAt(0)?.setIcon(R.drawable.ic_play_arrow_24dp)
        tabs.getTabAt(1)?.setIcon(R.drawable.ic_note_black_24dp)
        tabs.getTabAt(2)?.setIcon(R.drawable.dumbell)
        tabs.getTabAt(3)?.setIcon(R.drawable.trophy)
        findViewById<TabLayout>(ViewIds.tabs).setTabIconTint(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.colorWhite)))
        // Selecting or reselecting a tab tints its icon with the accent colour, and unselecting it
        // tints the icon back to white. This overrides the white tint list set just above.
        findViewById<TabLayout>(ViewIds.tabs).addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.icon?.setColorFilter(ContextCompat.getColor(this@LessonActivity, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.icon?.setColorFilter(ContextCompat.getColor(this@LessonActivity, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.icon?.setColorFilter(ContextCompat.getColor(this@LessonActivity, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
            }
        })


        // The instance is closed in finally, so it is released even when the transaction throws;
        // executeTransaction cancels the transaction and rethrows in that case.
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction(TopicRealmTransaction(topic))
        } finally {
            realm.close()
        }
        // Hiding the banner also hides every ProgressBar the download buttons add to it.
        findViewById<ImageView>(ViewIds.close_banner).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                findViewById<RelativeLayout>(ViewIds.banner).visibility = View.GONE
            }

        })
        findViewById<ImageView>(ViewIds.download_notes_button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                findViewById<ImageView>(ViewIds.download_notes_button).visibility = View.VISIBLE
                // The bar gets the same LayoutParams object as the button, so in the
                // RelativeLayout it takes the button's size and position rules and is drawn over
                // it.
                val buttonLayoutParams = findViewById<ImageView>(ViewIds.download_notes_button).getLayoutParams()

                val progressBar: ProgressBar = ProgressBar(this@LessonActivity)
                progressBar.setIndeterminate(false)
                progressBar.setLayoutParams(buttonLayoutParams)
                progressBar.setProgress(0)
                // Progress runs on a 0–100 scale, starting at 0.
                progressBar.setMax(100)
                findViewById<RelativeLayout>(ViewIds.banner).addView(progressBar)
                // Replacing this listener means this block runs only once per activity for the
                // notes button; later taps go to the new listener.
                findViewById<ImageView>(ViewIds.download_notes_button).setOnClickListener(NotesNoOpClickListener.instance)
                // The !! throws if the layout has no notes label view.
                startDownload(this@LessonActivity, "NOTES", topic, findViewById(ViewIds.download_notes_button), progressBar, findViewById(ViewIds.notesLabel)!!)
            }

        })
        findViewById<ImageView>(ViewIds.download_exercise_button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                findViewById<ImageView>(ViewIds.download_exercise_button).visibility = View.VISIBLE
                val buttonLayoutParams = findViewById<ImageView>(ViewIds.download_exercise_button).getLayoutParams()

                val progressBar: ProgressBar = ProgressBar(this@LessonActivity)
                progressBar.setIndeterminate(false)
                progressBar.setLayoutParams(buttonLayoutParams)
                progressBar.setProgress(0)
                progressBar.setMax(100)
                findViewById<RelativeLayout>(ViewIds.banner).addView(progressBar)
                // Same one-shot swap as for notes, so a second tap does not reach this block.
                findViewById<ImageView>(ViewIds.download_exercise_button).setOnClickListener(ExercisesNoOpClickListener.instance)
                startDownload(this@LessonActivity, "EXERCISES", topic, findViewById(ViewIds.download_exercise_button), progressBar, findViewById(ViewIds.exerciseLabel)!!)
            }

        })
        findViewById<ImageView>(ViewIds.download_all_videos_button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // Every video has its download already: a tap adds nothing.
                if (downloadedVideos.containsAll(topic.videos)) return

                // Unlike the notes and exercise bars, this one gets no explicit max or progress,
                // so it keeps the ProgressBar defaults.
                val buttonLayoutParams = findViewById<ImageView>(ViewIds.download_all_videos_button)
                    .getLayoutParams()

                val progressBar: ProgressBar = ProgressBar(this@LessonActivity)
                progressBar.setIndeterminate(false)
                progressBar.setLayoutParams(buttonLayoutParams)
                findViewById<RelativeLayout>(ViewIds.banner).addView(progressBar)

                // Every pending video download is started in this one pass, and the downloads run
                // at the same time. The label is overwritten on each pass and ends with the last
                // started video. With videos [a, b, c] and a already started, it shows "2 of 3"
                // and then "3 of 3". The count is the video's place in the full list, found with
                // indexOf, which returns the first equal entry.
                for (video in topic.videos) {
                    if (!downloadedVideos.contains(video)) {
                        val i =  topic.videos.indexOf(video) + 1
                        findViewById<TextView>(ViewIds.vidLabel).text = "Downloading $i of ${topic.videos.size} videos. Please wait ..."
                        startVideoDownload(this@LessonActivity, video, findViewById(ViewIds.download_all_videos_button),
                            findViewById(ViewIds.vidLabel), progressBar, topic)
                        // Marking the video as soon as its download starts makes later taps skip
                        // it, whatever the download's outcome.
                        downloadedVideos.add(video)
                    }
                }
            }

        })
    }

    /**
     * Only the assessment item is handled, and it switches the pager to page 3, the fourth tab.
     * Any other item returns false without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if(item != null && item.itemId == R.id.assessment_id){
            val intent = Intent(this, AssessmentActivity::class.java)

            viewPager?.currentItem = 3
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
    }
    /**
     * Returns true without inflating a menu, so the menu is shown but this activity adds no items
     * to it.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    companion object {
        /**
         * The type string picks the URL: "NOTES" uses notesUrl and "EXERCISES" uses exerciseUrl,
         * and any other value leaves fileUrl empty.
         */
        fun startDownload(
            activity: LessonActivity,
            type: String,
            topic: Topic,
            button: ImageView,
            bar: ProgressBar,
            label: TextView
        ) {
            val random = Random()
            // nextInt(15) yields 0–14, so the id falls in 65–79. For example, 7 gives id 72.
            val notificationId = random.nextInt(15) + 65
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder = NotificationCompat.Builder(activity, "figtreeaccess")
            builder.setContentTitle("Brightleaf Download")
            builder.setContentText("Downloading $type")
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // After the first alert, later notify calls with this builder and id update the
            // notification without sounding again.
            builder.setOnlyAlertOnce(true)

            var fileUrl = ""
            if (type == "NOTES") {
                fileUrl = topic.notesUrl
            }
            if (type == "EXERCISES") {
                fileUrl = topic.exerciseUrl
            }

            // A URL equal to the text "null" counts as absent. The user then gets a long toast,
            // the bar is hidden and no download task is created.
            if (fileUrl == "null") {
                val toast =
                    Toast.makeText(
                        activity,
                        "Pdf is not available currently. Please contact Brightleaf support.",
                        Toast.LENGTH_LONG
                    )
                toast.show()
                toast.show()
                bar.visibility = View.GONE
            } else {
                bar.visibility = View.VISIBLE
                val components = fileUrl.split("/")
                val file = File(activity.filesDir, components[components.size - 1])
                // The task writes into a new temp file in cacheDir, whose null suffix gives
                // ".tmp". The target file in filesDir is only handed to the success listener along
                // with it.
                val tempFile = File.createTempFile("brightleaf", null, activity.cacheDir)
                // The URL is percent-decoded before the reference is built. getReferenceFromUrl
                // throws IllegalArgumentException for a URL it cannot parse, and this happens
                // before any listener is attached.
                val downloadTask = FirebaseStorage.getInstance()
                    .getReferenceFromUrl(URLDecoder.decode(fileUrl, "utf-8")).getFile(tempFile)
                downloadTask.addOnSuccessListener(
                    DownloadSuccessListener(
                        activity,
                        tempFile,
                        file,
                        topic,
                        type,
                        fileUrl,
                        builder,
                        notificationManager,
                        notificationId,
                        button,
                        label,
                        bar
                    )
                )
                // The notes and exercises progress listener gets the on-screen bar as well as the
                // notification.
                downloadTask.addOnProgressListener(DownloadProgressListener(builder, notificationManager, notificationId, bar))
                downloadTask.addOnFailureListener(DownloadFailureListener(activity))
            }
        }

        /**
         * Works like startDownload, keyed by one video. A null videoUrl gives a short toast
         * instead of a task, and the bar has already been made visible by then.
         */
        fun startVideoDownload(
            activity: LessonActivity,
            video: Video,
            button: ImageView,
            label: TextView,
            bar: ProgressBar,
            topic: Topic
        ) {
            val random = Random()
            // The same 65–79 id range as startDownload.
            val notificationId = random.nextInt(15) + 65
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder = NotificationCompat.Builder(activity, "figtreeaccess")
            builder.setContentTitle("Brightleaf Download")
            builder.setContentText("Downloading ${video.title}")
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            builder.setOnlyAlertOnce(true)

            bar.visibility = View.VISIBLE
            val videoUrl = video.videoUrl
            if (videoUrl != null) {
                val components = videoUrl.split("/")
                val file = File(activity.filesDir, components[components.size - 1])
                val tempFile = File.createTempFile("brightleaf", null, activity.cacheDir)
                val downloadTask = FirebaseStorage.getInstance()
                    .getReferenceFromUrl(URLDecoder.decode(videoUrl, "utf-8")).getFile(tempFile)
                downloadTask.addOnSuccessListener(
                    VideoDownloadSuccessListener(
                        activity,
                        tempFile,
                        video,
                        file,
                        builder,
                        notificationManager,
                        notificationId,
                        bar,
                        button,
                        label,
                        topic
                    )
                )
                // Unlike the notes path, the progress updater here only gets the notification; the
                // bar reaches only the success listener.
                downloadTask.addOnProgressListener(DownloadProgressUpdater(builder, notificationManager, notificationId))
                downloadTask.addOnFailureListener(VideoDownloadFailureListener(activity))
            } else {
                val toast =
                    Toast.makeText(
                        activity,
                        "Video is not available currently. Please contact Brightleaf support.",
                        Toast.LENGTH_SHORT
                    )
                toast.show()
                toast.show()
            }
        }

    }



}
