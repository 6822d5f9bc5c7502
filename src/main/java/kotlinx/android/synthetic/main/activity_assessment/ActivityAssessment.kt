// The view accessors the kotlin-android-extensions plugin generates for layout activity_assessment.
package kotlinx.android.synthetic.main.activity_assessment

import android.app.Activity
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.jalnelor.figtreeaccess.R
import com.jstarczewski.pc.mathview.src.MathView

/**
 * Every getter calls findViewById on each read, with nothing cached. Each read searches the
 * activity's current view tree, so the view under the id must be of the declared type.
 */
val Activity.assessment_progress_group: ChipGroup get() = findViewById(R.id.assessment_progress_group)
val Activity.question_display: MathView get() = findViewById(R.id.question_display)
val Activity.answer_list: RecyclerView get() = findViewById(R.id.answer_list)
/**
 * AssessmentActivityTest checks this container's visibility before and after an answer is picked.
 */
val Activity.assessment_navigation_container: LinearLayout get() = findViewById(R.id.assessment_navigation_container)
val Activity.next_fab: MaterialButton get() = findViewById(R.id.next_fab)
