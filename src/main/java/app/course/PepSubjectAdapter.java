/*
 * Lists past-paper subjects as rows that show each title in upper case. Tapping a row passes that
 * row's Subject to the SubjectSelectListener given at construction, through a SubjectClickListener
 * that reads the listener back from this adapter. The subjects list is held by reference, so a
 * caller that changes it must notify the adapter.
 */
package app.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.PastPapersFragment.SubjectSelectListener;
import app.dto.Subject;

import com.jalnelor.figtreeaccess.R;

import java.util.ArrayList;

public class PepSubjectAdapter extends RecyclerView.Adapter {

    public final ArrayList<Subject> subjects;
    public final SubjectSelectListener listener;

    public PepSubjectAdapter(ArrayList<Subject> subjects, SubjectSelectListener listener, boolean downloadActive) {
        super();
        this.subjects = subjects;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it always matches the positions
        // onBindViewHolder indexes.
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PepSubjectViewHolder subjectViewHolder = (PepSubjectViewHolder) holder;
        Subject subject = subjects.get(position);

        // A null title throws NullPointerException here.
        subjectViewHolder.name.setText(subjects.get(position).title.toUpperCase());
        subjectViewHolder.root.setOnClickListener(new SubjectClickListener(this, subject));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.pep_subject_item, parent, false);
        return new PepSubjectViewHolder(row);
    }

    public class PepSubjectViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView name;

        public PepSubjectViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            name = itemView.findViewById(R.id.pep_subject_name);
        }
    }
}
