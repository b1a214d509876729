/*
 * Sorts channels in ascending logical-number order, for example channel 2 before channel 10,
 * because Integer.compare compares the numbers numerically.
 */
package com.zenbezo.yestv.comparators;

import com.zenbezo.yestvsdk.network.response.models.YTVChannel;

import java.util.Comparator;

public class YTVChannelLogicalNumberComparator implements Comparator<YTVChannel>
{
    @Override
    public int compare(YTVChannel first, YTVChannel differential)
    {
        return Integer.compare(Integer.valueOf(first.getLogicalNumber()), Integer.valueOf(differential.getLogicalNumber()));
    }
}
