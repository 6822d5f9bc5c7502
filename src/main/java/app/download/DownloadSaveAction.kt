package app.download

import android.content.Context
import android.widget.Toast
import app.download2.DatabaseHolder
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
 * Runs after a download. It encrypts the downloaded temp file into encryptedFile, records it
 * in the database, then deletes the temp file.
 */
internal class DownloadSaveAction(@JvmField val download:DownloadSuccessListener) : (AnkoAsyncContext<PdfNotesFragment>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<PdfNotesFragment>) {
        var context = download.context as Context
        var downloadedFile = download.downloadedFile
        // The keychain and entity must match those used when loading, or the saved file cannot be
        // decrypted.
        val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
        val fileBytes = if (!crypto.isAvailable) {
            null
        } else {
            val bytes= downloadedFile.readBytes()
            crypto.encrypt(bytes, Entity.create("avton"))
        }
        // An earlier copy is removed, then the new one is written in its place.
        if (download.encryptedFile.exists()) {
            download.encryptedFile.delete()
        }
        run {
            try {
                if (fileBytes == null) throw IOException("Crypto is not available")
                val fileOutputStream = FileOutputStream (download.encryptedFile.path)
                fileOutputStream.write(fileBytes as ByteArray)
                fileOutputStream.close()
            } catch (io: IOException) {
                asyncContext.uiThread {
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
        doc.topicId = download.topic.id
        doc.localPath =download.encryptedFile.path
        doc.type = download.type
        doc.url = download.urlRef.element

        var database=DatabaseHolder.getDatabase(context)
        database.docDao().insertDoc(doc)

        // The plain temp file is removed only after the record is inserted.
        download.downloadedFile.delete()
        asyncContext.uiThread(DownloadCompleteAction(this))
    }

}
