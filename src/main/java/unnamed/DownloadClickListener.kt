package unnamed

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.course.NoOpButtonClickListener
import app.course.ResultDownloadAction
import app.course.ToastErrorListener
import app.course.UploadProgressListener
import app.course.UploadSuccessListener
import app.dto.DocRecord
import com.jalnelor.figtreeaccess.R
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.net.URLDecoder
import java.util.Random
import kotlin.jvm.internal.Ref

/**
 * kind picks the action: 0 downloads the topic's file, 1 opens the first DocRecord; any other
 * value throws.
 */
class DownloadClickListener(
    @JvmField val kind: Int,
    @JvmField val holder: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {

            0 -> {
                val holder = holder as ResultDownloadAction
                val requiredContext = holder.load.adapter.context
                if (requiredContext != null) {
                    val theToast0 = Toast.makeText(requiredContext, "downloading", Toast.LENGTH_SHORT)
                    theToast0.show()
                    theToast0.show()
                }
                // The progress bar reuses the status view's layout params, and the status view is
                // hidden while the bar is shown.
                val cloner = holder.load.viewHolder.statusView.layoutParams
                val per = ProgressBar(holder.load.adapter.context)
                per.isIndeterminate = false
                per.layoutParams = cloner
                per.progress = 0
                per.max = 100
                holder.load.viewHolder.container.addView(per)
                val currentTopic = holder.load
                val adapter = currentTopic.adapter
                val topic = currentTopic.paper
                val refreshView = currentTopic.viewHolder.itemView
                val refreshTag = currentTopic.viewHolder.statusView
                adapter.apply {
                    // Shared with the download listeners, which read and update these values
                    val fileName = Ref.ObjectRef<String>()
                    fileName.element = ""
                    val notifyConstant = Ref.IntRef()
                    // nextInt(15) gives 0 to 14, so the notification id is between 65 and 79.
                    notifyConstant.element = Random().nextInt(15) + 65
                    val mNotifyManager = Ref.ObjectRef<NotificationManager>()
                    mNotifyManager.element = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val builder = Ref.ObjectRef<NotificationCompat.Builder>()
                    val notificationBuilder = NotificationCompat.Builder(context as Context, "figtreeaccess")
                    builder.element = notificationBuilder
                    notificationBuilder.setContentTitle("Figtree Download")
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    notificationBuilder.setOnlyAlertOnce(true)
                    val url = topic.url
                    refreshTag.visibility = View.INVISIBLE
                    per.visibility = View.VISIBLE
                    // The file name is the last "/" segment, e.g. ".../docs/a.pdf" gives "a.pdf";
                    // a URL with no "/" is used whole.
                    val arr = url?.split("/") as List<String>
                    val filas = File(context?.filesDir, arr[arr.size - 1])
                    builder.element.setContentText("Downloading " + arr[arr.size - 1])
                    fileName.element = arr[arr.size - 1]
                    // The download is written to a temp file in the cache dir; the success
                    // listener receives both this file and the filesDir target.
                    val f = File.createTempFile("figtree", null, context?.cacheDir)
                    // The URL is percent-decoded as UTF-8 first, so "%2F" becomes "/".
                    val tx = FirebaseStorage.getInstance()
                        .getReferenceFromUrl(URLDecoder.decode(url, "utf-8"))
                        .getFile(f)
                        .addOnSuccessListener(
                            UploadSuccessListener(
                                this, arr, f, filas, topic, builder, mNotifyManager,
                                notifyConstant, fileName, refreshTag, per, refreshView
                            )
                        )
                        .addOnProgressListener(UploadProgressListener(builder, mNotifyManager, notifyConstant, per))
                    tx.addOnFailureListener(ToastErrorListener(this))
                }

                // Replacing the row's click listener means later taps on the row no longer reach
                // this listener.
                holder.load.viewHolder.itemView.setOnClickListener(NoOpButtonClickListener.instance)
            }

            1 -> {
                val holder = holder as ResultDownloadAction
                holder.load.adapter.pdfCallback
                    .onPaperClick((holder.docsRef.element as List<DocRecord>).first())
            }

            else -> throw NullPointerException()

        }
    }

}
