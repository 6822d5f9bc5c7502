package app.download

import app.dto.Topic
import app.dto.Video

/**
 * Index 0 orders Videos and 1 orders Topics by position; other indexes throw.
 */
class IndexComparator<T>(val index: Int) : Comparator<T> {

    override fun compare(one: T, two: T): Int {

        return when (index) {
            0 -> return compareValues((one as Video).videoPosition, (two as Video).videoPosition)
            1 -> return compareValues((one as Topic).topicPosition, (two as Topic).topicPosition)
            else -> throw NullPointerException()
        }
    }
}
