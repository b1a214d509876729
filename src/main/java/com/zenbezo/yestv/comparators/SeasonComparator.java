/*
 * Sorts content in ascending season number, comparing the numbers as Integer values through
 * Integer.compare, so equal seasons give zero.
 */
package com.zenbezo.yestv.comparators;

import com.zenbezo.yestvsdk.network.response.models.YTVContent;

import java.util.Comparator;

public class SeasonComparator implements Comparator<YTVContent>
{
    @Override
    public int compare(YTVContent series, YTVContent nextseries)
    {
        return Integer.compare(Integer.valueOf(series.getSeasonNumber()), Integer.valueOf(nextseries.getSeasonNumber()));
    }
}
