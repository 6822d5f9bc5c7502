/*
 * Encrypts a downloaded exercise file on a background thread and records where the encrypted copy
 * is kept. It reads the whole plain file, encrypts it with a Conceal crypto whose 256-bit key is
 * held in shared preferences, then replaces any earlier encrypted file with the result. If crypto
 * is unavailable or the write fails, the user sees a toast and nothing else happens. On success a
 * DocRecord is inserted, the plain file is deleted and ExerciseDownloadCompleteHandler runs on the
 * UI thread.
 */
package app.download

import android.content.Context
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import app.dto.DocRecord
import app.download2.DatabaseHolder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import java.io.FileOutputStream
import java.io.IOException

/**
 * Implements the Anko async function type, so an instance can be handed directly to doAsync.
 */
class EncryptExerciseTask(@JvmField val download: ExerciseDownloadTask): (AnkoAsyncContext<ExercisePdfFragment>) -> Unit  {

    override fun invoke(asyncContext: AnkoAsyncContext<ExercisePdfFragment>) {
        val context = download.context as Context
        val source = download.downloadedFile
        val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)

        var byt: ByteArray? = null

        // With no crypto, byt stays null; the write step turns that into an IOException and so
        // into the error toast.
        if (!crypto.isAvailable){
            byt = null
        }else{

            // The whole file is loaded into memory before encryption.
            val contents = source.readBytes()
            // The same Entity name must be given when this data is decrypted.
            byt = crypto.encrypt(contents, Entity.create("avton"))
        }

        // An earlier copy is removed, then the new one is written in its place.
        if (download.encryptedFile.exists()) {
            download.encryptedFile.delete()
        }
        run {

            val tmpPath = download.encryptedFile
            try {
                if (byt == null) throw IOException("Crypto is not available")
                val fos = FileOutputStream(tmpPath.path)
                fos.write(byt as ByteArray)
                fos.close()
            }catch (e:IOException){
                asyncContext.uiThread {
                    context.toast("Sorry there was an error saving the video").show()
                }
                // Nothing is recorded, and the download stays in its source file.
                return
            }

        }

        // The record is inserted only once the write has succeeded.
        val record = DocRecord()
        record.topicId = download.topic.id
        record.localPath = download.encryptedFile.path
        record.type = download.type
        record.url = download.urlRef.element
        DatabaseHolder.getDatabase(context).docDao().insertDoc(record)

        // The plain copy is deleted only after the record is stored.
        download.downloadedFile.delete()
        // The completion handler gets this task, and through it the download.
        asyncContext.uiThread(ExerciseDownloadCompleteHandler(this))




    }

}
