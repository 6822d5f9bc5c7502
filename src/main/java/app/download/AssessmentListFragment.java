/*
 * Fragment that lists one topic's assessments in a vertical RecyclerView. The calls must come in
 * lifecycle order. onAttach keeps the host as the listener. onCreate reads the Topic from the
 * "topic" argument. onCreateView either shows an error notice or attaches an AssessmentAdapter
 * built from the topic and listener. onResume asks that adapter to redraw, so it relies on
 * onCreateView having set recyclerView.
 */
package app.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.ViewIds;
import app.dto.Topic;

import com.jalnelor.figtreeaccess.R;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class AssessmentListFragment extends Fragment {
  @Override
  public void onAttach(Context context) {
    // A null context fails the parameter check, which throws before the bare throw is reached.
    if (context == null) {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    super.onAttach(context);

    // A host that does not implement the interface makes attach fail at once with a
    // RuntimeException naming the host.
    if (!(context instanceof OnListFragmentInteractionListener)) {
      throw new RuntimeException(context.toString() +
              " must implement OnListFragmentInteractionListener");
    } else {
      this.listener = (AssessmentListFragment.OnListFragmentInteractionListener)
              context;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With arguments but no "topic" parcelable this throws here. With no arguments at all, topic
    // stays unset until onCreateView.
    Bundle args= this.getArguments();
    if (args != null) {
      args.getInt("column-count");
      Parcelable parcelable= args.getParcelable("topic");
      if (parcelable == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      this.topic= (Topic)parcelable;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    if (inflater == null) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      throw null;
    }
    View rootView = inflater.inflate(R.layout.fragment_assessment_list,
            container, false);
    Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
    RecyclerView recyclerView=(RecyclerView)rootView.findViewById(ViewIds.exercise_list);
    Intrinsics.checkNotNullExpressionValue(recyclerView, "rootView.exercise_list");
    this.recyclerView= recyclerView;
    Context ctx= this.getContext();
    recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(ctx)));
    // A null assessments collection and an empty one are treated alike: both show the notice.
    boolean noAssessments= false;
    Topic topic = this.topic;
    // Also throws when the fragment got no arguments, because onCreate only sets topic when arguments
    // exist.
    if (topic == null) {
      Intrinsics.throwUninitializedPropertyAccessException("topic");
      throw null;
    }
    Collection items = topic.assessments;
    if (items == null || items.isEmpty()) {
      noAssessments= true;
    }
    // In this branch no adapter is set, so onResume later finds a null adapter and does nothing.
    if (noAssessments) {
      TextView textView=(TextView)rootView.findViewById(ViewIds.error_notice);
      Intrinsics.checkNotNullExpressionValue(textView, "rootView.error_notice");
      textView.setVisibility(View.VISIBLE);
      textView= (TextView)rootView.findViewById(ViewIds.error_notice);
      Intrinsics.checkNotNullExpressionValue(textView, "rootView.error_notice");
      textView.setText((CharSequence)"Sorry. No exercises yet. Please contact Example Academy support team for assistance.");
    } else {
      TextView textView=(TextView)rootView.findViewById(ViewIds.error_notice);
      Intrinsics.checkNotNullExpressionValue(textView, "rootView.error_notice");
      textView.setVisibility(View.GONE);
      // Both fields were already set earlier in this method, so these checks pass on this path.
      recyclerView= this.recyclerView;
      if (recyclerView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
      }
      topic= this.topic;
      if (topic == null) {
        Intrinsics.throwUninitializedPropertyAccessException("topic");
        throw null;
      }

      // The adapter gets the listener stored in onAttach. onDetach later sets that field to null, but
      // the adapter keeps what it was given.
      AssessmentAdapter adapter = new AssessmentAdapter(topic,
              this.listener);
      recyclerView.setAdapter((RecyclerView.Adapter)adapter);
    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Host listener, non-null only between onAttach and onDetach.
   */
  public OnListFragmentInteractionListener listener;
  /**
   * Set only from the "topic" argument in onCreate.
   */
  public Topic topic;
  /**
   * Set in onCreateView; onResume throws while it is still null.
   */
  public RecyclerView recyclerView;

  @Override
  public void onDetach() {
    super.onDetach();
    // Releases the host activity so the fragment no longer refers to it after detaching.
    this.listener= (OnListFragmentInteractionListener)null;
  }

  @Override
  public void onResume() {
    super.onResume();
    RecyclerView recyclerView= this.recyclerView;
    if (recyclerView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
      throw null;
    }
    RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
    if (recyclerAdapter != null) {
      // Rebinds every row on each resume; the no-assessments case has no adapter and skips this.
      recyclerAdapter.notifyDataSetChanged();
    }

  }

  /**
   * Has no methods, so a host only needs to declare it to pass the onAttach check.
   */
  public interface OnListFragmentInteractionListener {
  }

}
