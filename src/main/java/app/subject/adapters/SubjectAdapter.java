/*
 * Lists subjects by upper-cased title and, through SubjectClickListener, opens the PDF list screen
 * for a subject when its row is tapped. That listener reads the context captured when holders are
 * created to start the screen.
 */
package app.subject.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dto.Subject;

import com.jalnelor.figtreeaccess.AdminActivities.ui.exam.PastPaperSubjectAdminFragment;
import com.jalnelor.figtreeaccess.R;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter {
    private final ArrayList<Subject> subjects;
    /**
     * Public so that SubjectClickListener can start a screen with it; null until the first holder
     * is created.
     */
    public Context context;

    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        private final View rowView;
        private final TextView nameView;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            this.nameView = (TextView) itemView.findViewById(R.id.pep_subject_name);

        }
    }

    public SubjectAdapter(ArrayList<Subject> subjects, PastPaperSubjectAdminFragment.SubjectLoadCallback loadCallback, boolean flag) {
        this.subjects = subjects;
    }


    @Override
    public int getItemCount() {
        return this.subjects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder subHolder = (SubjectViewHolder)holder;
        Subject subject = this.subjects.get(position);
        // toUpperCase uses the default locale, so "History" shows as "HISTORY"; a null title
        // throws here.
        subHolder.nameView.setText(this.subjects.get(position).title.toUpperCase());
        // A new listener is created on each bind, tying the row to the subject at this position.
        subHolder.rowView.setOnClickListener(new SubjectClickListener(this, subject));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pep_subject_item, parent, false);
        return new SubjectAdapter.SubjectViewHolder(view);
    }
}
