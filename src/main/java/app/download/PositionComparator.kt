/*
 * Orders Video or Topic items by ascending position, with kind choosing the type: 0 for Video, 1
 * for Topic; any other kind throws.
 */
package app.download

import app.dto.Topic
import app.dto.Video

class PositionComparator<T>(val kind: Int) : Comparator<T> {

    override fun compare(one: T, two: T): Int {

        return when (kind) {
            0 -> return compareValues((one as Video).position, (two as Video).position)
            1 -> return compareValues((one as Topic).position, (two as Topic).position)
            else -> throw NullPointerException()
        }
    }
}
