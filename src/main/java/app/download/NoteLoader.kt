/*
 * Loads the notes document for the fragment's topic on a background thread. It queries the local
 * database for NOTES records and shows or hides the fragment's error container on the UI thread.
 * It decrypts the first record's local file with Conceal into the fragment's temp file, then posts
 * PdfLoadAction on the UI thread. No exception escapes: failures only set errorMessage, which the
 * caller shares through the Ref.
 */
package app.download

import android.content.Context
import android.view.View
import app.download2.DatabaseHolder
import app.download2.DocDao
import app.dto.DocRecord
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Body of an Anko background task. Failures are never rethrown; they are reported through
 * errorMessage.
 */
class NoteLoader (@JvmField val fragment: PdfNotesFragment, @JvmField val errorMessage: Ref.ObjectRef<String>) : (AnkoAsyncContext<PdfNotesFragment>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<PdfNotesFragment>) {

        lateinit var encrypted: ByteArray

        try
        {
            val docDao: DocDao = DatabaseHolder.getDatabase(fragment.context).docDao()
            val topicId = fragment.topic?.topicId
            val docType = "NOTES"
            // The cast to ArrayList throws if the DAO returns another list type, and the outer
            // catch then sets the generic message.
            val notes = docDao.findByTopicAndType(topicId, docType) as ArrayList<DocRecord>

            try {

                if (notes.isEmpty()) {
                    asyncContext.uiThread {
                        fragment.errorContainer?.visibility = View.VISIBLE
                    }
                } else{
                    asyncContext.uiThread {
                        fragment.errorContainer?.visibility = View.GONE
                    }
                    // Only the first matching record is used, and any others are ignored.
                    fragment.selectedNotes = notes[0]
                    val file = File(notes[0].localPath)

                    //get an instance of the crypto class to work with
                    val context = fragment.context as Context
                    // The key chain keeps its keys in SharedPreferences with the 256-bit config.
                    val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
                    val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
                    var decrypted: ByteArray? = null
                    // If crypto is unavailable, decrypted stays null, and the write below reports
                    // it as it reports a write failure; the load action is still posted.
                    if (crypto.isAvailable) {
                        encrypted = file.readBytes()
                        // Conceal checks the entity name during decryption, so it must equal the
                        // name the file was encrypted with.
                        val entity = Entity.create("avton")
                        decrypted = crypto.decrypt(encrypted, entity)
                    }


                    try {
                        if (decrypted == null) throw IOException("Crypto is not available")
                        val fos = FileOutputStream(fragment.tempFile?.path)
                        try {
                            fos.write(decrypted as ByteArray)
                        } finally {
                            // Closing in finally releases the stream even when the write throws.
                            fos.close()
                        }
                    } catch (e: IOException) {
                        errorMessage.element = "An error occured whilst preparing the file."
                    }

                }

                // This is posted for an empty list too, after the error container was shown, and
                // also after a failed write.
                asyncContext.uiThread(PdfLoadAction(this))
            }
            catch (e: Exception) {
                // Catches failures from reading, decrypting or posting that happen after the
                // database lookup succeeded.
                errorMessage.element = "Generic error occured while loading the file"
            }
        }
        catch(e : Exception)
        {
            errorMessage.element = "Generic error occured while loading the file"
        }
    }
}
