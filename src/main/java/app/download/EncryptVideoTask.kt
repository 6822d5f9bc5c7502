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
 * Background step that encrypts the downloaded file into tempFile and records it in the local
 * database.
 */
class EncryptVideoTask(@JvmField val params: ExerciseDownloadTask): (AnkoAsyncContext<ExercisePdfFragment>) -> Unit  {

    override fun invoke(asyncContext: AnkoAsyncContext<ExercisePdfFragment>) {
        val vid = params.context as Context
        val source = params.pdfFile
        // Keys are kept in shared preferences with a 256-bit config. Decryption must use the same
        // key chain and the same entity name.
        val keyChain = SharedPrefsBackedKeyChain(vid, CryptoConfig.KEY_256)
        val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)

        var byt: ByteArray? = null

        // byt stays null when Conceal's native crypto is not available.
        if (!crypto.isAvailable){
            byt = null
        }else{

            // The whole file is read into memory before encryption.
            val contents = source.readBytes()
            byt = crypto.encrypt(contents, Entity.create("avton"))
        }

        // An earlier copy is removed, then the new one is written in its place.
        if (params.tempFile.exists()) {
            params.tempFile.delete()
        }
        run {

            val tmpPath = params.tempFile
            try {
                if (byt == null) throw IOException("Crypto is not available")
                val fos = FileOutputStream(tmpPath.path)
                fos.write(byt as ByteArray)
                fos.close()
            }catch (e:IOException){
                asyncContext.uiThread {
                    vid.toast("Sorry there was an error saving the video").show()
                }
                // Nothing is recorded, and the download stays in its source file.
                return
            }

        }

        // The record is inserted only once the write has succeeded.
        val record = DocRecord()
        record.topicId = params.topic.id
        record.localPath = params.tempFile.path
        record.type = params.url
        record.url = params.progressRef.element
        DatabaseHolder.getDatabase(vid).docDao().insertDoc(record)

        // The unencrypted source is deleted after the record is stored.
        params.pdfFile.delete()
        // Runs the completion handler on the main thread. It is skipped if the fragment has
        // already been collected.
        asyncContext.uiThread(ExerciseDownloadCompleteHandler(this))




    }

}
