/*
 * Shows one exercise as a PDF and holds the state that loading it needs. onCreate takes the topic
 * from the arguments; onCreateView inflates the viewer with its error container showing, replaces
 * the temp file with a new one and starts ExerciseLoadAction off the main thread with this
 * fragment. The host must implement ExerciseListener or attaching throws. The temp file is deleted
 * when the fragment is destroyed, and the companion saves a download record through a Realm
 * transaction.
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
import java.io.File
import java.util.HashMap
import org.jetbrains.anko.doAsync

class ExercisePdfFragment: Fragment(){


    /**
     * Keyed by view id; cleared in onDestroyView so no view from an old layout is returned.
     */
    private var viewCache: HashMap<Int, View?> = hashMapOf()
    /**
     * Returns a cached view, or else looks it up in the current layout. Misses are not cached, so
     * the lookup is tried again next time; before a view exists the result is null.
     */
    fun findCachedView(viewId: Int): View? {
        var cached = viewCache.get(viewId)
        if (null != cached) return cached
        cached = view?.findViewById(viewId)
        if (null == cached) return null
        viewCache[viewId] = cached
        return cached
    }
    var topic: Topic? = null
    @JvmField var tempFile:File? = null
    @JvmField var pdfView: PDFView? = null
    @JvmField var errorContainer: RelativeLayout? = null
    @JvmField var selectedPaper: DocRecord? = null
    private var context: Context? = null
    /** The context kept in onCreateView, for the download started from this fragment. */
    val mContext: Context get() = context as Context
    /**
     * Passed to ExerciseLoadAction each time the view is created.
     */
    var fragName: String =""
    @JvmField var downloadButton: MaterialButton? = null


    interface ExerciseListener {

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ExerciseListener has no members, so this check only requires the host to declare it.
        if (context !is ExerciseListener) {

            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Without arguments, topic stays null.
            topic = arguments!!.getParcelable("topic")
            arguments?.getString("fragName")
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        context = getContext() as Context
        val view =  inflater.inflate(R.layout.exercise_fragment_pdf, container, false)
        errorContainer = view.findViewById(R.id.x_error_container)
        pdfView = view.findViewById(R.id.x_doc_viewer)
        downloadButton = view.findViewById(R.id.download_exercise_button)
        errorContainer?.visibility = View.VISIBLE
        // Any temp file from an earlier view of this fragment is deleted before a new one takes
        // its place.
        tempFile?.delete()
        // Creates an empty file in the default temp directory, with "fig" as prefix and "fgt" as
        // suffix.
        tempFile = File.createTempFile("fig", "fgt")
        doAsync(task = ExerciseLoadAction(this, fragName))


        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The temp file lives as long as the fragment, not its view, and is cleared so it is
        // deleted only once.
        tempFile?.let {
            it.delete()
            tempFile = null
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onDetach() {
        super.onDetach()
    }


    companion object {
        @JvmStatic
        fun saveDownloadRecord(fragment: ExercisePdfFragment, topic: Topic, size: String,fileName: String, type: String){
            // Opens a Realm for this one save and closes it in finally, even when the transaction
            // throws; executeTransaction cancels the transaction on an exception before
            // rethrowing.
            val db = Realm.getDefaultInstance()
            try {

                db.executeTransaction(TopicSaveTransaction(topic, type, size, fileName))

            }finally {
                db.close()

            }

        }

    }

}
