package com.zenbezo.yestv.ui.fragments.settings_kids

import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.models.KidsBlockItem
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.kids.KidsTvTest
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.KidsSleepDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsKidsJobsTest : KidsTvTest() {
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** The kids settings page: along the top bar (profiles, search, Home, timer) to its settings button, then down into its side menu. */
    private fun openSettings() = press("DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_DOWN")

    /** K6: tonight's limit set to 20:00 behind the parent code; at 21:30 the kids screen goes to sleep. */
    @Test
    fun setsTheNightViewingLimit() {
        val now = System.currentTimeMillis()
        val utcMinutes = (now / 60_000 % (24 * 60)).toInt()
        var offset = (21 * 60 + 30 - utcMinutes + 24 * 60) % (24 * 60)
        if (offset > 12 * 60) offset -= 24 * 60
        TimeZone.setDefault(SimpleTimeZone(offset * 60_000, "kids-evening")) // the TV's clock shows 21:30
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val weekend = day == Calendar.FRIDAY || day == Calendar.SATURDAY
        start("pr-kid")
        openSettings()
        press("DPAD_LEFT")
        if (weekend) press("DPAD_DOWN")
        press("DPAD_CENTER")
        enterCode("1234")
        assertTrue(tv.texts().contains("20:00"))
        press("DPAD_DOWN", "DPAD_CENTER") // from "none" to 20:00
        assertEquals(1, if (weekend) SettingsManager.getInstance().weekendHours else SettingsManager.getInstance().weekHours)
        press("DPAD_UP")
        assertTrue(dialogs().last() is KidsSleepDialogFragment)
        assertTrue(tv.texts().contains(text("kNightLimitBlockScreenTitle")))
    }

    /** K7: the interface language changed to English behind the parent code. */
    @Test
    fun changesTheKidsInterfaceLanguage() {
        start("pr-kid")
        openSettings()
        press("DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER")
        enterCode("1234")
        press("DPAD_DOWN", "DPAD_CENTER") // from Hebrew to English
        press("DPAD_CENTER") // confirms the switch
        tv.settle(6000)
        assertEquals(ProfileLanguageTypes.ENGLISH, ProfileLanguageManager.getInstance().currentProfileLanguage)
        assertTrue(tv.top() is KidsActivity) // the kids home again, now in English
        assertTrue(tv.texts(), tv.texts().contains("| Search |"))
    }

    /** K8: a title hidden from the kids is listed behind the parent code and unblocked. */
    @Test
    fun unblocksBlockedContent() {
        start("pr-kid")
        // blocked earlier on this TV (nothing in the app blocks a title today: kidsBlockContent has no caller)
        YTVAppSharedPrefsManager.getInstance().addKidsBlockItem(KidsBlockItem(cell("Dino Picnic").content!!), AudienceState.kids)
        openSettings()
        press("DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER")
        assertTrue(dialogs().last() is KidsCodeDialogFragment)
        enterCode("1234")
        select("Dino Picnic")
        assertTrue(YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids).isNullOrEmpty())
    }
}
