package com.zenbezo.yestv.ui.activities.main

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.exception.UndefinedCaseException
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.architecture.navigation.fragment.OATopLevelFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.EOFSleepManager
import com.zenbezo.yestv.managers.NumericKeyboardHelper
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.activities.getPlayerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.getSwimlaneWrapperFragment
import com.zenbezo.yestv.ui.activities.isMainContainerVisibilityGone
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.promotional_purchase.PromotionalPurchaseFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.search.SearchFragment
import com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestvsdk.enums.YTVContentType

class MainActivity :
    LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>(),
    QuickActionFragment.OnQuickActionClicked, EventObserver,
    YTVProfileManager.UserProfileManagerCallback,
    UpdatableAvatar,
    YTVProfileManager.TweensToAdultUpdateSuccessListener,
    NumericKeyboardStateListener {

    companion object {
        private var instance: MainActivity? = null
    }

    private var numericKeyboardHelper: NumericKeyboardHelper? = null
    private var clickable = false

    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER,
        ADULTS_SPLASH,

    }

    /**
     * Keys pass through a fixed order of gates: activity tracking, loaders, the numeric keyboard,
     * the yes+ key, the clickable and animation checks, then routing to the current fragment.
     * Moving a gate changes which keys it can swallow.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // This runs before any early return, so every key release counts as user activity for the
        // sleep reminder and the screen saver, even a release that is swallowed below.
        if (event.action == KeyEvent.ACTION_UP) {
            EOFSleepManager.getInstance().setSleepReminderAlarm()
            ScreenSaverManager.getInstance().resetScreenSaver(this.getCurrentFragmentCompat(), supportFragmentManager.fragments.lastOrNull() as? YTVDialogFragment)
        }

        // While a loader is shown, every key is consumed here and reaches neither fragments nor
        // the framework.
        if (isLoaderShown()) {
            return true
        }

        val swimlaneWrapperFragment = this.getSwimlaneWrapperFragment()
        if (swimlaneWrapperFragment != null) {
            if (swimlaneWrapperFragment.isLoaderShown()) {
                return true
            }
        }

        // The numeric keyboard helper sees keys first. When it consumes one, yes+ handling and
        // fragment routing never see it. It gets the player only when the top fragment itself is a
        // PlayerFragment, otherwise null.
        numericKeyboardHelper?.let { keyboardHelper ->
            getTopCurrentFragment().let { currentFragment ->
                if (keyboardHelper.remoteButtonClicked(event, currentFragment as? PlayerFragment)) {
                    return true
                }
            }
        }
        // Remote control "yes+" button
        if (event.keyCode == 5117
            && event.action == KeyEvent.ACTION_UP
        ) {
            AnalyticsManager.getInstance().logRCUChangeChannel("RCU_buttons", "yes+")
            val topCurrentFragment = getTopCurrentFragment()
            val currentFragmentCompat =
                (topCurrentFragment as? TopLevelFragment)?.currentFragment

            if (currentFragmentCompat is SwimlaneWrapperFragment) {
                // Quick actions are closed before navigating, so they are not left open over the
                // swimlane.
                if (isQuickActionFirst()) {
                    removeQuickActionsFragment()
                }
                currentFragmentCompat.onYesPlusBtnClicked()
            } else {
                if (isQuickActionFirst()) {
                    removeQuickActionsFragment()
                }
                goToSwimlane()
            }

            return true
        }

        // clickable starts false, so every key that gets past the yes+ check is consumed here
        // until it is set.
        if (!clickable) return true

        // If the profile animation is visible, don't listen to remote clicks.
        viewDataBinding?.profileLottieAnimationViewId?.let {
            if (it.visibility == View.VISIBLE) return true
        }



        val fragments = supportFragmentManager.fragments
        val last = -1 + (fragments?.size ?: 0)
        (supportFragmentManager.fragments.last() as? QuickActionFragment)?.dispatchKeyEvent(event)

        val topCurrentFragment = getTopCurrentFragment()
        var currentFragment =
            (topCurrentFragment as? TopLevelFragment)?.currentFragment
        // If the top fragment is not a TopLevelFragment wrapper, a bare PlayerFragment on top is
        // routed to directly.
        if (currentFragment == null) {
            currentFragment = topCurrentFragment as? PlayerFragment
        }

        if (currentFragment is SwimlaneWrapperFragment) {
            val handled: Boolean
            val swimlaneWrapperFragment = currentFragment

            // With quick actions open, Back only closes them. Both press and release are consumed
            // so Back never navigates, and removal happens on release so it runs once.
            if (event.keyCode == KeyEvent.KEYCODE_BACK && isQuickActionFirst()) {
                if (event.action == KeyEvent.ACTION_UP)
                    removeQuickActionsFragment() // close Q.A
                return true
            }

            // Center goes to the framework so the focused view receives the click. Other keys go
            // to the swimlane wrapper first.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                handled = super.dispatchKeyEvent(event)
            } else {
                handled = swimlaneWrapperFragment.dispatchKeyEvent(event)
                // Left and right moves that the wrapper handled also go to the framework, but the
                // wrapper's result is what gets returned.
                if(handled && (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT)){
                    super.dispatchKeyEvent(event)
                }
            }

            return handled

        }
        else if (currentFragment is PlayerFragment) {
            val playerFragment = currentFragment

          if (playerFragment.playType != PlayType.LINEAR) {

              if (playerFragment.playType == PlayType.VOD && playerFragment.contentType == YTVContentType.episode) {
                  SettingsManager.getInstance().isGoToNextEpisodeAuto()
              }
          }

            // A player that is not resumed is bypassed and the framework handles the key.
            if (!playerFragment.isResumed) {
                return super.dispatchKeyEvent(event)
            }

            // With a control panel showing, Center hides the player controller and then lets the
            // framework click the focused panel view.
            if(playerFragment.viewDataBinding?.panel?.visibility == View.VISIBLE
                || playerFragment.viewDataBinding?.panelLinearViewId?.visibility == View.VISIBLE
            ){
                if(event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    playerFragment.viewDataBinding?.playerView?.hideController()
                        return super.dispatchKeyEvent(event)
                }
            }

            // If the skip button is visible, focus on it.
            if (playerFragment.viewDataBinding?.skipButton?.visibility == View.VISIBLE) {
                playerFragment.viewDataBinding?.skipButton?.requestFocus()
                return super.dispatchKeyEvent(event)
            }

            // Every key that reaches this point is passed to the player view before the fragment
            // handles it.
            playerFragment.viewDataBinding?.playerView?.removePauseCallback(event)

            // The exclamation mark (`!`) before dispatchKeyEvent means:
            // "If dispatchKeyEvent returns false, then call super.dispatchKeyEvent".

            return if (!playerFragment.dispatchKeyEvent(event)) {
                super.dispatchKeyEvent(event)
            } else {
                true
            }
        } else if (currentFragment is SwimlaneInnerPageFragment) {
            val swimlaneInnerPageFragment = currentFragment as? SwimlaneInnerPageFragment
            return if (!swimlaneInnerPageFragment!!.dispatchKeyEvent(event)) {
                super.dispatchKeyEvent(event)
            } else true
        }else if (currentFragment is ItemPageFragment) {
            return if (!currentFragment.dispatchKeyEvent(event)) {
                super.dispatchKeyEvent(event)
            }else true
        }

        else if (currentFragment is ContentManagmentFragment) {
            val contentManagmentFragment = currentFragment

            // Select, Back and Escape always go to the framework here. Every other key is decided
            // by the fragment alone, with no framework fallback.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                return super.dispatchKeyEvent(event)
            } else
                return contentManagmentFragment.dispatchKeyEvent(event)

        } else if (currentFragment is EPGChannelsFragment) {
            val epgChannelsFragment = currentFragment

            val handled = epgChannelsFragment.dispatchKeyEvent(event)
            if (!handled) {
                return super.dispatchKeyEvent(event)
            } else
                return handled

        } else if (currentFragment is SearchFragment) {
            val searchFragment = currentFragment

            val handled = searchFragment.dispatchKeyEvent(event)
        } else if (currentFragment is RadioFragment) {           // RadioFragment
            val radioeFragment = currentFragment

            if (!radioeFragment.dispatchKeyEvent(event)) {
                return super.dispatchKeyEvent(event)
            } else
                return true
        } else if (currentFragment is PromotionalPurchaseFragment) {
            val searchFragment = currentFragment

            if (!searchFragment.dispatchKeyEvent(event)) {
                return super.dispatchKeyEvent(event)
            } else
                return true
        }

        return super.dispatchKeyEvent(event)

    }
    /**
     * Each activity-level type maps to a TopLevelFragment of the same kind, carrying over the
     * entry's bundle.
     */
    override fun createFragment(pendingTopFragmentEntry: OAPendingFragmentEntry<TopLevelFragmentType>): OATopLevelFragment<*>? {
        return when (pendingTopFragmentEntry.fragmentType) {
            TopLevelFragmentType.SWIMLANE_WRAPPER -> {
                TopLevelFragment.newInstance(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.SWIMLANE_WRAPPER,
                        pendingTopFragmentEntry.bundle
                    ),
                    true
                )
            }
            TopLevelFragmentType.ADULTS_SPLASH -> {
                TopLevelFragment.newInstance(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.ADULTS_SPLASH,
                        pendingTopFragmentEntry.bundle
                    ),
                    true
                )
            }
            else -> {
                // A type without a branch fails fast with the entry's tag and the type's class.
                throw UndefinedCaseException(
                    pendingTopFragmentEntry.fragmentTag,
                    pendingTopFragmentEntry.fragmentType::class.java
                )
            }
        }
    }
    override fun getFragmentManagerContainerId(): Int {
        return R.id.main_container
    }

    override fun getCurrentTopPlayerFragment(): Fragment? {
        return getPlayerFragmentOnPreview()
    }

    override fun isPlayerCurrentTopFragment(): Boolean {
        // Comparing with true makes a null result count as "not gone".
        return isMainContainerVisibilityGone() == true
    }


}
