package app.download

import android.content.Context
import android.widget.Toast
import app.download2.DatabaseHolder
import app.download2.DocDaoImpl
import app.dto.DocRecord
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.FileOutputStream
import java.io.IOException

/**
 * Runs after a download. It encrypts the downloaded temp file into videoEncryptedFile, records it
 * in the database, then deletes the temp file.
 */
internal class DownloadSaveAction(@JvmField val task:DownloadSuccessListener) : (AnkoAsyncContext<PdfNotesFragment>) -> Unit {

    override fun invoke(v: AnkoAsyncContext<PdfNotesFragment>) {
        var context = task.context as Context
        var downloadedVideo = task.tempFile
        // The keychain and entity must match those used when loading, or the saved file cannot be
        // decrypted.
        val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
        val fileBytes = if (!crypto.isAvailable) {
            null
        } else {
            val bytes= downloadedVideo.readBytes()
            crypto.encrypt(bytes, Entity.create("avton"))
        }
        // An earlier copy is removed, then the new one is written in its place.
        if (task.videoEncryptedFile.exists()) {
            task.videoEncryptedFile.delete()
        }
        run {
            try {
                if (fileBytes == null) throw IOException("Crypto is not available")
                val fileOutputStream = FileOutputStream (task.videoEncryptedFile.path)
                fileOutputStream.write(fileBytes as ByteArray)
                fileOutputStream.close()
            } catch (io: IOException) {
                v.uiThread {
                    val toast = Toast.makeText(context, "Sorry there was an error saving the video", Toast.LENGTH_SHORT)
                    toast.show()
                    toast.show()
                }
                // Nothing is recorded, and the download stays in the temp file.
                return
            }
        }
        // The record keeps the encrypted path, the type passed as fileName, and the source URL.
        val doc = DocRecord()
        doc.topicId = task.topic.id
        doc.localPath =task.videoEncryptedFile.path
        doc.type = task.fileName
        doc.url = task.successRef.element

        var dav=DatabaseHolder.getDatabase(context)
        (dav.docDao() as DocDaoImpl).insertDoc(doc)

        // The plain temp file is removed only after the record is inserted.
        task.tempFile.delete()
        v.uiThread(DownloadCompleteAction(this))
    }

}
