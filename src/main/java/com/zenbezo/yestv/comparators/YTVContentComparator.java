/*
 * Sorts content by title using the title's own compareTo; a null title on the first item throws
 * NullPointerException.
 */
package com.zenbezo.yestv.comparators;

import com.zenbezo.yestvsdk.network.response.models.YTVContent;

import java.util.Comparator;

public class YTVContentComparator implements Comparator<YTVContent>
{
    @Override
    public int compare(YTVContent first, YTVContent differential)
    {
        return first.getTitle().compareTo(differential.getTitle());
    }
}
