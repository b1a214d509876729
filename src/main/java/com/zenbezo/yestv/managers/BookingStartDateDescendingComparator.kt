/*
 * Sorts map entries holding booking contents by start date, latest first.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.models.YTVBookingContent

class BookingStartDateDescendingComparator<T>: Comparator<T> {
    /**
     * Comparing second before first reverses the order, and since compareValues ranks null lowest,
     * entries without a start date end up last.
     */
    override fun compare(first: T, second: T): Int =
        compareValues(
            ((second as Map.Entry<*, *>).value as YTVBookingContent).startDate,
            ((first as Map.Entry<*, *>).value as YTVBookingContent).startDate
        )
}
