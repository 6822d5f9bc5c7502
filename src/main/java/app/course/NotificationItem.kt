/*
 * Shows one notification as a FastAdapter list row with a title, a message and a date in epoch
 * milliseconds. FastAdapter inflates notification_item and builds a NotificationViewHolder through
 * getViewHolder. It then calls bindView to fill the three text views and unbindView to clear them
 * when the row is recycled. A date on the current calendar day is shown as "Today" plus the time;
 * any other date is shown as a date only.
 */
package app.course

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.jalnelor.figtreeaccess.R
import java.text.DateFormat
import java.util.Date

class NotificationItem: AbstractItem<NotificationItem.NotificationViewHolder>() {
    var title: String? = null
    var message: String? = null
    var date: Long? = null

    override val layoutRes: Int get() = R.layout.notification_item

    override fun getViewHolder(view: View): NotificationViewHolder {
        return NotificationViewHolder(view)
    }

    /**
     * FastAdapter uses this id to tell item kinds apart, and every NotificationItem reports the
     * same value.
     */
    override val type: Int get() = R.id.not_item_id


    class NotificationViewHolder(view: View) : FastAdapter.ViewHolder<NotificationItem>(view) {
        private val titleView = view.findViewById<TextView>(R.id.not_title)
        private val messageView = view.findViewById<TextView>(R.id.notification_message)
        private val dateView = view.findViewById<TextView>(R.id.not_date)


        /**
         * date must be set before binding, because casting a null date to Long throws.
         */
        override fun bindView(item: NotificationItem, payloads: List<Any>) {
            titleView.text = item.title
            messageView.text = item.message

            val formatter = DateFormat.getDateInstance()
            val formattedDate = formatter.format(Date(item.date as Long))
            val today = formatter.format(Date(System.currentTimeMillis()))

            // Both dates go through the same default-locale date formatter, so equal strings mean
            // the same calendar day. For example, a notification from earlier today shows Today
            // followed by its time, while one from yesterday shows only its date.
            val timestamp = if(formattedDate==today){
                "Today ${DateFormat.getTimeInstance().format(item.date as Long)}"
            }else{
                formatter.format(Date(item.date as Long))
            }

            dateView.text = timestamp
        }

        /**
         * Clearing the views keeps a recycled row from showing the previous item's text.
         */
        override fun unbindView(item: NotificationItem) {
            titleView.text = null
            messageView.text = null
            dateView.text = null        }
    }
}
