/*
 * Compares dates by calendar day in the device's default time zone, since every Calendar here
 * comes from Calendar.getInstance(). Each check matches both DAY_OF_YEAR and YEAR, so the same day
 * number in different years does not count. The relative checks shift the current moment by whole
 * days with add and compare the given Calendar to that day.
 */
package com.zenbezo.yestvsdk.utils;

import java.util.Calendar;

/**
 * A set of useful functions for checking dates.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Both instants are read in local time despite the parameter names, so two UTC millis on the
     * same UTC date can fall on different local days.
     */
    public static boolean isSameDay(long firstDateUtcInMillis, long secondDateUtcInMillis) {

        Calendar firstCal = Calendar.getInstance();
        firstCal.setTimeInMillis(firstDateUtcInMillis);

        Calendar secondCal = Calendar.getInstance();
        secondCal.setTimeInMillis(secondDateUtcInMillis);

        return (firstCal.get(Calendar.DAY_OF_YEAR) == secondCal.get(Calendar.DAY_OF_YEAR) && firstCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR));
    }

    public static boolean isToday(Calendar cal) {
        Calendar today = Calendar.getInstance();

        return today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR) && today.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    public static boolean isTomorrow(Calendar cal) {
        Calendar tomorrow = Calendar.getInstance();
        // add rolls across year boundaries, so on 31 December tomorrow becomes day 1 of the next
        // year and the YEAR check still matches.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);

        return tomorrow.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR) && tomorrow.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    public static boolean isInTwoDays(Calendar cal) {
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DAY_OF_YEAR, 2);

        return inTwoDays.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR) && inTwoDays.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    public static boolean isYesterday(Calendar cal) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        return yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR) && yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    public static boolean isTwoDaysAgo(Calendar cal) {
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_YEAR, -2);

        return twoDaysAgo.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR) && twoDaysAgo.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }
}
