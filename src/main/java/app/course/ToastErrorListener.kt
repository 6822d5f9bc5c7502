/*
 * Reports a failed Play Services task by showing the exception message as a long toast; a null
 * message shows as "null".
 */
package app.course

import android.content.Context
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener

class ToastErrorListener(private val adapter: PepPaperAdapter) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Toast.makeText(adapter.context as Context, exception.message.toString(), Toast.LENGTH_LONG).show()
    }
}
