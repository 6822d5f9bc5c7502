/*
 * Lists Assessment results. Each row shows the question in a MathView, a status icon chosen by the
 * done flag, and an open button. Each bind wraps the row's Assessment in a fresh ObjectRef and
 * hands it, with this adapter, to a SelfAssessmentClickListener, so the click works on the item
 * bound at that moment. Rows are inflated from assessment_result_item and wrapped in a
 * ResultViewHolder.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lesson.ViewIds;
import app.dto.Assessment;

import com.jalnelor.figtreeaccess.R;
import com.jstarczewski.pc.mathview.src.MathView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for assessment results
 */
public final class AssessmentResultAdapter extends RecyclerView.Adapter {
    /**
     * Not null-checked in the constructor, unlike context and videoId; getItemCount reads its
     * size.
     */
    public final ArrayList<Assessment> assessments;
    public final Context context;
    public final String videoId;

    @Override
    public int getItemCount() {
        return this.assessments.size();
    }

    /**
     * Display a row for each assessment
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ResultViewHolder holder = (ResultViewHolder) viewHolder;
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }

        // The row's item goes into assessmentRef.element, which is handed to the click listener below.
        kotlin.jvm.internal.Ref.ObjectRef assessmentRef = new kotlin.jvm.internal.Ref.ObjectRef<>();

        // A null entry in the list throws at this check rather than reaching setText.
        Object item = this.assessments.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "mAssessments.get(position)");
        assessmentRef.element = (Assessment) item;

        // Zoom 75 is the same value the answer rows in AnswerAdapter use.
        holder.questionDisplay.setTextZoom(75);
        holder.questionDisplay.setText(((Assessment) assessmentRef.element).question);

        // done picks both colour and icon: true gives green text with ic_done, false gives red
        // text with ic_cancel. Each branch sets both, so a reused holder never keeps the last
        // row's look.
        if (((Assessment) assessmentRef.element).done) {
            holder.questionDisplay.setTextColor("green");
            holder.statusIcon.setImageResource(R.drawable.ic_done_black_24dp);
        } else {
            holder.questionDisplay.setTextColor("red");
            holder.statusIcon.setImageResource(R.drawable.ic_cancel_black_24dp);
        }

        // Because the listener holds this bind's ObjectRef, a reused holder's button reports the
        // newly bound Assessment, not the old one.
        holder.openButton.setOnClickListener(new SelfAssessmentClickListener(this, assessmentRef));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        }
        // Inflates with the parent's context, not the stored context field.
        View questionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.assessment_result_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(questionView, "questionView");
        return new ResultViewHolder(questionView);
    }

    /**
     * Looks up result_question_display, mark_status and open_result once for each inflated row.
     */
    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public MathView questionDisplay;
        public ImageView statusIcon;
        public TextView openButton;

        public ResultViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.questionDisplay = (MathView) view.findViewById(ViewIds.result_question_display);
            this.statusIcon = (ImageView) this.rootView.findViewById(ViewIds.mark_status);
            this.openButton = (TextView) this.rootView.findViewById(ViewIds.open_result);
        }
    }

    /**
     * context and videoId must be non-null; a null in either one throws before any field is set.
     */
    public AssessmentResultAdapter(Context context, ArrayList<Assessment> assessments, String videoId) {
        super();
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        if (videoId == null) {
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            throw null;

        }

        this.context = context;
        this.assessments = assessments;
        this.videoId = videoId;
    }
}
