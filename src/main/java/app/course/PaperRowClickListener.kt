/*
 * Handles a tap on a paper row in one of two modes chosen by kind. Kind 0 downloads the row's
 * paper from Firebase Storage into a cache temp file, swapping the status view for a progress bar
 * and posting a notification. Kind 1 passes the first DocRecord in the holder's docsRef to the
 * adapter's pdfCallback. In kind 0, Ref holders let the success and progress listeners share and
 * update the notification builder, manager, id and file name after onClick returns.
 */
package app.course

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.dto.DocRecord
import com.jalnelor.figtreeaccess.R
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.net.URLDecoder
import java.util.Random
import kotlin.jvm.internal.Ref

/**
 * kind picks the branch in onClick, and holder is cast to ResultDownloadAction in both branches;
 * any other kind throws.
 */
class PaperRowClickListener(
    @JvmField val kind: Int,
    @JvmField val holder: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {

            0 -> {
                val holder = holder as ResultDownloadAction
                val requiredContext = holder.load.adapter.context
                if (requiredContext != null) {
                    val toast = Toast.makeText(requiredContext, "downloading", Toast.LENGTH_SHORT)
                    toast.show()
                    toast.show()
                }
                // The progress bar reuses the status view's layout params so it fills the same
                // slot in the container, running from 0 to 100.
                val layoutParams = holder.load.viewHolder.statusView.layoutParams
                val progressBar = ProgressBar(holder.load.adapter.context)
                progressBar.isIndeterminate = false
                progressBar.layoutParams = layoutParams
                progressBar.progress = 0
                progressBar.max = 100
                holder.load.viewHolder.container.addView(progressBar)
                val loader = holder.load
                val adapter = loader.adapter
                val topic = loader.paper
                val itemView = loader.viewHolder.itemView
                val statusView = loader.viewHolder.statusView
                adapter.apply {
                    // Shared with the download listeners, which read and update these values
                    val fileName = Ref.ObjectRef<String>()
                    fileName.element = ""
                    val notificationIdRef = Ref.IntRef()
                    // nextInt(15) returns 0 to 14, so the id falls in 65 to 79; for example, a
                    // draw of 3 gives 68, and the progress and success listeners post under that
                    // same id.
                    notificationIdRef.element = Random().nextInt(15) + 65
                    val managerRef = Ref.ObjectRef<NotificationManager>()
                    // The cast throws if context is null, so a detached adapter fails here before
                    // any download starts.
                    managerRef.element = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val builderRef = Ref.ObjectRef<NotificationCompat.Builder>()
                    val notificationBuilder = NotificationCompat.Builder(context as Context, "figtreeaccess")
                    builderRef.element = notificationBuilder
                    notificationBuilder.setContentTitle("Figtree Download")
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    notificationBuilder.setOnlyAlertOnce(true)
                    val url = topic.url
                    statusView.visibility = View.INVISIBLE
                    progressBar.visibility = View.VISIBLE
                    // The last path segment names the local file and the notification text; a url
                    // ending in "/notes/a.pdf" gives "a.pdf". A null url makes the cast throw.
                    val segments = url?.split("/") as List<String>
                    val file = File(context?.filesDir, segments[segments.size - 1])
                    builderRef.element.setContentText("Downloading " + segments[segments.size - 1])
                    fileName.element = segments[segments.size - 1]
                    // The download goes to a fresh cache temp file, and UploadSuccessListener
                    // receives both it and the filesDir target.
                    val tempFile = File.createTempFile("figtree", null, context?.cacheDir)
                    // The url is URL-decoded before getReferenceFromUrl, so percent-escaped
                    // storage paths are passed in plain form.
                    val task = FirebaseStorage.getInstance()
                        .getReferenceFromUrl(URLDecoder.decode(url, "utf-8"))
                        .getFile(tempFile)
                        .addOnSuccessListener(
                            UploadSuccessListener(
                                this, segments, tempFile, file, topic, builderRef, managerRef,
                                notificationIdRef, fileName, statusView, progressBar, itemView
                            )
                        )
                        .addOnProgressListener(UploadProgressListener(builderRef, managerRef, notificationIdRef, progressBar))
                    task.addOnFailureListener(ToastErrorListener(this))
                }

                // Replacing the row's listener keeps later taps from starting a second download of
                // the same paper.
                holder.load.viewHolder.itemView.setOnClickListener(NoOpButtonClickListener.instance)
            }

            1 -> {
                val holder = holder as ResultDownloadAction
                // first() throws on an empty list, so docsRef.element must hold at least one
                // DocRecord.
                holder.load.adapter.pdfCallback
                    .onPaperClick((holder.docsRef.element as List<DocRecord>).first())
            }

            else -> throw NullPointerException()

        }
    }

}
