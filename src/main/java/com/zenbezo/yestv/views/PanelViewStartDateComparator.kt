package com.zenbezo.yestv.views

import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import java.util.Comparator

// Orders scheduled items by start date, latest first.
class PanelViewStartDateComparator<T> : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        // Swapped arguments give descending order; compareValues ranks null start dates lowest, so
        // they come last.
        return compareValues((o2 as YTVScheduledItem).startDate, (o1 as YTVScheduledItem).startDate)
    }
}
