/*
 * Shows a list of topics, each row with its title, position number and description. As a row
 * binds, a background task loads that topic's stored videos from the local Room database with a
 * hand-built query. On the main thread it passes them, together with the row's holder, to
 * BackdropColorHandler. Row clicks depend on requiresSubscription: when it is set, a styled dialog
 * offers to open SubscriptionActivity; otherwise LessonActivity is opened with the topic. The
 * constructor's Context is used both for database access and for starting activities.
 */
package app.course

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.lesson.ViewIds
import app.dto.Topic
import app.dto.Video
import app.download2.DatabaseHolder
import app.download2.VideoDaoImpl
import com.jalnelor.figtreeaccess.Activities.SubscriptionActivity
import com.jalnelor.figtreeaccess.LessonActivity
import com.jalnelor.figtreeaccess.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.enums.Style
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * context must be an Activity, because the subscribe button casts it to start SubscriptionActivity
 * for a result.
 */
class TopicAdapter(val mTopics: ArrayList<Topic>, private val requiresSubscription: Boolean, private val context: Context)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val topicViewType = 1

    override fun getItemCount(): Int { return mTopics.size}

    /**
     * Every element is a Topic, so each position reports topicViewType (1). onCreateViewHolder
     * ignores the value and always inflates topic_item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mTopics[position]) {
            is Topic -> topicViewType
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val temp = mTopics[position]
        val holder = holder as TopicViewHolder

        holder.titleView.text = temp.title
        holder.positionView.text = "${(temp.position)}"
        holder.descriptionView.text = "${ temp.description }"

        doAsync {
            // Load the topic's videos straight from the local database
            val videoDao = DatabaseHolder.getDatabase(context).videoDao() as VideoDaoImpl
            val topicId = temp.id
            // The second argument is the number of bind arguments. The single placeholder is
            // filled just below.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM video where topicId = ?", 1)
            // A null topic id binds SQL NULL, and topicId = NULL matches no row, so such a topic
            // gets an empty video list.
            if (topicId == null) {
                query.bindNull(1)
            } else {
                query.bindString(1, topicId)
            }
            // This is Room's check that the thread is not inside a suspending transaction, where a
            // blocking query must not run.
            videoDao.database.assertNotSuspendingTransaction()
            // No cursor copy is made and no cancellation signal is passed, so the cursor is read
            // and closed right here.
            val cursor: Cursor = DBUtil.query(videoDao.database, query, false, null)
            val storedVideos = try {
                // Column indices are looked up once, before the loop. A missing column throws,
                // which skips the mapping and goes straight to the finally.
                val lessonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lessonId")
                val videoPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoPosition")
                val lessonTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lessonTitle")
                val videoDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoDuration")
                val videoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoUrl")
                val topicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topicId")
                val localVideoPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localVideoPath")
                val favouriteStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favouriteStatus")
                val videoSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoSize")
                // The list is sized to the row count, so it does not grow while being filled.
                val videos = ArrayList<Video>(cursor.count)
                while (cursor.moveToNext()) {
                    val video = Video()
                    video.lessonId = cursor.getString(lessonIdIndex)
                    video.videoPosition = cursor.getInt(videoPositionIndex)
                    video.lessonTitle = cursor.getString(lessonTitleIndex)
                    video.videoDuration = cursor.getString(videoDurationIndex)
                    video.videoUrl = cursor.getString(videoUrlIndex)
                    video.topicId = cursor.getString(topicIdIndex)
                    video.localVideoPath = cursor.getString(localVideoPathIndex)
                    video.favouriteStatus = cursor.getString(favouriteStatusIndex)
                    video.videoSize = cursor.getString(videoSizeIndex)
                    videos.add(video)
                }
                videos
            } finally {
                // The cursor is closed and the query returned to Room's pool even if mapping
                // throws. The query must not be used after release.
                cursor.close()
                query.release()
            }
            // Anko holds the adapter weakly, so this block runs only while the adapter is still
            // reachable.
            uiThread {
                BackdropColorHandler(holder, storedVideos).invoke(this@TopicAdapter)
            }
        }
        // A new listener is set on every bind, so a recycled row always gets the behaviour
        // matching this adapter's subscription flag.
        if(requiresSubscription){
            holder.itemView.setOnClickListener {
                MaterialStyledDialog.Builder(context).apply {
                    title = ("Subscription")
                    setStyle(Style.HEADER_WITH_ICON)
                    withDialogAnimation(true)
                    setHeaderDrawable(R.drawable.shapes_background)
                    withDarkerOverlay(true)
                    setIcon(R.mipmap.ic_launcher)
                    setDescription(context.getString(R.string.subscribe_prompt))
                    positive = ("SUBCRIBE")
                    positiveCallback = (object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                            // The result of SubscriptionActivity is delivered to the hosting
                            // activity's onActivityResult.
                            val subIntent = Intent(context, SubscriptionActivity::class.java)
                            (context as Activity).startActivityForResult(subIntent, 9087)
                        }
                    })
                    negative = ("CLOSE")
                    negativeCallback = (DismissListener())
                }.show()
            }
        }else{
            holder.itemView.setOnClickListener{
                val intt = Intent(context, LessonActivity::class.java)
                // The bound topic is passed under the key topic.
                intt.putExtra("topic", temp)
                context.startActivity(intt)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.topic_item, parent, false)
        return TopicViewHolder(v)
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter. Its view ids come from
     * ViewIds, not R.id.
     */
    inner class TopicViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(ViewIds.topic_title)
        /** The circular position label, coloured by whether the topic has stored videos. */
        @JvmField val positionView: TextView = view.findViewById(ViewIds.positionLabel)
        val descriptionView: TextView = view.findViewById(ViewIds.topic_desc)
    }

}
