/*
 * Sorts NotificationItem values by date, newest first, by comparing y's date to x's; items with
 * null dates go last.
 */
package app.download

import app.course.NotificationItem
import java.util.Comparator

class NotificationTimeComparator<T> : Comparator<T> {

    override fun compare(x: T, y: T): Int {

        val firstComparison: Long? = (y as NotificationItem).date
        val secondComparison: Long? = (x as NotificationItem).date

        return compareValues(firstComparison, secondComparison)
    }

}
