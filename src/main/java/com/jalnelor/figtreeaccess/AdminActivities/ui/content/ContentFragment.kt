package com.jalnelor.figtreeaccess.AdminActivities.ui.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.admin.content.data.DismissDialogListener
import app.admin.content.data.SubjectSaveListener
import app.admin.content.data.SubjectsLoadListener
import app.admin.content.data.TopicSaveListener
import app.content.adapters.SubjectListAdapter
import app.dto.Topic
import app.dto.Subject
import app.lesson.ViewIds
import com.jalnelor.figtreeaccess.R
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.enums.Style
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

/**
 * Admin list of subjects stored under examboards/zimsec/subjects. The host must implement
 * OnEditTopicListener, or attaching throws.
 */
class ContentFragment : Fragment() {

    /**
     * The same list is shared with the adapter and with SubjectsLoadListener, which fills it. The
     * context menu's groupId indexes into it.
     */
    private val subjects: ArrayList<Subject> = arrayListOf()
    private var listener: OnEditTopicListener? = null
    /** The subjects listener of the last load; taken off when the fragment stops or loads again. */
    private var subjectsListener: ValueEventListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?
    {
        val root: View = inflater.inflate(R.layout.fragment_home, container, false)
        val recyclerView: RecyclerView = root.findViewById(ViewIds.admin_subject_recyclerview) as RecyclerView
        val addButton: FloatingActionButton = root.findViewById(ViewIds.admin_add_subject_button) as FloatingActionButton
        // push() only makes a new unique key on the device and writes nothing. A subject node
        // exists only once SubjectSaveListener writes its subjectName child, so closing the dialog
        // leaves no trace.
        addButton.setOnClickListener { _ ->
            // Referencing from the database
            val reference: DatabaseReference = FirebaseDatabase.getInstance().reference.child("examboards/zimsec/subjects")
            // Generating a push id, then getting a reference to the subject name
            val subjectNameRef: DatabaseReference = reference.push().child("subjectName")
            showAddSubjectDialog(subjectNameRef)
        }
        return root
    }

    private fun showAddSubjectDialog(subjectNameRef: DatabaseReference) {
        val layout: View = LayoutInflater.from(requireContext()).inflate(R.layout.add_subject_dialog, null, false)
        // Get reference to the input fields from the layout
        val subject_input: EditText = layout.findViewById(R.id.subject_input)
        // Creating a dialog with the layout
        val builder = MaterialStyledDialog.Builder(requireContext())
        // Custom view without any padding
        builder.setCustomView(layout, 0, 0, 0, 0)
        // Header style, background and icon
        builder.setStyle(Style.HEADER_WITH_ICON)
        builder.withDialogAnimation(true)
        builder.setHeaderDrawable(R.drawable.shapes_background)
        builder.withDarkerOverlay(true)
        builder.setIcon(R.mipmap.ic_launcher)
        // Buttons and their callbacks
        builder.positive = "Save Subject"
        builder.positiveCallback = SubjectSaveListener(this, subject_input, subjectNameRef)
        builder.negative = "CLOSE"
        builder.negativeCallback = DismissDialogListener()
        builder.show()
    }

    /**
     * Subjects come back ordered by topicPosition. keepSynced keeps the local cache of this query
     * current. Each call replaces the value listener of the call before; onStop takes it off.
     */
    fun loadSubjects(subjects: ArrayList<Subject>, recyclerView: RecyclerView, swipeLayout: SwipeRefreshLayout) {
        // Referencing the zimsec
        val database: FirebaseDatabase = FirebaseDatabase.getInstance()
        val reference: DatabaseReference = database.reference.child("examboards/zimsec/subjects")
        // Creating a query that orders the subjects by their position
        val subjectsQuery: Query = reference.orderByChild("topicPosition")
        // Subject persistence
        subjectsQuery.keepSynced(true)
        subjectsListener?.let { subjectsQuery.removeEventListener(it) }
        // Notifying the adapter
        subjectsListener =
            subjectsQuery.addValueEventListener(SubjectsLoadListener(this, subjects, recyclerView, swipeLayout))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Because of this check, listener is non-null from onAttach until onDetach clears it.
        if (context is OnEditTopicListener) {
            this.listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_topic_item -> {
                // Fetching the topic bundle
                val subject: Subject = subjects[item.groupId]
                // Get the node reference
                val database: FirebaseDatabase = FirebaseDatabase.getInstance()
                // description holds the database path of the subject node, and its topics go under
                // the "topics" child. The cast throws if description is null.
                val reference: DatabaseReference = database.getReferenceFromUrl(subject.description as String).child("topics")
                // Then creating a push id
                val topicRef: DatabaseReference = reference.push()
                // Get reference to the layout of the dialog
                val layout: View = LayoutInflater.from(requireContext()).inflate(R.layout.add_topic_dialog, null, false)
                // Get reference to the input fields from the layout
                val topic_input: EditText = layout.findViewById(R.id.topic_input)
                val topic_position: EditText = layout.findViewById(R.id.topic_position)
                val topic_description_input: EditText = layout.findViewById(R.id.topic_description_input)
                // Creating a dialog with the layout
                val builder = MaterialStyledDialog.Builder(requireContext())
                // Custom view without any padding
                builder.setCustomView(layout, 0, 0, 0, 0)
                // Header style, background and icon
                builder.setStyle(Style.HEADER_WITH_ICON)
                builder.withDialogAnimation(true)
                builder.setHeaderDrawable(R.drawable.shapes_background)
                builder.withDarkerOverlay(true)
                builder.setIcon(R.mipmap.ic_launcher)
                // Buttons and their callbacks
                builder.positive = "Save Topic"
                builder.positiveCallback = TopicSaveListener(this, topic_input, topic_position, topic_description_input, topicRef)
                builder.negative = "CLOSE"
                builder.negativeCallback = DismissDialogListener()
                builder.show()

                return true
            }
            else -> {}
        }
        // Returning false lets other handlers process menu items this fragment does not own.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // onStart loads again, with a new listener.
        subjectsListener?.let { FirebaseDatabase.getInstance().reference.child("examboards/zimsec/subjects").orderByChild("topicPosition").removeEventListener(it) }
        subjectsListener = null
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    /**
     * Runs on every start, so coming back to the fragment rebuilds the adapter and reloads the
     * list.
     */
    override fun onStart() {
        super.onStart()
        val recyclerView: RecyclerView = this.requireView().findViewById(ViewIds.admin_subject_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val swipeLayout: SwipeRefreshLayout = this.requireView().findViewById(ViewIds.admin_subject_swipe)
        // Setting up the subject adapter
        val adapter = SubjectListAdapter(subjects, listener, false)
        recyclerView.adapter = adapter
        registerForContextMenu(recyclerView)
        // Add a listener to the swipe layout for refresh
        swipeLayout.setOnRefreshListener {
            // The listener must still be attached
            listener as OnEditTopicListener
            loadSubjects(subjects, recyclerView, swipeLayout)
        }

        // The listener must still be attached
        listener as OnEditTopicListener
        loadSubjects(subjects, recyclerView, swipeLayout)
    }

    interface OnEditTopicListener {
        fun onTopicSelected(topic: Topic)
    }

}
