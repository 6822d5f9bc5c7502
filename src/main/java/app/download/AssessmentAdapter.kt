/*
 * Lists the exercises of one topic, one row per entry in topic.exeVidMap, each showing a title, a
 * video title and the latest saved attempt. Every bind opens the default Realm, looks up the
 * MediaItem records for that row's exercise and copies the last one's score and timestamp into the
 * row before closing Realm again. Row clicks go to an AssessmentClickListener built for that row's
 * exercise, and the parent context is kept when view holders are created.
 */
package app.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dto.MediaItem
import app.dto.Topic
import app.lesson.ViewIds
import com.jalnelor.figtreeaccess.R
import com.github.lzyzsd.circleprogress.DonutProgress
import io.realm.Realm
import java.text.DateFormat
import java.util.Date

/**
 * One row per entry in topic.exeVidMap.
 */
class AssessmentAdapter(@JvmField val topic: Topic, listener: Any?):
        RecyclerView.Adapter<AssessmentAdapter.AssessmentViewHolder>(){


    /**
     * The count and the position used in onBindViewHolder both index the same exeVidMap.
     */
    override fun getItemCount(): Int {
        return topic.exeVidMap.size
    }

    override fun onBindViewHolder(holder: AssessmentViewHolder, position: Int) {
        val exercise = topic.exeVidMap[position]
        holder.title.text = exercise.title
        holder.subTitle.text = exercise.videoTitle

        // A new listener is set on each bind, so a recycled row acts on the exercise it now shows
        // and not on the one it held before.
        holder.rowView.setOnClickListener(AssessmentClickListener(this,exercise))

        // A recycled row starts as a new one: no score and no date.
        holder.progress.progress = 0
        holder.lastAttempt.text = ""
        // A Realm instance is opened for each bind and closed in the finally block, so score and
        // date are copied into the views before it closes.
        val realm = Realm.getDefaultInstance()
        try {
            // Gets every MediaItem whose exerciseId matches this row's exercise; none found leaves
            // the row blank.
            val attempts = realm.where(MediaItem::class.java).equalTo("exerciseId",exercise.exerciseId).findAll()

            if (!attempts.isEmpty()){

                // The last match is shown as the latest attempt. Rows with no match leave the
                // progress and date views as reset above.
                val attempt = attempts.last() as MediaItem
                holder.progress.progress = attempt.score
                holder.progress.suffixText = " %"
                // The timestamp is read as milliseconds since the epoch and formatted in the
                // device's default date and time style.
                holder.lastAttempt.text = "Last attempted on " + DateFormat.getDateTimeInstance().format(Date(attempt.timestamp))

            }
        }finally {
            realm.close()
        }


    }

    /**
     * Finds its four views once when created, so later binds only set values on them.
     */
    inner class AssessmentViewHolder(view:View): RecyclerView.ViewHolder(view) {
        val rowView: View = view
        val title: TextView = view.findViewById(ViewIds.exercise_title)
        val subTitle: TextView = view.findViewById(ViewIds.exe_vid_title)
        val progress: DonutProgress = view.findViewById(ViewIds.score_progress)
        val lastAttempt: TextView = view.findViewById(ViewIds.last_attempt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssessmentViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.assessment_item, parent, false)
        // Only set here, so reading the lateinit context before any view holder exists throws.
        context = parent.context
        return AssessmentViewHolder(view)
    }
    lateinit var context: Context
}
