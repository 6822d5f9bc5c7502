/*
 * Expands or collapses a tapped notification row. A hidden message is shown and the title's end
 * arrow points up; otherwise the message is hidden and the arrow points down.
 */
package app.download

import android.view.View
import android.widget.TextView
import app.course.NotificationItem
import com.jalnelor.figtreeaccess.R
import com.mikepenz.fastadapter.IAdapter

object NotificationClickToggle : (View, IAdapter<NotificationItem>, NotificationItem, Int) -> Boolean {

    override fun invoke(view: View, adapter: IAdapter<NotificationItem>, item: NotificationItem, pos: Int): Boolean {

        var messageView = view.findViewById<TextView>(R.id.notification_message)
        var titleView: TextView? = view.findViewById<TextView>(R.id.not_title)

        // A missing message view falls to the else branch, which only resets the arrow.
        if (messageView != null && messageView.visibility == View.GONE) {
            messageView.visibility = View.VISIBLE

            titleView?.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_keyboard_arrow_up_black_24dp, 0
            )
        } else {
            messageView?.visibility = View.GONE

            titleView?.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_keyboard_arrow_down_black_24dp, 0
            )
        }



        // Returning false reports the click as not consumed.
        return false
    }
}
