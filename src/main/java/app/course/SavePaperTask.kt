/*
 * Finishes a paper download by encrypting the downloaded temp file with Conceal and writing the
 * result to the paper's final location. It runs as a doAsync task whose receiver is a
 * PepPaperAdapter. It takes the Context from that adapter, and the target file, temp file and
 * paper from the UploadSuccessListener. After a successful write it records the path on the paper
 * and stores the paper through the doc DAO. It then deletes the temp file and, on the main thread,
 * refreshes the adapter and runs DownloadCompleteHandler.
 */
package app.course

import android.content.Context
import app.download2.DatabaseHolder
import app.download2.DocDaoImpl
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import java.io.FileOutputStream
import java.io.IOException

class SavePaperTask (@JvmField val download: UploadSuccessListener) : (AnkoAsyncContext<PepPaperAdapter>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<PepPaperAdapter>) {
        val context = download.adapter.context as Context
        val saveLocation = download.pdfFile
        val tempFile = download.tempFile

        // Keys are kept in shared preferences at 256-bit strength. The same key chain and entity
        // are needed later to decrypt the file.
        val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
        val encryptedData: ByteArray? = if(!crypto.isAvailable){
            null
        }else{
            // The whole temp file is read into memory and encrypted in a single call.
            crypto.encrypt(tempFile.readBytes(), Entity.create("avton"))
        }
        // An earlier copy is removed, then the new one is written in its place.
        if(saveLocation.exists()) saveLocation.delete()
        // run is inline, so the return in the catch leaves invoke itself and not just this block.
        run {
            try {
                // Unavailable crypto takes the same failure path as a write error. Because the old
                // copy was already deleted, no file is left at saveLocation in that case.
                if (encryptedData == null) throw IOException("Crypto is not available")
                val outputStream = FileOutputStream(saveLocation.path)
                try {
                    outputStream.write(encryptedData as ByteArray)
                } finally {
                    outputStream.close()
                }
            } catch (e: IOException) {
                asyncContext.uiThread {
                    context.toast("Sorry there was an error saving the video").show()
                }
                // Nothing is recorded, and the download stays in the temp file.
                return
            }
        }

        // The path is recorded only once the write has succeeded.
        download.paper.localPath  = saveLocation.path
        // Any database error is swallowed, so the temp file is still deleted and the UI is still
        // updated.
        try {
            val docDao = DatabaseHolder.getDatabase(context).docDao() as DocDaoImpl
            docDao.insertDoc(download.paper)
        } catch (e: Exception) {
        }

        download.tempFile.delete()
        asyncContext.uiThread {
            download.adapter.notifyDataSetChanged()
            DownloadCompleteHandler(this@SavePaperTask).invoke(it)
            // The toast appears only if the encrypted file is present on disk.
            if (saveLocation.exists())
                context.toast("${download.paper.title} saved.")
        }
    }
}
