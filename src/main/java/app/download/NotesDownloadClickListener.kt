/*
 * On a click, swaps the notes error image and the clicked view for a circular progress view,
 * builds a download notification, and downloads the topic's notes URL from Firebase Storage into a
 * cache-dir temp file. The task gets a DownloadSuccessListener for success, a
 * DownloadProgressTracker for progress and a DownloadFailureListener for failure.
 * DownloadSaveAction reads its inputs from a DownloadSuccessListener: the context, temp file,
 * target file, topic, type "NOTES" and urlRef. It encrypts the temp file into the target file,
 * records a DocRecord and deletes the temp file.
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

internal class NotesDownloadClickListener(action: PdfLoadAction) : View.OnClickListener {

    private val action:PdfLoadAction=action

    override fun onClick(view: View) {
        val fragment=action.loader.fragment
        val errorNotes:ImageView = fragment.requireView().findViewById(R.id.error_image)
        val imageLayout = errorNotes.layoutParams
        val progressCircle: CircleProgress = CircleProgress(fragment.requireContext(), null)
        // Taking the error image's layout params places the circle where the image was within
        // n_error_container.
        progressCircle.layoutParams = imageLayout
        progressCircle.max = 100

        // customize the styles of the progress bar
        progressCircle.setFinishedColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent))
        progressCircle.setPrefixText("Downloaded ")
        fragment.requireView().findViewById<RelativeLayout>(R.id.n_error_container).addView(progressCircle)
        var errorM:ImageView = fragment.requireView().findViewById(R.id.error_image)
        errorM!!.visibility = View.GONE
        view.visibility = View.GONE
        val mContext= fragment.mContext
        val topic = fragment.topic as Topic
        val errorImage = fragment.requireView().findViewById<ImageView>(R.id.error_image)
        val rand = Random()
        // The id is in 65..79; passing it to both the success listener and the progress tracker
        // makes them update the same notification.
        var notificationId = rand.nextInt(15) + 65
        val notificationManager: NotificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(mContext, "figtreeaccess")
        notificationBuilder.setContentTitle("Figtree Download")
        notificationBuilder.setContentText("Downloading ${topic.title} exercises.")
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notificationBuilder.setOnlyAlertOnce(true)
        // The Ref reaches DownloadSaveAction through the success listener, where its element
        // becomes the record's url.
        val urlRef = Ref.ObjectRef<String>()
        urlRef.element = ""
        urlRef.element = topic.notesUrl

        // Only the literal text "null" skips the download; after the toast the progress circle is
        // hidden again.
        if (urlRef.element == "null") {
            val toast = Toast.makeText(mContext, "Pdf is not available currently. Please contact Figtree Academy support.", Toast.LENGTH_LONG)
            toast.show()
            toast.show()
            progressCircle.visibility = View.GONE
        } else {
            progressCircle.visibility = View.VISIBLE
            val urlSegments = urlRef.element.split("/")
            // The encrypted copy goes in filesDir under the URL's last segment, so downloading the
            // same URL again replaces the earlier copy, because DownloadSaveAction deletes an
            // existing file first.
            val encryptedFile = File (mContext.filesDir, urlSegments[urlSegments.size - 1])
            // The plain download lands in the cache dir and is deleted by DownloadSaveAction only
            // after the encrypted copy is written and recorded.
            val downloadedFile = File.createTempFile("figtree", null, mContext.cacheDir)
            val storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(URLDecoder.decode(urlRef.element, "utf-8"))
            val task = storageReference.getFile(downloadedFile)
            val successListener = DownloadSuccessListener(fragment, topic, urlSegments,mContext,downloadedFile, encryptedFile, "NOTES", urlRef, notificationBuilder, notificationManager, notificationId, errorImage, progressCircle)
            task.addOnSuccessListener(successListener)
            task.addOnProgressListener(DownloadProgressTracker(notificationBuilder, notificationManager, notificationId, progressCircle))
            val failureListener = DownloadFailureListener(mContext)
            task.addOnFailureListener(failureListener)
        }
    }
}
