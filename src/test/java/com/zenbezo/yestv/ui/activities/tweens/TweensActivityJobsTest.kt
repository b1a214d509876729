package com.zenbezo.yestv.ui.activities.tweens

import androidx.fragment.app.FragmentActivity
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.ui.activities.kids.KidsTvTest
import com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClick
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestvsdk.managers.UserProfileManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TweensActivityJobsTest : KidsTvTest() {

    /** T1: the tween profile (maxAge 17) goes from the splash to the tweens home, tween titles only. */
    @Test
    fun entersTweensModeAndHome() {
        assertTrue(start("pr-tween") is TweensActivity)
        assertEquals(AudienceState.tweens, YTVContentManager.getInstance().audienceState)
        assertTrue(tv.texts(), tv.texts().contains("Code Club") && tv.texts().contains("Skate Park Heroes"))
        assertFalse(tv.texts().contains("Iron Tide"))
    }

    /** T2: a tween movie opens its item page. */
    @Test
    fun opensATweenItemPage() {
        start("pr-tween")
        click("Code Club")
        assertTrue(page() is ItemPageFragment)
    }

    /** T3: the quick actions of a tween cell add the title to the wish list on the server. */
    @Test
    fun addsToTheWishListFromTheQuickActions() {
        start("pr-tween")
        val c = cell("Code Club")
        (tv.top() as FragmentActivity).currentActivityOnItemClickLong(0, c.getGoToAction(), c, null)
        tv.settle(2000)
        assertTrue((tv.top() as FragmentActivity).supportFragmentManager.fragments.any { it is QuickActionFragment })
        select(text("kAddToWishlist"))
        assertTrue(YTVContentManager.getInstance().favorites?.containsKey("mv-14") == true)
    }

    /** T4: a channel the parents locked for the tween asks the tween code pad before it plays. */
    @Test
    fun asksTheTweenCodeForALockedChannel() {
        start("pr-tween") { call("PUT", "/ctap/v2/userProfiles/pr-tween/settings/lockedChannels", "[{\"channelId\":\"ch-sport\"}]") }
        val c = channelCell("ch-sport")
        (tv.top() as FragmentActivity).currentActivityOnItemClick(0, c.getGoToAction(), c, null)
        tv.settle(2000)
        assertTrue(dialogs().last() is TweenCodeDialogFragment)
        enterCode("1234")
        select(text("kConfirmButton"))
        assertTrue(dialogs().none { it is TweenCodeDialogFragment })
    }

    /** T5: the grown-up teen (profile edited to maxAge 98) is handed to the teen-to-adult experience. */
    @Test
    fun handsATeenOverToTheAdultProfile() {
        start("pr-tween")
        UserProfileManager.getInstance().updateUserProfile("pr-tween", "Noa", "av-4", 98)
        tv.settle(8000)
        assertTrue(tv.top() is TweensActivity)
        assertTrue(YTVProfileManager.getInstance().isActiveUserTweensToAdults())
    }

    /** T6: the tween settings page (nothing in the app opens it yet: TWEEN_SETTINGS has no navigator) sets the weekday viewing hours. */
    @Test
    fun setsTheTweenWatchLimits() {
        start("pr-tween")
        val top = (tv.top() as FragmentActivity).supportFragmentManager.fragments.first { it is TopLevelFragment } as TopLevelFragment
        top.currentFragment!!.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.TWEEN_SETTINGS, null), false)
        tv.settle(3000)
        select(text("kKidsSettingsNightWatchLimitWeekday"))
        press("DPAD_DOWN", "DPAD_CENTER")
        assertEquals(1, SettingsManager.getInstance().tweenWeekHours)
    }
}
