/*
 * Shows each subject as a card whose icon and background color are picked by exact title, with the
 * title text, a horizontal layout for its topics list and an assessment marker. Tapping a card
 * goes to a ToggleExpandClickListener built with this adapter and the card's holder, and each
 * holder keeps the Subject it was bound to. context is captured in onCreateViewHolder and used
 * later in onBindViewHolder. The constructor's listener argument is not kept, while downloadActive
 * is stored as enabled.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ExploreFragment.ExploreHost;
import app.dto.Topic;
import app.dto.Subject;

import com.jalnelor.figtreeaccess.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter {

    public final ArrayList<Subject> subjects;
    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    public Context context;
    public boolean enabled;

    public SubjectAdapter(ArrayList<Subject> subjects, ExploreHost listener, boolean downloadActive) {
        super();
        this.subjects = subjects;
        this.enabled = downloadActive;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
        subjectViewHolder.subject = subjects.get(position);
        // Titles must match exactly, case included; any other title, for example "Physics", falls
        // to default with the generic icon and promo color. A null title throws
        // NullPointerException.
        switch (subjects.get(position).title) {
            case "Mathematics":
                subjectViewHolder.icon.setImageResource(R.drawable.math);
                subjectViewHolder.backdrop.setBackgroundResource(R.color.math_color);
                break;
            case "English":
                subjectViewHolder.icon.setImageResource(R.drawable.english);
                subjectViewHolder.backdrop.setBackgroundResource(R.color.english_color);
                break;
            case "Combined Science":
                subjectViewHolder.icon.setImageResource(R.drawable.science);
                subjectViewHolder.backdrop.setBackgroundResource(R.color.science_color);
                break;
            case "Commerce":
                subjectViewHolder.icon.setImageResource(R.drawable.commerce);
                subjectViewHolder.backdrop.setBackgroundResource(R.color.commerce_color);
                break;
            case "History":
                subjectViewHolder.icon.setImageResource(R.drawable.history);
                subjectViewHolder.backdrop.setBackgroundResource(R.color.history_color);
                break;
            case "Shona":
                subjectViewHolder.icon.setImageResource(R.drawable.shona);
                subjectViewHolder.backdrop.setBackgroundResource(R.color.shona_color);
                break;
            case "Chemistry":
                subjectViewHolder.icon.setImageResource(R.drawable.chemistry_icon);
                subjectViewHolder.backdrop.setBackgroundResource(R.color.chemistry_color);
                break;
            case "Heritage Studies":
                subjectViewHolder.icon.setImageResource(R.drawable.heritage_icon);
                subjectViewHolder.backdrop.setBackgroundResource(R.color.heritage_color);
                break;
            default:
                subjectViewHolder.icon.setImageResource(R.drawable.new_subjects);
                subjectViewHolder.backdrop.setBackgroundResource(R.color.promo_colour);
        }
        subjectViewHolder.title.setText(subjects.get(position).title);
        // A new horizontal layout manager is set on every bind; this method sets no adapter on the
        // topics list.
        subjectViewHolder.topicsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        List<Topic> listOfTopics = subjectViewHolder.subject.topics;
        // Stops at the first topic with non-null assessments. Example: for topics [none, some,
        // none] the marker is shown after checking two. A null topics list throws
        // NullPointerException.
        for (Topic topic: listOfTopics) {
            if (topic.assessments != null) {
                // Only VISIBLE is ever set here; when no topic has assessments, the marker's
                // visibility is left as it was.
                subjectViewHolder.statusIcon.setVisibility(View.VISIBLE);
                break;
            }
        }
        subjectViewHolder.root.setOnClickListener(new ToggleExpandClickListener(this, subjectViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item, parent, false);
        return new SubjectAdapter.SubjectViewHolder(row);
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public final ConstraintLayout backdrop;
        public final RecyclerView topicsList;
        public final TextView title;
        public final View root;
        public Subject subject;
        public ImageView statusIcon;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = itemView.findViewById(R.id.subjectTitle);
            topicsList = itemView.findViewById(R.id.topicsRecycler);
            // icon is found by R.id.backdrop and backdrop by R.id.backdrop_linear, and the
            // layout's view types must match ImageView and ConstraintLayout.
            icon = itemView.findViewById(R.id.backdrop);
            backdrop = itemView.findViewById(R.id.backdrop_linear);
            statusIcon = itemView.findViewById(R.id.assessment_status);
        }
    }
}
