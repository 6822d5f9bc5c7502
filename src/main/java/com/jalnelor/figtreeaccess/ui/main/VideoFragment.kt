/*
 * Shows a topic's videos in a list and plays a chosen one in an inline preview after decrypting it
 * into a temp file in the cache directory. onCreateView reads the Topic from the arguments and
 * fills the RecyclerView through VideoListAdapter, with this fragment as both its lesson-click and
 * answer-submit listener. onLessonClick replaces tempFile, decrypts the video on a background
 * thread, then on the UI thread points videoView at videoPath and scales it once prepared.
 * tempFile and videoPath are shared by the click handler, the background block, both getTempFile
 * accessors and onDestroyView, so a lesson must be clicked before either accessor reads tempFile.
 */
package com.jalnelor.figtreeaccess.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnelor.figtreeaccess.Activities.FullscreenActivity
import app.dto.Topic
import app.dto.Video
import com.jalnelor.figtreeaccess.R
import app.course.VideoListAdapter
import app.topic.ui.TopicRealmTransaction
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import io.realm.Realm
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class VideoFragment : Fragment(), VideoListAdapter.LessonClickListener, VideoListAdapter.AnswerSubmitListener {

    /**
     * Assigned in onCreateView; every use goes through ?. so a null view is skipped instead of
     * throwing.
     */
    @JvmField var videoView: VideoView? = null
    /**
     * Assigned only in onLessonClick, so deletes check isInitialized first, while both getTempFile
     * accessors throw if it was never assigned.
     */
    private lateinit var tempFile: File
    private lateinit var videoPath: String
    private lateinit var topic: Topic

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_video, container, false)
        val ctx: Context = context as Context

        videoView = view.findViewById(R.id.video_view_preview)
        val recyclerView: RecyclerView = view.findViewById(R.id.video_list_recycler)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        // The argument is cast to non-null Topic, so a missing "topic" argument throws here.
        this.topic = arguments?.get("topic") as Topic
        val lessonList = this.topic.videos
        recyclerView.adapter = VideoListAdapter(lessonList, this, this)

        // The anonymous subclass overrides nothing, so swipe behaviour comes entirely from
        // SwipeToDeleteCallback.
        val swipeCallback = object : VideoListAdapter.SwipeToDeleteCallback(context as Context) {
        }
        val swipeToDeleteHelper = ItemTouchHelper(swipeCallback)
        swipeToDeleteHelper.attachToRecyclerView(recyclerView)

        val closePreview: TextView = view.findViewById(R.id.close_video)
        closePreview.setOnClickListener {
            // Inside apply, requireView resolves to the fragment's root view, so the whole preview
            // container is hidden, not just the VideoView.
            videoView?.apply {
                stopPlayback()
                requireView().findViewById<RelativeLayout>(R.id.preview_container).visibility = View.GONE
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The last decrypted copy goes with the view that played it.
        if (this::tempFile.isInitialized) tempFile.delete()
    }

    /**
     * Opens a Realm instance for each submit and closes it in finally, even when the transaction
     * throws.
     */
    override fun onAnswerSubmit(videoId: String?, bytes: String, title: String?) {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction(TopicRealmTransaction(topic, title, bytes, videoId))
        } finally {
            realm.close()
        }
    }

    override fun onLessonClick(video: Video) {
        val previewLayout = requireView().findViewById<RelativeLayout>(R.id.preview_container)
        previewLayout.visibility = View.VISIBLE
        val fullscreenBtn = requireView().findViewById<TextView>(R.id.go_fullscreen)
        // The listener captures the clicked video and hands the current playback position as
        // "seek"; if videoView is null that extra is null.
        fullscreenBtn.setOnClickListener {
            val previewContainer = requireView().findViewById<RelativeLayout>(R.id.preview_container)
            previewContainer.visibility = View.GONE
            val intent = Intent(context, FullscreenActivity::class.java)
            intent.putExtra("video", video)
            intent.putExtra("seek", videoView?.currentPosition)
            videoView?.stopPlayback()
            context?.startActivity(intent)
        }

        // Deleting the previous copy first keeps at most one decrypted video on disk from this
        // fragment.
        if (this::tempFile.isInitialized) tempFile.delete()
        tempFile = File.createTempFile("tempfile", "mp4", context?.cacheDir)

        // Decrypt the video into the temp file off the main thread, then play it
        doAsync {
            try {
                // videoPath is written on the background thread and read later in the uiThread
                // block.
                videoPath = getTempFile().path
                val videoFile = File(video.filePath)
                val keyChain = SharedPrefsBackedKeyChain(context as Context, CryptoConfig.KEY_256)
                val crypto: Crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
                var decrypted: ByteArray? = null
                // If crypto is unavailable, decrypted stays null and the next block reports it.
                // The whole encrypted file is read into memory at once.
                if (crypto.isAvailable) {
                    decrypted = crypto.decrypt(videoFile.readBytes(), Entity.create("avton"))
                }
                try {
                    // Throwing IOException routes the unavailable-crypto case into the same toast
                    // as a failed write.
                    if (decrypted == null) throw IOException("Crypto is not available")
                    val output: FileOutputStream = FileOutputStream(getTempFile().path)
                    output.write(decrypted as ByteArray)
                    output.close()
                } catch (e: IOException) {
                    uiThread {
                        activity?.let {
                            val toast = Toast.makeText(it, "Sorry there was an error reading the video",
                                    Toast.LENGTH_SHORT)
                            toast.show()
                            toast.show()
                        }
                    }
                }
            } catch (e: IOException) {
                // IOExceptions from reading or decrypting the source file reach only this catch,
                // so they are logged and show no toast.
                e.printStackTrace()
            }

            // Runs even when decryption failed; the temp file then stays as createTempFile left
            // it, empty, and playback is still attempted.
            uiThread {
                videoView?.apply {
                    requireView().findViewById<RelativeLayout>(R.id.preview_container).visibility = View.VISIBLE
                    setVideoPath(videoPath)
                    setOnPreparedListener {
                        // toFloat avoids integer division. Example: a 1920x1080 video in a
                        // 1080x1080 view gives videoRatio 1.778 and viewRatio 1.0, so scaleX
                        // becomes 1.778; a narrower video scales Y instead.
                        val videoRatio = it.videoWidth / it.videoHeight.toFloat()
                        val viewRatio = width / height.toFloat()
                        if (videoRatio > viewRatio) {
                            scaleX = videoRatio / viewRatio
                        } else {
                            scaleY = viewRatio / videoRatio
                        }
                        // The controller is attached only after preparation, then playback starts.
                        val mediaController = MediaController(context)
                        mediaController.setAnchorView(this)
                        mediaController.setMediaPlayer(this)
                        setMediaController(mediaController)
                        it.start()
                    }
                }
            }
        }
    }

    /**
     * Throws if no lesson has been clicked yet, since tempFile is lateinit.
     */
    private fun getTempFile(): File {
        return tempFile
    }

    /** The fragment's context, as VideoPrepareAction reads it. */
    fun fragmentContext(): Context? = context

    /**
     * The static accessor reads the same lateinit field, so it also throws before the first lesson
     * click.
     */
    companion object {
        /** The temp file the last preview was decrypted into. */
        @JvmStatic
        fun getTempFile(fragment: VideoFragment): File = fragment.tempFile
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen_view event with fixed screen name and class strings on every resume.
        val firebaseAnalytics = Firebase.analytics;
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Pricing Fragment")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LearnActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
