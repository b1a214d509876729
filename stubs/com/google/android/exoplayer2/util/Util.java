// Stand-in for ExoPlayer 2's Util (not served by any registry): the helpers the app's player code calls,
// plus the xs:duration / xs:dateTime parsing that the stand-in's manifest parsers need.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final Pattern XS_DURATION = Pattern.compile(
            "^(-)?P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?$");
    private static final Pattern XS_DATE_TIME = Pattern.compile(
            "(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)([.,](\\d+))?([Zz]|([+-])(\\d\\d):?(\\d\\d))?");

    private Util() {}

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // The library part is a fixed string here, whereas ExoPlayer's Util appends its own
        // ExoPlayerLibraryInfo version.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.17.1";
    }

    /** The stream type from a file name's extension: .mpd is DASH, .m3u8 is HLS, .ism(l) SmoothStreaming. */
    public static int inferContentType(@Nullable String fileName) {
        if (fileName == null) {
            return C.TYPE_OTHER;
        }
        String name = fileName.toLowerCase();
        if (name.endsWith(".mpd")) return C.TYPE_DASH;
        if (name.endsWith(".m3u8")) return C.TYPE_HLS;
        if (name.endsWith(".ism") || name.endsWith(".isml") || name.endsWith(".ism/manifest")) return C.TYPE_SS;
        return C.TYPE_OTHER;
    }

    public static String fromUtf8Bytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }

    public static <T> T castNonNull(@Nullable T value) {
        return value;
    }

    /** An xs:duration such as PT1H30M12.5S in ms, or C.TIME_UNSET for null. Years and months count 365 and 30 days. */
    public static long parseXsDuration(@Nullable String value) throws ParserException {
        if (value == null) {
            return C.TIME_UNSET;
        }
        Matcher m = XS_DURATION.matcher(value.trim());
        // Text that does not match throws here, whereas ExoPlayer's parseXsDuration parses it as a
        // plain number of hours.
        if (!m.matches()) {
            throw new ParserException("bad xs:duration " + value);
        }
        // ExoPlayer counts years and months at their average lengths, so Y and M values give
        // different results there.
        double seconds = number(m.group(2)) * 31536000 + number(m.group(3)) * 2592000 + number(m.group(4)) * 86400
                + number(m.group(5)) * 3600 + number(m.group(6)) * 60 + number(m.group(7));
        // This rounds to the nearest ms, where ExoPlayer truncates with a long cast.
        long ms = Math.round(seconds * 1000);
        return m.group(1) != null ? -ms : ms;
    }

    /** An xs:dateTime such as 2024-01-31T10:00:00.5Z in ms since the epoch, or C.TIME_UNSET for null. */
    public static long parseXsDateTime(@Nullable String value) throws ParserException {
        if (value == null) {
            return C.TIME_UNSET;
        }
        Matcher m = XS_DATE_TIME.matcher(value.trim());
        if (!m.matches()) {
            throw new ParserException("bad xs:dateTime " + value);
        }
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        long ms = calendar.getTimeInMillis();
        if (m.group(8) != null) {
            // Rounding here means a fraction such as .5555 gives 556 ms, where ExoPlayer keeps
            // only the first three digits and gives 555.
            ms += Math.round(Double.parseDouble("0." + m.group(8)) * 1000);
        }
        if (m.group(10) != null) {
            long offsetMs = (Integer.parseInt(m.group(11)) * 60L + Integer.parseInt(m.group(12))) * 60000;
            ms += "+".equals(m.group(10)) ? -offsetMs : offsetMs;
        }
        return ms;
    }

    private static double number(@Nullable String s) {
        return s == null ? 0 : Double.parseDouble(s);
    }
}
