package com.zenbezo.yestv.views

import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import java.util.Comparator

// Orders scheduled items by start date, latest first.
class PanelLinearViewStartDateComparator<T> : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        // Nulls rank lowest in compareValues, so items without a start date sort last.
        return compareValues((o2 as YTVScheduledItem).startDate, (o1 as YTVScheduledItem).startDate)
    }
}
