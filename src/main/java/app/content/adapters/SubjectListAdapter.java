/*
 * Shows each subject as a card with its title, a picture and a colour picked from its title, and a
 * hidden horizontal list of its topics. Binding resets the card, styles it, gives the inner list a
 * horizontal layout manager and attaches a SubjectItemClickListener, which fills and toggles that
 * list on tap. The context captured when holders are created feeds the layout managers, and the
 * stored topic listener is passed on to each topic list. A long press on a card opens a context
 * menu for adding a topic.
 */
package app.content.adapters;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dto.Subject;

import com.jalnelor.figtreeaccess.AdminActivities.ui.content.ContentFragment;
import com.jalnelor.figtreeaccess.R;

import java.util.ArrayList;

public class SubjectListAdapter extends RecyclerView.Adapter {
    private final ArrayList<Subject> subjects;

    /**
     * Set in each onCreateViewHolder from the parent. RecyclerView creates a holder before binding
     * it, so this is set by the time onBindViewHolder reads it.
     */
    private Context context;
    /**
     * Handed to every TopicAdapter that the click listener builds, so topic actions reach the
     * fragment.
     */
    public final ContentFragment.OnEditTopicListener listener;

    public class SubjectListViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        /**
         * Replaced on every bind; the click listener reads it only at tap time.
         */
        public Subject subject;
        public final View rowView;
        public final RecyclerView topicsRecycler;
        public ConstraintLayout backdropLayout;
        public ImageView backdropImage;
        private final TextView titleView;

        public SubjectListViewHolder(View view) {
            super(view);

            rowView = view;
            titleView = (TextView) view.findViewById(R.id.subjectTitle);
            topicsRecycler = (RecyclerView) view.findViewById(R.id.topicsRecycler);
            backdropImage = (ImageView) view.findViewById(R.id.backdrop);
            backdropLayout = (ConstraintLayout) view.findViewById(R.id.backdrop_linear);

            rowView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            menu.setHeaderTitle("Select The Action");
            // The group id is the row's adapter position, so the handler of the menu item can tell
            // which subject was pressed. It is RecyclerView.NO_POSITION if the holder is not
            // currently bound.
            menu.add(getAdapterPosition(), R.id.add_topic_item, 0, "Add New Topic");
        }
    }

    public SubjectListAdapter(ArrayList<Subject> subjects, ContentFragment.OnEditTopicListener listener, boolean flag) {
        this.subjects = subjects;

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectListViewHolder viewHolder = (SubjectListViewHolder) holder;
        viewHolder.subject = subjects.get(position);
        // A recycled holder starts as a new row does: topics closed, no image, the plain colour.
        viewHolder.topicsRecycler.setVisibility(View.GONE);
        viewHolder.topicsRecycler.setAdapter(null);
        viewHolder.backdropImage.setImageDrawable(null);
        viewHolder.backdropLayout.setBackgroundResource(R.color.colorPrimary);

        // Switching on a null title throws NullPointerException. A title outside these five sets
        // no image or colour, so the row keeps the plain backdrop set above.
        switch (subjects.get(position).title) {
            case "Mathematics":
                viewHolder.backdropImage.setImageResource(R.drawable.math);
                viewHolder.backdropLayout.setBackgroundResource(R.color.math_color);
                break;

            case "English":
                viewHolder.backdropImage.setImageResource(R.drawable.english);
                viewHolder.backdropLayout.setBackgroundResource(R.color.english_color);
                break;

            case "Combined Science":
                viewHolder.backdropImage.setImageResource(R.drawable.science);
                viewHolder.backdropLayout.setBackgroundResource(R.color.science_color);
                break;

            case "Commerce":
                viewHolder.backdropImage.setImageResource(R.drawable.commerce);
                viewHolder.backdropLayout.setBackgroundResource(R.color.commerce_color);
                break;

            case "History":
                viewHolder.backdropImage.setImageResource(R.drawable.history);
                viewHolder.backdropLayout.setBackgroundResource(R.color.history_color);
                break;
        }

        viewHolder.titleView.setText(subjects.get(position).title);

        // A new horizontal layout manager is attached on every bind, replacing the one from the
        // holder's last use.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewHolder.topicsRecycler.setLayoutManager(layoutManager);

        // The listener keeps the holder, not the position, so it acts on whatever subject the
        // holder holds when tapped.
        viewHolder.rowView.setOnClickListener(new SubjectItemClickListener(this, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item, parent, false);
        return new SubjectListViewHolder(view);
    }
}
