/*
 * Shows one stored, encrypted PDF after checking a cached subscription status. Arguments give the
 * record id and file path. Each onResume either prompts for a subscription or, on an Anko
 * background thread, looks up the record, decrypts the file with Conceal into a fresh temp file
 * and hands the result to PdfViewConfigurer on the UI thread. The temp file is replaced on each
 * resume and deleted in onDestroy. The options menu offers deletion, which is confirmed in a
 * dialog whose positive button goes to PdfDownloadListener.
 */
package com.jalnelor.figtreeaccess.Fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.download.NoOpDialogListener
import app.download.PdfDownloadListener
import app.download.PdfViewConfigurer
import app.download2.DatabaseHolder
import app.dto.DocRecord
import com.jalnelor.figtreeaccess.Activities.SubscriptionActivity
import com.jalnelor.figtreeaccess.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.enums.Style
import com.github.barteksc.pdfviewer.PDFView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PastPaperViewerFragment : Fragment() {
    private var fragName: String? = null
    /**
     * getInt returns 0 when the argument is absent, so this is never null once arguments exist.
     */
    private var pdfId: Int? = null
    private var pdfPath: String? = null
    private var pdf: DocRecord? = null
    @JvmField var errorContainer: RelativeLayout? = null
    @JvmField var pdfView: PDFView? = null
    @JvmField var tempFile: File? = null
    lateinit var rootView: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
        arguments?.let {
            pdfId = it.getInt("pdf_id")
            pdfPath = it.getString("pdf_path")
            fragName = it.getString("fragName")
            pdf = it.getParcelable("pdf")

        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_view_pdf, menu)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // fails while the fragment is not attached to a context
        context as Context
        val view = inflater.inflate(R.layout.exercise_fragment_pdf, container, false)
        rootView = view

        errorContainer = view.findViewById(R.id.x_error_container)
        pdfView = view.findViewById(R.id.x_doc_viewer) as PDFView
        return view
    }

    override fun onResume() {
        super.onResume()
        val firebaseAnalytics =  Firebase.analytics
        val bundle = Bundle()

        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Past Paper Viewer Fragment")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "View Pdf Activity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        var sharedPreferences = this.context?.getSharedPreferences("expiration_status", Context.MODE_PRIVATE)
        // The default "NOT_UPDATED" contains neither "expired" nor "active", so a status that was
        // never written leads to the viewer path.
        var statusStr = sharedPreferences?.getString("expiration_status", "NOT_UPDATED")
        // Example: "expired" gives isExpired true and isActive false, so the dialog is shown; a
        // string containing both words makes isActive true and opens the viewer.
        var isExpired = statusStr?.contains("expired") ?: null;
        isExpired = isExpired == true

        var isActive = statusStr?.contains("active") ?: null;
        isActive = isActive ?: false

        if (!isActive!! && isExpired) {
            val dialogBuilder = MaterialStyledDialog.Builder(context)
            dialogBuilder.title = "Subscription"
            dialogBuilder.setStyle(Style.HEADER_WITH_ICON)
            dialogBuilder.withDialogAnimation(true)
            dialogBuilder.setHeaderDrawable(R.drawable.shapes_background)
            dialogBuilder.withDarkerOverlay(true)
            dialogBuilder.setIcon(R.mipmap.ic_launcher)
            dialogBuilder.description = dialogBuilder.context.getString(R.string.subscribe_prompt)
            dialogBuilder.positive = "SUBCRIBE"
            dialogBuilder.positiveCallback = object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    val i = Intent(context, SubscriptionActivity::class.java)
                    (context as Activity).startActivityForResult(i, 9087)
                }
            }

            dialogBuilder.negative = "CLOSE"
            // Close only dismisses the dialog, which leaves the viewer unloaded.
            dialogBuilder.negativeCallback = DismissListener()

            dialogBuilder.show()
        }
        else {
            var errorMessage: String = ""
            errorContainer?.visibility = View.VISIBLE;

            // The file from an earlier resume is removed before a new one is made.
            tempFile?.delete()
            // Creates a file with prefix "fig" and suffix "fgt" in the JVM's default temp
            // directory.
            tempFile = File.createTempFile("fig", "fgt");
            doAsync {
                try {
                    val database = DatabaseHolder.getDatabase(requireContext())
                    val docDao = database.docDao()

                    // A null pdfId makes this cast throw, which the outer catch turns into a
                    // toast.
                    val docList = docDao.findByDocId(pdfId as Int);

                    // With no matching record, nothing is decrypted and the configurer still runs
                    // with an empty message.
                    if (docList.isEmpty()) {
                        errorContainer?.visibility = View.VISIBLE;
                    } else {
                        // Posting moves the visibility change onto the UI thread.
                        errorContainer?.post { errorContainer?.visibility = View.GONE }

                        val file = File(pdfPath);
                        // The 256-bit key is stored in shared preferences, so decryption needs the
                        // same key chain that encrypted the file.
                        val keyChain = SharedPrefsBackedKeyChain(requireContext(), CryptoConfig.KEY_256)
                        val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)


                        // Null when native ciphers are unavailable; the later cast to ByteArray
                        // then throws, which is not an IOException, so the outer catch shows the
                        // toast.
                        val decrypted: ByteArray? =
                            if (!crypto.isAvailable) {
                                // Does not support native ciphers.
                                null
                            } else crypto.decrypt(
                                file.readBytes(),
                                com.facebook.crypto.Entity.create("avton")
                            )



                        try {
                            val output = FileOutputStream(tempFile?.path)
                            output.write(decrypted as ByteArray);
                            output.close()
                        } catch (ex: IOException) {
                            errorMessage = "An error occured whilst preparing the file."
                        }


                    }

                    // Runs on the UI thread after decryption, whatever errorMessage holds.
                    uiThread(PdfViewConfigurer(this@PastPaperViewerFragment, errorMessage))
                } catch(ex: Exception) {
                    errorMessage = "Generic error occured while loading the file"
                    uiThread { it.context?.let { c -> Toast.makeText(c, errorMessage, Toast.LENGTH_LONG).show() } }
                }
            }
        }

    }

    class DismissListener : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss();
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the decrypted copy when the fragment is destroyed.
        tempFile?.delete()
        tempFile = null
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Every path returns false, so the item is also passed on to other handlers.
        if (item.itemId == R.id.action_delete ){
            // With a null or empty path there is nothing to delete, and only a toast is shown.
            if (!pdfPath.isNullOrEmpty()) {
                val dialogBuilder = MaterialStyledDialog.Builder(context)
                dialogBuilder.description = "Do you want to delete this pdf?"
                dialogBuilder.setStyle(Style.HEADER_WITH_ICON)
                dialogBuilder.title = "Delete Pdf"
                dialogBuilder.withDialogAnimation(true)
                dialogBuilder.setHeaderDrawable(R.drawable.shapes_background)
                dialogBuilder.withDarkerOverlay(true)
                dialogBuilder.setIcon(R.mipmap.ic_launcher)
                dialogBuilder.positive = "DELETE"
                // The fragment is handed over so that the listener can act on it once deletion is
                // confirmed.
                dialogBuilder.positiveCallback = PdfDownloadListener(this)
                dialogBuilder.negative = "CANCEL"
                dialogBuilder.negativeCallback = NoOpDialogListener()
                dialogBuilder.show()
            }
            else {
                context?.let {
                    val toast = Toast.makeText(it, "No pdf to delete", Toast.LENGTH_SHORT);
                    toast.show();
                    toast.show();
                }

            }
        }
        return false;
    }
}
