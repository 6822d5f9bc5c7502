/*
 * Shows the failure's message in a long toast; a null message becomes the text "null".
 */
package app.download

import android.content.Context
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener

internal class ExerciseFailureListener(context: Context) : OnFailureListener {

    private val context: Context = context

    override fun onFailure(e: Exception) {
        val toast = Toast.makeText(context, e.message.toString(), Toast.LENGTH_LONG)
        toast.show()
    }
}
