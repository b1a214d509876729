/*
 * Orders scheduled items by ascending start date, using Long.compare so large millisecond values
 * cannot overflow as a subtraction would.
 */
package com.zenbezo.yestvsdk.utils;

import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

import java.util.Comparator;

public class EpgComparator implements Comparator<YTVScheduledItem> {
    @Override
    public int compare(YTVScheduledItem currentItem, YTVScheduledItem nextItem) {
        return Long.compare(currentItem.getStartDate(), nextItem.getStartDate());
    }
}
