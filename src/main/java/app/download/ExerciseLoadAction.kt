/*
 * Runs off the UI thread to find the stored EXERCISES record for the fragment's topic and decrypt
 * its file into the fragment's tempFile, showing or hiding the error container on the UI thread
 * depending on whether a record exists. The decrypted bytes are written before PdfViewerAction is
 * posted to the UI thread with this action. Failures do not propagate; they only set the message
 * in the shared errorMessage Ref.
 */
package app.download

import android.view.View
import app.download2.DatabaseHolder
import app.download2.DocDao
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class ExerciseLoadAction(@JvmField val fragment:ExercisePdfFragment, @JvmField val errorMessage:Ref.ObjectRef<String>) : (AnkoAsyncContext<ExercisePdfFragment>) -> Unit {

    /** ExercisePdfFragment's call: the message starts as the given text, in a Ref the steps share. */
    constructor(fragment: ExercisePdfFragment, message: String) : this(fragment, Ref.ObjectRef<String>().apply { element = message })

    override fun invoke(asyncContext: AnkoAsyncContext<ExercisePdfFragment>) {

        try {
            val docDao:DocDao= DatabaseHolder.getDatabase(fragment.requireContext()).docDao()
            var topicId = fragment.topic?.id
            var exercises= docDao.findByTopicAndType(topicId, "EXERCISES")
            // With no record, nothing is decrypted, yet PdfViewerAction still runs below.
            if (exercises.isEmpty()) {

                asyncContext.uiThread {
                    fragment.errorContainer?.visibility = View.VISIBLE
                }
            } else {
                asyncContext.uiThread {
                    fragment.errorContainer?.visibility = View.GONE
                }

                // When several records share the topic and type, only the first is used.
                fragment.selectedPaper = exercises[0]
                val file = File (exercises[0].localPath)
                val context = fragment.requireContext()
                val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
                val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
                // Uses the same 256-bit keychain and Entity name as DownloadSaveAction's
                // encryption, which decryption needs to match.
                val fileBytes = if (!crypto.isAvailable) {
                    null
                } else {
                    val bytes= file.readBytes()
                    crypto.decrypt(bytes, Entity.create("avton"))
                }
                try {
                    if (fileBytes == null) throw IOException("Crypto is not available")
                    val fileOutputStream = FileOutputStream (fragment.tempFile?.path!!)
                    fileOutputStream.write(fileBytes as ByteArray)
                    fileOutputStream.close()

                } catch (io: IOException) {
                    // The message is set, but execution still continues to PdfViewerAction.
                    errorMessage.element = "An error occured whilst preparing the file."
                }
            }
            asyncContext.uiThread(PdfViewerAction(this))
        } catch (e: Exception) {
            // A null tempFile throws a NullPointerException, which the inner IOException handler
            // does not catch, so it lands here and PdfViewerAction is never posted.
            errorMessage.element = "Generic error occured while loading the file"
        }
    }

}
