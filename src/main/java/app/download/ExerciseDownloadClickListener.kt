/*
 * On a click, replaces the exercise error image and the clicked view with a new circular progress
 * view, builds a download notification, then starts a Firebase Storage download of the topic's
 * exercise URL into a fresh temp file in the cache dir. The download task gets an
 * ExerciseDownloadTask for success, carrying the temp file, a target file in filesDir, the type
 * "EXERCISES" and the notification pieces; a DownloadProgressListener for progress; and an
 * ExerciseFailureListener for failure. When the URL is the literal text "null", a toast is shown
 * instead and no download starts.
 */
package app.download

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.dto.Topic
import com.jalnelor.figtreeaccess.R
import com.github.lzyzsd.circleprogress.CircleProgress
import com.google.firebase.storage.FirebaseStorage
import kotlin.jvm.internal.Ref
import java.io.File
import java.net.URLDecoder
import java.util.Random

internal class ExerciseDownloadClickListener(private val action:PdfViewerAction) : View.OnClickListener {


    override fun onClick(view: View) {
        val fragment=this.action.loader.fragment
        val errorExercise:ImageView = fragment.requireView().findViewById(R.id.x_error_image)
        val imageLayout = errorExercise.layoutParams
        val progressCircle: CircleProgress = CircleProgress(fragment.requireContext(), null)
        // The circle copies the error image's layout params so it sits where the image was in the
        // container.
        progressCircle.layoutParams = imageLayout
        progressCircle.max = 100

        // customize the styles of the progress bar
        progressCircle.setFinishedColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent))
        progressCircle.setPrefixText("Downloaded ")
        fragment.requireView().findViewById<RelativeLayout>(R.id.x_error_container).addView(progressCircle)
        var errorExercis:ImageView = fragment.requireView().findViewById(R.id.x_error_image)
        errorExercis!!.visibility = View.GONE
        view.visibility = View.GONE
        val mContext= fragment.mContext
        val topic = fragment.topic as Topic
        val errorImage = fragment.requireView().findViewById<ImageView>(R.id.x_error_image)
        val rand = Random()
        // nextInt(15) gives 0..14, so the id falls in 65..79; the same id goes to both the success
        // and progress listeners so they post to one notification.
        var notificationId = rand.nextInt(15) + 65
        val notificationManager: NotificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(mContext, "figtreeaccess")
        notificationBuilder.setContentTitle("Figtree Download")
        notificationBuilder.setContentText("Downloading ${topic.title} exercises.")
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notificationBuilder.setOnlyAlertOnce(true)
        // Held in a Ref so the success listener receives the same holder that carries the URL.
        val urlRef = Ref.ObjectRef<String>()
        urlRef.element = ""
        urlRef.element = topic.exerciseUrl

        // Only the literal string "null" is treated as missing; any other value, including an
        // empty string, goes on to the download branch.
        if (urlRef.element == "null") {
            val toast = Toast.makeText(mContext, "Pdf is not available currently. Please contact Figtree Academy support.", Toast.LENGTH_LONG)
            toast.show()
            toast.show()
            progressCircle.visibility = View.GONE
        } else {
            progressCircle.visibility = View.VISIBLE
            val urlSegments = urlRef.element.split("/")
            // The local file is named after the last "/"-separated segment of the undecoded URL,
            // e.g. "a/b/c.pdf" gives "c.pdf".
            val encryptedFile = File (mContext.filesDir, urlSegments[urlSegments.size - 1])
            val downloadedFile = File.createTempFile("figtree", null, mContext.cacheDir)
            // The URL is percent-decoded as UTF-8 before it is resolved to a storage reference,
            // while the file name above comes from the encoded form.
            val storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(URLDecoder.decode(urlRef.element, "utf-8"))
            val task = storageReference.getFile(downloadedFile)
            val successListener = ExerciseDownloadTask(fragment,topic, urlSegments, mContext, downloadedFile, encryptedFile, "EXERCISES", urlRef, notificationBuilder, notificationManager, notificationId, errorImage, progressCircle)
            task.addOnSuccessListener(successListener)
            task.addOnProgressListener(DownloadProgressListener(notificationBuilder, notificationManager, notificationId, progressCircle))
            val failureListener = ExerciseFailureListener(mContext)
            task.addOnFailureListener(failureListener)
        }
    }
}
