package com.zenbezo.yestvsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date formats of the backend (ISO-8601 in UTC). Callers set the GMT time zone before use.
 */
public class YTVConstants {

    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    public static final SimpleDateFormat epgSimpleDateFormatDays = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
}
