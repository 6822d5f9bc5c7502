package app.lesson

import android.widget.Toast
import app.download2.DatabaseHolder
import app.download2.DocDaoImpl
import app.dto.DocRecord
import com.jalnelor.figtreeaccess.LessonActivity
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.FileOutputStream
import java.io.IOException

/**
 * Runs on an Anko background context. The download is encrypted, written, recorded and its temp
 * file removed before control goes back to the UI thread.
 */
class EncryptDocAction(@JvmField val input: DownloadSuccessListener) : (AnkoAsyncContext<LessonActivity>) -> Unit {
    override fun invoke(ctx: AnkoAsyncContext<LessonActivity>) {
        val context = input.activity
        val tempFile = input.tempFile

        // Encrypt the downloaded file; stays null when crypto is not available
        val key = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        val crypto = AndroidConceal.get().createDefaultCrypto(key)
        var encrypted: ByteArray? = null
        if (crypto.isAvailable) {
            // Reads the whole file into memory. Decryption must use the same "avton" entity or it
            // fails.
            encrypted = crypto.encrypt(tempFile.readBytes(), Entity.create("avton"))
        }

        // An earlier copy is removed, then the new one is written in its place.
        if (input.encryptedFile.exists()) {
            input.encryptedFile.delete()
        }
        run {
            try {
                if (encrypted == null) throw IOException("Crypto is not available")
                val fos = FileOutputStream(input.encryptedFile.path)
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

        val doc = DocRecord()
        doc.topicId = input.topic.topicId
        doc.localPath = input.encryptedFile.path
        doc.type = input.type
        // urlRef must hold a String here, or the cast throws ClassCastException.
        doc.url = input.urlRef.element as String

        // The DAO returned here must be a DocDaoImpl, or the cast throws.
        val docDao = DatabaseHolder.getDatabase(input.activity).docDao() as DocDaoImpl
        docDao.insertDoc(doc)

        // Removing the unencrypted download only after the record is stored leaves the temp file
        // in place if the insert throws.
        input.tempFile.delete()

        // Scheduled last so the UI callback runs only after the record and file changes are done.
        ctx.uiThread(DocDownloadFinishedHandler(this))
    }
}
