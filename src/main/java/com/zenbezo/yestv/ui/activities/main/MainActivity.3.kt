package com.zenbezo.yestv.ui.activities.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.EOFSleepManager
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.EPGButtonViewItem
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.getNewChannelIfCurrentIsBlock
import com.zenbezo.yestv.utils.extensions.getRecentChannelId
import com.zenbezo.yestv.utils.extensions.getStartChannelId
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.removePlayerFragments
import com.zenbezo.yestv.utils.extensions.updateSelectedSwimlaneUI
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import kotlin.jvm.internal.Ref

class MainActivity :
    LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>(),
    QuickActionFragment.OnQuickActionClicked, EventObserver, YTVProfileManager.UserProfileManagerCallback,
    UpdatableAvatar, YTVProfileManager.TweensToAdultUpdateSuccessListener, NumericKeyboardStateListener {

    companion object {
        /*** Singleton ***/

        private var instance: MainActivity? = null
    }

    private var isFromDeepLink = false


    /*** Fragments ***/

    interface TopLevelFragmentsTypes

    enum class PreviewPlayerFragmentType : TopLevelFragmentsTypes {
        PLAYER
    }

    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER,
        ADULTS_SPLASH
    }

    /*** Last Click Time Handler ***/
    private var lastClickTime: Long = 0
    private val timeUntilBackAllowed = 200

    /**
     * PLAYER belongs to a different enum, hence the shared TopLevelFragmentsTypes parameter. Any
     * other value opens nothing.
     */
    private fun loadScreen(topLevelFragmentType: TopLevelFragmentsTypes, checkChannelsBlock: Boolean) {
        if (topLevelFragmentType == TopLevelFragmentType.SWIMLANE_WRAPPER) {

            val pendingFragmentEntry = OAPendingFragmentEntry<TopLevelFragmentType>(
                TopLevelFragmentType.SWIMLANE_WRAPPER,
                null,
            )
            viewDataBinding?.mainContainer?.visibility = View.VISIBLE
            openTopLevelFragment(pendingFragmentEntry)
        } else if (topLevelFragmentType == TopLevelFragmentType.ADULTS_SPLASH) {
            val pendingFragmentEntry = OAPendingFragmentEntry<TopLevelFragmentType>(
                TopLevelFragmentType.ADULTS_SPLASH,
                null,
            )

            viewDataBinding?.mainContainer?.visibility = View.VISIBLE

            openTopLevelFragment(pendingFragmentEntry)

        } else if (topLevelFragmentType == PreviewPlayerFragmentType.PLAYER) {

            // Held in refs so the code dialog callback sees the values assigned below
            val bundle = Ref.ObjectRef<Bundle?>()
            val selectedChannel = Ref.ObjectRef<YTVChannel?>()
            val startChannel: YTVChannel?
            if (isFromDeepLink) {
                // Cleared so only the first load after a deep link resumes the recent channel;
                // later loads use the configured start channel.
                isFromDeepLink = false
                startChannel =
                    YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().recentChannel)
            } else {
                startChannel = YTVContentManager.getInstance().getAllChannels()
                    ?.get(ChannelsManager.getInstance().getStartChannelId())
            }
            selectedChannel.element = startChannel

            // Only the start channel is swapped for a replacement, and only when
            // checkChannelsBlock is set. The replacement may itself be null or blocked, which the
            // next check handles.
            if (checkChannelsBlock && startChannel != null) {
                if (isChannelBlocked(startChannel)) {
                    selectedChannel.element = getNewChannelIfCurrentIsBlock()
                }
            }

            val channel = selectedChannel.element
            if (channel != null) {
                if (isChannelBlocked(channel)) {
                    val dialogFragment: YTVDialogFragment = CodeDialogFragment(
                        "kParentalControlTitle",
                        0,
                        LoadScreenCodeCallback(bundle, selectedChannel, this),
                    )
                    dialogFragment.show(supportFragmentManager, CodeDialogFragment.TAG)
                }
            }

            // This runs even when the code dialog was just shown, so the player still opens
            // underneath it. With no channel resolved, the recent channel id is used instead.
            bundle.element = if (channel != null) {
                PlayerFragment.createArguments(
                    channel.id,
                    PlayType.LINEAR,
                    null,
                    true,
                )
            } else {
                PlayerFragment.createArguments(
                    getRecentChannelId(),
                    PlayType.LINEAR,
                    null,
                    true,
                )
            }

            val pendingFragmentEntry = OAPendingFragmentEntry<TopLevelFragmentType>(
                TopLevelFragmentType.SWIMLANE_WRAPPER,
                null,
            )
            // The swimlane wrapper is opened first so the player is pushed on top of it.
            openTopLevelFragment(pendingFragmentEntry)
            openPlayerFragment(this@MainActivity, bundle.element)
        }
    }

    private fun openTopLevelFragment(pendingFragmentEntry: OAPendingFragmentEntry<TopLevelFragmentType>) {
        pendingFragmentEntry.setRetainFragmentInstance(false)
        // The player in the current top fragment is released before navigation runs, so playback
        // does not outlive its fragment.
        setPendingFragmentNavigation(pendingFragmentEntry)
        val fragment = getCurrentTopPlayerFragment()
        val playerFragment = fragment as? PlayerFragment

        if (fragment != null) {
            if (fragment is PlayerFragment) {
                (playerFragment?.viewDataBinding as FragmentPlayerBinding?)?.playerView?.releasePlayer(false)
            }
        }
        viewDataBinding?.mainContainer?.visibility = View.VISIBLE
        executeFragmentNavigation()
    }

    private fun updateTopBarVisibility(visibility: Boolean) {
        viewModel?.updateRecyclerViewVisible(visibility)
    }

    private fun updateCurrentFragment(notificationType: NotificationType?) {
        val topCurrentFragment = getCurrentFragmentCompat(this@MainActivity)
        val topLevelFragment =
            topCurrentFragment as? TopLevelFragment
        val currentFragment = topLevelFragment?.currentFragment
        if (currentFragment is SwimlaneWrapperFragment) {
            currentFragment.updateSelectedSwimlaneUI()
        } else if (currentFragment is SwimlaneInnerPageFragment) {
            currentFragment.updateSelectedSwimlaneUI(notificationType)
        } else if (currentFragment is ItemPageFragment) {
            currentFragment.updateSelectedSwimlaneUI()
        } else if (currentFragment is EPGChannelsFragment) {
            // For EPG and radio, the first fragment in the list is refreshed instead of the
            // current one. first() throws on an empty list.
            val swimlaneFragment = topLevelFragment?.fragmentList?.first()
            if (swimlaneFragment is SwimlaneWrapperFragment) {
                swimlaneFragment.updateSelectedSwimlaneUI(false, false)
            }
        } else if (currentFragment is PlayerFragment) {
            currentFragment.updateSelectedSwimlaneUI()
        } else if (currentFragment is RadioFragment) {
            val swimlaneFragment = topLevelFragment?.fragmentList?.first()
            if (swimlaneFragment is SwimlaneWrapperFragment) {
                swimlaneFragment.updateSelectedSwimlaneUI()
            }
            // Posted so focus is enabled after the current main-thread work. If mainHandler is
            // null, focus is not enabled.
            YTVApp.mainHandler?.post { (currentFragment as RadioFragment).enableFocus() }
        }
    }

    private fun goToTweensActivity() {
        // Last channel, play type and audience state are reset before starting the new activity.
        // finish() keeps this activity off the back stack.
        DataManager.getInstance().setLastChannel(null)
        PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)
        YTVContentManager.getInstance().setAudienceState(AudienceState.tweens)
        val pendingIntent = Intent(this@MainActivity, TweensActivity::class.java)
        startActivity(pendingIntent)
        finish()
    }

    private fun goToKidsActivity() {
        DataManager.getInstance().setLastChannel(null)
        PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)
        YTVContentManager.getInstance().setAudienceState(AudienceState.kids)
        val pendingIntent = Intent(this@MainActivity, KidsActivity::class.java)
        startActivity(pendingIntent)
        finish()
    }

    override fun onPause() {
        // Cleared first so nothing reaches this activity through instance while it is pausing.
        instance = null
        EOFSleepManager.getInstance().cancelSleepReminderAlarm()
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        // Quick actions are dropped on pause so they are not showing when the activity resumes.
        if (isQuickActionFirst()) {
            removeQuickActionsFragment(false)
        }
        super.onPause()
        // Each event is unregistered one by one; a type registered elsewhere but missing from this
        // list would keep calling this activity after pause.
        EventsBus.getInstance().unregisterEvent(EventType.SCHEDULED_REMINDER, this)
        EventsBus.getInstance().unregisterEvent(EventType.GO_TO_MAIN_SWIMLANE, this)
        EventsBus.getInstance().unregisterEvent(EventType.SHOW_EOF_SLEEP_DIALOG, this)
        EventsBus.getInstance().unregisterEvent(EventType.NO_INTERNET_CONNECTION_ON_PLAYER, this)
        EventsBus.getInstance().unregisterEvent(EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION, this)
        EventsBus.getInstance().unregisterEvent(EventType.CHECK_CODE, this)
        EventsBus.getInstance().unregisterEvent(EventType.AUTO_PLAY_REMINDER, this)
        EventsBus.getInstance().unregisterEvent(EventType.UPDATE_AFTER_PLAY, this)
        EventsBus.getInstance().unregisterEvent(EventType.UPDATE_AFTER_PURCHASE, this)
        EventsBus.getInstance().unregisterEvent(EventType.CHANGE_SCREEN_SAVER_STATE, this)
        EventsBus.getInstance().unregisterEvent(EventType.SERVER_ERROR, this)
        EventsBus.getInstance().unregisterEvent(EventType.SHOW_NO_CABLE_WIFI_ERROR, this)
        EventsBus.getInstance().unregisterEvent(EventType.OPEN_SYSTEM_CHECKUPS_DIALOG, this)
        EventsBus.getInstance().unregisterEvent(EventType.SLEEP_STOP_PLAY_BACKGROUND, this)
        EventsBus.getInstance().unregisterEvent(EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION, this)
        EventsBus.getInstance().unregisterEvent(EventType.SHOW_SCREEN_SAVER, this)
        EventsBus.getInstance().unregisterEvent(EventType.UPDATE_PLAYER_TRACKS, this)
        EventsBus.getInstance().unregisterEvent(EventType.PERSONAL_ACTION, this)
        EventsBus.getInstance().unregisterEvent(EventType.EPG_UPDATED, this)
        EventsBus.getInstance().unregisterEvent(EventType.CONNECTION_LOST, this)
    }

    private fun getAnimScale(): IntArray = intArrayOf(
        R.anim.fragment_in,
        R.anim.fragment_out,
        R.anim.fragment_in_scale_intro,
        R.anim.fragment_out_scale_outro
    )

    fun updateTopBarTitle(title: String) {
        // Setting a title always hides the top bar's recycler view.
        updateTopBarVisibility(false)
        viewModel?.updateTitleString(title)
    }

    fun addBreadcrumb(title: String) {
        viewModel?.addBreadcrumbTitleString(title)
    }

    private fun getPanelItemButtons(): MutableList<ButtonView>? {
        // Missing strings fall back to "" so the buttons are still built. Order is click first,
        // then long click.
        val tune =
            EPGButtonViewItem(
                R.drawable.click,
                StringProvider.getInstance().getString("kEPGPressToPlayClick") ?: "",
                StringProvider.getInstance().getString("kEPGPressToPlay") ?: ""
            )
        val options =
            EPGButtonViewItem(
                R.drawable.long_click,
                StringProvider.getInstance().getString("kEPGLongPressToActionsClick") ?: "",
                StringProvider.getInstance().getString("kEPGLongPressToActions") ?: ""
            )
        return mutableListOf(tune, options)
    }

    /**
     * Back is allowed only when strictly more than 200 ms have passed. With lastClickTime 1000, a
     * call at 1200 returns false and one at 1201 returns true. The initial 0 lets the first call
     * through.
     */
    fun canHandleBackClick(): Boolean {
        return System.currentTimeMillis() - lastClickTime > timeUntilBackAllowed
    }

    fun goToPlayerFromBack(
        contentId: String,
        playType: PlayType,
        contentTypes: YTVContentType?,
        shouldPopBack: Boolean = false
    ) {
        if (!canHandleBackClick()) {
            return
        }
        // The timestamp is taken before any other check, so a call that ends in the code dialog,
        // or finds no current fragment, still starts the 200 ms window.
        lastClickTime = System.currentTimeMillis()
        val topCurrentFragment = getTopCurrentFragment()
        val topLevelFragment = topCurrentFragment as? TopLevelFragment
        val currentFragment = topLevelFragment?.currentFragment
        if (currentFragment != null) {
            if (shouldPopBack) {
                val topFragment = getTopCurrentFragment() as? TopLevelFragment
                // Popping happens before player fragments are removed, so it acts on the stack as
                // it was when the call began.
                topFragment?.popBack()
            }
            removePlayerFragments(this@MainActivity)
            val blockedChannel =
                SettingsManager.getInstance().getBlockedChannels().contains(contentId)
            // && binds tighter than ||, so the code dialog appears for a blocked channel when
            // shouldStartPlayer is false, and also whenever hasDismissedCodeScreen is set, blocked
            // or not.
            if (blockedChannel && !DataManager.getInstance().shouldStartPlayer || DataManager.getInstance()
                    .hasDismissedCodeScreen
            ) {
                val dialogFragment: YTVDialogFragment = CodeDialogFragment(
                    "kParentalControlTitle",
                    0,
                    GoToPlayerCodeCallback(
                        playType,
                        contentId,
                        contentTypes,
                        this@MainActivity,
                        currentFragment
                    ),
                )
                dialogFragment.show(supportFragmentManager, CodeDialogFragment.TAG)
                // The player is not opened here; GoToPlayerCodeCallback gets what it needs to
                // continue once a code is entered.
                return
            }
            if (playType === PlayType.START_OVER_FROM_LIVE) {
                // The live-restart flag is set before the player is opened so the player can read
                // it on creation.
                DataManager.getInstance().setLiveRestart(true)
            }
            openPlayerFragment(
                this@MainActivity,
                PlayerFragment.createArguments(
                    contentId,
                    playType,
                    contentTypes,
                    "",
                    ""
                )
            )
        }
    }
}
