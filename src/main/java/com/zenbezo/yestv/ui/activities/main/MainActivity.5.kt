package com.zenbezo.yestv.ui.activities.main

import android.view.View
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.enums.TransitionToItemPageState
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.NumericKeyboardHelper
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.WifiManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.ui.activities.currentFragmentCompat
import com.zenbezo.yestv.ui.activities.getPreviewItemPageArguments
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.activities.playerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.swimlaneWrapperFragment
import com.zenbezo.yestv.ui.activities.updateTransitionToItemPageState
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.intArrayOfLocationArguments
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.utils.extensions.isSensitiveContent
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.setDataForPanel
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class MainActivity :
    LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>(),
    QuickActionFragment.OnQuickActionClicked,
    EventObserver,
    YTVProfileManager.UserProfileManagerCallback,
    UpdatableAvatar,
    YTVProfileManager.TweensToAdultUpdateSuccessListener,
    NumericKeyboardStateListener {
    companion object {
        var instance: MainActivity? = null
    }

    private var numericKeyboardHelper: NumericKeyboardHelper? = null
    private var quickActionData: QuickActionViewData? = null

    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER, ADULTS_SPLASH,
    }

    private fun openItemPageFragment(ytvContent: YTVContent?, view: View?, baseFragment: OABaseFragment<out Enum<*>>) {
        val arguments: ItemPageFragment.Arguments = getPreviewItemPageArguments(ytvContent, view?.intArrayOfLocationArguments())
        // The state becomes Completed only when the wrapper's transition callback runs. If
        // swimlaneWrapperFragment is null, it stays InProgress.
        if (arguments is ItemPageFragment.Arguments.AnimateFromPreview) {
            viewModel?.updateTransitionToItemPageState(TransitionToItemPageState.InProgress)

            swimlaneWrapperFragment?.doTransitionToItemPageFromPreview {
                viewModel?.updateTransitionToItemPageState(TransitionToItemPageState.Completed)
            }
        } else if (arguments is ItemPageFragment.Arguments.AnimateFromSwimlane) {
            // If playback is running in the preview player, stop it.
            val fragment = playerFragmentOnPreview as? PlayerFragment
            // The preview player is released only when it is the top fragment and actually
            // playing.
            if (isPlayerCurrentTopFragment) {
                val playerStateType = fragment?.viewDataBinding?.playerView?.playerStateType
                if (playerStateType == PlayerStateType.PLAYING) {
                    (playerFragmentOnPreview as? PlayerFragment)?.let { playerFragment ->
                        playerFragment.viewDataBinding?.let { fragmentBinding ->
                            fragmentBinding.playerView?.releasePlayer(false)
                        }
                    }
                }
            }
        }
        // This runs for every argument type. removeCurrent = false keeps the current fragment
        // under the item page.
        baseFragment.drillDown(
            entry = OAPendingFragmentEntry(
                TopLevelFragment.FragmentType.PREVIEW_ITEM_PAGE,
                argsBundle = ItemPageFragment.createItemPageArguments(arguments)
            ),
            removeCurrent = false
        )
    }

    private fun playCatchup(data: ContentTypes) {
        // Only a content that is a YTVScheduledItem overwrites data.scheduleItem. Otherwise the
        // scheduleItem already on data is kept and used below.
        val scheduleItem: YTVScheduledItem? = data.let { (it.content as? YTVScheduledItem)?.apply { data.scheduleItem = this } }
        scheduleItem?.setDataForPanel()

        // No schedule item means nothing plays and nothing is requested.
        when (val scheduledItemOrNull: YTVScheduledItem? = data.scheduleItem) {
            null -> {
            }
            else -> {
                // isCatchup is checked first, so a catchup item plays even if its end date has
                // passed. A non-catchup item that has already ended is fetched again through the
                // view model instead of playing. One that has not ended plays directly.
                when {
                    scheduledItemOrNull.isCatchup -> {
                        // Catchup is available.
                        PlayerManager.getInstance().nextContent = data
                        playScheduledItem(scheduledItemOrNull)
                    }
                    scheduledItemOrNull.endDate < System.currentTimeMillis() -> {
                        viewModel?.getSchaduleItemForCatchUp(scheduledItemOrNull)
                    }
                    else -> {
                        PlayerManager.getInstance().nextContent = data
                        playScheduledItem(scheduledItemOrNull)
                    }
                }
            }
        }
    }

    fun playScheduledItem(scheduledContent: YTVScheduledItem) {
        // If there is no current fragment, nothing happens, not even the channel bookkeeping
        // below.
        currentFragmentCompat?.let {
            val channelLocked = YTVContentManager.getInstance().getChannelById(scheduledContent.channelID)?.isChannelBlocked ?: false
            // The sensitive-content lock applies only to this exact channel id. Then
            // TimeUtils.canWatchEgo decides from the item's scheduled time.
            val sensitiveContentLocked = scheduledContent.currentChannelId == "PT12"
            val isExternalLocked = if (sensitiveContentLocked) {
                    !TimeUtils.canWatchEgo(scheduledContent.scheduledCalendar)
                } else {
                    false
                }
            // This is true when either the sensitive-content lock or the channel block applies.
            val isAlreadyAskedForPin = (if (isExternalLocked) {
                isExternalLocked
            } else {
                channelLocked
            })
            val shouldRequestCodeAgain = DataManager.getInstance().shouldRequestCodeAgain(scheduledContent.id)

            // The dialog shows when a blocked content still needs its code, or when either lock is
            // set. After a code is entered it goes to the sensitive or the regular pin slot, and
            // this method runs again to re-check everything.
            if ((scheduledContent.isContentBlocked && shouldRequestCodeAgain) || isAlreadyAskedForPin) {
                CodeDialogFragment(
                    if (scheduledContent.isSensitiveContent) "kParentalControlSensitiveContentTitle" else "kParentalControlTitle",
                    0, {
                        if (scheduledContent.isSensitiveContent) {
                            DataManager.getInstance().sensitiveContentPin = it
                        } else {
                            DataManager.getInstance().pin = it
                        }
                        playScheduledItem(scheduledContent)
                    }
                ).apply {
                    this.show(supportFragmentManager, CodeDialogFragment.TAG)
                }
            } else {
                openPlayerFragment(
                    PlayerFragment.createArguments(
                        scheduledContent.id,
                        PlayType.CATCH_UP_FROM_EPG,
                        scheduledContent.content?.contentType,
                        scheduledContent.content?.getFixedTitle()?.first as String?,
                        scheduledContent.content?.getFixedTitle()?.second as String?,
                        channelId = scheduledContent.channelID
                    )
                )

                YTVContentManager.getInstance().imageUrl = scheduledContent.imgUrl
            }
            // This runs in both branches, so the channel is saved as current and added to recents
            // even while the code dialog is still waiting. Each retry after a code saves it again.
            PlayerManager.getInstance().currentChannel = scheduledContent.channelID
            PlayerManager.getInstance().saveChannelToRecants(scheduledContent.channelID)
        }
    }

    private fun checkSpeed() {
        CheckNetworkDialogFragment()
            .apply { this.show(supportFragmentManager, CheckNetworkDialogFragment.TAG) }
    }

    private fun purchaseWifiDialog() {
        WifiManager.getInstance().getWifiPurchaseItem { content ->
            var shouldPurchaseWifi = false
            content?.let {
                WifiPurchaseDialogFragment()
                    .apply { this.show(supportFragmentManager, WifiPurchaseDialogFragment.TAG) }
                shouldPurchaseWifi = true
            }
            // A null purchase item shows ERROR_410 instead. Dismissing it returns to the top
            // level.
            if (!shouldPurchaseWifi) {
                ErrorDialogFragment(ErrorType.ERROR_410).apply {
                    this.mDismissListener = {
                        returnToTopLevel()
                    }
                    this.show(supportFragmentManager, ErrorDialogFragment.TAG)
                }
            }
        }
    }

    private fun showWifiNoCableError() {
        // A null purchase item shows nothing here.
        WifiManager.getInstance().getWifiPurchaseItem { content ->
            content?.let {
                WifiPurchaseDialogFragment(true, true)
                    .apply { this.show(supportFragmentManager, WifiPurchaseDialogFragment.TAG) }
            }
        }
    }

    fun showNotification(notificationType: NotificationType) {
        // In the background the method returns before the fragment update, and quickActionData is
        // not cleared.
        if (!YTVApp.isAppInForeground) { return }
        // Booking notifications skip the toast but still update the current fragment.
        if(notificationType != NotificationType.ADDED_TO_BOOKING_SUCCESSFULLY && notificationType != NotificationType.ADDED_TO_BOOKING_SHOW_SUCCESSFULLY) {
            YTVNotificationToast(YTVApp.getAppContext(), notificationType).show()
        }
        updateCurrentFragment(notificationType)
        // Any stored quick-action data is dropped after each notification handled in the
        // foreground.
        quickActionData = null
    }

    fun logoutDevice() {
        killApp(true)
    }

    fun stealFocus() {
        viewDataBinding?.focusStealer?.requestFocus()
    }

    fun isNumericKeypadVisible(): Boolean {
        // This returns false while no keyboard helper exists.
        if (numericKeyboardHelper != null) {
            return numericKeyboardHelper!!.isNumericKeypadVisible
        }
        return false
    }

    fun hideNumericKeypad() {
        numericKeyboardHelper?.hideNumericKeypadView()
    }

    private fun isLoaderShown(): Boolean {
        return viewDataBinding.progressContainerBarId.visibility == View.VISIBLE
    }
}
