package com.zenbezo.yestv.utils.extensions

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.activity.OABaseActivity
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityKidsBinding
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.databinding.ActivityTweensBinding
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.ui.activities.getPlayerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.splash.SplashActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileWrapperFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.search.SearchFragment
import com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragment
import com.zenbezo.yestv.ui.fragments.settings_account.SettingsAccountFragment
import com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragment
import com.zenbezo.yestv.ui.fragments.settings_kids.SettingsKidsFragment
import com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragment
import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsUIFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

fun FragmentActivity.isQuickActionOpen(): Boolean {
    val manager = supportFragmentManager
    // Only the topmost fragment counts. last throws when the manager holds no fragments.
    val isQuickActionFragmentOn =
        manager.fragments.last() is QuickActionFragment
    return isQuickActionFragmentOn
}

fun FragmentActivity.isErrorDialogOpen(): Boolean {
    val manager = supportFragmentManager
    // Unlike the quick action check, this matches an error dialog anywhere in the list, not only
    // on top.
    return manager.fragments.any { it is ErrorDialogFragment }
}

fun FragmentActivity.isQuickActionKeyboardOpen(): Boolean {
    val manager = supportFragmentManager
    // This returns false when the top fragment is not a QuickActionFragment.
    return (manager.fragments.last() as? QuickActionFragment)?.isNumberPadVisible() ?: false
}

fun FragmentManager.customBack(
    isToggleBetweenTopLevels: Boolean? = false,
    isTablet: Boolean = false
) {
    // The work runs later on the main handler. If the handler is null, nothing runs at all.
    YTVApp.mainHandler?.post {
        try {
            var currentFragment: OABaseFragment? = null

            // When the player is the top fragment, focus goes back to the preview player instead
            // of the top-level fragment's current page.
            currentFragment =
                if ((getCurrentActivity() as? OABaseActivity)?.isPlayerCurrentTopFragment() == true) {
                    (getCurrentActivity() as? LLBaseActivity)?.let { getPlayerFragmentOnPreview(it) }
                } else {
                    val topLevelFragment =
                        (fragments.filterIsInstance<TopLevelFragment>()).firstOrNull()
                    topLevelFragment?.currentFragment
                }

            when (currentFragment) {
                is SwimlaneWrapperFragment -> {
                    currentFragment.enableFocus(
                        requestFocus = true,
                        isTablet = isTablet,
                        isToggleBetweenTopLevels = isToggleBetweenTopLevels ?: false
                    )
                    YTVContentManager.getInstance().isFromKidsCharacter = false
                    // This assumes the top-level fragment sits at index 0. If the list is empty
                    // this throws, and the catch below swallows it. If index 0 is another type,
                    // the pop is skipped.
                    val topLevelFragment = fragments[0] as? TopLevelFragment

                    if (topLevelFragment != null) {
                        // Popping only when more than one child exists keeps the base child
                        // fragment in place.
                        if (topLevelFragment.childFragmentManager.fragments.size > 1) {
                            topLevelFragment.childFragmentManager.popBackStackImmediate() // remove/hide the top fragment
                        }
                    }
                    if (currentFragment.getCurrentFragment() is ProfileWrapperFragment) {
                        currentFragment.getViewModel()?.goToTopBar()
                    }
                    if (YTVContentManager.getInstance()?.isKids() == true) {
                        (currentFragment.activity as? KidsActivity)?.showLogo()
                        YTVContentManager.getInstance().moviesPanelList = null
                    }
                }
                is SwimlaneInnerPageFragment -> {
                    currentFragment.enableFocus(isToggleBetweenTopLevels)
                }
                is ItemPageFragment -> {
                    currentFragment.enableFocus()
                }
                is PlayerFragment -> {
                    currentFragment.enableFocus()
                    // VOD playback restarts on return. Other play types are only unmuted, and only
                    // in kids mode.
                    if (currentFragment.playType == PlayType.VOD) {
                        currentFragment.viewDataBinding?.playerView?.startPlayerFromBack()
                    } else {
                        if (YTVContentManager.getInstance()?.isKids() == true) {
                            currentFragment.viewDataBinding?.playerView?.unMutePlayer()
                        }
                    }
                }
                is SwimlaneInnerPageFragmentKids -> {
                    currentFragment.enableFocus()
                }
                is EPGChannelsFragment -> {
                    currentFragment.enableFocus()
                }
                is SearchFragment -> {
                    // Search focus is restored only when it is hosted by MainActivity.
                    if (currentFragment.activity is MainActivity) {
                        currentFragment.enableFocus()
                    }
                }
                is SearchKidsFragment -> {
                    currentFragment.enableFocus()
                }
                is RadioFragment -> {
                    currentFragment.enableFocus()
                    currentFragment.restart()
                }
                is ContentManagmentFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
                is SettingsAccountFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
                is SettingsSystemFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
                is SettingsUIFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
                is SettingsKidsFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
}

fun FragmentActivity.changeLoaderState(isShow: Boolean) {
    // Activities not listed here leave the loader unchanged.
    when (this) {
        is MainActivity ->{
            viewModel?.updateLoaderVisibility(isShow)
        }
        is KidsActivity ->{
            viewModel?.updateLoaderVisibility(isShow)
        }
        is TweensActivity ->{
            viewModel?.updateLoaderVisibility(isShow)
        }
        is SplashActivity ->{
            viewModel?.updateLoaderVisibility(isShow)
        }
    }
}

fun FragmentActivity.changeMainContainerVisibilityState(isVisible: Boolean) {
    // Each cast assumes the matching binding type and throws otherwise. INVISIBLE keeps the
    // container's layout space, unlike GONE.
    when (this) {
        is MainActivity -> {
            ((viewDataBinding) as ActivityMainBinding).mainFocusableId.visibility =
                if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        is KidsActivity -> {
            ((viewDataBinding) as ActivityKidsBinding).mainFocusableId.visibility =
                if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        is TweensActivity -> {
            ((viewDataBinding) as ActivityTweensBinding).mainFocusableId.visibility =
                if (isVisible) View.VISIBLE else View.INVISIBLE
        }
    }
}

/**
 * commitNow throws IllegalStateException, for example after state is saved or when the transaction
 * was added to the back stack. The fallback commits asynchronously and may lose state.
 */
fun FragmentTransaction.commitNowSafe() {
    try {
        commitNow()
    } catch (e: java.lang.IllegalStateException) {
        commitAllowingStateLoss()
    }
}

fun FragmentActivity.removePlayerFragments() {
    // This runs inline when already on the UI thread; otherwise it is posted.
    this.runOnUiThread {

        // With the refresh feature on, only the top player of Main or Tweens activities is
        // removed. Other activities are left unchanged.
        if (SwimlaneWrapperFragment.isRefreshFeatureEnabled) {
            if (this is MainActivity) {
                this.currentTopPlayerFragment?.let {
                    this.supportFragmentManager.beginTransaction().remove(it).commitNowSafe()
                }
            }

            if (this is TweensActivity) {
                this.currentTopPlayerFragment?.let {
                    this.supportFragmentManager.beginTransaction().remove(it).commitNowSafe()
                }
            }
        } else {
            val manager = this.supportFragmentManager
            if (manager.fragments.isNotEmpty()) {
                val topLevelFragment =
                    (manager.fragments.first { it is TopLevelFragment }) as? TopLevelFragment
                var playerIndex = -1
                topLevelFragment?.let {
                    // Only the first PlayerFragment found is removed.
                    playerIndex = it.fragmentList.indexOfFirst { it is PlayerFragment }
                    if (playerIndex > -1) {
                        // The fragment is read at playerIndex before removeFragmentListByIndex
                        // shifts the list. Moving that call earlier would remove the wrong
                        // fragment.
                        it.childFragmentManager.beginTransaction()
                            .remove(it.fragmentList.get(playerIndex)).commitAllowingStateLoss()
                        (it.removeEntriesByIndex(playerIndex))
                        it.removeFragmentListByIndex(playerIndex)
                    }
                }
            }
        }
    }
}

fun ArrayList<YTVCategoryResponse>.convertCategoriesToSwimlane(title: String): Swimlane {
    var swimlane: Swimlane
    try {
        val panels: List<ContentTypes> = this.map { category ->
            val isCharacter = YTVContentManager.getInstance().kidsCharacters?.get(category.id) != null
            if (isCharacter) {
                // Each element is cast to YTVSubCategoryResponse. A single element of another type
                // throws, and the catch below then returns a swimlane with no panels at all, not a
                // partial one.
                CharacterKidsSingleContent(category as YTVSubCategoryResponse)
            } else {
                CategoryContent(category as YTVSubCategoryResponse)
            }
        }
        swimlane = Swimlane(SwimlaneType(
            title = title,
            panelsSize = 2,
            titleType = TitleType.ON_TOP),
            panels = panels
        )
    } catch (e: Exception) {
        // The fallback keeps the same title, panel size and title placement, so callers always get
        // a swimlane, possibly empty.
        swimlane = Swimlane(SwimlaneType(
            title = title,
            panelsSize = 2,
            titleType = TitleType.ON_TOP),
            panels = emptyList()
        )
    }
    // Both the mapped and the fallback swimlane pass through checkIfOneLine.
    return checkIfOneLine(swimlane)
}
