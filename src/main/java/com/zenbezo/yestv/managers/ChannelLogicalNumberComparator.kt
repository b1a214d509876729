/*
 * Sorts channels in ascending order of their logical number converted to an integer.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class ChannelLogicalNumberComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        (o1 as YTVChannel).logicalNumber.toInt()
            .compareTo((o2 as YTVChannel).logicalNumber.toInt())
}
