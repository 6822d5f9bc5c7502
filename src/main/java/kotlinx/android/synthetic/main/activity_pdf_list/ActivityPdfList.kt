// The view accessors the kotlin-android-extensions plugin generates for layout activity_pdf_list.
package kotlinx.android.synthetic.main.activity_pdf_list

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalnelor.figtreeaccess.R

/**
 * Each read calls findViewById again. As extensions on Activity, these resolve against whichever
 * activity they are called on, and that activity must have loaded a layout holding these ids.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.pdf_recyclerview: RecyclerView get() = findViewById(R.id.pdf_recyclerview)
val Activity.fab: FloatingActionButton get() = findViewById(R.id.fab)
