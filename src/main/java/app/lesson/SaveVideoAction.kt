/*
 * Runs as an Anko background task after a video download. It encrypts the temp file with Conceal,
 * using a SharedPreferences-backed 256-bit keychain, and writes the result over any earlier copy
 * at the destination. It then stores the video with its local path through the video DAO, deletes
 * the temp file and posts DownloadFinishedHandler to the UI thread. If crypto is unavailable or
 * writing throws an IOException, it shows a toast and returns before the insert.
 */
package app.lesson

import android.widget.Toast
import app.download2.DatabaseHolder
import com.jalnelor.figtreeaccess.LessonActivity
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.google.firebase.storage.FileDownloadTask
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.FileOutputStream
import java.io.IOException

class SaveVideoAction(@JvmField val input: VideoDownloadSuccessListener, val sizeInfo: FileDownloadTask.TaskSnapshot) : (AnkoAsyncContext<LessonActivity>) -> Unit {
    override fun invoke(ctx: AnkoAsyncContext<LessonActivity>) {
        val context = input.activity
        val tempFile = input.tempFile

        // Encrypt the downloaded file; stays null when crypto is not available
        val key = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        val crypto = AndroidConceal.get().createDefaultCrypto(key)
        var encrypted: ByteArray? = null
        if (crypto.isAvailable) {
            encrypted = crypto.encrypt(tempFile.readBytes(), Entity.create("avton"))
        }

        // Size in MiB
        input.video.videoSize = (sizeInfo.totalByteCount / 1048576.0).toString()

        // An earlier copy is removed, then the new one is written in its place.
        if (input.destFile.exists()) {
            input.destFile.delete()
        }
        run {
            try {
                // Unavailable crypto is raised as an IOException so it takes the same
                // toast-and-return path as a failed write.
                if (encrypted == null) throw IOException("Crypto is not available")
                val fos = FileOutputStream(input.destFile.path)
                fos.write(encrypted as ByteArray)
                fos.close()
            } catch (ex: IOException) {
                ctx.uiThread {
                    val toast = Toast.makeText(context, "Sorry there was an error saving the video", Toast.LENGTH_SHORT)
                    toast.show()
                    toast.show()
                }
                // Nothing is recorded, and the download stays in the temp file.
                return
            }
        }

        val videoDao = DatabaseHolder.getDatabase(input.activity).videoDao()
        input.video.localPath = input.destFile.path
        videoDao.insertVideo(input.video)

        input.tempFile.delete()
        ctx.uiThread(DownloadFinishedHandler(this))
    }

}
