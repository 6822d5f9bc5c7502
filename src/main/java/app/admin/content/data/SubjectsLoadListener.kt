/*
 * Turns a database snapshot of all subjects into Subject objects in a list shared with the
 * fragment's RecyclerView, replacing the list's contents on every data change. For each subject it
 * walks the topics and, under each topic, the videos, the exercise-to-video mappings and the
 * exercises with their answers, copying fields into Topic, Video, Exercise, Assessment and Answer
 * objects. Topics are sorted by position before they are attached to their subject. The adapter is
 * refreshed as subjects are added, and the swipe spinner stops after the whole snapshot is
 * processed. Cancellation only shows the error in a toast.
 */
package app.admin.content.data

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalnelor.figtreeaccess.AdminActivities.ui.content.ContentFragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.dto.Assessment
import app.dto.Subject
import app.dto.Exercise
import app.dto.Answer
import app.dto.Topic
import app.dto.Video

/**
 * Rebuilds subjects from a snapshot of subjects. Each subject child becomes one Subject
 * holding its topics sorted by topicPosition.
 */
class SubjectsLoadListener(
    private val fragment: ContentFragment,
    private val subjects: ArrayList<Subject>,
    private val recyclerView: RecyclerView,
    private val swipeLayout: SwipeRefreshLayout
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // Clearing first makes each callback a full rebuild, so a repeated snapshot does not
        // duplicate subjects.
        if (subjects.isNotEmpty()) subjects.clear()
        snapshot.children.forEach { subjectSnapshot ->
            val topicList: MutableList<Topic> = mutableListOf()
            subjectSnapshot.child("topics").children.forEach { topicSnapshot ->
                val topic = Topic()
                val videoList: MutableList<Video> = mutableListOf()
                topic.topicId = topicSnapshot.key
                topic.subjectId = subjectSnapshot.key
                // A missing child has a null value, and null.toString() gives the string "null",
                // so absent text fields become "null" rather than empty or null.
                topic.subjectTitle = subjectSnapshot.child("subjectName").value.toString()
                topic.title = topicSnapshot.child("title").value.toString()
                topic.notesUrl = topicSnapshot.child("notesUrl").value.toString()
                topic.exerciseUrl = topicSnapshot.child("exerciseUrl").value.toString()
                topic.description = topicSnapshot.child("description").value.toString()
                // topicPosition is parsed only when present, so a missing position leaves Topic's
                // default in place; a non-integer value still throws NumberFormatException.
                if (topicSnapshot.child("topicPosition").value != null) {
                    topic.topicPosition =
                        topicSnapshot.child("topicPosition").value.toString().toInt()
                }
                topicSnapshot.child("videos").children.forEach { videoSnapshot ->
                    val video = Video()
                    video.lessonId = videoSnapshot.key.toString()
                    video.topicId = topic.topicId
                    // position is parsed without a presence check, so a video with no position
                    // child makes toInt() throw on "null".
                    video.videoPosition = videoSnapshot.child("position").value.toString().toInt()
                    video.lessonTitle = videoSnapshot.child("videoTitle").value.toString()
                    video.videoUrl = videoSnapshot.child("videoUrl").value.toString()
                    videoList.add(video)
                }
                topic.videos = ArrayList(videoList)
                topicList.add(topic)
                val noteItems: MutableList<Exercise> = mutableListOf()
                if (topicSnapshot.child("exe_vid_map").exists()) {
                    topicSnapshot.child("exe_vid_map").children.forEach { exerciseMap ->
                        val noteItem = Exercise()
                        // type holds the key of the enclosing topic, not a value read from the
                        // mapping.
                        noteItem.type = topicSnapshot.key.toString()
                        noteItem.exerciseId = exerciseMap.key.toString()
                        noteItem.title = exerciseMap.child("exeTitle").value.toString()
                        noteItem.videoId = exerciseMap.child("vidId").value.toString()
                        noteItem.videoTitle = exerciseMap.child("vidTitle").value.toString()
                        noteItems.add(noteItem)
                    }
                }
                // exeVidMap is assigned in every case, as an empty list when the topic has no
                // exe_vid_map child.
                topic.exeVidMap = ArrayList(noteItems)
                val bundleItems: MutableList<Assessment> = mutableListOf()
                if (topicSnapshot.child("exercises").exists()) {
                    topicSnapshot.child("exercises").children.forEach { assessmentShot ->
                        val toggleList: MutableList<Answer> = mutableListOf()
                        assessmentShot.child("answers").children.forEach { answerShot ->
                            val toggleItem = Answer()
                            toggleItem.label = answerShot.value.toString()
                            // An answer counts as correct when its key contains "correct". For
                            // example, key "correct1" is correct and "a2" is not.
                            toggleItem.correct =
                                answerShot.key!!.contains("correct")
                            toggleList.add(toggleItem)
                        }
                        val bundleItem = Assessment()
                        bundleItem.title = assessmentShot.key!!
                        bundleItem.items = ArrayList(toggleList)
                        bundleItem.question = assessmentShot.child("question").value.toString()
                        bundleItem.exerciseId = assessmentShot.child("exerciseId").value.toString()
                        bundleItems.add(bundleItem)
                    }
                    // bundles are assigned only when the topic has an exercises
                    // child.
                    topic.assessments = ArrayList(bundleItems)
                }
            }
            // sortedWith is stable, so topics with equal positions keep snapshot order; for
            // example, positions 3, 1, 3 come out as 1, 3, 3, with the two 3s in their original
            // order.
            val sortedTopics = ArrayList(topicList.sortedWith(TopicPositionComparator()))
            val subject = Subject()
            subject.title = subjectSnapshot.child("subjectName").value.toString()
            // description holds the string form of the subject node's database reference, not a
            // text field from the node.
            subject.description = subjectSnapshot.ref.toString()
            subject.topics = sortedTopics
            subjects.add(subject)
            // The adapter is notified after each subject is added, so the list redraws once per
            // subject.
            recyclerView.adapter?.notifyDataSetChanged()
        }
        // This runs after the loop even for an empty snapshot, so the refresh indicator stops even
        // when no subjects load.
        swipeLayout.isRefreshing = false
    }

    override fun onCancelled(databaseError: DatabaseError) {
        // The context is cast to non-null Context, so this throws if the fragment has no context
        // when the error arrives.
        Toast.makeText(fragment.context as Context, databaseError.message, Toast.LENGTH_LONG).show()
    }

    /**
     * Orders topics ascending by topicPosition; both arguments must be non-null.
     */
    class TopicPositionComparator : Comparator<Topic> {
        override fun compare(first: Topic?, second: Topic?): Int {
            return compareValues(first!!.topicPosition, second!!.topicPosition)
        }
    }
}
