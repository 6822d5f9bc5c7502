/*
 * Shows a self-assessment result in a dialog and can play the lesson's downloaded video inside it.
 * Each click inflates a fresh view, fills in the question and the student's answer, and colors the
 * answer green or red by checking it against the items marked correct. The watch-video button
 * decrypts the lesson's first stored video on a background thread into a cache temp file and then
 * plays it in the dialog's VideoView. The temp file is deleted when the dialog is dismissed or
 * playback fails. Decryption uses the same key settings as EncryptVideoTask: a
 * SharedPrefsBackedKeyChain with a 256-bit key and the same entity name.
 */
package app.course

import android.app.Dialog
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView
import androidx.core.content.ContextCompat
import app.lesson.ViewIds
import app.download2.DatabaseHolder
import app.dto.Assessment
import app.dto.Video
import com.jstarczewski.pc.mathview.src.TextAlign
import com.jalnelor.figtreeaccess.R
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.facebook.crypto.keychain.KeyChain
import com.google.android.material.button.MaterialButton
import com.jstarczewski.pc.mathview.src.MathView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Opens a full-screen dialog that compares the stored answer (footer) with the correct item
 * labels. bundleRef.element is read on each click, so the dialog shows whatever bundle it holds at that
 * moment.
 */
class SelfAssessmentClickListener(val adapter: AssessmentResultAdapter, val bundleRef:  Ref.ObjectRef<Assessment>) : View.OnClickListener{
        /**
         * Everything is rebuilt on each tap, so no view or dialog state carries over between
         * clicks.
         */
        @Override
        override fun onClick(v: View?) {
            val dialog = Dialog(adapter.context, android.R.style.Theme_Light)

            val dialogView: View = LayoutInflater.from(adapter.context)
                .inflate(R.layout.self_assessment_dialog, null)
            val bundle: Assessment = bundleRef.element
            // The question panel is styled before its text is set; the same view is looked up
            // again just below for setText.
            val questionView: MathView = dialogView.findViewById(ViewIds.assessment_question_display)
            questionView.setTextAlign(TextAlign.CENTER)
            questionView.setTextZoom(75);
            questionView.setTextColor("white")
            questionView.setBackgroundColor("#1B5E20")

            dialogView.findViewById<MathView>(ViewIds.assessment_question_display).setText(bundle.question)
            // The footer is first shown as it is; if it matches a correct item, it is later
            // replaced by that item's label, which has the same content.
            dialogView.findViewById<MathView>(ViewIds.your_answer_View).setText(bundle.footer)
            val yourAnswerView: MathView = dialogView.findViewById<MathView>(ViewIds.your_answer_View)
            yourAnswerView.setTextZoom(75);


            val correctAnswerView: MathView = dialogView.findViewById<MathView>(ViewIds.correct_answer_display)
            correctAnswerView.setTextZoom(75);
            correctAnswerView.setBackgroundColor("#D8F3BF")
            correctAnswerView.setTextColor("green")

            // Only correct items take part. correct_answer_display is overwritten for each one, so
            // the label of the last correct item is what stays shown.
            for (item in bundle.items ) {
                if (item.correct) {
                    // The comparison is by exact content, so a footer of "x = 2" against a label
                    // of "x=2" takes the red branch. When there are several correct items, each
                    // pass repaints. A footer that matches the first of two correct items
                    // therefore still ends up red, because the second pass takes the else branch.
                    if ((bundle.footer as java.lang.String).contentEquals(item.label)) {
                        dialogView.findViewById<MathView>(ViewIds.your_answer_View).backgroundTintList = ContextCompat.getColorStateList(adapter.context, R.color.correct_background)
                        val yourAnswerView: MathView = dialogView.findViewById<MathView>(ViewIds.your_answer_View)
                        yourAnswerView.setTextZoom(75);
                        yourAnswerView.setTextColor("green")
                        yourAnswerView.setBackgroundColor("#D8F3BF")
                        dialogView.findViewById<MathView>(ViewIds.your_answer_View).setText(item.label)
                        dialogView.findViewById<MathView>(ViewIds.correct_answer_display).setText(item.label)

                    } else {
                        val yourAnswerView: MathView =  dialogView.findViewById<MathView>(ViewIds.your_answer_View)
                        yourAnswerView.setTextZoom(75);
                        yourAnswerView.setTextColor("red")
                        yourAnswerView.setBackgroundColor("#F7DBDB")
                        dialogView.findViewById<MathView>(ViewIds.correct_answer_display).setText(item.label)
                    }
                }
            }

            val closeView: ImageView = dialogView.findViewById(ViewIds.close_self_assessment)
            // Closing the dialog also runs the temp-file cleanup, once a video has been prepared.
            closeView.setOnClickListener(DialogDismissListener(dialog))

            val videoButton: MaterialButton = dialogView.findViewById(ViewIds.watch_video_button)
            videoButton.setOnClickListener{
                // The player stays hidden until the button is tapped.
                val videoView: VideoView = dialogView.findViewById(ViewIds.assessment_video_view)
                videoView.visibility = View.VISIBLE

                // Looked up through the dialog rather than dialogView. This works because dialogView is the
                // dialog's content view by the time of any tap. Hiding the button keeps a second
                // tap from starting another decrypt.
                val watchButton: Button = dialog.findViewById(ViewIds.watch_video_button)
                watchButton.visibility = View.GONE

                // The database read and the decryption run off the main thread; the uiThread
                // blocks below post back to it.
                adapter.doAsync {
                    // Created on every tap that reaches here, before the database is checked. A
                    // lesson with no stored video therefore still leaves an empty temp file until
                    // the dialog is dismissed.
                    val tempFile = File.createTempFile("tempfile", "mp4", adapter.context.cacheDir)
                    // Only the first stored video for adapter.videoId is played. With none, the
                    // student is told to download it first.
                    val videos : List<Video> = DatabaseHolder.getDatabase(adapter.context).videoDao().getVideosForLesson(adapter.videoId)
                    var decrypted : ByteArray? = null
                    if (videos.isNotEmpty()) {
                        val video: Video = videos.first()
                        val encryptedFile = File(video.localVideoPath)
                        val keyChain: KeyChain = SharedPrefsBackedKeyChain(adapter.context, CryptoConfig.KEY_256)
                        val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)

                        // When Conceal is unavailable, decrypted stays null, and the IOException
                        // below reports it as a read error.
                        if (crypto.isAvailable) {
                            decrypted = crypto.decrypt(encryptedFile.readBytes(),
                                Entity.create("avton"))
                        }
                        // The whole decrypted video is held in memory and written at once, just as
                        // the encrypted file was read whole.
                        try {
                            if (decrypted == null) throw IOException("Crypto is not available")
                            val stream = FileOutputStream(tempFile.path)
                            stream.write(decrypted as ByteArray)
                            stream.close()
                        } catch (e : IOException) {
                            uiThread {
                                Toast.makeText(adapter.context, "Sorry there was an error reading the video", Toast.LENGTH_SHORT).apply { show() }.show()
                            }
                        }
                    }

                    // Registered here rather than up front, so the listener captures the temp file
                    // made on this tap.
                    uiThread {
                        // The decrypted copy goes when the dialog does, played or not.
                        dialog.setOnDismissListener { tempFile.delete() }
                        if (videos.isEmpty()) {
                            Toast.makeText(adapter.context, "Download the corresponding video from the video list.", Toast.LENGTH_LONG).show()
                            return@uiThread
                        }
                        // Anchored to the video view, so the playback bar appears over it.
                        val controller : MediaController = MediaController(adapter.context)
                        controller.setAnchorView(videoView)
                        videoView.setMediaController(controller)
                        videoView.setVideoPath(tempFile.path)
                        videoView.requestFocus()
                        videoView.start()
                        // Returning true marks the error as handled. VideoView then shows this
                        // toast instead of its own error dialog, and the completion listener is
                        // not called.
                        videoView.setOnErrorListener(
                            MediaPlayer.OnErrorListener { mp, what, extra ->
                                tempFile.delete()
                                Toast.makeText(
                                    adapter.context,
                                    "Sorry, there was an error playing the video",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@OnErrorListener true
                            })

                    }
                }

            }

            // Must come before setContentView, because Android rejects a window feature request
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(dialogView)
            // The back key can also dismiss the dialog, which runs the same temp-file cleanup.
            dialog.setCancelable(true)
            dialog.show()
        }

    /**
     * Closes the dialog it was built with; used by the close icon.
     */
    class DialogDismissListener(val dialog: Dialog) : View.OnClickListener{
        @Override
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

}
