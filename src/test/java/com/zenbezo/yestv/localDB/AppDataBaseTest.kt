/*
 * Checks the local database through the DAOs of the one AppDataBase instance. Each test clears the
 * tables it uses before writing, so rows left by other tests don't count. DAO work goes through
 * io, which blocks the test thread while the block runs on the IO dispatcher. A profile is made
 * active through YTVProfileManager before the writes, because the watch-time and language-settings
 * calls take no profile and act on the active one. The channels are handed to YTVContentManager
 * first, and the most-watched result is read back from that manager.
 */
package com.zenbezo.yestv.localDB

import com.google.gson.Gson
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.CastItem
import com.zenbezo.yestv.models.DBEmMapping
import com.zenbezo.yestv.models.DBShop
import com.zenbezo.yestv.models.YTVExternalQuickActionButton
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.loadLanguageSettings
import com.zenbezo.yestv.utils.extensions.setLanguageSettingField
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The local database through the app's own DAOs, on the database that YTVApp opens.
 */
@RunWith(RobolectricTestRunner::class)
class AppDataBaseTest {
    /**
     * Shared by every test in the class; the !! fails the class at construction if getInstance
     * gives null.
     */
    private val db = AppDataBase.getInstance()!!

    /** Room refuses the main thread, which is the test's; the app uses the DAOs off it too. */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Builds a profile from JSON with Gson, so only the fields written here are set, then makes it
     * the only known profile and the active one.
     */
    private fun profile(id: String) {
        val json = "{\"userProfileId\":\"$id\",\"userProfileSettings\":{\"displayName\":\"$id\",\"maxAge\":18,\"isDefault\":false,\"avatarId\":\"a1\"}}"
        YTVProfileManager.getInstance().onUserProfiles(arrayListOf(Gson().fromJson(json, YTVUserProfile::class.java)), null)
        YTVProfileManager.getInstance().onActiveUserProfile(id)
    }

    @Test
    fun watchingTimeAddsUpPerProfileChannelAndDayAndTwoHoursMakeAMostWatchedChannel() {
        val dao = db.channelWatchTimeDao()!!
        // Dates are stored as dd/MM/yyyy text, so rows of one calendar day share a key; old lies
        // ten days back.
        val today = SimpleDateFormat("dd/MM/yyyy").format(Date())
        val old = SimpleDateFormat("dd/MM/yyyy").format(Date(System.currentTimeMillis() - 10 * 24 * 3600_000L))
        YTVContentManager.getInstance().onFetchChannelsDone(
            hashMapOf("ch-news" to channel("ch-news"), "ch-drama" to channel("ch-drama"), "ch-sport" to channel("ch-sport")), null, null)
        io { dao.deleteAll() }
        // p2's row is written while p2 is active, so it stays apart from p1's row on the same
        // channel and day.
        profile("p2")
        io { dao.upsert("ch-drama", today, 300) }
        profile("p1")
        // For p1 the two ch-news writes on one day add into a single row of 90 + 45 = 135. With
        // p1's ch-drama, p1's ch-sport on the old day and p2's ch-drama, that makes 4 rows.
        io {
            dao.upsert("ch-news", today, 90)
            dao.upsert("ch-news", today, 45)
            dao.upsert("ch-drama", today, 119)
            dao.upsert("ch-sport", old, 200)
        }
        val rows = io { dao.getAllItems() }
        assertEquals(135, rows.single { it.channelId == "ch-news" && it.userProfileId == "p1" }.watchingTime)
        assertEquals(4, rows.size)

        // Only ch-news qualifies: 135 passes the two-hour mark and p1's 119 does not. p2's 300 on
        // ch-drama is left out as well, and the old day's 200 is dropped from the table.
        io { dao.setMostWatchedChannels() }
        assertEquals(listOf("ch-news"), YTVContentManager.getInstance().mostWatchedChannelsContent!!.map { it.id })
        assertTrue("a week-old day is dropped", io { dao.getAllItems() }.none { it.date == old })
    }

    @Test
    fun aProfileGetsDefaultLanguageSettingsAndKeepsWhatItChanges() {
        val dao = db.languageSettingsDao()!!
        val settings = SettingsManager.getInstance()
        profile("p7")
        io { dao.deleteAll() }
        // With no stored row for p7, loading writes one with default values; the deaf-subtitles
        // field read back shows the default.
        io { loadLanguageSettings(settings) }
        assertEquals("kDeafSubtitlesOptionNo", io { dao.getSettingByProfileId("p7") }!!.deafSubtitles)
        Thread.sleep(500) // loading writes the loaded values back in the background: let them land first

        // These writes land in the background, so the loop below polls for up to 5 s until both
        // fields show up instead of reading once.
        settings.setLanguageSettingField(SettingsManager.LanguageSettingType.SUB_TITLE_LANG, "kPlayerEnglishSubtitles")
        settings.setLanguageSettingField(SettingsManager.LanguageSettingType.DOLBY_DIGITAL, "kDolbyDigitalOptionYes")
        val end = System.currentTimeMillis() + 5_000
        while (io { dao.getSettingByProfileId("p7") }!!.let { it.dolbyDigital != "kDolbyDigitalOptionYes" || it.subTitleLang != "kPlayerEnglishSubtitles" }
            && System.currentTimeMillis() < end) Thread.sleep(10)
        val stored = io { dao.getSettingByProfileId("p7") }!!
        assertEquals("kPlayerEnglishSubtitles", stored.subTitleLang)
        assertEquals("kDolbyDigitalOptionYes", stored.dolbyDigital)

        // After deleteProfile the lookup gives null, meaning no row is left for p7.
        io { dao.deleteProfile("p7") }
        assertNull(io { dao.getSettingByProfileId("p7") })
    }

    @Test
    fun downloadedMappingShopsButtonsAndCastAreReadBackAsStored() {
        // The first argument, 3, is the version that getVersion returns below.
        val mapping = DBEmMapping(3, listOf("tab-1", "tab-2"), 1, 2, 3, 4, "{\"saver\":1}", "ids", "eof", "empty", "onboarding")
        io {
            db.emMappingDao()!!.deleteAll()
            db.emMappingDao()!!.saveEmMapping(mapping)
        }
        // The equality check covers every field, the tab list included, so the row must come back
        // exactly as saved.
        assertEquals(mapping, io { db.emMappingDao()!!.getData() })
        assertEquals(3, io { db.emMappingDao()!!.getVersion() })

        io {
            db.shopDao()!!.deleteAll()
            db.shopDao()!!.insertShop(listOf(DBShop(null, "page-1", "link", "sub", "app", "bg-1", "key", "pkg", "cat", "code")))
        }
        // The lookup key is the inner page id, and the value returned is the background image
        // field.
        assertEquals("bg-1", io { db.shopDao()!!.getBackgroundImageByInnerPageId("page-1") })
        assertEquals("pkg", io { db.shopDao()!!.getAllItems() }!!.single().packageName)

        // the magic buttons and the external assets share one table
        io {
            db.externalAssetMBDao()!!.deleteAll()
            db.quickActionButtonDao()!!.insertShopDao(listOf(YTVExternalQuickActionButton(null, "logo", true, "cat-1", "cfg", "netflix")))
        }
        assertEquals(true, io { db.externalAssetMBDao()!!.getAllItems() }!!.single().showButton)

        io {
            db.actorImageDao()!!.deleteAll()
            db.actorImageDao()!!.insertActorImageDao(listOf(CastItem(null, "Ana Rey", "img-ana")))
        }
        // The lookup uses the name in lower case and still finds the row stored with capitals, so
        // the name match ignores case.
        assertEquals("img-ana", io { db.actorImageDao()!!.getActorImageDao("ana rey") })
    }

    /**
     * A channel with only its id set, enough for the lookups by id.
     */
    private fun channel(id: String) = Gson().fromJson("{\"id\":\"$id\"}", YTVChannel::class.java)
}
