/*
 * Lists one subject's papers (DocRecord) in a RecyclerView, showing each title in upper case with
 * its year. Binding a row sets a DownloadToastListener built on this adapter as the row's click
 * listener. It also starts a LoadPastPapersAction in the background with the adapter, the paper
 * and the holder. The adapter keeps the parent's Context once the first row is created, and
 * background tasks such as SavePaperTask read that Context back from the adapter.
 */
package app.course

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dto.DocRecord
import app.download.SubjectPapersFragment.PaperClickListener
import com.jalnelor.figtreeaccess.R
import org.jetbrains.anko.doAsync

class PepPaperAdapter(@JvmField val subjectTitle: String, val papers: ArrayList<DocRecord>, val pdfCallback: PaperClickListener, subscription: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until onCreateViewHolder runs. SavePaperTask casts it to Context, so at least one row
     * must have been created before a save starts.
     */
    @JvmField var context: Context? = null

    override fun getItemCount(): Int {
        return papers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as PepPaperViewHolder
        val paper = papers[position]

        // title must be non-null, because the !! throws otherwise.
        holder.nameView.text = paper.title!!.uppercase()
        holder.yearView.text = "${paper.year}"

        holder.itemView.setOnClickListener(DownloadToastListener(this))

        // doAsync runs the action off the main thread with this adapter as its receiver, so each
        // bind starts a new background task.
        doAsync(task = LoadPastPapersAction(this, paper, holder))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.pep_paper_item, parent, false)
        return PepPaperViewHolder(v)
    }


    inner class PepPaperViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.pep_name)
        val yearView: TextView = view.findViewById(R.id.year_label)
        @JvmField val statusView: ImageView = view.findViewById(R.id.status_view)
        val container: RelativeLayout = view.findViewById(R.id.pep_container)
    }

}
