package com.zenbezo.yestv.ui.activities.kids

import androidx.fragment.app.FragmentActivity
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.KidsSynopsisDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class KidsActivityJobsTest : KidsTvTest() {

    /** K1: on the adult home, the top bar's profile button and the kid's profile (Eli) open the kids experience. */
    @Test
    fun entersKidsModeFromTheAdultHome() {
        assertTrue(start("pr-adult") is MainActivity)
        press("5117", "DPAD_UP", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")
        tv.settle(3000)
        assertTrue(tv.top() is KidsActivity)
        assertEquals(AudienceState.kids, YTVContentManager.getInstance().audienceState)
        assertTrue(tv.texts(), tv.texts().contains("Pip and Pop"))
    }

    /** K2: the kid's profile (maxAge 12) goes from the splash to the kids home: kids rows only, the timer and settings buttons on top. */
    @Test
    fun showsTheKidsHome() {
        assertTrue(start("pr-kid") is KidsActivity)
        assertTrue(page() is SwimlaneWrapperFragment)
        assertTrue(tv.texts(), tv.texts().contains("Pip and Pop") && tv.texts().contains("Little Cloud"))
        assertFalse(tv.texts().contains("Iron Tide"))
        val clock = tv.top().findViewById<android.view.View>(tv.top().resources.getIdentifier("btn_clock", "id", tv.top().packageName))
        assertTrue(clock.isShown)
    }

    /** K3: a movie of the kids rows opens its kids item page with its buttons and recommendations. */
    @Test
    fun opensAKidsItemPage() {
        start("pr-kid")
        click("Moon Bakery")
        val itemPage = page() as SwimlaneInnerPageFragmentKids
        assertEquals("mv-19", itemPage.currentContent?.id)
        assertTrue(tv.texts(), tv.texts().contains("Moon Bakery") && tv.texts().contains(text("kAddToWishlist")))
    }

    /** K9: a long press on a kids cell opens the quick actions; the synopsis opens the kids synopsis. */
    @Test
    fun opensTheKidsQuickActions() {
        start("pr-kid")
        repeat(20) { if (runCatching { cell("Moon Bakery") }.isFailure) tv.settle(500) } // the rows' data may come in late
        tv.settle(2000)
        press("DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "LONG_DPAD_CENTER") // Moon Bakery held (the rows run right to left)
        select(text("kQuickActionsSummary"))
        assertTrue(dialogs().last() is KidsSynopsisDialogFragment)
        assertTrue(tv.texts(), tv.texts().contains("A bakery on the moon opens for one night."))
    }

    /** K10: renting a title from its kids page ends in the app's refusal, as the household is unpaid. */
    @Test
    fun refusesAKidsPurchaseOfTheUnpaidHousehold() {
        start("pr-kid")
        click("Dino Picnic")
        press("DPAD_LEFT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER") // from the picture to the rent button
        assertTrue(dialogs().last() is ErrorDialogFragment)
        assertTrue(tv.texts(), tv.texts().contains(text("kErrorPurchaseSubtitle")))
    }

    /** K11: with exit-with-exercise on, leaving for the adult profile asks the parent code first. */
    @Test
    fun exitsKidsModeBehindTheParentCode() {
        start("pr-kid")
        SettingsManager.getInstance().isExitWithExercise = true
        press("DPAD_LEFT", "DPAD_DOWN") // the top bar's profile button, down into the profiles
        select("Dana")
        assertTrue(dialogs().last() is KidsCodeDialogFragment)
        enterCode("1234")
        tv.settle(6000)
        assertTrue(tv.top() is MainActivity)
        assertEquals(AudienceState.adults, YTVContentManager.getInstance().audienceState)
    }

    /** K12: the kids search shows its history of characters even when the last category of the history is no longer in the catalog. */
    @Test
    fun showsTheKidsSearchHistoryPastAGoneCategory() {
        start("pr-kid")
        YTVAppSharedPrefsManager.getInstance().addHistoryItem(HistoryItem("k-char-pip", "Pip and Pop", "category"), AudienceState.kids)
        YTVAppSharedPrefsManager.getInstance().addHistoryItem(HistoryItem("k-gone", "Gone", "category"), AudienceState.kids)
        val top = (tv.top() as FragmentActivity).supportFragmentManager.fragments.first { it is TopLevelFragment } as TopLevelFragment
        top.currentFragment!!.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.SEARCH_KIDS, SearchKidsFragment.createArguments(AudienceState.kids)), false)
        tv.settle(4000)
        val swimlanes = (page() as SearchKidsFragment).viewModel?.mSwinlanes?.value
        assertEquals(listOf(text("kSearchSwimlaneCharacthers")), swimlanes?.map { it.type?.title })
    }
}
