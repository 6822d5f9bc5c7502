/*
 * Shows past-paper subjects in a two-column grid, filled live from the Firebase Realtime Database
 * path examboards/zimsec/pastPapers. onStart reads the stored subscription status, sets up the
 * grid and the pull-to-refresh, and calls loadSubjects, which registers a value listener on that
 * path. Each data change clears and rebuilds one shared subject list in place, with each subject's
 * papers sorted newest year first, and tells the adapter. At most one listener is kept: a reload
 * removes the old one, and onStop removes it. The selection and navigation listeners come from the
 * parent fragment if there is one, otherwise from the host activity.
 */
package app.download

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.course.PepSubjectAdapter
import app.dto.DocRecord
import app.dto.Subject
import app.lesson.ViewIds
import com.jalnelor.figtreeaccess.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.ArrayList
import java.util.HashMap

class PastPapersFragment: Fragment(){



    /**
     * Set in onAttach and cleared in onDetach; handed to the subject adapter in onStart.
     */
    var subjectListener: SubjectSelectListener? = null
    var navigationListener: NavigationListener?=null
    private var viewCache: HashMap<Int, View?> = hashMapOf()
    /** The past-papers listener of the last load; taken off when the fragment stops or loads again. */
    private var papersListener: ValueEventListener? = null

    interface SubjectSelectListener{
        fun onSubjectSelected(subject: Subject)
    }

    companion object {

        /**
         * Lets the refresh lambda in onStart reach the private loadSubjects.
         */
        fun refreshSubjects(fragment: PastPapersFragment, subjects: ArrayList<Subject>, recyclerView: RecyclerView,
                            refreshLayout: SwipeRefreshLayout){
            fragment.loadSubjects(subjects,recyclerView,refreshLayout)
        }

    }
    interface NavigationListener{
        fun onActionSelected(action: Int)
    }


    /**
     * Returns a cached view or looks it up in the current layout; misses are not cached, and
     * before a view exists the result is null.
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
        // When nested, the parent fragment must implement both interfaces, otherwise the host
        // must; either cast throws if it does not.
        if (parentFragment !=null){
            subjectListener = parentFragment as SubjectSelectListener
            navigationListener = parentFragment as NavigationListener
        }else{
            subjectListener = context as SubjectSelectListener
            navigationListener = context as NavigationListener

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        if (arguments != null){
            val fragmentTag = arguments?.getString("tagFrag") as String

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        navigationListener?.onActionSelected(1845)
        return inflater.inflate(R.layout.explore_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onDetach() {
        super.onDetach()
        subjectListener = null
        navigationListener = null

    }

    override fun onStop() {
        super.onStop()
        // onStart loads again, with a new listener.
        papersListener?.let { FirebaseDatabase.getInstance().reference.child("examboards/zimsec/pastPapers").removeEventListener(it) }
        papersListener = null
    }

    override fun onStart() {
        super.onStart()
        // With no stored value the status reads "NOT_UPDATED"; with no context it is null.
        val sharedPref = context?.getSharedPreferences("expiration_status", Context.MODE_PRIVATE)
        val status = sharedPref?.getString("expiration_status", "NOT_UPDATED")
        // Only the exact text "expired" marks the account expired: "expired" gives true, while
        // "active", "NOT_UPDATED" or a null status give false.
        var isExpired = status.equals("expired")
        if (status.equals("active")) {
            isExpired = false
        }

        // Relies on onCreateView having inflated explore_fragment; the casts throw if these ids
        // are absent.
        val subjectRecycler = findCachedView(ViewIds.explore_subject_recyclerview) as RecyclerView
        subjectRecycler.layoutManager = GridLayoutManager(context, 2)
        // This one list is shared by the adapter and the Firebase listener, which changes it in
        // place, so the adapter never needs a new list.
        val subjects: ArrayList<Subject> = arrayListOf()
        val refreshLayout = findCachedView(ViewIds.subject_swipe_to_refresh) as SwipeRefreshLayout
        subjectRecycler.adapter = PepSubjectAdapter(subjects, subjectListener, isExpired)
        // A pull to refresh reloads through loadSubjects, which swaps in a new listener.
        refreshLayout.setOnRefreshListener{
            refreshSubjects(this, subjects,subjectRecycler, refreshLayout)

        }
        loadSubjects(subjects,subjectRecycler,refreshLayout )
    }

    private fun loadSubjects(subjects: ArrayList<Subject>, recyclerView: RecyclerView, refreshLayout: SwipeRefreshLayout){
        val pastPapersRef = FirebaseDatabase.getInstance()
                .reference.child("examboards/zimsec/pastPapers")

        // Firebase keeps a local copy of this path up to date even when no listener is attached.
        pastPapersRef.keepSynced(true)

        // Removing the earlier listener first keeps a single listener filling the list; otherwise
        // each refresh would add another.
        papersListener?.let { pastPapersRef.removeEventListener(it) }
        // addValueEventListener returns the listener it was given, which is kept so it can be
        // removed later.
        papersListener =
            pastPapersRef.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(context as Context, "Operation has been cancelled", Toast.LENGTH_LONG).show()
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                // Each callback brings the whole path, so the list is cleared and rebuilt, not
                // patched.
                subjects.clear()

                for (subjectSnapshot in snapshot.children) {
                    val papers: ArrayList<DocRecord> = ArrayList()
                    for (paper in subjectSnapshot.child("papers").children) {

                        val doc = DocRecord()
                        doc.title = paper.child("title").value.toString()
                        doc.type = "past_paper"
                        // The stored year is read as text and parsed as a Long.
                        doc.year = paper.child("year").value.toString().toLong()
                        doc.url = paper.child("docUrl").value.toString()
                        // topicId holds the paper's own key under its subject.
                        doc.topicId = paper.key.toString()
                        papers.add(doc)

                    }
                    // Newest first: years 2018, 2020, 2019 come out as 2020, 2019, 2018.
                    val sortedDocs = papers.sortedWith(YearDescComparator())
                    val sortedList = ArrayList<DocRecord>(sortedDocs)
                    val bundle = Subject()

                    bundle.title = subjectSnapshot.child("subjectName").value.toString()
                    bundle.docs = sortedList
                    subjects.add(bundle)
                    // The adapter is told after each subject is added, so rows appear as the
                    // snapshot is read.
                    recyclerView.adapter?.notifyDataSetChanged()

                }
                // The spinner stops only after the whole snapshot has been read, on the first load
                // as well as on refreshes.
                refreshLayout.isRefreshing = false

            }
        })
    }

    /**
     * Sorts by year from newest to oldest.
     */
    class YearDescComparator: Comparator<DocRecord>{
        override fun compare(o1: DocRecord, o2:DocRecord): Int{
            val y1 = o1.year
            val y2 = o2.year
            // Arguments are swapped: with o1.year 2019 and o2.year 2021 this returns a positive
            // value, so o1 sorts after o2.
            return compareValues(y2, y1)
        }
    }
}
