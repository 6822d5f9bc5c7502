/*
 * A fragment that holds the views and temp file used while loading a topic's notes. onCreate reads
 * the topic and name from its arguments. onCreateView inflates the layout, stores the error
 * container, PDF view and download button, makes a fresh temp file and starts NoteLoader in the
 * background with an empty error-message Ref. onDestroy deletes the temp file, and onAttach throws
 * unless the host implements OnFragmentInteractionListener.
 */
package app.download

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.dto.DocRecord
import app.dto.Topic
import com.jalnelor.figtreeaccess.R
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.button.MaterialButton
import io.realm.Realm
import org.jetbrains.anko.doAsync
import kotlin.jvm.internal.Ref
import java.io.File

class PdfNotesFragment : Fragment() {

    private var listener: OnFragmentInteractionListener? = null
    private var titleParam: String? = null
    lateinit var mContext: Context
    var topic:Topic?=null



    /**
     * Recreated on each onCreateView, after any previous file is deleted.
     */
    var tempFile:File?=null

    @JvmField var errorContainer:RelativeLayout?=null
    @JvmField var pdfView:PDFView?=null

    @JvmField var selectedNotes:DocRecord?=null
    @JvmField var downloadButton:MaterialButton?=null
    override fun onAttach(x:Context) {
        super.onAttach(x)
        if (x is OnFragmentInteractionListener) {
            listener = x
        } else {
            throw RuntimeException("$x must implement OnFragmentInteractionListener")
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

            topic = it.getParcelable("topic")
            titleParam = it.getString("fragName")

        }
    }


    interface OnFragmentInteractionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.notes_fragment_pdf, container, false)
        // Reading mContext before onCreateView throws because it is lateinit; the download click
        // listeners read it through the fragment.
        mContext = context as Context

        errorContainer = view.findViewById(R.id.n_error_container)

        pdfView = view.findViewById(R.id.n_doc_viewer)

        downloadButton = view.findViewById(R.id.download_notes_button)
        tempFile?.delete()
        // With no directory given, the file goes in the default temp dir; the suffix has no dot,
        // so names end in "fgt" directly.
        tempFile = File.createTempFile("fig", "fgt")
        val errorMessage = Ref.ObjectRef<String>()
        errorMessage.element = ""
        // Started only after the view fields and tempFile are assigned, since the loader runs
        // while this method returns.
        doAsync(task = NoteLoader(this, errorMessage))


        return view
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field after deleting prevents a second delete of a path another run may
        // reuse.
        if (tempFile != null) {
            tempFile!!.delete()
            tempFile = null
        }
    }

    /** Looks a view of this fragment up by id. */
    fun findView(id: Int): View? = view?.findViewById(id)

    companion object {
        @JvmStatic
        fun saveDownloadRecord(fragment: PdfNotesFragment, topic: Topic, size: String, fileName:String, type:String) {
            // Closing in finally releases the Realm instance even when the transaction throws.
            var realm= Realm.getDefaultInstance()
            try {
                realm.executeTransaction(TopicSaveTransaction(topic, type, size, fileName))
            } finally {
                realm.close()
            }

        }
    }
}
