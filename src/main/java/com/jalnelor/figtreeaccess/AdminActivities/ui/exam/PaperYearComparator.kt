package com.jalnelor.figtreeaccess.AdminActivities.ui.exam

import app.dto.DocRecord
import java.util.Comparator

class PaperYearComparator<T: Any?>: Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        val pp0 = p0 as DocRecord
        val pp1 = p1 as DocRecord
        // Compares the second argument to the first, giving descending order.
        return pp1.year.compareTo(pp0.year)    }
}
