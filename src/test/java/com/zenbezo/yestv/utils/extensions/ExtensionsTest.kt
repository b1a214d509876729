/*
 * Checks the Kotlin helpers that turn times into the day-and-time texts of live rows and dates,
 * fill numbered string templates and format prices. The @Before step switches StringProvider to
 * Hebrew, so every expected text is in Hebrew. Most inputs are built from the current clock, so
 * expected day names and hours are worked out the same way in the test rather than fixed.
 */
package com.zenbezo.yestv.utils.extensions

import com.google.gson.Gson
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The date and string helpers whose texts the screens show, with the app's strings asset.
 */
@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    @Before
    fun hebrew() {
        StringProvider.getInstance().setCurrentLanguage(ProfileLanguageTypes.HEBREW)
    }

    /**
     * Builds a schedule item through Gson from JSON. The start is written as UTC ISO time with a
     * literal Z, and the duration is given in seconds, so 30 minutes becomes 1800.
     */
    private fun programme(start: Long, minutes: Int): YTVScheduledItem {
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
        return Gson().fromJson("{\"id\":\"e1\",\"startDateTime\":\"${iso.format(start)}\",\"duration\":${minutes * 60}}", YTVScheduledItem::class.java)
    }

    /**
     * Local time at hh:30:00.000 the given number of days from today. For example, at(1, 20) is
     * tomorrow at 20:30, which is the time the expected text carries.
     */
    private fun at(daysFromNow: Int, hour: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, daysFromNow)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun aLiveRowTellsWhenAProgrammeStarts() {
        // A programme that began a minute ago and runs for an hour counts as on now.
        assertEquals("עכשיו", programme(System.currentTimeMillis() - 60_000, 60).liveSwimlaneFutureText)
        val soon = System.currentTimeMillis() + 120_000
        // Two minutes ahead can fall on the next day just before midnight, so the expected day
        // word is chosen by comparing the day of year of now and of the start.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().apply { timeInMillis = soon }.get(Calendar.DAY_OF_YEAR)
        assertEquals((if (today) "היום" else "מחר") + " ב-" + SimpleDateFormat("HH:mm").format(soon), programme(soon, 30).liveSwimlaneFutureText)
        assertEquals("מחר ב-20:30", programme(at(1, 20), 30).liveSwimlaneFutureText)
        val inThreeDays = at(3, 8)
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 indexes this list, which starts with
        // Sunday's name.
        val weekday = listOf("ראשון", "שני", "שלישי", "רביעי", "חמישי", "שישי", "שבת")[Calendar.getInstance().apply { timeInMillis = inThreeDays }.get(Calendar.DAY_OF_WEEK) - 1]
        assertEquals("$weekday ב-08:30", programme(inThreeDays, 30).liveSwimlaneFutureText)
    }

    @Test
    fun nearDaysAreNamedAndFarOnesDatedWithAShortMonth() {
        assertEquals("אתמול", at(-1, 10).toDateAndTimeString())
        assertEquals("מחרתיים", at(2, 10).toDateAndTimeString())
        val far = Calendar.getInstance().apply { set(2024, Calendar.SEPTEMBER, 5, 10, 0) }
        assertEquals("יום חמישי, 5 ספט׳", far.timeInMillis.toDateAndTimeString())
        // Moving only the day of month changes the weekday in the expected text, which shows the
        // weekday is computed from the date.
        far.set(Calendar.DAY_OF_MONTH, 15)
        assertEquals("יום ראשון, 15 ספט׳", far.timeInMillis.toDateAndTimeString())
    }

    @Test
    fun formattedStringsFillTheirPlaceholdersInOrder() {
        assertEquals("עונה 2 פרק 7", "kEOFNextEpisodeFormat".getFormattedString(2, 7))
        assertEquals("40% פנוי להקלטות", "kFreePercentageMemoryForSavingContent".getFormattedString(40))
        // A null argument leaves the placeholder empty but keeps the text before it, trailing
        // space included.
        assertEquals("נותרו ", "kKidsSettingsActiveTimerSubtitle".getFormattedString(null))
        // A key the strings asset lacks comes back as the key itself.
        assertEquals("kNoSuchKey", "kNoSuchKey".getFormattedString(1))
        // A whole price drops its .0, a fractional one is padded to two decimals, and a text that
        // is not a number is returned as it stands.
        assertEquals("12", "12.0".priceFormat())
        assertEquals("12.50", "12.5".priceFormat())
        assertEquals("חינם", "חינם".priceFormat())
    }
}
