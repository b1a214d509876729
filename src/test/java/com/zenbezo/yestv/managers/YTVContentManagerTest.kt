/*
 * Drives YTVContentManager's booking, favourite, guide and event-bus paths against the test
 * server, checking both the callbacks and the lists the manager keeps afterwards. Each test starts
 * signed in: setup loads the base config, runs the device-code sign-in with the code approved on
 * the server over HTTP, then sends the client-token and channel requests on the main thread.
 * Callbacks append short strings to heard, and next takes them off in arrival order, so each
 * request is matched to the one callback it should bring. Every wait goes through until, which
 * runs the main looper between checks for up to 10 s.
 */
package com.zenbezo.yestv.managers

import android.os.Looper
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.host.TvTest
import com.zenbezo.yestv.utils.extensions.isSingleContentRecorded
import com.zenbezo.yestv.utils.extensions.sendChannelsRequests
import com.zenbezo.yestv.utils.extensions.sendClientTokenRequest
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The rules YTVContentManager keeps for the booking, favourite and EPG jobs, against the
 * replacement server, signed in through the app's own device-code flow.
 */
class YTVContentManagerTest : TvTest() {
    private val cm = YTVContentManager.getInstance()
    /**
     * A thread-safe list, because the test thread reads and removes entries while callbacks append
     * them.
     */
    private val heard = CopyOnWriteArrayList<String>()

    @Before
    fun signInAndLoadChannels() {
        var configLoaded = false
        // The listener copies the result; if it reports false, the wait below times out instead of
        // going on.
        ConfigurationManager.getInstance().setOnBaseConfigReadyListener { configLoaded = it }
        ConfigurationManager.getInstance().getAppBaseConfig()
        until("config") { configLoaded }

        val auth = AuthenticationManager.getInstance()
        // The SDK's singleton outlives Robolectric's reset of the app's storage between tests; a
        // fresh process would find no client id, and the fresh server knows none.
        AuthenticationManager::class.java.getDeclaredField("mClientID").apply { isAccessible = true }.set(auth, null)
        var userCode: String? = null
        var signedIn = false
        // Only the user code and the completion are recorded. A failure reaches none of these
        // fields, so it shows up only as a timeout.
        auth.setOnAuthCompleteListener(object : AuthenticationManager.OnAuthComplete {
            override fun onRegisterFailed(errorString: String?) {}
            override fun onAuthorizeDeviceFailed(errorString: String?) {}
            override fun onAuthorizeDeviceCompleteSuccessfully(code: String?, uriComplete: String?, uri: String?, expires: Long) { userCode = code }
            override fun onTokenFailed(errorString: String?) {}
            override fun onRefreshTokenFailed(errorString: String?) {}
            override fun onCompleteVerificationCompleteSuccessfully() { signedIn = true }
            override fun onRefreshTokenSuccess(update: Boolean) {}
        })
        // Registration ends by reporting the user code that the server must approve.
        auth.startRegistration()
        until("the sign-in code") { userCode != null }
        // Approves the code as the user would on the web page; the server must answer 200 before
        // the tokens can be fetched.
        val approve = URL(server.baseUrl() + "/stub/approve?user_code=" + userCode).openConnection() as HttpURLConnection
        approve.requestMethod = "POST"
        assertEquals(200, approve.responseCode)
        // Called only after the approval, so the token request can succeed.
        auth.completeVerification()
        until("the tokens") { signedIn }
        auth.setOnAuthCompleteListener(null)

        // the splash's client-token and channel steps
        onMain {
            UserProfileManager.getInstance().sendClientTokenRequest()
            ChannelsManager.getInstance().sendChannelsRequests()
        }
        // Only the channels, wish list and bookings loads are recorded; the tests wait for them
        // with next.
        cm.setOnLoadInitDataCallbackListener(object : YTVContentManager.OnLoadInitDataCallback {
            override fun onLoadCategoriesDone() {}
            override fun onLoadCategoriesFail() {}
            override fun onLoadMyChannelsDone() { heard += "channels" }
            override fun onLoadContinueWatchingDone() {}
            override fun onLoadWishListDone() { heard += "wish list" }
            override fun onLoadNextEpisodesDone() {}
            override fun onRecentlyWatchedDone() {}
            override fun onLoadAllBookingsDone() { heard += "bookings" }
        })
    }

    @Test
    fun bookingsOfAShowingAndOfAShowAreMadeListedAndDeleted() {
        val now = System.currentTimeMillis()
        // Only showings that start after now can be booked in the test.
        val coming = cm.getChannelById("ch-drama")!!.scheduledItems!!.filter { it.startDate > now }
        // A showing with no show id is booked as a single showing.
        val single = coming.first { it.showId == null }
        // while the show is on air, the grid's next hour and two more showings hold none of its coming episodes: the next page does
        val episode = coming.firstOrNull { it.showId != null } ?: nextPage("ch-drama").first { it.showId != null && it.startDate > now }
        cm.setOnBookingCallbackListener(object : YTVContentManager.OnBookingCallback {
            override fun onCreateSingleNewBooking(isCreated: Boolean, id: String?, error: YTVErrorResponse?) { heard += "single $isCreated $id ${error?.id}" }
            override fun onCreateShowNewBooking(isCreated: Boolean, id: String?, error: YTVErrorResponse?) { heard += "show $isCreated $id ${error?.id}" }
            override fun onDeleteBooking(isSuccess: Boolean) { heard += "delete $isSuccess" }
        })

        cm.addSingleBooking(single.id)
        // Success carries the showing's own id and no error.
        assertEquals("single true ${single.id} null", next())
        // the item page's record button turns to "remove" once the booking states are fetched again
        until("the booking states") { single.isSingleContentRecorded }
        cm.addSingleBooking(single.id)
        // Booking the same showing again fails with the error id BOOKING_ALREADY_EXISTS and no
        // booking id.
        assertEquals("single false null BOOKING_ALREADY_EXISTS", next())
        // A show booking takes the whole scheduled item; success reports that episode's id.
        cm.addShowBooking(episode)
        assertEquals("show true ${episode.id} null", next())

        cm.getAllBookings()
        assertEquals("bookings", next())
        val booked = cm.bookings!!.map { it.id }
        assertTrue(booked.containsAll(listOf(single.id, episode.id)))
        // The bookings list and the allBookings map must hold the same ids after the fetch.
        assertEquals(booked.toSet(), cm.allBookings!!.keys)
        // the show's later showings on the channel are recorded too, newest first
        assertTrue(coming.filter { it.showId == episode.showId }.all { it.id in booked })
        // Order is checked by comparing the list with the same list sorted by start date, latest
        // first.
        assertEquals(cm.bookings!!.sortedByDescending { it.startDate }.map { it.id }, booked)

        // The local list and map drop the booking at once, before any new fetch.
        cm.deleteSingleBooking(single.id)
        assertEquals("delete true", next())
        assertFalse(cm.bookings!!.any { it.id == single.id })
        assertFalse(cm.allBookings!!.containsKey(single.id))
        // A second delete of the same booking reports false.
        cm.deleteSingleBooking(single.id)
        assertEquals("delete false", next())
        // A fresh fetch from the server confirms the single booking is gone and the show booking
        // stays.
        cm.getAllBookings()
        assertEquals("bookings", next())
        assertFalse(cm.allBookings!!.containsKey(single.id))
        assertTrue(cm.allBookings!!.containsKey(episode.id))
    }

    @Test
    fun favouriteTitlesAndChannelsFollowTheServer() {
        cm.setOnFavouritesCallback(object : YTVContentManager.OnFavouritesCallback {
            override fun onFavouriteAddedSuccessfully(isEpisode: Boolean) { heard += "added" }
            override fun onFavouriteRemovedSuccessfully(isEpisode: Boolean) { heard += "removed" }
            override fun onContinueWatchingRemovedSuccessfully() {}
            override fun onChannelFavouriteAddedSuccessfully() { heard += "channel added" }
            override fun onChannelFavouriteRemovedSuccessfully() { heard += "channel removed" }
        })

        cm.addFavoriteContent("mv-03")
        assertEquals("added", next())
        // Adding updates the local favourites map at once; the wish-list fetch after it checks
        // that the server kept the title.
        assertTrue(cm.favorites!!.containsKey("mv-03"))
        cm.getWishList()
        assertEquals("wish list", next())
        assertTrue(cm.favorites!!.containsKey("mv-03"))
        assertFalse(cm.isMyWatchingListEmpty)
        cm.removeFavoriteContent("mv-03")
        assertEquals("removed", next())
        // After removal, a fresh wish-list fetch must no longer hold the title.
        cm.getWishList()
        assertEquals("wish list", next())
        assertFalse(cm.favorites!!.containsKey("mv-03"))

        cm.addFavoriteChannel("ch-docu")
        assertEquals("channel added", next())
        // Adding a channel favourite sets the flag on the channel object and makes it the only
        // entry in the manager's my-channels list.
        assertTrue(cm.getChannelById("ch-docu")!!.isFavorite)
        assertEquals(listOf("ch-docu"), cm.myChannelsContent!!.map { it.id })
        // The channel requests are sent again, as the splash sends them, so the flag below comes
        // from the server's answer.
        onMain { ChannelsManager.getInstance().sendChannelsRequests() }
        assertEquals("channels", next())
        assertTrue("the server keeps the favourite channel", cm.getChannelById("ch-docu")!!.isFavorite)
        cm.removeFavoriteChannel("ch-docu")
        assertEquals("channel removed", next())
        assertFalse(cm.getChannelById("ch-docu")!!.isFavorite)
        onMain { ChannelsManager.getInstance().sendChannelsRequests() }
        assertEquals("channels", next())
        assertFalse(cm.getChannelById("ch-docu")!!.isFavorite)
        // After the removal and a new load, no favourite channel is left.
        assertEquals(listOf<String>(), cm.favoriteChannels)
    }

    @Test
    fun theGuideExtendsAChannelToTheChosenDayAndPagesOnFromItsEnds() {
        val updated = CopyOnWriteArrayList<YTVChannel?>()
        val pages = CopyOnWriteArrayList<List<YTVScheduledItem>>()
        cm.setOnEpgCallbackListener(object : YTVContentManager.OnEpgCallback {
            override fun onEpgPaging(channel: YTVChannel?, newItems: ArrayList<YTVScheduledItem>?) { pages += newItems!! }
            override fun onEpgPagingEnd() { heard += "paging end" }
            override fun onEPGUpdated() {}
            override fun onEPGUpdatedChannel(channel: YTVChannel?) { updated += channel }
            override fun onChannelInfo(channel: YTVChannel?) {}
        })
        val day = 24 * 60 * 60 * 1000L
        // Local midnight today, in the default time zone.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

        // tomorrow: the schedule grows until it covers the whole day
        cm.getEpgForChannel("ch-news", today + day + 60_000)
        until("tomorrow's schedule") { updated.isNotEmpty() }
        val news = updated.removeAt(0)!!
        // The last programme must end at or after the next midnight, so the whole of tomorrow is
        // covered.
        assertTrue(news.lastItem.endDate >= today + 2 * day)
        // yesterday: past programmes are put before the present ones
        cm.getEpgForChannel("ch-news", today - day + 60_000)
        until("yesterday's schedule") { updated.isNotEmpty() }
        assertTrue(updated.removeAt(0)!!.firstScheduleItem.startDate <= today - day)
        val items = news.scheduledItems!!
        // Each programme must end exactly when the next one starts, with no gap or overlap.
        assertTrue("one programme after another", items.zipWithNext().all { (a, b) -> a.endDate == b.startDate })

        // paging on from the end of the schedule gives the programmes after its last one
        val lastEnd = news.lastItem.endDate
        cm.getPagingForChannel("ch-news", false)
        until("the next page") { pages.isNotEmpty() }
        // The page must start where the schedule used to end.
        assertEquals(lastEnd, pages[0].first().startDate)
        // The channel's own last item now ends where the page ends, so the page was appended to
        // the channel's schedule.
        assertEquals(news.lastItem.endDate, pages[0].last().endDate)

        // a channel the grid doesn't hold gets a null answer at once
        updated.clear()
        // No wait follows: single() expects exactly one null update delivered during the call
        // itself.
        cm.getEpgForChannel("ch-none", today)
        assertNull(updated.single())
    }

    @Test
    fun everyListenerHearsTheGuideUpdateAndTheEndOfPlayThoughAnotherJoinsOrLeavesOnHearingIt() {
        val bus = EventsBus.getInstance()
        val got = CopyOnWriteArrayList<String>()
        // Records the listener's name with the event's data, or with the event type when the data
        // is null.
        fun listener(name: String, onIt: EventObserver.(EventType) -> Unit = {}) = object : EventObserver {
            override fun onEvent(eventType: EventType, data: Any?) { onIt(eventType); got += "$name ${data ?: eventType}" }
        }
        // one that registers another on hearing the guide update
        bus.registerEvent(EventType.EPG_UPDATED, listener("joiner") { bus.registerEvent(it, listener("late")) })
        bus.registerEvent(EventType.EPG_UPDATED, listener("stayer"))
        cm.refreshCurrentEpgGrid()
        until("the guide update") { got.size >= 2 }
        // Late is missing, so a listener added during a dispatch does not hear that same dispatch;
        // stayer, registered earlier, still hears it.
        assertEquals(listOf("joiner EPG_UPDATED", "stayer EPG_UPDATED"), got)

        // one that leaves on hearing that a title was played to its end
        got.clear()
        // On hearing the event, leaver removes itself from the bus.
        bus.registerEvent(EventType.UPDATE_AFTER_PLAY, listener("leaver") { bus.unregisterEvent(it, this) })
        bus.registerEvent(EventType.UPDATE_AFTER_PLAY, listener("stayer"))
        // No wait is needed here: delivery takes place within the call, with the content id as the
        // data.
        cm.onPlayContentEnd("vod-1")
        // Stayer still hears the event although leaver removed itself before stayer's turn.
        assertEquals(listOf("leaver vod-1", "stayer vod-1"), got)
    }

    /** The programmes after the end of the channel's schedule, as the guide pages on. */
    private fun nextPage(channelId: String): List<YTVScheduledItem> {
        val pages = CopyOnWriteArrayList<List<YTVScheduledItem>>()
        // Replaces the manager's EPG listener, so a test that needs its own listener must set it
        // after calling this.
        cm.setOnEpgCallbackListener(object : YTVContentManager.OnEpgCallback {
            override fun onEpgPaging(channel: YTVChannel?, newItems: ArrayList<YTVScheduledItem>?) { pages += newItems!! }
            override fun onEpgPagingEnd() {}
            override fun onEPGUpdated() {}
            override fun onEPGUpdatedChannel(channel: YTVChannel?) {}
            override fun onChannelInfo(channel: YTVChannel?) {}
        })
        cm.getPagingForChannel(channelId, false)
        until("the next page") { pages.isNotEmpty() }
        return pages[0]
    }

    /** The next thing the manager told its listeners. */
    private fun next(): String {
        until("a callback") { heard.isNotEmpty() }
        // Entries are taken in arrival order, so each assertion matches the oldest callback not
        // yet checked.
        return heard.removeAt(0)
    }

    /** Runs block on the main thread as the screens' coroutines do, and waits for it. */
    private fun onMain(block: suspend () -> Unit) {
        var done: Result<Unit>? = null
        // The outcome, failure included, is stored in done.
        CoroutineScope(Dispatchers.Main).launch { done = runCatching { block() } }
        until("the requests") { done != null }
        // A failure inside the block is thrown again on the test thread.
        done!!.getOrThrow()
    }

    /** Runs the main looper while the app's background work goes on, until done. */
    private fun until(what: String, done: () -> Boolean) {
        // Each wait gets its own 10-second limit.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Runs the tasks queued on the main looper, Main-dispatcher coroutines included, since
            // nothing else runs them in a Robolectric test.
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives background threads time to make progress between checks.
            Thread.sleep(5)
        }
    }
}
