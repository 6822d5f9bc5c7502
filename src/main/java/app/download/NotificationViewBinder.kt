package app.download

import android.view.View
import android.widget.TextView
import app.course.NotificationItem
import com.jalnelor.figtreeaccess.R
import com.mikepenz.fastadapter.IAdapter

/**
 * Click handler that expands or collapses a notification's message and flips the arrow icon.
 */
object NotificationViewBinder : (View, IAdapter<NotificationItem>, NotificationItem, Int) -> Boolean {

    override fun invoke(view: View, adapter: IAdapter<NotificationItem>, item: NotificationItem, pos: Int): Boolean {

        var messageV = view.findViewById<TextView>(R.id.notification_message)
        var titleV: TextView? = view.findViewById<TextView>(R.id.not_title)

        // If the message view is missing, the else branch runs and only sets the down arrow.
        if (messageV != null && messageV.visibility == View.GONE) {
            messageV.visibility = View.VISIBLE

            titleV?.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_keyboard_arrow_up_black_24dp, 0
            )
        } else {
            messageV?.visibility = View.GONE

            titleV?.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_keyboard_arrow_down_black_24dp, 0
            )
        }



        // false reports the click as not consumed.
        return false
    }
}
