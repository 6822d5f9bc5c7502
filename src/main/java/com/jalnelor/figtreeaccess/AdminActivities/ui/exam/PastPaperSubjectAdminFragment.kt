/*
 * Shows past papers from examboards/zimsec/pastPapers as a two-column grid of subjects, each
 * holding its papers newest first. onResume reads an expiration flag from shared preferences,
 * gives a SubjectAdapter one shared subjects list and calls loadSubjects, which swipe-to-refresh
 * also calls. loadSubjects attaches a live Firebase listener whose onDataChange rebuilds that list
 * in place and stops the refresh spinner. papersListener holds the single active listener: each
 * new load detaches the previous one, and onPause detaches it, so updates arrive only while the
 * fragment is resumed.
 */
package com.jalnelor.figtreeaccess.AdminActivities.ui.exam

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dto.DocRecord
import app.dto.Subject
import app.lesson.ViewIds
import app.subject.adapters.SubjectAdapter
import com.jalnelor.figtreeaccess.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class PastPaperSubjectAdminFragment : Fragment() {
    private var viewCache: HashMap<Int, View>? = null
    /** The past-papers listener of the last load; taken off when the fragment pauses or loads again. */
    private var papersListener: ValueEventListener? = null
    /**
     * Looks views up lazily and memoizes them by id. Returns null until the fragment has a view;
     * onDestroyView empties the cache so views from an old layout are not reused.
     */
    fun findCachedView(resourceId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resourceId]
        if (view == null) {
            val fragView = this.view
            if (fragView == null) {
                return null
            }
            view = fragView!!.findViewById(resourceId)
            viewCache!![resourceId] = view
        }
        return view
    }
    fun loadSubjects(subjects: ArrayList<Subject>, recyclerView: RecyclerView, swipeRefresh: SwipeRefreshLayout) {
        val pastPapersRef = FirebaseDatabase
            .getInstance()
            .reference
            .child("examboards")
            .child("zimsec")
            .child("pastPapers")
        // Keeps this path mirrored locally, so later loads can be served from the cached copy.
        pastPapersRef.keepSynced(true)
        // Without this, every refresh would stack another listener, and each one would rebuild the
        // same list.
        papersListener?.let { pastPapersRef.removeEventListener(it) }
        papersListener =
            pastPapersRef.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(context as Context, "Operation has been cancelled", Toast.LENGTH_LONG).show()
            }
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each change delivers the whole node, so the list is rebuilt from scratch rather
                // than appended to.
                subjects.clear()
                for (subjectSnapshot in snapshot.children) {
                    val papers = mutableListOf<DocRecord>()

                    for (paperShot in subjectSnapshot.child("papers").children) {
                        val doc = DocRecord()
                        doc.title = paperShot.child("title").value.toString()
                        doc.type = "past_paper"
                        // The stored year must parse as a whole number, otherwise toLong throws
                        // inside the callback.
                        doc.year = paperShot.child("year").value.toString().toLong()
                        doc.url = paperShot.child("docUrl").value.toString()
                        // The child key of the paper entry is reused as its topicId.
                        doc.topicId = paperShot.key.toString()

                        papers.add(doc)
                    }
                    val sortedPapers = papers.sortedWith(PaperYearComparator<DocRecord>())
                    // We create a new ArrayList to pass to the adapter
                    val finalPapers = ArrayList(sortedPapers)

                    // Place the bundle INSIDE the loop so it captures the specific sorted list for THIS subject
                    val subject = Subject()
                    subject.title = subjectSnapshot.child("subjectName").value.toString()
                    // The description carries the database reference of the subject node as text,
                    // not a human description.
                    subject.description = subjectSnapshot.ref.toString()
                    subject.docs = finalPapers

                    subjects.add(subject)
                    // Runs once per subject, so the grid redraws as each subject is added.
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                // Stops the spinner only after every subject has been processed.
                swipeRefresh.isRefreshing = false
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the fragment tag argument must be present when arguments are set
        if (arguments != null) {
            arguments?.getString("tagFrag") as String
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.explore_fragment, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }
    override fun onPause() {
        super.onPause()
        // onResume loads again, with a new listener.
        papersListener?.let { FirebaseDatabase.getInstance().reference.child("examboards/zimsec/pastPapers").removeEventListener(it) }
        papersListener = null
    }

    override fun onResume() {
        super.onResume()
        var context: Context? = getContext()
        var pref: SharedPreferences? = context?.getSharedPreferences("expiration_status", Context.MODE_PRIVATE)
        // With no stored value, the flag defaults to NOT_UPDATED, which contains neither marker.
        var expirationStatus = pref?.getString("expiration_status", "NOT_UPDATED")!!
        val isUserExpired = expirationStatus.contains("expired")
        var isUserActive = expirationStatus.contains("active")
        // The adapter flag ends up true only when the status lacks "active" and contains
        // "expired". For example, "expired" gives true, while "active" and "NOT_UPDATED" both give
        // false.
        if (isUserActive) isUserActive = false else isUserActive = isUserExpired
        val exploreSubjects: RecyclerView = findCachedView(ViewIds.explore_subject_recyclerview) as RecyclerView
        exploreSubjects.layoutManager = GridLayoutManager(context, 2)

        // This list is owned by the adapter and filled in place by loadSubjects, which is why the
        // listener clears it instead of replacing it.
        val subjects = ArrayList<Subject>()
        val recyclerView: RecyclerView = findCachedView(ViewIds.explore_subject_recyclerview) as RecyclerView
        val swipeRefresh: SwipeRefreshLayout = findCachedView(ViewIds.subject_swipe_to_refresh) as SwipeRefreshLayout
        recyclerView.adapter = SubjectAdapter(subjects, null, isUserActive)
        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadSubjects(subjects, recyclerView, swipeRefresh)
            }
        })
        // Loads on every resume, since onPause detached the previous listener.
        loadSubjects(subjects, recyclerView, swipeRefresh)
    }

    interface SubjectLoadCallback {
    }
}
