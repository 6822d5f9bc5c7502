/*
 * Runs as the body of an Anko background task and turns a finished video download into a stored,
 * encrypted copy. The temp file is read whole, encrypted with Conceal using a 256-bit key kept in
 * shared preferences and a fixed entity name, and written to download.encryptedFile. The temp file
 * is deleted and the Video row inserted only after that write succeeds. The lesson's rows are then
 * reread and passed on the UI thread to DownloadFinishedHandler.
 */
package app.course

import android.widget.Toast
import app.download2.DatabaseHolder
import app.dto.Video
import com.google.firebase.storage.FileDownloadTask.TaskSnapshot
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.facebook.crypto.keychain.KeyChain
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref

class EncryptVideoTask (
    @JvmField val parentTask: DownloadTask,
private val result: TaskSnapshot
) : (AnkoAsyncContext<VideoDownloadSuccessListener>) -> Unit {
    /**
     * Runs on the background thread, where the file and database calls block; only the toast and
     * the final handoff are posted to the UI thread.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<VideoDownloadSuccessListener>) {
        val download = parentTask.download
        val tempFile = download.tempFile
        val context  = download.click.adapter.getContext()

        val keyChain: KeyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)

        // Null when Conceal cannot be used on this device; the null becomes an IOException below,
        // so it takes the same path as a failed write.
        val encryptedData: ByteArray? = if (!crypto.isAvailable) null else
            crypto.encrypt(tempFile.readBytes(), Entity.create("avton"))

        val encryptedFile = download.encryptedFile
        // An earlier copy is removed, then the new one is written in its place.
        if (encryptedFile.exists()) encryptedFile.delete()
        run {
            try {
                if (encryptedData == null) throw IOException("Crypto is not available")
                val stream = FileOutputStream(encryptedFile.path)
                stream.write(encryptedData as ByteArray)
                stream.close()
            } catch (e: IOException) {
                asyncContext.uiThread {
                    Toast.makeText(
                        context,
                        "Sorry there was an error saving the video",
                        Toast.LENGTH_SHORT
                    ).apply { show() }.show()
                }
                // Nothing is recorded, and the download stays in the temp file.
                return
            }
        }
        // The plain temp copy is removed once the encrypted one is written.
        tempFile.delete()
        val videoDao = DatabaseHolder.getDatabase(download.click.adapter.getContext()).videoDao()
        val video: Video = download.click.video
        video.path = encryptedFile.path
        // Size in MiB
        video.videoSize = (result.totalByteCount / 1.048576E6).toString()
        videoDao.insertVideo(video)
        // Read after the insert, so the list passed on includes the row just written.
        val videos: List<Video> = videoDao.getVideosForLesson(video.id)
        asyncContext.uiThread {
            download
                .click
                .adapter.notifyDataSetChanged()
            // The list is wrapped in a Ref.ObjectRef because that is the form
            // DownloadFinishedHandler takes.
            DownloadFinishedHandler(this@EncryptVideoTask, Ref.ObjectRef<List<Video>>().apply { element = videos }).invoke(it)
        }
    }

}
