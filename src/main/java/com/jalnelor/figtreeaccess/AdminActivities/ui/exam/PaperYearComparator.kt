/*
 * Orders DocRecord items by year, newest first, so a 2021 paper sorts ahead of a 2019 one.
 */
package com.jalnelor.figtreeaccess.AdminActivities.ui.exam

import app.dto.DocRecord
import java.util.Comparator

class PaperYearComparator<T: Any?>: Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val firstPaper = first as DocRecord
        val secondPaper = second as DocRecord
        return secondPaper.year.compareTo(firstPaper.year)    }
}
