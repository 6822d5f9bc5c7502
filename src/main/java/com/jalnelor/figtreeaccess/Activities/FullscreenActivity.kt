/*
 * Plays a locally stored encrypted video full-screen. onCreate marks the window secure, creates a
 * temp file in the cache directory and starts DecryptVideoTask on a background thread, which
 * writes the decrypted bytes there and then hands FullscreenVideoSetup to the UI thread. Taps on
 * the video toggle between two states, controls shown and controls hidden, and controlsVisible
 * records which one is current. The hiding and showing steps run through three DelayedAction
 * runnables that are posted to and cancelled on one shared Handler. onDestroy deletes the temp
 * file.
 */
package com.jalnelor.figtreeaccess.Activities

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import app.dto.Video
import app.upload.FullscreenPlaybackTask
import app.upload.FullscreenVideoSetup
import com.jalnelor.figtreeaccess.R
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * A full-screen activity that plays a decrypted video and shows and hides the system UI (i.e.
 * status bar and navigation/system bar) with user interaction.
 */
class FullscreenActivity : AppCompatActivity() {
    /**
     * Shared by every delayed action, so removeCallbacks on one task cancels it no matter which
     * path posted it.
     */
    private val handler = Handler()
    @JvmField val context = this

    @JvmField var videoView: VideoView? = null
    /**
     * Set to the temp file's path at the start of DecryptVideoTask.run, before any bytes are
     * written to it.
     */
    @JvmField var videoPath: String? = null
    private var tempFile: File? = null
    /**
     * True while the action bar is meant to be shown; the click listener reads it to choose
     * between hiding and showing.
     */
    private var controlsVisible = false

    /**
     * Each task is a single instance, because Handler.removeCallbacks matches runnables by
     * identity.
     */
    private val hideSystemUiTask = DelayedAction(DelayedAction.HIDE_SYSTEM_UI, this)
    private val showActionBarTask = DelayedAction(DelayedAction.SHOW_ACTION_BAR, this)
    private val hideControlsTask = DelayedAction(DelayedAction.HIDE_CONTROLS, this)

    /**
     * One Runnable class covers the three delayed steps by switching on kind, and it casts target
     * to FullscreenActivity only when it runs.
     */
    private class DelayedAction(private val kind: Int, private val target: Any): Runnable {
        companion object {
            const val HIDE_SYSTEM_UI = 0
            const val HIDE_CONTROLS = 1
            const val SHOW_ACTION_BAR = 2
        }

        override fun run() {
            when(kind) {
                HIDE_CONTROLS -> (target as FullscreenActivity).hideControls()
                HIDE_SYSTEM_UI -> {
                    val activity = target as FullscreenActivity
                    val videoView = activity.findCached(R.id.fullscreen_video_view) as VideoView
                    videoView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }
                SHOW_ACTION_BAR -> {
                    val activity = target as FullscreenActivity
                    activity.supportActionBar?.show()
                }
                else -> throw NullPointerException()
            }
        }

    }

    @Suppress("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and keeps the window's content off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_fullscreen)
        val video = intent.getParcelableExtra<Video>("video")
        val seek = intent.getIntExtra("seek", 0)
        // The decrypted copy goes here and stays in the cache until onDestroy deletes it.
        tempFile = File.createTempFile("tempfile", "mp4", this.cacheDir)
        controlsVisible = true
        videoView = findViewById<View>(R.id.fullscreen_video_view) as VideoView
        // When the controls are visible, a tap calls hideControls. Otherwise it restores the
        // layout flags so the system bars return, cancels any pending system-UI hide, and shows
        // the action bar after 300 ms.
        videoView!!.setOnClickListener {
            if(controlsVisible) {
                hideControls()
            }
            else {
                (findCached(R.id.fullscreen_video_view) as VideoView?)!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                controlsVisible = true
                // Without this, a hide still pending from an earlier tap would hide the bars again
                // right after they were restored.
                handler.removeCallbacks(hideSystemUiTask)
                handler.postDelayed(showActionBarTask, 300)
            }
        }
        // The whole file is read and decrypted here, off the main thread; the async context is
        // passed in so the task can post back to the UI thread.
        doAsync {
            DecryptVideoTask(video).run(this)
        }
    }

    /**
     * Declared inner so it can write videoPath and tempFile and use the activity as the context.
     */
    inner class DecryptVideoTask(private val video: Video?) : FullscreenPlaybackTask(this@FullscreenActivity) {

        fun run(receiver: AnkoAsyncContext<FullscreenActivity>) {
            try {
                videoPath = tempFile!!.path
                val encryptedFile = File(video!!.localVideoPath)
                // The key chain keeps a 256-bit key in shared preferences. Decryption succeeds
                // only if the file was encrypted with that same key and the same entity name.
                val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
                val crypto: Crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
                // Null when the native crypto library cannot load. Otherwise the whole encrypted
                // file is held in memory while it is decrypted.
                val decryptedData = if (!crypto.isAvailable) null
                else crypto.decrypt(encryptedFile.readBytes(), Entity.create("avton"))
                try {
                    // Turns an unavailable crypto library into an IOException, so it shows the
                    // same toast as a write failure.
                    if (decryptedData == null) throw IOException("Crypto is not available")
                    val output = FileOutputStream(tempFile!!.path)
                    output.write(decryptedData as ByteArray)
                    output.close()
                } catch (e: IOException) {
                    receiver.uiThread {
                        Toast.makeText(context, "Sorry there was an error reading the video", Toast.LENGTH_SHORT).apply { show() }.show()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                receiver.uiThread { Toast.makeText(context, "Sorry there was an error reading the video", Toast.LENGTH_SHORT).show() }
            }
            // Runs whether or not decryption succeeded, so playback setup always follows the error
            // toasts.
            receiver.uiThread(FullscreenVideoSetup(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the decrypted plaintext so it does not stay in the cache after the activity
        // ends.
        tempFile!!.delete()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Trigger the initial hide() shortly after the activity has been
        // created.
        handler.removeCallbacks(hideControlsTask)
        handler.postDelayed(hideControlsTask, 100)
    }

    /**
     * Hides the action bar at once, cancels a pending show and hides the system UI 300 ms later,
     * so the bars disappear in two steps.
     */
    fun hideControls() {
        supportActionBar?.hide()
        controlsVisible = false
        handler.removeCallbacks(showActionBarTask)
        handler.postDelayed(hideSystemUiTask, 300)
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Creates the map lazily and calls findViewById at most once per id while that result is
     * non-null. A null result is stored, but since it reads back as null, the next call looks it
     * up again.
     */
    private fun findCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
