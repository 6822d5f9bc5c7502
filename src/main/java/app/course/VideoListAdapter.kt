/*
 * Lists lesson videos in a RecyclerView, shows each one's download and viewing progress, and
 * supports swipe-to-delete. On bind, the title is set at once. LessonSyncHandler then fills in the
 * stored-copy details, and a second background read compares the user's watched time with the
 * times of required questions for a completed download. Both results are written back to the row's
 * views on the UI thread. The context comes from the parent in onCreateViewHolder and is used by
 * getContext and by every database read. SwipeToDeleteCallback draws a red background and an icon
 * under a right-swiped row and asks for confirmation before deleting.
 */
package app.course

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.lesson.ViewIds
import app.download2.DatabaseHolder
import app.dto.Video
import com.google.firebase.auth.FirebaseUser
import com.jalnelor.figtreeaccess.R
import com.github.lzyzsd.circleprogress.CircleProgress
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.google.firebase.auth.FirebaseAuth
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

/**
 * lessons drives getItemCount and is also passed to BaseVideoListAdapter, so both index the same
 * list.
 */
class VideoListAdapter(
    private val lessons: ArrayList<Video>,
    private val listener: LessonClickListener,
    private val
    playListener: VideoListAdapter.AnswerSubmitListener
) : BaseVideoListAdapter(lessons, listener) {

    private val sizeFormat = DecimalFormat("0.00")
    private val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    /**
     * Set on every onCreateViewHolder; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Each child view is looked up once per holder, so binds reuse them.
     */
    class VideoViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(ViewIds.video_title)
        val durationView: TextView = view.findViewById(ViewIds.video_duration)
        val sizeView: TextView = view.findViewById(ViewIds.video_size)
        val statusView: ImageView = view.findViewById(ViewIds.status_label)
        val progressView: CircleProgress = view.findViewById(ViewIds.download_progress)
    }

    interface LessonClickListener {
        fun onLessonClick(lesson: Video)
    }

    interface AnswerSubmitListener {
        fun onAnswerSubmit(question: String?, yourAnswer: String, correctAnswer: String?)
    }

    override fun getItemCount(): Int {
        return lessons.count()
    }

    /**
     * Each bind starts two background jobs, and both post their results to this holder's views.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val lesson = lessons[position]

        holder.titleView.text = lesson.title
        holder.statusView.visibility = View.VISIBLE
        // Size, duration, the download-or-play icon and the row's tap come from the stored copy.
        doAsync<BaseVideoListAdapter>(task = LessonSyncHandler(this, Ref.ObjectRef<Video>().apply { element = lesson }, BaseVideoListAdapter.LessonViewHolder(holder.view)))
        doAsync {
            val dueTimes = StringBuilder()
            // Watched time, filled in on the UI thread below and read by the nested job; it is
            // divided by 1000 for display.
            var doneTime = 0

            val videos: List<Video> = DatabaseHolder.getDatabase(context).videoDao()
                .getVideosForLesson(lesson.id)
            // Read here, off the main thread, and only for a completed download.
            val videoTime =
                if (videos.firstOrNull()?.downloadStatus != Video.DownloadStatus.COMPLETE) emptyList() else
                DatabaseHolder.getDatabase(context).videoDao().getTimeOnVideo(
                    FirebaseAuth.getInstance().currentUser?.uid!!,
                    lesson.id!!
                )
            uiThread {
                // A lesson with no stored row is not downloaded yet and gets no progress text.
                // Progress text is only built for completed downloads.
                if (videos.firstOrNull()?.downloadStatus == Video.DownloadStatus.COMPLETE) {

                    // No time row means nothing has been watched yet, so dueTimes stays empty and
                    // the row falls to the plain-title branch below. A null questions list makes
                    // the !! below throw.
                    if (videoTime.isNotEmpty()) {
                        doneTime = videoTime.first().elapsedTime
                        val questions = videos.first().questions
                        for (question in questions!!) {
                            if (!question.optional) {
                                // Only required questions not yet reached count as due. With 60000
                                // elapsed and question times 30000 and 90500, only the second is
                                // listed, as ":**90:00**", because /1000 drops the remainder.
                                if (videoTime.first().elapsedTime < question.time) {
                                    dueTimes.append(TimeFormatter.format(
                                        ":**" + (question.time / 1000) + ":00**") + "&nbsp;&nbsp;&nbsp;")
                                }
                            }
                        }
                    }

                    // The nested job does no blocking work; it only picks which text to post back
                    // to the UI thread.
                    doAsync {
                        if (dueTimes.isNotEmpty()) {
                            uiThread {
                                // For example, title "Limits", one due time and doneTime 60000
                                // give "Limits *Due:* ", the formatted due time and its spaces,
                                // then "**Done: **" and the formatted ":**60:00**".
                                holder.titleView.text = (lesson.title + " *Due:* " + dueTimes + "**Done: **" + TimeFormatter.format(
                                    ":**" + (doneTime / 1000) + ":00**"))

                                holder.progressView.visibility = View.GONE
                            }

                        } else {
                            // When something has been watched but nothing is due, the status icon
                            // stays visible beside the done time.
                            if (videoTime.isNotEmpty()) {
                                uiThread {
                                    holder.titleView.text = (lesson.title + " **Done: **"
                                            + TimeFormatter.format(":**" + (videoTime.first().elapsedTime / 1000) + ":00**"))
                                    holder.statusView.visibility = View.VISIBLE
                                    holder.progressView.visibility = View.GONE
                                }

                            } else {
                                // A completed download with no time record shows only the title
                                // and hides both the icon and the progress view.
                                uiThread {
                                    holder.progressView.visibility = View.GONE
                                    holder.titleView.text = lesson.title
                                    holder.statusView.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                // Checked for any stored row, not only completed ones; !! throws if its
                // downloadStatus is null.
                if (videos.isNotEmpty()) {
                    if (videos.first().downloadStatus!!.isError()) {
                        Toast.makeText(context,
                            "Sorry this video cannot be viewed",
                            Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Also replaces context, so getContext returns the parent context of the most recently created
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        context = parent.context
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.video_item, parent, false)
        return VideoViewHolder(itemView)
    }

    override fun getContext(): Context {
        return context
    }


    /**
     * Drag flags 0 and swipe flag RIGHT: rows can only be swiped rightward and never dragged.
     */
    abstract class SwipeToDeleteCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
        private val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_white_24dp)
        /**
         * The icon size is read once. If the drawable does not resolve, these are null and the
         * casts in onChildDraw throw.
         */
        private val intrinsicWidth = deleteIcon?.intrinsicWidth
        private val intrinsicHeight = deleteIcon?.intrinsicHeight
        private val background = ColorDrawable()
        /**
         * Parsed once per callback, not on every frame.
         */
        private val backgroundColor = Color.parseColor("#f44336")
        /**
         * CLEAR mode erases pixels instead of painting them; it is used to wipe the area when a
         * swipe is cancelled.
         */
        private val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }


        override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            val itemView = viewHolder.itemView
            val itemHeight = itemView.bottom - itemView.top
            // Cancelled means the row is back at rest with no finger on it.
            val isCanceled = dX == 0f && !isCurrentlyActive

            if (isCanceled) {
                clearCanvas(canvas, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
            }

            // Draw the red delete background
            background.color = backgroundColor
            // Spans from the row's left edge to the swipe distance and grows as dX rises; at a dX
            // of 0 it is empty.
            background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
            background.draw(canvas)

            // Calculate position of delete icon
            val deleteIconTop = itemView.top + (itemHeight - (intrinsicHeight as Int)) / 2
            val deleteIconMargin = (itemHeight - intrinsicHeight) / 2
            // The icon's left edge is at half the row's right coordinate, in RecyclerView
            // coordinates, not at a margin from the edge.
            val deleteIconLeft = itemView.right / 2
            val deleteIconRight = itemView.right / 2 + (intrinsicWidth as Int)
            val deleteIconBottom = deleteIconTop + intrinsicHeight

            // Draw the delete icon
            deleteIcon?.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
            deleteIcon?.draw(canvas)
            // Moves the row with the swipe (or back at rest).
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        /**
         * No drag directions are enabled, so this is never asked to move a row.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

        /**
         * Asks before the swiped lesson goes: DELETE removes its stored copy and the row
         * (RemoveLessonListener), CANCEL draws the row back (ClearListener).
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The position is read at swipe time, and the dialog handlers act on that index.
            val adapter = viewHolder.bindingAdapter as BaseVideoListAdapter
            val position = viewHolder.bindingAdapterPosition
            MaterialStyledDialog.Builder(adapter.getContext())
                .setTitle("Delete video")
                .setDescription(adapter.lessons[position].lessonTitle)
                .setPositiveText("DELETE")
                .onPositive(RemoveLessonListener(adapter, position))
                .setNegativeText("CANCEL")
                .onNegative(ClearListener(adapter))
                .show()
        }

        /**
         * Erases only the given rectangle on the canvas the RecyclerView is drawing into.
         */
        private fun clearCanvas(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float) {
            canvas.drawRect(left, top, right, bottom, clearPaint)
        }
    }

}
