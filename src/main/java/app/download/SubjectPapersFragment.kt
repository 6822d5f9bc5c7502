/*
 * Shows a bottom sheet listing the papers of one subject, passed as the parcelable argument
 * "subject". onCreateView inflates the sheet, keeps its list and sets the subject title as label;
 * onViewCreated wires the close button and fills the list with a PepPaperAdapter built from the
 * subject's title, docs and the click listener. Paper clicks go to the parent fragment if there is
 * one, otherwise to the host activity; the listener is cleared on detach.
 */
package app.download

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.PepPaperAdapter
import app.dto.DocRecord
import app.dto.Subject
import app.lesson.ViewIds
import com.jalnelor.figtreeaccess.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import java.util.HashMap

class SubjectPapersFragment: BottomSheetDialogFragment(){

    var subject: Subject? = null
    /**
     * Set in onCreateView and used in onViewCreated, which the fragment lifecycle calls after it.
     */
    lateinit var recyclerView: RecyclerView
    var listener: PaperClickListener? = null
    private var viewCache : HashMap<Int, View?> = hashMapOf()


    interface PaperClickListener{
        fun onPaperClick(paper: DocRecord)
    }


    /**
     * Returns a cached view or looks it up in the current layout; misses are not cached.
     */
    private fun findCachedView(viewId: Int): View? {
        var cached = viewCache.get(viewId)
        if (null != cached) return cached
        cached = view?.findViewById(viewId)
        if (null == cached) return null
        viewCache[viewId] = cached
        return cached
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment, or else the host, must implement PaperClickListener; the cast
        // throws otherwise.
        if (parentFragment != null) {
            listener = parentFragment as PaperClickListener
        } else {
            listener = context as PaperClickListener
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Arguments must carry "subject" with a title and docs, because the view code casts
            // both to non-null types.
            subject = arguments!!.getParcelable("subject")

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.monthcontent_dialog, container, false)
        recyclerView = view.findViewById(ViewIds.month_list)
        val label = view.findViewById<TextView>(ViewIds.sub_label)
        label.text = subject?.title as String
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // By now getView returns the inflated sheet, so the cached lookup finds the button.
        val cancelButton: MaterialButton = findCachedView(ViewIds.close_modal) as MaterialButton
        cancelButton.setOnClickListener({
            dismiss()
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The subject's docs must be an ArrayList for this cast; the listener cast needs onAttach
        // to have set it.
        recyclerView.adapter = PepPaperAdapter(subject?.title as String, subject?.docs as ArrayList<DocRecord>, listener as PaperClickListener, false)

    }
}
