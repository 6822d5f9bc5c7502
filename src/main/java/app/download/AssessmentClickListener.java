/*
 * Handles a tap on one exercise by filtering the adapter's topic assessments down to those whose
 * exerciseId equals this exercise's exerciseId. With no match it shows a "Coming soon." toast.
 * Otherwise it opens AssessmentActivity with the matches and the exercise's videoId and exerciseId
 * as extras.
 */
package app.download;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.dto.Assessment;
import app.dto.Exercise;

import com.jalnelor.figtreeaccess.Activities.AssessmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class AssessmentClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View it) {
    // Matches are kept in topic order, so a topic holding two assessments for this exercise yields
    // a two-element list.
    ArrayList lessonAssessments= new ArrayList();
    Iterator iterator= ((Iterable)this.adapter.topic.assessments).iterator();
    while (iterator.hasNext()) {
      Assessment assessment= (Assessment)iterator.next();
      // Matches on the exercise's exerciseId. Every assessment needs a non-null exerciseId, or equals throws
      // here.
      if (assessment.exerciseId.equals(this.exercise.exerciseId)) {
        lessonAssessments.add(assessment);
      }
    }
    if (lessonAssessments.isEmpty()) {
      Toast toast = Toast.makeText(this.adapter.getContext(),
              (CharSequence)"Coming soon.", Toast.LENGTH_LONG);
      toast.show();
      Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
      toast.show();
    } else {
      Intent intent = new Intent(this.adapter.getContext(), (Class)AssessmentActivity.class);
      // ArrayList is Serializable, so this uses the Serializable putExtra overload and
      // AssessmentActivity reads the list back under "assessments".
      intent.putExtra("assessments", lessonAssessments);
      intent.putExtra("videoId", this.exercise.videoId);
      intent.putExtra("exerciseId", this.exercise.exerciseId);
      this.adapter.getContext().startActivity(intent);
    }
  }

  public AssessmentClickListener(AssessmentAdapter adapter, Exercise exercise) {
    this.adapter = adapter;
    this.exercise = exercise;
  }

  public final AssessmentAdapter adapter;
  public final Exercise exercise;
}
