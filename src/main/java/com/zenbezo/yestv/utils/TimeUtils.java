/*
 * Formats playback positions, remaining times, clock times, dates and weekday labels for display,
 * and answers time-of-day questions such as night windows and kids blocks. Most text is built by
 * filling a template fetched from StringProvider by key with String.format, while clock times come
 * from the shared hour-and-minute formatter in Consts and month or weekday names use the current
 * profile language's locale. Relative-day checks compare DAY_OF_YEAR and YEAR against a fresh
 * Calendar in the default time zone. The class holds no state; every method is static, and many
 * read the current clock themselves, so results change with the moment of the call.
 */
package com.zenbezo.yestv.utils;

import android.text.TextUtils;

import com.zenbezo.yestv.managers.ProfileLanguageManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * The duration argument is not read; only the position, in milliseconds, is truncated to whole
     * seconds and formatted.
     */
    public static String getDurationProgressString(int currentPosition, long duration) {
        int position = currentPosition / 1000;
        return getTimeString(position);
    }

    public static String getDurationMinusProgressString(int currentPosition, int duration) {
        // Each value is truncated to seconds before subtracting; for example, 600,000 and 125,000
        // ms give 600 - 125 = 475 s, shown as "-07:55".
        int position = (duration / 1000) - (currentPosition / 1000);
        return "-" + getTimeString(position);
    }

    /**
     * Splits seconds into hours, minutes and seconds and adds the hour field only when it is
     * non-zero; for example, 3725 gives "01:02:05" and 125 gives "02:05".
     */
    private static String getTimeString(int position) {
        int h = (position / 3600);
        int m = ((position % 3600) / 60);
        int s = (position % 60);

        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }

    /**
     * Adds the remaining milliseconds to now and formats the resulting clock time into the
     * "kCellTimeUntil" template.
     */
    public static String getCellUntilTimeString(long durationMillisLeft) {

        long timeUntilMillis = System.currentTimeMillis() + durationMillisLeft;
        String untilTime = Consts.Companion.getHourAndMinuteSimpleDateFormat().format(timeUntilMillis);
        // An empty string is returned when the end time formats the same as the current time, so
        // no "until" label is shown for an end that looks identical to now.
        if (untilTime == null || TextUtils.equals(untilTime, Consts.Companion.getHourAndMinuteSimpleDateFormat().format(System.currentTimeMillis()))) {
            return "";
        } else {
            return String.format(StringProvider.getInstance().getString("kCellTimeUntil"), untilTime);
        }
    }

    /**
     * Works the same way as getCellUntilTimeString, but uses the "kItemPageHeaderWatchUntilHour"
     * template.
     */
    public static String getUntilTimeString(long durationMillisLeft) {

        long timeUntilMillis = System.currentTimeMillis() + durationMillisLeft;
        String untilTime = Consts.Companion.getHourAndMinuteSimpleDateFormat().format(timeUntilMillis);
        if (untilTime == null || TextUtils.equals(untilTime, Consts.Companion.getHourAndMinuteSimpleDateFormat().format(System.currentTimeMillis()))) {
            return "";
        } else {
            return String.format(StringProvider.getInstance().getString("kItemPageHeaderWatchUntilHour"), untilTime);
        }
    }

    /**
     * The last play position is multiplied by 1000, so it is taken as seconds while the duration
     * is in milliseconds; for example, a duration of 3,600,000 and a position of 600 leave
     * 3,000,000 ms. Content that has been started gets the cell template, and unstarted content
     * uses the full duration with the header template. The content must not be null.
     */
    public static String getUntilTimeFromContent(YTVContent content) {
        if (content.getLastPlayPosition() > 0)
            return getCellUntilTimeString(content.getDuration() - content.getLastPlayPosition() * 1000L);
        else
            return getUntilTimeString(content.getDuration());
    }


    /**
     * Unlike the "until" methods, the argument is an absolute epoch timestamp rather than a
     * remaining duration. It is still compared against now and filled into "kCellTimeUntil".
     */
    public static String getEndTime(long endTime) {
        String untilTime = Consts.Companion.getHourAndMinuteSimpleDateFormat().format(endTime);
        if (untilTime == null || TextUtils.equals(untilTime, Consts.Companion.getHourAndMinuteSimpleDateFormat().format(System.currentTimeMillis()))) {
            return "";
        } else {
            return String.format(StringProvider.getInstance().getString("kCellTimeUntil"), untilTime);
        }
    }

    public static String getTimeRange(long startTime, long endTime) {
        String startTimeString = Consts.Companion.getHourAndMinuteSimpleDateFormat().format(startTime);
        String endTimeString = Consts.Companion.getHourAndMinuteSimpleDateFormat().format(endTime);
        if (startTimeString == null || endTimeString == null) {
            return "";
        } else {
            // The "kTimeRange" template receives the start time first and the end time second.
            return String.format(StringProvider.getInstance().getString("kTimeRange"), startTimeString, endTimeString);
        }
    }

    public static String getDurationInMinutesString(long durationInMillis) {
        // toMinutes truncates toward zero, so 59,999 ms gives 0 minutes and an empty string, while
        // 90,000 ms gives 1.
        long durationInMinutesLong = TimeUnit.MILLISECONDS.toMinutes(durationInMillis);

        if (durationInMinutesLong > 0) {
            return String.format(StringProvider.getInstance().getString("kCellTimeDuration"), durationInMinutesLong);
        } else {
            return "";
        }

    }

    public static String getDurationInMinutesTag(long durationInMillis) {
        long durationInMinutesLong = TimeUnit.MILLISECONDS.toMinutes(durationInMillis);

        // Durations under a minute, including negative ones down to -59,999 ms, are shown as 1
        // minute instead of 0. Only a full negative minute or more reaches the null branch.
        if (durationInMinutesLong == 0) {
            return String.format(StringProvider.getInstance().getString("kCellTimeDuration"), 1);
        } else if (durationInMinutesLong > 0) {
            return String.format(StringProvider.getInstance().getString("kCellTimeDuration"), durationInMinutesLong);
        } else {
            return null;
        }
    }

    public static String getStartTime(long startTime) {
        String startTimeString = Consts.Companion.getHourAndMinuteSimpleDateFormat().format(startTime);
        if (startTimeString != null) {
            return startTimeString;
        } else {
            return "";
        }
    }

    /**
     * purchaseUntil must be epoch milliseconds written as a decimal string. Null or non-numeric
     * input makes parseLong throw, and the method returns "". The date is formatted in the default
     * locale and time zone.
     */
    public static String getUntilPurchaseDateString(String purchaseUntil) {
        try {
            long untilDateLong = Long.parseLong(purchaseUntil);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(untilDateLong);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yy");
            return simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    public static Boolean isValidPurchaseDate(String purchaseUntil) {
        try {
            long untilDateLong = Long.parseLong(purchaseUntil);
            Calendar calendar = Calendar.getInstance();
            // The check is strict, so a purchase whose end equals the current millisecond is
            // already invalid. Unparseable input counts as invalid.
            return calendar.getTimeInMillis() < untilDateLong;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getDayOfWeekString(Calendar calendar) {
        // Checks run from today outward, giving relative labels for days from two before to two
        // after today. Any other day falls back to the full weekday name in the profile locale.
        if (isToday(calendar)) {
            return StringProvider.getInstance().getString("kChannelScheduleCellToday");
        } else if (isTomorrow(calendar)) {
            return StringProvider.getInstance().getString("kChannelScheduleCellTommorow");
        } else if (isYesterday(calendar)) {
            return StringProvider.getInstance().getString("kChannelScheduleCellYesterday");
        } else if (isDayAfterTomorrow(calendar)) {
            return StringProvider.getInstance().getString("kChannelScheduleCellTwoDaysFromNow");
        } else if (isDayBeforeYesterday(calendar)) {
            return StringProvider.getInstance().getString("kChannelScheduleCellTwoDaysAgo");
        } else {
            return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, ProfileLanguageManager.Companion.getInstance().getCurrentProfileLanguage().getLocale());
        }
    }

    /**
     * Covers only yesterday, today and tomorrow with relative labels. Other days use the localized
     * weekday keys from getDayOfWeekResText instead of the Calendar display name.
     */
    public static String getDayOfWeekStringForChannelPage(Calendar calendar) {
        if (isToday(calendar)) {
            return StringProvider.getInstance().getString("kChannelScheduleCellToday");
        } else if (isTomorrow(calendar)) {
            return StringProvider.getInstance().getString("kChannelScheduleCellTommorow");
        } else if (isYesterday(calendar)) {
            return StringProvider.getInstance().getString("kChannelScheduleCellYesterday");
        } else {
            return getDayOfWeekResText(calendar);
        }
    }

    /**
     * Maps each of the seven DAY_OF_WEEK constants to its own StringProvider key. The null initial
     * value is returned only if no case matches.
     */
    public static String getDayOfWeekResText(Calendar calendar) {
        String dayOfWeek = null;

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayOfWeek = StringProvider.getInstance().getString("kChannelScheduleCellDayNameSunday");
                break;
            case Calendar.MONDAY:
                dayOfWeek = StringProvider.getInstance().getString("kChannelScheduleCellDayNameMonday");
                break;
            case Calendar.TUESDAY:
                dayOfWeek = StringProvider.getInstance().getString("kChannelScheduleCellDayNameTuesday");
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = StringProvider.getInstance().getString("kChannelScheduleCellDayNameWednesday");
                break;
            case Calendar.THURSDAY:
                dayOfWeek = StringProvider.getInstance().getString("kChannelScheduleCellDayNameThursday");
                break;
            case Calendar.FRIDAY:
                dayOfWeek = StringProvider.getInstance().getString("kChannelScheduleCellDayNameFriday");
                break;
            case Calendar.SATURDAY:
                dayOfWeek = StringProvider.getInstance().getString("kChannelScheduleCellDayNameSaturday");
                break;

        }

        return dayOfWeek;
    }

    public static String getDateString(Calendar calendar) {
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, ProfileLanguageManager.Companion.getInstance().getCurrentProfileLanguage().getLocale());
        // The day is not zero-padded, so the result looks like "5 " followed by the month name in
        // the profile locale.
        return calendar.get(Calendar.DAY_OF_MONTH) + " " + month;

    }

    public static String getDateNumberString(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Both fields are read through each calendar's own time zone, so the argument should use the
     * default zone for the comparison to mean the same calendar day.
     */
    public static boolean isToday(Calendar calendar) {
        Calendar todayCalendar = Calendar.getInstance();
        return todayCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) &&
                todayCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    public static boolean isTomorrow(Calendar calendar) {
        Calendar tomorrowCalendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls the year over, so on the last day of a year tomorrow becomes
        // day 1 of the next year, and the YEAR check still matches. The same applies to the other
        // offset checks below.
        tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
        return tomorrowCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) &&
                tomorrowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    public static boolean isDayAfterTomorrow(Calendar calendar) {
        Calendar dayAfterCalendar = Calendar.getInstance();
        dayAfterCalendar.add(Calendar.DAY_OF_YEAR, 2);
        return dayAfterCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) &&
                dayAfterCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    public static boolean isYesterday(Calendar calendar) {
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);

        return yesterdayCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) &&
                yesterdayCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    public static boolean isDayBeforeYesterday(Calendar calendar) {
        Calendar twoDaysAgoCalendar = Calendar.getInstance();
        twoDaysAgoCalendar.add(Calendar.DAY_OF_YEAR, -2);

        return twoDaysAgoCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) &&
                twoDaysAgoCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    /**
     * Produces the same day-and-month text as getDateString, but starts from an epoch timestamp in
     * the default time zone.
     */
    public static String getSearchCellStartDate(long startDate) {
        Calendar startDateCalendar = Calendar.getInstance();
        startDateCalendar.setTimeInMillis(startDate);
        String month = startDateCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, ProfileLanguageManager.Companion.getInstance().getCurrentProfileLanguage().getLocale());
        return startDateCalendar.get(Calendar.DAY_OF_MONTH) + " " + month;
    }

    public static boolean isNightTime(Calendar calendar) {
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int refreshTimeStart = ConfigurationManager.getInstance().getStillWatchingRefreshIntervalStart();
        int refreshTimeEnd = ConfigurationManager.getInstance().getStillWatchingRefreshIntervalEnd();
        // The start hour is inclusive and the end hour exclusive. When end is below start, the
        // window wraps past midnight; for example, with start 22 and end 6, hours 23 and 3 are
        // inside and hour 6 is not. Equal bounds give an empty window, which is always false.
        if (refreshTimeEnd >= refreshTimeStart) {
            return currentHour >= refreshTimeStart && currentHour < refreshTimeEnd;
        } else {
            return currentHour >= refreshTimeStart || currentHour < refreshTimeEnd;
        }
    }

    public static boolean canWatchEgo(Calendar calendar) {
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // True for hours 5 through 22 inclusive.
        return (currentHour < 23 && currentHour >= 5);

    }

    public static boolean isKidsTimeBlock() {
        // the block can only apply between 20:00 and 06:00, once the configured block time is reached
        Calendar calendar = Calendar.getInstance();

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        boolean isWeekend = isWeekend(calendar);

        // The weekday decides which set of configured hours is used, and the resulting block start
        // is compared with currentTimeMillis below, so it is in epoch milliseconds.
        long kidsBlockStartTime = SettingsExtensionKt.getCurrentKidsBlockTime(isWeekend ? SettingsManager.getInstance().getWeekendHours() : SettingsManager.getInstance().getWeekHours(), calendar);

        // Hours 6 to 19 are never blocked, and a block start of 0 disables the block at any hour.
        if ((currentHour < 20 && currentHour >= 6) || kidsBlockStartTime == 0) {
            return false;
        } else if (currentHour <= 6) {
            return true; // still within the overnight block
        }

        // For hours 20 to 23, the block applies only once the configured start moment has passed.
        return System.currentTimeMillis() >= kidsBlockStartTime;
    }

    private static boolean isWeekend(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Friday and Saturday select the weekend hours; every other day uses the week hours.
        return dayOfWeek == Calendar.FRIDAY || dayOfWeek == Calendar.SATURDAY;
    }

    public static long getNextDayTimeStamp(long currentDayTimeStamp) {
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.setTimeInMillis(currentDayTimeStamp);
        // Adds one calendar day in the default zone, keeping the wall-clock time, so across a
        // daylight-saving change the result differs from a plain 86,400,000 ms step by the shift.
        tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
        return tomorrowCalendar.getTimeInMillis();
    }


    public static long getDateInMillis(String srcDate, String format) {

        // The source string is read as UTC using the default locale, whatever the device time zone
        // is.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date mDate;
        long timeInMilliseconds = -1;
        try {
            // parse reads from the start of the text and can ignore trailing characters. A parse
            // error or a null input leaves the -1 result in place.
            mDate = sdf.parse(srcDate);
            if (mDate != null) {
                timeInMilliseconds = mDate.getTime();
            }

        } catch (Exception ignored) {
        }
        return timeInMilliseconds;
    }

}
