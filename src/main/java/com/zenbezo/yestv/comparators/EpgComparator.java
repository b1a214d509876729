/*
 * Orders scheduled items by start date, earliest first; Long.compare avoids the overflow that
 * subtracting two long values could give.
 */
package com.zenbezo.yestv.comparators;

import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

import java.util.Comparator;

public class EpgComparator implements Comparator<YTVScheduledItem>
{
    @Override
    public int compare(YTVScheduledItem first, YTVScheduledItem differential)
    {
        return Long.compare(first.getStartDate(), differential.getStartDate());
    }
}
