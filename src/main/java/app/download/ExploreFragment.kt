/*
 * Shows the subjects stored under one Realtime Database path in a list, rebuilding them from a
 * fresh snapshot on each load. onAttach takes the host and listener from the parent fragment or,
 * failing that, from the activity, and onCreateView sends the listener an action id. onStart reads
 * a stored expiration status, gives a RecyclerView a SubjectAdapter over one shared subject list,
 * and starts the first load; pull-to-refresh calls the same loader. The loader turns each subject
 * snapshot into a Subject with sorted Topics, Videos, exercise mappings and assessments, and
 * refills the shared list in place so the adapter sees the new contents.
 */
package app.download

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.course.SubjectAdapter
import app.dto.Assessment
import app.dto.Exercise
import app.dto.Topic
import app.dto.Answer
import app.dto.Subject
import app.dto.Video
import app.lesson.ViewIds
import com.jalnelor.figtreeaccess.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class ExploreFragment : Fragment() {
    private var listener: ExploreListener? = null
    private var host: ExploreHost? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are given, "tagFrag" must be present
        arguments?.let {
            it.getString("tagFrag") as String
        }
    }

    interface ExploreHost {

    }

    interface ExploreListener {
        fun onActionSelected(actionId: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        parentFragment?.let {
            // When a parent fragment exists the activity is not consulted; the parent must
            // implement both interfaces or these casts throw ClassCastException.
            host = it as ExploreHost
            listener = it as ExploreListener
        } ?: run {
            host = context as ExploreHost
            listener = context as ExploreListener
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.explore_fragment, container, false)
        // The action is sent each time the view is created, and not at all before onAttach or
        // after onDetach has cleared the listener.
        listener?.let {
            it.onActionSelected(1564)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cleared so the fragment keeps no reference to its host after detaching.
        listener = null
        host = null
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()

        val sharedPref = context?.getSharedPreferences(
                "expiration_status", Context.MODE_PRIVATE) ?: null

        // The default "NOT_UPDATED" is used when the key is missing; status is null only when
        // there is no context.
        var status = sharedPref?.getString("expiration_status", "NOT_UPDATED") ?: null
        // Kotlin's equals on a nullable String returns false for null, so expired is true only for
        // the exact value "expired"; "NOT_UPDATED", "active" and null all give false.
        var expired = status.equals("expired")

        if (status.equals("active")) {
            expired = false
        }

        // This one list is shared by the adapter and every later load, which clears and refills it
        // rather than replacing it.
        val subjectList = ArrayList<Subject>()
        val recycler = requireView().findViewById<RecyclerView>(ViewIds.explore_subject_recyclerview)
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        val refreshView = requireView().findViewById<SwipeRefreshLayout>(ViewIds.subject_swipe_to_refresh)
        // The expired flag is read once per onStart, so a changed status reaches the adapter only
        // on the next start.
        recycler.adapter = SubjectAdapter(subjectList, host, expired)

        refreshView.setOnRefreshListener {
            refreshSubjects(this, subjectList, recycler, refreshView)
        }

        loadSubjects(subjectList, recycler, refreshView)
    }

    private fun refreshSubjects(fragment: ExploreFragment, subjectList: ArrayList<Subject>,
                                recycler: RecyclerView, refreshView: SwipeRefreshLayout) {
        // Delegates to loadSubjects on the given fragment, reusing the list, recycler and layout
        // from onStart.
        fragment.loadSubjects(subjectList, recycler, refreshView)
    }

    fun loadSubjects(subjectList: ArrayList<Subject>,
                     recyclerView: RecyclerView, swipeLayout: SwipeRefreshLayout) {

        val db = FirebaseDatabase.getInstance()
        // Subjects are requested ordered by their topicPosition child, so the loop below sees them
        // in that order.
        val query = db.reference.child("examboards/zimsec/subjects")
                .orderByChild("topicPosition")
        // keepSynced keeps this location's data synced in the local cache.
        query.keepSynced(true)

        // A single-value listener fires once and is then removed, so each load or refresh
        // registers its own listener.
        query.addListenerForSingleValueEvent(object : ValueEventListener {

            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(context as Context,"Operation has been cancelled", Toast.LENGTH_LONG).show()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Cleared first so a refresh replaces the previous subjects rather than appending
                // to them.
                subjectList.clear()

                if (dataSnapshot.exists()) {

                    for (subjectSnapshot in dataSnapshot.children) {
                        val topicList = ArrayList<Topic>()

                        for (topicSnapshot in subjectSnapshot.child("topics").children) {
                            val videoList = ArrayList<Video>()
                            val topic = Topic()

                            topic.topicId = topicSnapshot.key
                            // Kotlin's toString on a null value returns the text "null", so a
                            // missing child is stored as "null" rather than as null.
                            topic.subjectName = subjectSnapshot.child("subjectName").value.toString()
                            topic.subjectId = subjectSnapshot.key
                            topic.title = topicSnapshot.child("title").value.toString()
                            topic.notesUrl = topicSnapshot.child("notesUrl").value.toString()
                            topic.exerciseUrl = topicSnapshot.child("exerciseUrl").value.toString()
                            topic.description = topicSnapshot.child("description").value.toString()

                            // Only set when present; otherwise the position keeps whatever Topic()
                            // starts with. The value must be integer text: "3" gives 3, while
                            // "3.5" throws NumberFormatException.
                            if (topicSnapshot.child("topicPosition").value != null) {
                                topic.position = topicSnapshot.child("topicPosition").value
                                        .toString().toInt()
                            }

                            for (videoSnapshot in topicSnapshot.child("videos").children) {
                                val video = Video()
                                video.videoId = videoSnapshot.key.toString()
                                video.topicId = topic.topicId
                                // Unlike the topic position, a video's position is required: a
                                // missing child becomes "null" and toInt throws
                                // NumberFormatException.
                                video.position = videoSnapshot.child("position").value.toString().toInt()
                                video.title = videoSnapshot.child("videoTitle").value.toString()
                                video.url = videoSnapshot.child("videoUrl").value.toString()

                                // Optional fields are set only when present, so absent ones are
                                // not turned into the text "null".
                                if (videoSnapshot.child("videoSize").exists()) {
                                    video.videoSize = videoSnapshot.child("videoSize").value.toString()
                                }

                                if (videoSnapshot.child("duration").exists()) {
                                    video.duration = videoSnapshot.child("duration").value.toString()
                                }

                                videoList.add(video)
                            }

                            // Kind 0 compares Video positions in ascending order, so positions 3,
                            // 1, 2 end up as 1, 2, 3.
                            videoList.sortWith(PositionComparator(0))
                            topic.videos = videoList
                            // The topic is added before its exercise data is filled in; the later
                            // assignments still show because the list holds the same object.
                            topicList.add(topic)

                            val exerciseVideos = ArrayList<Exercise>()
                            val assessmentBundles = ArrayList<Assessment>()

                            if (topicSnapshot.child("exe_vid_map").exists()) {
                                for (exerciseMap in topicSnapshot.child("exe_vid_map").children) {
                                    val exerciseVideo = Exercise()
                                    exerciseVideo.type = topicSnapshot.key.toString()
                                    exerciseVideo.exerciseId = exerciseMap.key.toString()
                                    exerciseVideo.title = exerciseMap.child("exeTitle").value.toString()
                                    exerciseVideo.videoId = exerciseMap.child("vidId").value.toString()
                                    exerciseVideo.videoTitle = exerciseMap.child("vidTitle").value.toString()
                                    exerciseVideos.add(exerciseVideo)
                                }
                            }

                            // exeVidMap and assessments are both assigned only inside this branch,
                            // so a topic with an exe_vid_map but no exercises keeps neither set.
                            if (topicSnapshot.child("exercises").exists()) {

                                for (assessmentSnapshot in topicSnapshot.child("exercises").children) {
                                    val assessmentItems = ArrayList<Answer>()

                                    for (answerSnapshot in assessmentSnapshot.child("answers").children) {
                                        val item = Answer()
                                        item.label = answerSnapshot.value.toString()
                                        // Only the answer keyed "correct" is correct; every other
                                        // answer is false.
                                        item.isCorrect = answerSnapshot.key.equals("correct")
                                        assessmentItems.add(item)
                                    }

                                    val bundle = Assessment()
                                    bundle.title = assessmentSnapshot.key!!
                                    bundle.items = assessmentItems
                                    bundle.question = assessmentSnapshot.child("question").value.toString()
                                    bundle.exerciseId = assessmentSnapshot.child("exerciseId").value.toString()
                                    assessmentBundles.add(bundle)
                                }

                                topic.exeVidMap = exerciseVideos
                                topic.assessments = assessmentBundles
                            }

                        }

                        // Kind 1 compares Topic positions in ascending order, putting the topics
                        // of each subject in order.
                        topicList.sortWith(PositionComparator(1))
                        val orderedTopicList = ArrayList<Topic>(topicList)

                        val bundle = Subject()
                        bundle.title = subjectSnapshot.child("subjectName").value.toString()
                        bundle.topics = orderedTopicList
                        bundle.description = subjectSnapshot.key
                        subjectList.add(bundle)

                        // The adapter is notified inside the subject loop, so the list redraws
                        // once for each subject added.
                        recyclerView.adapter?.let {
                            it.notifyDataSetChanged()
                        }
                    }
                } else {
                    context?.let {
                        val toast =  Toast.makeText(it,"No content has been found. Contact Acme Learning support.",
                                Toast.LENGTH_SHORT)
                        toast.show()
                        toast.show()
                    }
                }
                // Stops the refresh indicator after either branch of onDataChange.
                swipeLayout.isRefreshing = false
            }
        })

    }

}
