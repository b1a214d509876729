/*
 * Builds the fragment for each navigation screen type and packages the first screen into the
 * arguments of a top-level container fragment. createFragment receives a pending entry holding a
 * type, a tag and a bundle. The `when` chooses the fragment class and, for most types, passes the
 * entry's bundle on so the new fragment can read its own arguments. Many types map to the same
 * class, so for those the bundle contents are the only thing that tells the screens apart.
 * newInstance stores the first entry and an RTL flag as arguments before the container is used.
 */
package com.zenbezo.yestv

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenbezo.architecture.navigation.exception.UndefinedCaseException
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.architecture.navigation.fragment.OATopLevelFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.joining_with_barcode.JoiningWithBarcodeFragment
import com.zenbezo.yestv.ui.fragments.kids_timer_page.KidsTimerFragment
import com.zenbezo.yestv.ui.fragments.login.LoginFragment
import com.zenbezo.yestv.ui.fragments.login_start.LoginStartFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.promotional_purchase.PromotionalPurchaseFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.search.SearchFragment
import com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragment
import com.zenbezo.yestv.ui.fragments.settings_account.SettingsAccountFragment
import com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragment
import com.zenbezo.yestv.ui.fragments.settings_kids.SettingsKidsFragment
import com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragment
import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsUIFragment
import com.zenbezo.yestv.ui.fragments.splash.SplashFragment
import com.zenbezo.yestv.ui.fragments.splash_adults.SplashAdultsFragment
import com.zenbezo.yestv.ui.fragments.splash_kids.SplashKidsFragment
import com.zenbezo.yestv.ui.fragments.splash_tweens.SplashTweensFragment
import com.zenbezo.yestv.ui.fragments.swimlane.SwimlaneFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment

/**
 * The generic argument ties the base container to FragmentType, so every pending entry it handles
 * is keyed by one of the constants below.
 */
class TopLevelFragment : OATopLevelFragment<TopLevelFragment.FragmentType>() {
    /**
     * Each constant is looked up in createFragment; because that `when` has an `else`, a constant
     * with no branch still compiles but throws UndefinedCaseException when a fragment of that type
     * is requested.
     */
    enum class FragmentType {
        SPLASH,
        LOGIN,
        LOGIN_START,
        JOINING_WITH_BARCODE,
        SEARCH,
        PLAYER,
        SWIMLANE,
        SWIMLANE_WRAPPER,
        ITEM_PAGE,
        PREVIEW_ITEM_PAGE,
        INNER_PAGE,
        CONTINUE_WATCHING,
        CATEGORY,
        WISH_LIST,
        RECENTLY_WATCHED,
        All_CHANNELS,
        ACTOR_PAGE,
        All_SEASON_EPISODES,
        COLLECTION,
        COLLECTION_MIXED,
        EPG_CHANNELS,
        YES_SETTINGS,
        SETTINGS_SYSTEM,
        SETTINGS_UI,
        SETTINGS_ACCOUNT,
        SETTINGS_CONTENT_MANAGMENT,
        CODE,
        KIDS_ENTRANCE,
        PLAYLIST_KIDS,
        COLLECTION_KIDS,
        KIDS_MOVIE_ITEM_PAGE,
        KIDS_SERIES_ITEM_PAGE,
        KIDS_CHANNEL_ITEM_PAGE,
        TWEEN_CHANNEL_ITEM_PAGE,
        KIDS_CHARACTER_ITEM_PAGE,
        KIDS_CATEGORY,
        SEARCH_KIDS,
        KIDS_TIMER,
        KIDS_SPLASH,
        KIDS_SETTINGS,
        TWEEN_SETTINGS,
        RADIO_PANEL,
        TWEENS_SPLASH,
        ADULTS_SPLASH,
        CHANNEL_PAGE,
        PROMOTIONAL_PURCHASE
    }

    /**
     * Every branch either returns a new instance or throws, so the nullable return type is never
     * null here; each call creates a new fragment and reuses nothing.
     */
    override fun createFragment(pendingFragmentEntry: OAPendingFragmentEntry<FragmentType>): Fragment? {
        // If fragmentType is null, no branch matches and control reaches `else`, where `!!` throws
        // NullPointerException before UndefinedCaseException is built. For a constant with no
        // branch, `::class.java` gives the FragmentType enum class, and the exception gets that
        // class together with the entry's tag.
        return when (pendingFragmentEntry.fragmentType) {
            // Types built through newInstance get the entry's bundle, while types built with a
            // bare constructor, such as the login screens below, never see it.
            FragmentType.SPLASH -> SplashFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.LOGIN -> LoginFragment()
            FragmentType.LOGIN_START -> LoginStartFragment()
            FragmentType.JOINING_WITH_BARCODE -> JoiningWithBarcodeFragment()
            FragmentType.SEARCH -> SearchFragment()
            FragmentType.SEARCH_KIDS -> SearchKidsFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.PLAYER -> PlayerFragment.newInstance(pendingFragmentEntry.bundle)
            // SWIMLANE passes null instead of the entry's bundle, so arguments put on a SWIMLANE
            // entry are not handed to the fragment.
            FragmentType.SWIMLANE -> SwimlaneFragment.newInstance(null)
            FragmentType.SWIMLANE_WRAPPER -> SwimlaneWrapperFragment.newInstance(pendingFragmentEntry.bundle)
            // ITEM_PAGE, the list-style types through All_SEASON_EPISODES, and CHANNEL_PAGE all
            // become SwimlaneInnerPageFragment with the same bundle. PREVIEW_ITEM_PAGE is the only
            // item-page type that uses ItemPageFragment instead.
            FragmentType.ITEM_PAGE -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.PREVIEW_ITEM_PAGE -> ItemPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.INNER_PAGE -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.CATEGORY -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.COLLECTION -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.COLLECTION_MIXED -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.CONTINUE_WATCHING -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.WISH_LIST -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.RECENTLY_WATCHED -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.All_CHANNELS -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.ACTOR_PAGE -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.All_SEASON_EPISODES -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.EPG_CHANNELS -> EPGChannelsFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.SETTINGS_SYSTEM -> SettingsSystemFragment()
            FragmentType.SETTINGS_UI -> SettingsUIFragment()
            FragmentType.SETTINGS_ACCOUNT -> SettingsAccountFragment()
            FragmentType.SETTINGS_CONTENT_MANAGMENT -> ContentManagmentFragment()
            // All kids and tween content pages share SwimlaneInnerPageFragmentKids, so the bundle
            // has to carry whatever separates, for example, a kids movie page from a tween channel
            // page.
            FragmentType.PLAYLIST_KIDS -> SwimlaneInnerPageFragmentKids.newInstance(pendingFragmentEntry.bundle)
            FragmentType.COLLECTION_KIDS ->  SwimlaneInnerPageFragmentKids.newInstance(pendingFragmentEntry.bundle)
            FragmentType.KIDS_SERIES_ITEM_PAGE -> SwimlaneInnerPageFragmentKids.newInstance(pendingFragmentEntry.bundle)
            FragmentType.KIDS_MOVIE_ITEM_PAGE -> SwimlaneInnerPageFragmentKids.newInstance(pendingFragmentEntry.bundle)
            FragmentType.KIDS_CHANNEL_ITEM_PAGE -> SwimlaneInnerPageFragmentKids.newInstance(pendingFragmentEntry.bundle)
            FragmentType.TWEEN_CHANNEL_ITEM_PAGE -> SwimlaneInnerPageFragmentKids.newInstance(pendingFragmentEntry.bundle)
            FragmentType.KIDS_CHARACTER_ITEM_PAGE -> SwimlaneInnerPageFragmentKids.newInstance(pendingFragmentEntry.bundle)
            FragmentType.KIDS_CATEGORY -> SwimlaneInnerPageFragmentKids.newInstance(pendingFragmentEntry.bundle)
            FragmentType.KIDS_TIMER -> KidsTimerFragment()
            FragmentType.KIDS_SPLASH -> SplashKidsFragment()
            FragmentType.KIDS_SETTINGS -> SettingsKidsFragment()
            // KIDS_SETTINGS and TWEEN_SETTINGS both create SettingsKidsFragment with no arguments,
            // so the two types give identical fragments.
            FragmentType.TWEEN_SETTINGS -> SettingsKidsFragment()
            FragmentType.RADIO_PANEL -> RadioFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.TWEENS_SPLASH -> SplashTweensFragment()
            FragmentType.ADULTS_SPLASH -> SplashAdultsFragment()
            FragmentType.CHANNEL_PAGE -> SwimlaneInnerPageFragment.newInstance(pendingFragmentEntry.bundle)
            FragmentType.PROMOTIONAL_PURCHASE -> PromotionalPurchaseFragment.newInstance(pendingFragmentEntry.bundle)
            else -> throw UndefinedCaseException(
                pendingFragmentEntry.fragmentTag,
                pendingFragmentEntry.fragmentType!!::class.java
            )
        }
    }

    companion object {
        /**
         * This is the simple class name, "TopLevelFragment".
         */
        val TAG = TopLevelFragment::class.java.simpleName

        /**
         * The parameter is nullable, but a null value is rejected at runtime with
         * IllegalArgumentException, so callers get no compile-time check.
         */
        fun newInstance(initialFragmentEntry: OAPendingFragmentEntry<FragmentType>?, isSystemRTL: Boolean): TopLevelFragment {
            if (initialFragmentEntry == null) {
                throw IllegalArgumentException("One should always provide a non null initialFragmentEntry")
            }
            val fragment = TopLevelFragment()
            val arguments = Bundle()
            // The entry must be Parcelable to be stored here. The base class has to read it back
            // with this exact literal key, so renaming the key on one side only loses the first
            // screen.
            arguments.putParcelable("args_key_initial_fragment_entry", initialFragmentEntry)
            // The RTL flag is stored under its own key next to the entry, so both values come back
            // together with the fragment's arguments.
            arguments.putBoolean("args_key_rtl", isSystemRTL)
            // The arguments are set before the fragment is returned, so the framework keeps them
            // when it recreates the fragment.
            fragment.arguments = arguments
            return fragment
        }
    }
}
