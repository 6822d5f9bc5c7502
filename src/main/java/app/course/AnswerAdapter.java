/*
 * Shows a list of Answer rows and highlights the one the user picked. onCreateViewHolder inflates
 * answer_item into an AnswerViewHolder. onBindViewHolder writes the answer's label into a
 * MathView, resets the row to its plain styling and attaches an AnswerClickListener for that
 * position. The click listener writes selectedPosition and asks for the old and new rows to be
 * redrawn, so the next bind paints only the chosen row green. selectedPosition is the state shared
 * between binding and clicking.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dto.Answer;

import com.jalnelor.figtreeaccess.R;
import com.jstarczewski.pc.mathview.src.MathView;
import com.jstarczewski.pc.mathview.src.TextAlign;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the answer list.
 */
public final class AnswerAdapter extends RecyclerView.Adapter {
    /**
     * Backing list; positions from the RecyclerView index straight into it, and getItemCount is
     * its size.
     */
    public final ArrayList<Answer> answers;
    public final Context context;
    public OnAnswerSelectedListener listener;
    /**
     * Index of the highlighted row; any negative value means no row is highlighted. It starts at
     * -3, so nothing is green until the first click.
     */
    public int selectedPosition;

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /**
     * Present the answer and handle the click.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AnswerViewHolder holder = (AnswerViewHolder) viewHolder;
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        holder.answerDisplay.setText(answers.get(position).label);
        // The plain styling is set on every bind because holders are reused; without this reset, a
        // holder that last showed the selected row would stay green.
        holder.itemView.setBackgroundResource(R.color.colorWhite);

        MathView answerDisplay = holder.answerDisplay;
        answerDisplay.setTextColor("black");
        answerDisplay.setBackgroundColor("white");
        answerDisplay.setTextAlign(TextAlign.LEFT);
        answerDisplay.setTextZoom(75);

        // A new listener is made on each bind so it carries this row's position; the click then
        // reports answers.get(position).
        holder.selectButton.setOnClickListener(new AnswerClickListener(this, position));

        // Only the row whose position equals selectedPosition gets white text on green. For
        // example, after row 2 is tapped selectedPosition is 2, so only row 2 passes this test.
        if (selectedPosition > -1 && selectedPosition == position) {
            answerDisplay = holder.answerDisplay;
            answerDisplay.setTextColor("white");
            answerDisplay.setBackgroundColor("#37923A");
            answerDisplay.setTextZoom(75);
            holder.itemView.setBackgroundResource(R.color.green);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        }

        // attachToRoot is false so the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.answer_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…answer_item,parent,false)");
        return new AnswerViewHolder(view);
    }

    /**
     * Called when an answer is clicked
     */
    public interface OnAnswerSelectedListener {
        /**
         * Gets the tapped row's Answer after the adapter has asked for that row to be redrawn.
         */
        void onAnswerSelected(Answer answer);
    }

    /**
     * Looks up the MathView answer_display and the TextView select_answer once for each inflated
     * row, so binding does not search the view tree again.
     */
    public final class AnswerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public MathView answerDisplay;
        public TextView selectButton;

        public AnswerViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.answerDisplay = (MathView) view.findViewById(R.id.answer_display);
            this.selectButton = (TextView) this.rootView.findViewById(R.id.select_answer);
        }
    }

    /**
     * Only answers is null-checked; context and listener are stored as given. The listener is
     * called on every answer tap.
     */
    public AnswerAdapter(Context context, ArrayList<Answer> answers, OnAnswerSelectedListener listener) {
        super();
        if (answers == null) {
            Intrinsics.checkNotNullParameter(answers, "answers");
            throw null;
        }

        this.context = context;
        this.answers = answers;
        this.listener = listener;
        this.selectedPosition = -3;
    }
}
