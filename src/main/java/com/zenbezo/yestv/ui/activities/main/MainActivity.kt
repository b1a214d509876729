/*
 * Hosts the adult TV experience in one activity. It owns the top-level fragment stack, routes each
 * remote key to whichever fragment is current, and turns cell clicks, long clicks and quick
 * actions into drill-downs, player openings, dialogs or activity switches. On the first resume,
 * goToHome chooses a start screen (the preview player, a code dialog or the swimlanes) and then
 * setObservers wires the view-model streams; later resumes handle pending deep links instead.
 * Parental-code dialogs gate blocked channels and content, and their callbacks finish playback or
 * restore state. Bus events and the static instance are set up in onResume and torn down in
 * onPause, so those two methods must stay in step.
 */
package com.zenbezo.yestv.ui.activities.main

import android.animation.Animator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Bundle
import android.os.Debug
import android.os.IBinder
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mivavel.coreservice.IHwVersionServiceInterface
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.exception.UndefinedCaseException
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.architecture.navigation.fragment.OATopLevelFragment
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.enums.QuickActions
import com.zenbezo.yestv.enums.TransitionToItemPageState
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.helpers.BookingRemovalState
import com.zenbezo.yestv.helpers.RemoteChannelHelper
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.EOFSleepManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.NumericKeyboardHelper
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.WifiManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.ChannelLargeLiveContent
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.EPGButtonViewItem
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.WrapperPreviewPlayerData
import com.zenbezo.yestv.models.getHboRecommendation
import com.zenbezo.yestv.ui.activities.currentFragmentCompat
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.activities.getPlayerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.getPreviewItemPageArguments
import com.zenbezo.yestv.ui.activities.getSwimlaneWrapperFragment
import com.zenbezo.yestv.ui.activities.gotoMainSwimlanes
import com.zenbezo.yestv.ui.activities.isMainContainerVisibilityGone
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.activities.playerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.setPreviewGradientByLayoutDirection
import com.zenbezo.yestv.ui.activities.swimlaneWrapperFragment
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.activities.updateTransitionToItemPageState
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.promotional_purchase.PromotionalPurchaseFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.search.SearchFragment
import com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragment
import com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.GoToAction.ActionButtonGoToCatchUp
import com.zenbezo.yestv.utils.extensions.GoToAction.ActionButtonStartOver
import com.zenbezo.yestv.utils.extensions.GoToAction.GoToLiveChannelById
import com.zenbezo.yestv.utils.extensions.GoToAction.GoToPlayer
import com.zenbezo.yestv.utils.extensions.GoToAction.GoToPlayerFromEPG
import com.zenbezo.yestv.utils.extensions.changeSystemScreenSaverState
import com.zenbezo.yestv.utils.extensions.changeTopMenuVisibility
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.disableFocusOfCurrentFragment
import com.zenbezo.yestv.utils.extensions.enableKeepScreenOn
import com.zenbezo.yestv.utils.extensions.getFirstTopLevelFragment
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.getNewChannelIfCurrentIsBlock
import com.zenbezo.yestv.utils.extensions.getRecentChannelId
import com.zenbezo.yestv.utils.extensions.getStartChannelId
import com.zenbezo.yestv.utils.extensions.getWishListCategoryId
import com.zenbezo.yestv.utils.extensions.handleInvalidUser
import com.zenbezo.yestv.utils.extensions.handleNoInternetConnection
import com.zenbezo.yestv.utils.extensions.handleRefreshTokenFailure
import com.zenbezo.yestv.utils.extensions.intArrayOfLocationArguments
import com.zenbezo.yestv.utils.extensions.isActiveUserStillExist
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.utils.extensions.isExternalAssetShop
import com.zenbezo.yestv.utils.extensions.isPlayerFragmentLast
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.utils.extensions.isSensitiveChannel
import com.zenbezo.yestv.utils.extensions.isSensitiveContent
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.navigateToExternalApp
import com.zenbezo.yestv.utils.extensions.onVoiceRecognitionPermissionResult
import com.zenbezo.yestv.utils.extensions.openCategoryInnerPage
import com.zenbezo.yestv.utils.extensions.openDeepLink
import com.zenbezo.yestv.utils.extensions.openScreenSaver
import com.zenbezo.yestv.utils.extensions.removePlayerFragments
import com.zenbezo.yestv.utils.extensions.saveAudienceState
import com.zenbezo.yestv.utils.extensions.setDataForPanel
import com.zenbezo.yestv.utils.extensions.setMoviesPanelList
import com.zenbezo.yestv.utils.extensions.showStillWatchingDialogIfNeeded
import com.zenbezo.yestv.utils.extensions.switchProfile
import com.zenbezo.yestv.utils.extensions.updateSelectedSwimlaneUI
import com.zenbezo.yestv.utils.extensions.updateSwimlanesAfterPersonalAction
import com.zenbezo.yestv.utils.onReminderEvent
import com.zenbezo.yestv.utils.setAidl_hardware_version
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.VODManager
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.Radioable
import com.zenbezo.yestvsdk.network.YTVConnectivityObserver
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlin.Triple
import kotlin.jvm.internal.Ref

/**
 * The third type argument binds the base activity's pending-fragment navigation to
 * TopLevelFragmentType, so createFragment only receives those values. The listed interfaces let
 * this activity act as quick-action listener (set in addQuickActionFragment), bus observer
 * (registered in onResume), profile-manager callback (assigned in onResume and setProfileCallback)
 * and numeric-keypad state listener (wired in onCreate).
 */
class MainActivity :
    LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>(),
    QuickActionFragment.OnQuickActionClicked, EventObserver,
    YTVProfileManager.UserProfileManagerCallback, UpdatableAvatar,
    YTVProfileManager.TweensToAdultUpdateSuccessListener, NumericKeyboardStateListener {

    /**
     * Values accepted by loadScreen and createFragment; each becomes a TopLevelFragment whose
     * inner fragment type has the same name.
     */
    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER, ADULTS_SPLASH
    }

    var voiceRecognitionPermissionCallback: (() -> Unit)? = null

    /**
     * Only the voice permission code goes to the extension handler. Every other request code is
     * passed to the platform implementation, so permission results for other requests still reach
     * it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 441 is the voice recognition permission request
        if (requestCode == 441) {
            onVoiceRecognitionPermissionResult(grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Time in milliseconds of the last accepted back press or cell click. canHandleBackClick
     * compares against it to drop repeat presses that arrive within timeUntilBackAllowed.
     */
    var lastClickTime: Long = 0
    /**
     * Last quick-action data held by the activity; showNotification resets it to null.
     */
    var quickActionData: QuickActionViewData? = null
    /**
     * When false, dispatchKeyEvent swallows every key that reaches the clickable check. Only the
     * loader checks, the numeric keypad and the special remote button are evaluated before it.
     */
    var clickable = true

    companion object {
        /**
         * The three ARG keys hold the same strings that onCreate reads from the launch intent, so
         * activities that start this one should use these constants.
         */
        const val ARG_IS_FROM_SPLASH = "is_from_splash"
        const val ARG_IS_FROM_TWEENS = "is_from_tweens"
        const val ARG_IS_FROM_KIDS = "is_from_kids"
        /**
         * Points at the resumed MainActivity. It is assigned in onResume and set to null in
         * onPause, so it is null while the activity is paused and before its first resume.
         */
        var instance: MainActivity? = null
    }

    /**
     * These four flags default to false. onCreate fills the splash, tweens and kids flags from the
     * intent; isFromDeepLink is set by goToHome and consumed by loadScreen.
     */
    var isFromSplash = false
    /**
     * Set by goToHome when a first-load deep link is present. The next loadScreen(PLAYER) then
     * starts from the recent channel and clears the flag.
     */
    var isFromDeepLink = false
    var isFromTweens = false
    var isFromKids = false
    /**
     * One-shot bypass of the back debounce. onBackPressed skips canHandleBackClick when this is
     * true and then resets it to false.
     */
    var allowBackAnyWay = false
    private var isDialogShown = false
    /**
     * Debounce window in milliseconds. Example: a last click at 10,000 ms and a back press at
     * 10,700 ms give 700, which is not above 800, so the back is ignored; a press at 10,801 ms
     * passes.
     */
    private val timeUntilBackAllowed = 800
    /**
     * Created in onCreate around the numeric keypad view. dispatchKeyEvent offers each key to it
     * before any fragment routing.
     */
    private var numericKeyboardHelper: NumericKeyboardHelper? = null
    /**
     * Created the first time a non-first resume finds a deep link to handle, and reused after
     * that.
     */
    private var remoteChannelHelper: RemoteChannelHelper? = null
    /**
     * Non-null only while the hardware-version binding is outstanding. Whichever of
     * onServiceConnected or onDestroy runs first sets it to null and then unbinds, so
     * unbindService runs at most once for that binding.
     */
    private var hwVersionConnection: ServiceConnection? = null

    /**
     * Connects view-model streams to UI actions. goToHome calls this right after loadScreen, so
     * observers start only once a start screen exists; on the code-dialog path they wait until the
     * dialog closes. One-shot streams are set back to null after use, so a value delivered again
     * when the observer becomes active does nothing.
     */
    fun setObservers() {
        viewModel?.bookingRemoved?.observe(this) { updateBookingState ->
            updateBookingState?.let {
                // Takes the first fragment in the manager as the top-level container. The removal
                // is forwarded only when that container's current child is an inner page; the
                // stream is cleared in either case.
                val mCurrentFragment =
                    this@MainActivity.supportFragmentManager?.fragments?.first() as? TopLevelFragment
                val currentFragment = mCurrentFragment?.currentFragment
                if (currentFragment is SwimlaneInnerPageFragment) {
                    ((currentFragment.viewModel as SwimlaneInnerPageFragmentViewModel?)?.onBookingRemoval(
                        updateBookingState
                    ))
                }
                viewModel?.bookingRemoved?.value = null
            }
        }
        viewModel?.categoryLiveData?.observe(this) { category ->
            category?.let { it ->
                getCurrentFragmentCompat(this)?.apply {
                    // Opens the category using the activity root view as the animation anchor,
                    // because no clicked cell view is available here.
                    this@MainActivity.openCategoryInnerPage(
                        this,
                        this@MainActivity.viewDataBinding.root,
                        category,
                        getAnimScale(),
                        TopLevelFragment.FragmentType.CATEGORY,
                        SwimlaneInnerPageType.CATEGORY
                    )
                }
                viewModel?.categoryLiveData?.value = null

            }
        }

        // Copies the looked-up category onto the content, then shows the quick-action panel built
        // from the view's masking data. A null category shows nothing. Unlike the other streams,
        // this one is not reset after use.
        viewModel?.categoryForContent?.observe(
            this
        ) {
            it.category?.let { category ->
                it.content?.category = category
                addQuickActionFragment(
                    QuickActionFragment.newInstance(
                        QuickActionFragment.createBaseArguments(
                            data = it.view?.getMaskingData(),
                            isPromotionalContent = it.content?.isExternalAssetShop() ?: false,
                            categoryResponse = category
                        )
                    )
                )
            }
        }

        viewModel?.screenSaverData?.observe(this) {
            it?.let {
                openScreenSaver(it)
                viewModel?.screenSaverData?.value = null
            }
        }
        // Opens the parental-code dialog for the emitted channel. This stream is not cleared after
        // it is handled.
        viewModel?.showCodeDialogLiveData?.observe(this) {
            it?.let {
                openCodeDialog(it)
            }
        }

        // The connectivity flow is turned into LiveData bound to this lifecycle. A false value
        // (lost connection) shows the no-internet toast unless the current fragment is the player.
        YTVConnectivityObserver.connectivityObserver.asLiveData().observe(this, {
            if (!it && getCurrentFragmentCompat(this) !is PlayerFragment) {
                showNotification(NotificationType.NO_INTERNET_CONNECTION)
            }
        })
        // Non-null preview data moves the player into the preview frame. This happens only while
        // isPlayerCurrentTopFragment is false, meaning the main container is not gone.
        viewModel?.previewPlayerData?.observe(this) { data: WrapperPreviewPlayerData? ->
            if (data != null && !isPlayerCurrentTopFragment()) {
                setPlayerConstraintToPreview()
            }
        }
    }

    /**
     * Places the player in the preview area by setting its four guidelines as fractions of the
     * parent. The start is at 32% of the width and the bottom at 64.3% of the height. The top sits
     * 3.7% above the parent's top edge and the end 1.85% past its end edge, so the player slightly
     * overflows those two edges.
     */
    fun setPlayerConstraintToPreview() {
        viewDataBinding?.startVerticalPlayerGuideLine?.setGuidelinePercent(0.32f)
        viewDataBinding?.bottomHorizontalPlayerGuideLine?.setGuidelinePercent(0.643f)
        viewDataBinding?.topHorizontalPlayerGuideLine?.setGuidelinePercent(0f - 0.037f)
        viewDataBinding?.endVerticalPlayerGuideLine?.setGuidelinePercent(1f + 0.0185f)
    }

    /**
     * Shows the code dialog for a channel that needs a parental code. Channel monitoring stops and
     * the current player is muted first. The player fragment is captured now, so both callbacks
     * act on that instance even if the stack changes while the dialog is open.
     */
    private fun openCodeDialog(channel: YTVChannel) {
        viewModel?.stopMonitoringChannel()
        val currentFragment = getCurrentFragmentCompat(this) as? PlayerFragment
        // Muting happens only when the captured fragment is a PlayerFragment. For a null or other
        // fragment, nothing is muted and nothing is unmuted later.
        changPlayerVolumeStateForCodeDialog(currentFragment, _mute = true)
        val callback = object : CodeDialogFragment.CodeDialogCallback {
            override fun codeDialogDismissedAfterSucceed() {
                userConfirmCode(currentFragment, channel)
            }

            override fun codeDialogDismissed() {
                userDismissedCodeDialogWithoutConfirmation(currentFragment)
            }
        }

        // The title is a string key. The callback decides between replaying the channel and
        // removing playback.
        CodeDialogFragment(
            "kParentalControlSensitiveContentTitle",
            0,
            callback
        ).show(supportFragmentManager, CodeDialogFragment.TAG)

    }

    /**
     * Applies mute or unmute only to a PlayerFragment; any other fragment, or null, is ignored.
     */
    private fun changPlayerVolumeStateForCodeDialog(
        currentFragment: Fragment?,
        _mute: Boolean
    ) {
        if (currentFragment is PlayerFragment) {
            changePlayerVolumeForPlayerFragment(currentFragment, _mute)
        }
    }

    private fun changePlayerVolumeForPlayerFragment(
        currentFragment: PlayerFragment,
        _mute: Boolean
    ) {
        if (_mute) {
            currentFragment.viewDataBinding?.playerView?.mutePlayer()
        } else {
            currentFragment.viewDataBinding?.playerView?.unMutePlayer()
        }
    }


    /**
     * Marker interface that lets loadScreen accept values from both TopLevelFragmentType and
     * PreviewPlayerFragmentType.
     */
    interface TopLevelFragmentsTypes {
    }

    /**
     * Used only by loadScreen and goToHome. PLAYER selects the branch that opens the swimlane
     * wrapper and then a linear player above it.
     */
    enum class PreviewPlayerFragmentType : TopLevelFragmentsTypes {
        PLAYER
    }
    //endregion PlayerFragmentTypes
    private fun userConfirmCode(currentFragment: Fragment?, confirmedChannel: YTVChannel?) {
        // After a correct code, the channel id is recorded as confirmed, the screen-saver timer
        // stops, the player is unmuted, and the channel is played again in the same player
        // fragment.
        PlayerManager.getInstance().setCurrentConfirmChannelId(confirmedChannel?.id)
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        changPlayerVolumeStateForCodeDialog(currentFragment, false)
        if (currentFragment is PlayerFragment) {
            currentFragment.viewModel?.mockPlayChannelItem(confirmedChannel, false, true)
        }
    }

    /**
     * Without a code, the screen-saver timer still stops, and a current player removes its
     * playback as a blocked channel. The fragment itself stays in place and stays muted.
     */
    private fun userDismissedCodeDialogWithoutConfirmation(currentFragment: Fragment?) {
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        if (currentFragment is PlayerFragment) {
            currentFragment.viewDataBinding?.playerView?.removePlayerDueToChannelBlock()
        }
    }

    /**
     * Runs after the base setup. It applies the theme, saves the audience state, sets the system
     * screen-saver state, sets the preview gradient for the layout direction and clears the last
     * channel. It then reads the launch flags, which default to false when missing, and starts the
     * hardware-version bind.
     */
    override fun onCreate(savedInstance: Bundle?, hasViewModel: Boolean) {
        super.onCreate(savedInstance, hasViewModel)
        theme.applyStyle(R.style.AppTheme, true)
        saveAudienceState()
        changeSystemScreenSaverState(true)
        setPreviewGradientByLayoutDirection()
        DataManager.getInstance().lastChannel = null
        // The keypad helper reports open and dismiss events back to this activity, which hides and
        // restores the top menu in response.
        numericKeyboardHelper = NumericKeyboardHelper(viewDataBinding.numericKeypadView, this).apply {
            stateListener = this@MainActivity
        }
        intent?.let {
            isFromSplash = it.getBooleanExtra("is_from_splash", false)
            isFromTweens = it.getBooleanExtra("is_from_tweens", false)
            isFromKids = it.getBooleanExtra("is_from_kids", false)
        }
        bindToHardwareVersionService()
    }

    /**
     * Reads the device hardware version once through a bound AIDL service. The connection is
     * stored before bindService, so the identity check in onServiceConnected matches it. The
     * service is unbound right after the first connection, whether the read succeeded or threw. If
     * the binding never connects, onDestroy unbinds it.
     */
    private fun bindToHardwareVersionService() {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                try {
                    val version = IHwVersionServiceInterface.Stub.asInterface(service)?.hwVersion
                    version?.let { setAidl_hardware_version(it) }
                } catch (ex: Exception) {
                    // ignored
                } finally {
                    // If onDestroy already cleared the field, this connection is no longer the
                    // stored one and is not unbound a second time.
                    if (hwVersionConnection === this) {
                        hwVersionConnection = null
                        unbindService(this)
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        // The intent uses an explicit component, so it binds only that service class.
        val intent = Intent().apply {
            component = ComponentName("com.mivavel.coreservice", "com.mivavel.coreservice.aidlservice.HwVersionService")
        }
        hwVersionConnection = connection
        bindService(intent, connection, BIND_AUTO_CREATE)
    }


    /**
     * Runs on every resume; activityCreated is true only for the first. It re-arms timers and
     * analytics, consumes a one-shot flag and resets the screen saver. Without loaded
     * configuration the app is killed. Otherwise it dismisses a stale dialog, checks for a forced
     * update, navigates back when no deep link is pending, calls goToHome on the first resume,
     * registers bus events, and on later resumes handles deep links.
     */
    override fun onResume(activityCreated: Boolean) {
        // Set before super, so the instance is already available during the base class's resume.
        // Events are registered below on every resume.
        instance = this
        super.onResume(activityCreated)
        EOFSleepManager.getInstance().setSleepReminderAlarm()
        AnalyticsManager.getInstance().logNetworkState(this)
        // One-shot preference: when it is set, the player is kept from starting and the flag is
        // cleared, so only this resume sees it.
        if(YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_restart_app_no_player_in_background")){
            DataManager.getInstance().shouldStartPlayer = false
            YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_restart_app_no_player_in_background", false)
        }
        // Restarts the screen-saver countdown for the visible fragment, passing the last fragment
        // when it is a YTVDialogFragment.
        ScreenSaverManager.getInstance().resetScreenSaver(
            getCurrentFragmentCompat(this),
            supportFragmentManager.fragments.lastOrNull() as? YTVDialogFragment
        )
        instance = this
        // Without loaded configuration the app is killed instead of shown, and nothing below runs,
        // including event registration.
        if (!ConfigurationManager.getInstance().isConfigLoaded) {
            killApp(false)
        } else {
            // With more than one fragment, only the first DialogFragment found is checked. It is
            // dismissed only if it is an error, code or network-check dialog; any other dialog
            // stays.
            supportFragmentManager?.fragments?.let {
                if (!it.isNullOrEmpty() && it.size > 1) {
                    it.firstOrNull { fragment ->
                        fragment is DialogFragment
                    }?.let { fragment ->
                        if (fragment is ErrorDialogFragment) {
                            fragment.dismiss()
                        }
                        if (fragment is CodeDialogFragment) {
                            fragment.dismiss()
                        }
                        if (fragment is CheckNetworkDialogFragment) {
                            fragment.dismiss()
                        }
                    }
                }
            }

            if (YTVContentManager.getInstance().shouldDoForceUpdate()) {
                viewModel?.showUpdateDialog()
            }
            // customBack runs only when no deep link is pending, so a pending link keeps the
            // current stack for the handling further down.
            if (DataManager.getInstance().getDeepLink() == null) {
                supportFragmentManager.customBack()
            }
            if (activityCreated) {
                // Go to top swimlane in first time
                goToHome()
            }
            // Assigned on each resume so the profile manager calls back into the resumed instance.
            YTVProfileManager.getInstance().callBack = this
            // onPause unregisters exactly these events. Any event added or removed here must be
            // changed there too.
            with(EventsBus.getInstance()) {
                registerEvent(EventType.SCHEDULED_REMINDER, this@MainActivity)
                registerEvent(EventType.GO_TO_MAIN_SWIMLANE, this@MainActivity)
                registerEvent(EventType.SHOW_EOF_SLEEP_DIALOG, this@MainActivity)
                registerEvent(EventType.NO_INTERNET_CONNECTION_ON_PLAYER, this@MainActivity)
                registerEvent(EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION, this@MainActivity)
                registerEvent(EventType.CHECK_CODE, this@MainActivity)
                registerEvent(EventType.AUTO_PLAY_REMINDER, this@MainActivity)
                registerEvent(EventType.UPDATE_AFTER_PLAY, this@MainActivity)
                registerEvent(EventType.UPDATE_AFTER_PURCHASE, this@MainActivity)
                registerEvent(EventType.CHANGE_SCREEN_SAVER_STATE, this@MainActivity)
                registerEvent(EventType.SERVER_ERROR, this@MainActivity)
                registerEvent(EventType.SHOW_NO_CABLE_WIFI_ERROR, this@MainActivity)
                registerEvent(EventType.OPEN_SYSTEM_CHECKUPS_DIALOG, this@MainActivity)
                registerEvent(EventType.SLEEP_STOP_PLAY_BACKGROUND, this@MainActivity)
                registerEvent(EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION, this@MainActivity)
                registerEvent(EventType.SHOW_SCREEN_SAVER, this@MainActivity)
                registerEvent(EventType.UPDATE_PLAYER_TRACKS, this@MainActivity)
                registerEvent(EventType.PERSONAL_ACTION, this@MainActivity)
                registerEvent(EventType.EPG_UPDATED, this@MainActivity)
                registerEvent(EventType.CONNECTION_LOST, this@MainActivity)
                // Closes any wifi dialog still open, notifying only when something is listening.
                if (hasListeners(EventType.CLOSE_WIFI_DIALOG)) {
                    notifyEvent(EventType.CLOSE_WIFI_DIALOG)
                }
            }
            // Deep links that arrive while the activity already exists are handled here. On the
            // first resume, goToHome reads the deep link instead.
            if (!activityCreated) {
                val deepLinkUri = DataManager.getInstance().getDeepLink()
                val deepLinkedProfile = deepLinkUri?.let {
                    YTVProfileManager.getInstance().getActiveUserProfile()
                }
                // Acts only when a link exists and the active profile still exists. The profile
                // lookup is skipped when there is no link.
                if (deepLinkUri != null && deepLinkedProfile != null && deepLinkedProfile.isActiveUserStillExist) {
                    val topFragment = getCurrentFragmentCompat(this@MainActivity)
                    val isTopFragmentPlayer = topFragment is PlayerFragment
                    // With a player or radio fragment on top, the link is flagged as coming from
                    // that state, and an open quick-action panel is closed first.
                    if(isTopFragmentPlayer || topFragment is RadioFragment) {
                        DataManager.getInstance().isIs12ButtonDeepLink = true
                        if (isQuickActionFirst())
                            removeQuickActionsFragment()
                    }
                    // Every dialog is dismissed, but only when the manager holds more than one
                    // fragment.
                    supportFragmentManager?.fragments?.let {
                        if (!it.isNullOrEmpty() && it.size > 1) {
                            it.filterIsInstance<DialogFragment>().forEach { childFragment ->
                                childFragment.dismiss()
                            }
                        }
                    }
                    val fragment = getTopCurrentFragment() as? TopLevelFragment
                    fragment?.let {
                        val drillDownEntries = it.drillDownEntries
                        // When the stack is deeper than its base page and the player is not on
                        // top, the loader is shown and the top-level fragment pops back to its
                        // base before the link is handled.
                        if (drillDownEntries != null && drillDownEntries.size > 1 && !isTopFragmentPlayer) {
                            viewModel?.updateLoaderVisibility(true)
                            (getTopCurrentFragment() as? TopLevelFragment)?.popToBase()
                        }
                    }
                    if (remoteChannelHelper == null)
                        remoteChannelHelper = RemoteChannelHelper(this@MainActivity)
                    // Handles the link, then clears deepLinkUri so the same link is not handled
                    // again on the next resume.
                    remoteChannelHelper?.onRemoteChannelBtnClicked(deepLinkUri)
                    DataManager.getInstance().deepLinkUri = null
                }
                else{
                    ((getTopCurrentFragment() as? TopLevelFragment)?.currentFragment as? RadioFragment)?.apply {
                    }
                }
                // Both lines run on every non-first resume, whether or not a link was handled: the
                // next-launch deep-link channel is cleared and an EPG refresh is triggered.
                ConfigurationManager.getInstance().setDeepLinkChannelOnNextAdultLaunch(null)
                YTVContentManager.getInstance().onEpgRefreshTriggered()
            }
        }
    }

    /**
     * Forces fontScale to 1.0 before the base context is attached, so the system font-size setting
     * does not change text size in this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        val config: Configuration = newBase.getResources().getConfiguration()
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f
        }
        val context: Context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }

    override fun getLayoutID() = R.layout.activity_main
    override fun bindViewModel(viewDataBinding: ActivityMainBinding, viewModel: MainActivityViewModel) {
        viewDataBinding.mainViewModel = viewModel
    }

    /**
     * Back presses are debounced unless allowBackAnyWay is set. An accepted press records
     * lastClickTime, consumes the bypass, runs customBack, and reaches the platform back only when
     * the top fragment did not consume it.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!allowBackAnyWay && !canHandleBackClick()) return
        lastClickTime = System.currentTimeMillis()
        allowBackAnyWay = false
        supportFragmentManager.customBack()
        if (consumedByTopFragment()) return
        super.onBackPressed()
    }
    /**
     * Opens one of three start screens. SWIMLANE_WRAPPER and ADULTS_SPLASH make the main container
     * visible and open the matching top-level fragment. PLAYER picks a start channel, may raise a
     * code dialog, then opens the swimlane wrapper with a linear player above it. Any other value
     * does nothing.
     */
    fun loadScreen(topLevelFragmentType: TopLevelFragmentsTypes, checkChannelsBlock: Boolean = false) {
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
            // After a deep link, the start channel is the recent channel saved by goToHome, and
            // the flag is cleared. Otherwise it is the configured start channel looked up in the
            // channel map. Either lookup may return null.
            val startChannel: YTVChannel?
            if (isFromDeepLink) {
                isFromDeepLink = false
                startChannel =
                    YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().recentChannel)
            } else {
                startChannel = YTVContentManager.getInstance().getAllChannels()
                    ?.get(ChannelsManager.getInstance().getStartChannelId())
            }
            selectedChannel.element = startChannel

            // With checkChannelsBlock, a blocked start channel is replaced by the result of
            // getNewChannelIfCurrentIsBlock, which may be null.
            if (checkChannelsBlock && startChannel != null) {
                if (startChannel.isChannelBlocked()) {
                    selectedChannel.element = getNewChannelIfCurrentIsBlock()
                }
            }

            val channel = selectedChannel.element
            // A channel that is still blocked raises the code dialog. The screens below open
            // anyway, and the callback receives the refs to the channel and the bundle.
            if (channel != null) {
                if (channel.isChannelBlocked()) {
                    val dialogFragment: YTVDialogFragment = CodeDialogFragment(
                        "kParentalControlTitle",
                        0,
                        LoadScreenCodeDialogCallback(bundle, selectedChannel, this),
                    )
                    dialogFragment.show(supportFragmentManager, CodeDialogFragment.TAG)
                }
            }

            // The player arguments use the chosen channel, or the recent channel id when no
            // channel was found. Example: with no deep link and a start id missing from the
            // channel map, the channel is null, so the recent channel id is played.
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
            openTopLevelFragment(pendingFragmentEntry)
            openPlayerFragment(bundle.element)
        }
    }

    /**
     * Marks the entry as not retained and queues it with the base navigation. It then releases a
     * preview player if one exists, makes the container visible, and only after that calls
     * executeFragmentNavigation, which needs the entry already queued.
     */
    private fun openTopLevelFragment(pendingFragmentEntry: OAPendingFragmentEntry<TopLevelFragmentType>) {
        pendingFragmentEntry.setRetainFragmentInstance(false)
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

    /**
     * Refreshes the swimlane selection UI of the top-level fragment's current child. Only the
     * inner page receives the notification type. For the EPG and radio pages, the first fragment
     * in the list is refreshed when it is the wrapper.
     */
    private fun updateCurrentFragment(notificationType: NotificationType?) {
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
            // Posting to the main handler makes radio focus return after the current message, that
            // is, after the refresh above.
            YTVApp.mainHandler?.post { (currentFragment as RadioFragment).enableFocus() }
        }
    }

    /**
     * Switches to the tweens experience. It clears the last channel, resets the play type to
     * linear, sets the audience state, starts TweensActivity and finishes this activity so it is
     * removed from the back stack.
     */
    private fun goToTweensActivity() {
        DataManager.getInstance().lastChannel = null
        PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)
        YTVContentManager.getInstance().setAudienceState(AudienceState.tweens)
        val pendingIntent = Intent(this@MainActivity, TweensActivity::class.java)
        startActivity(pendingIntent)
        finish()
    }

    /**
     * Performs the same steps as goToTweensActivity, with the kids audience and KidsActivity.
     */
    private fun goToKidsActivity() {
        DataManager.getInstance().lastChannel = null
        PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)
        YTVContentManager.getInstance().setAudienceState(AudienceState.kids)
        val pendingIntent = Intent(this@MainActivity, KidsActivity::class.java)
        startActivity(pendingIntent)
        finish()
    }

    /**
     * Mirrors onResume. It clears the static instance, cancels the sleep alarm, stops the
     * screen-saver timer and removes an open quick-action panel, then unregisters every event that
     * onResume registered.
     */
    override fun onPause() {
        instance = null
        EOFSleepManager.getInstance().cancelSleepReminderAlarm()
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        if (isQuickActionFirst()) {
            // The quick-action panel is removed without customBack, so the fragment stack is left
            // as it was.
            removeQuickActionsFragment(false)
        }
        super.onPause()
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

    /**
     * Set of four animation resources passed together to custom drill-downs and category openings.
     */
    private fun getAnimScale(): IntArray = intArrayOf(
        R.anim.fragment_in,
        R.anim.fragment_out,
        R.anim.fragment_in_scale_intro,
        R.anim.fragment_out_scale_outro
    )

    /**
     * Showing a title hides the top-bar list first.
     */
    fun updateTopBarTitle(title: String) {
        updateTopBarVisibility(false)
        viewModel?.updateTitleString(title)
    }

    fun addBreadcrumb(title: String) {
        viewModel?.addBreadcrumbTitleString(title)
    }

    /**
     * Builds the two EPG hint buttons, one for press and one for long press. A missing string
     * becomes empty text.
     */
    private fun getPanelItemButtons(): MutableList<ButtonView>? {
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
     * True when more than timeUntilBackAllowed milliseconds have passed since lastClickTime; see
     * the worked value on that field.
     */
    fun canHandleBackClick(): Boolean {
        return System.currentTimeMillis() - lastClickTime > timeUntilBackAllowed
    }

    /**
     * Opens the player from a back action. It is debounced, records lastClickTime, and does
     * nothing when the top-level fragment has no current child. It may pop one level, removes
     * existing player fragments, then either shows a code dialog or opens the player with an empty
     * title and subtitle.
     */
    fun goToPlayerFromBack(
        contentId: String,
        playType: PlayType,
        contentTypes: YTVContentType?,
        shouldPopBack: Boolean = false
    ) {
        if (!canHandleBackClick()) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        val topCurrentFragment = getTopCurrentFragment()
        val topLevelFragment = topCurrentFragment as? TopLevelFragment
        val currentFragment = topLevelFragment?.currentFragment
        if (currentFragment != null) {
            if (shouldPopBack) {
                val topFragment = getTopCurrentFragment() as? TopLevelFragment
                topFragment?.popBack()
            }
            removePlayerFragments()
            val blockedChannel =
                SettingsManager.getInstance().getBlockedChannels().contains(contentId)
            // Kotlin binds && before ||. The dialog therefore shows when the channel is blocked
            // and the player is not flagged to start, or whenever a code screen was dismissed
            // earlier, whether the channel is blocked or not.
            if (blockedChannel && !DataManager.getInstance().shouldStartPlayer || DataManager.getInstance()
                    .hasDismissedCodeScreen
            ) {
                val dialogFragment: YTVDialogFragment = CodeDialogFragment(
                    "kParentalControlTitle",
                    0,
                    GoToPlayerFromBackCodeDialogCallback(
                        playType,
                        contentId,
                        contentTypes,
                        this@MainActivity,
                        currentFragment
                    ),
                )
                dialogFragment.show(supportFragmentManager, CodeDialogFragment.TAG)
                // The player is not opened here; GoToPlayerFromBackCodeDialogCallback gets what it needs to
                // continue once a code is entered.
                return
            }
            // Start-over from live marks the session as a live restart before the player opens.
            if (playType === PlayType.START_OVER_FROM_LIVE) {
                DataManager.getInstance().isLiveRestart = true
            }
            openPlayerFragment(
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
    /**
     * Central dispatcher for cell actions. It records lastClickTime, so a back press within the
     * debounce window is dropped. It finds the first TopLevelFragment and does nothing if that has
     * no current child. Focus movement is set forward before any branch runs. Afterwards, actions
     * flagged shouldGoToMainContainer make the main container visible; the catch-up and start-over
     * branches return before that step.
     */
    fun onCellClick(index: Int, action: GoToAction, content: ContentTypes, cellImageView: View?, isFromZap: Boolean = false) {
        YTVLog.getInstance().apiLog("***** MOVE TO GoToAction ${action.name}")
        lastClickTime = System.currentTimeMillis()
        val topLevelFragment = supportFragmentManager.fragments.filterIsInstance<TopLevelFragment>().firstOrNull()
        val currentFragment = topLevelFragment?.currentFragment
        if (currentFragment != null) {
            FocusManager.getInstance().focusMovment = FocusMovment.MOVE_FORWARD
            when (action) {
                // Branches that use drillDown get the default animation. Item pages, all-season
                // episodes and the recommendation fallback use drillDownCustomAnimation with the
                // scale set.
                GoToAction.GoToChannelPage -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.CHANNEL_PAGE,
                            SwimlaneInnerPageFragment.createChannelArguments(content.channelContent)
                        ), false
                    )
                }

                GoToAction.GoToMovieItemPage, GoToAction.GoToSeriesItemPage -> {
                    currentFragment.drillDownCustomAnimation(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.ITEM_PAGE,
                            SwimlaneInnerPageFragment.createItemPageArguments(
                                content.content,
                                cellImageView?.intArrayOfLocationArguments()
                            )
                        ), false, getAnimScale()
                    )
                }

                // The preview item page and the also-watched page both go through
                // openItemPageFragment. The first uses the content, the second the scheduled item,
                // and each is skipped when its field is null.
                GoToAction.PreviewItemPage -> content.content?.let {
                    openItemPageFragment(it, cellImageView, currentFragment)
                }

                GoToAction.GoToItemPageFromAlsoWatched -> content.scheduleItem?.let {
                    openItemPageFragment(it, cellImageView, currentFragment)
                }

                GoToAction.GoToWishListPage, GoToAction.GoToMySeriesList, GoToAction.GoToMyMovieList,
                GoToAction.ActionButtonGoToWishList -> {
                    // With an empty watching list, a toast is shown and focus returns to whichever
                    // of the wrapper or inner page is current. Otherwise the view model fetches
                    // the wish-list category, but only when its id is mapped.
                    if (YTVContentManager.instance.isMyWatchingListEmpty) {
                        YTVNotificationToast(
                            YTVApp.appContext,
                            NotificationType.WISH_LIST_EMPTY
                        ).show()
                        (currentFragment as? SwimlaneWrapperFragment)?.enableFocus()
                        (currentFragment as? SwimlaneInnerPageFragment)?.enableFocus()
                    } else {
                        ConfigurationManager.getInstance().emMappingData.getWishListCategoryId()?.let {
                            viewModel?.getFullCategory(it)
                        }
                    }
                }

                GoToAction.GoToContinueWatching -> currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.CONTINUE_WATCHING,
                        SwimlaneInnerPageFragment.createContinueWatchingArguments()
                    ), false
                )

                GoToAction.GoToAllChannels -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.All_CHANNELS,
                            SwimlaneInnerPageFragment.createAllChannelsArguments()
                        ), false
                    )
                }

                // Uses the same fragment type as all channels, with arguments flagged for catch-up
                // and carrying the cell's category.
                GoToAction.GoToAllCatchupChannels -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.All_CHANNELS,
                            SwimlaneInnerPageFragment.createAllChannelsArguments(true, content.category)
                        ), false
                    )
                }

                // For channel-SVOD or purchase-SVOD content, the content id is passed to the
                // collection page; for anything else, null is passed.
                GoToAction.GoToCollection -> {
                    openCategoryInnerPage(
                        currentFragment,
                        cellImageView,
                        content.category,
                        getAnimScale(),
                        TopLevelFragment.FragmentType.COLLECTION,
                        SwimlaneInnerPageType.COLLECTION,
                        contentId = if (content.content?.isChannelSvod == true || content.content?.isPurchaseSVOD() == true) {
                            content.content?.id
                        } else null
                    )
                }

                // Without a clicked view, the root view anchors the animation. The shop key is
                // passed as well.
                GoToAction.GoToCategoryPage -> {
                    openCategoryInnerPage(
                        currentFragment,
                        cellImageView ?: viewDataBinding.root,
                        content.category,
                        getAnimScale(),
                        TopLevelFragment.FragmentType.CATEGORY,
                        SwimlaneInnerPageType.CATEGORY,
                        content.shop?.shopKey
                    )
                }

                // If the cell view is null there are no location arguments, and the entry carries
                // a null bundle.
                GoToAction.GoToCreditsPage -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.ACTOR_PAGE,
                            cellImageView?.intArrayOfLocationArguments()?.let {
                                SwimlaneInnerPageFragment.createActorArguments(
                                    (content as? CreditsContent)?.credits?.name, (content as? CreditsContent)?.imageUrl,
                                    it
                                )
                            }
                        ), false
                    )
                }

                GoToAction.ActionAllSeasonEpisodes -> {
                    (content as? AllSeasonEpisodesCell)?.let { allSeasonEpisodesCell ->
                        currentFragment.drillDownCustomAnimation(
                            OAPendingFragmentEntry(
                                TopLevelFragment.FragmentType.All_SEASON_EPISODES,
                                SwimlaneInnerPageFragment.createAllSeasonEpisodesArguments(
                                    allSeasonEpisodesCell.show,
                                    cellImageView?.intArrayOfLocationArguments(),
                                    allSeasonEpisodesCell.seasonIndex,
                                    allSeasonEpisodesCell.episodeIndex
                                )
                            ), false, getAnimScale()
                        )
                    }
                }

                GoToAction.SettingGoToUI -> {
                    currentFragment.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.SETTINGS_UI, null), false)
                }

                GoToAction.SettingGoToAccount -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.SETTINGS_ACCOUNT,
                            Bundle()
                        ), false
                    )
                }
                GoToAction.SettingGoToSystem -> {
                    currentFragment.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.SETTINGS_SYSTEM, null), false)
                }
                // The category trailer opens whenever content.category is set. The content's own
                // trailer is handled separately below, so a cell with both opens both.
                GoToAction.GoToTrailerPlayer -> {
                    content.category?.let {
                        openPlayerFragment(
                            PlayerFragment.createArguments(
                                it.trailerCategoryIds?.firstOrNull(),
                                PlayType.TRAILER,
                                YTVContentType.standalone,
                                false
                            )
                        )
                    }

                    // Trailer which is part of content like for movie (code guarded when the content is blocked)
                    content.content?.let { trailerContent ->
                        if (trailerContent.isContentBlocked() &&
                            DataManager.getInstance().shouldRequestCodeAgain(trailerContent.trailerContentID)
                        ) {
                            (currentFragment as? SwimlaneInnerPageFragment)?.enableFocus()
                            // The title key follows the content's sensitivity, and the callback
                            // receives the trailer content to play once the code is accepted.
                            CodeDialogFragment(
                                if (trailerContent.isSensitiveContent()) {
                                    "kParentalControlSensitiveContentTitle"
                                } else {
                                    "kParentalControlTitle"
                                },
                                0,
                                OnCellClickTrailerCodeDialogCallback(trailerContent, this)
                            ).show(supportFragmentManager, CodeDialogFragment.TAG)
                        } else {
                            openPlayerFragment(
                                PlayerFragment.createArguments(
                                    trailerContent.trailerContentID,
                                    PlayType.TRAILER,
                                    trailerContent.contentType,
                                    false
                                )
                            )
                        }
                    }
                }
                // A standalone item restarts by its own id. Other types use the last played
                // episode id when known, otherwise the content id. Without content, the id stays
                // empty and the type is null. nextContent is stored before the player opens.
                GoToAction.GoToPlayerRestart -> {
                    val playType = PlayType.START_OVER
                    var contentId = ""
                    val contentType = content.content?.let {
                        contentId = if (it.contentType == YTVContentType.standalone) {
                            it.id
                        } else {
                            YTVContentManager.instance.lastPlayedEpisodeId ?: it.id
                        }
                        it.contentType
                    }
                    PlayerManager.getInstance().nextContent = content
                    openPlayerFragment(
                        PlayerFragment.createArguments(
                            contentId,
                            playType,
                            contentType,
                            content.content?.getFixedTitle()?.first as String?,
                            content.content?.getFixedTitle()?.second as String?
                        )
                    )
                }
                GoToAction.GoToPlayer, GoToAction.GoToKidsChannelItemPage -> {
                    // Focus is turned off before choosing between the code dialog and the player.
                    // OnCellClickCodeDialogCallback receives the current fragment, presumably so it can deal
                    // with focus afterwards.
                    disableFocusOfCurrentFragment()
                    // Returns (id, play type, content type). The id is also the key passed to
                    // shouldRequestCodeAgain below.
                    val settings = setDataForPlayer(content)
                    PlayerManager.getInstance().nextContent = content
                    // Each later check that applies overwrites needCodePlayer, so the last
                    // matching source decides. Example: unblocked content on a blocked channel
                    // gives true, but an unblocked scheduleItem on the same cell sets it back to
                    // false.
                    var needCodePlayer = false
                    content.channelContent?.let {
                        DataManager.getInstance().lastChannel = it
                        needCodePlayer = it.isChannelBlocked()
                    }
                    content.content?.let {
                        needCodePlayer = if (!it.isContentBlocked()) {
                            it.channel?.isChannelBlocked() == true
                        } else true
                    }
                    content.scheduleItem?.let {
                        needCodePlayer = it.isContentBlocked()
                    }
                    if (content.content?.contentType == YTVContentType.channel) {
                        content.content?.id?.let {
                            needCodePlayer = ChannelsManager.getInstance().getChannel(it).isChannelBlocked()
                        }
                    }
                    // Start-over cells store the large landscape image, flag a live restart for
                    // live content, and let the current block state of the content's channel
                    // decide whether a code is needed.
                    if (content is StartOverContent) {
                        val landscapeContent = content.content
                        YTVContentManager.instance.imageUrl = MediaManager.getImageUrl(
                            MediaManager.ImageType.LANDSCAPE_LARGE,
                            landscapeContent.media
                        )
                        if(content.content.isLive){
                            DataManager.getInstance().isLiveRestart = true
                        }
                        landscapeContent.channel?.let {
                            val currentChannel =
                                YTVContentManager.instance.getChannelById(it.id)
                            currentChannel?.let {
                                needCodePlayer = it.isChannelBlocked()
                            }
                        }
                    }

                    // A large live channel cell whose designated item starts in the future shows a
                    // toast, unless it came from zapping. Playback continues either way.
                    if (content is ChannelLargeLiveContent && !isFromZap) {
                        if (content.channelContent?.designatedLiveScheduledItem?.let { it.startDate > System.currentTimeMillis() } == true) {
                            YTVNotificationToast(
                                YTVApp.appContext,
                                NotificationType.FUTURE_CONTENT_NOT_PAYABLE_LIVE_CHANNEL
                            ).show()
                        }
                    }

                    // The code dialog appears only when a code is needed and
                    // shouldRequestCodeAgain returns true for the play id; otherwise the player
                    // opens directly.
                    if (needCodePlayer && DataManager.getInstance().shouldRequestCodeAgain(settings.first)) {

                        // The sensitive title is used if any of the three sources is sensitive; a
                        // missing source counts as false.
                        val needSensitiveTitle = content.content?.isSensitiveContent() ?: false ||
                                content.scheduleItem?.isSensitiveContent() ?: false ||
                                content.channelContent?.isSensitiveChannel() ?: false
                        val title: String = if (needSensitiveTitle) {
                            "kParentalControlSensitiveContentTitle"
                        } else {
                            "kParentalControlTitle"
                        }
                        CodeDialogFragment(
                            title, 0, OnCellClickCodeDialogCallback(
                                content, settings, this, currentFragment
                            )
                        ).show(supportFragmentManager, CodeDialogFragment.TAG)
                    } else {
                        // During a VOD restart, a standalone item that is not a scheduled item
                        // fills the movies panel. A non-booking episode fills the episodes panel
                        // instead.
                        if (DataManager.getInstance().isVodRestart && content.content?.contentType == YTVContentType.standalone
                            && content.content !is YTVScheduledItem) {
                            content.content?.let { setMoviesPanelList(it) }
                        }
                        if (DataManager.getInstance().isVodRestart &&
                            content.content?.contentType == YTVContentType.episode &&
                            content.content?.isBookingContent() == false
                        ) {

                            // When the show is cached, the panel is built from its season at once.
                            // Otherwise a season callback is registered and the season is fetched
                            // asynchronously.
                            if (YTVContentManager.instance.shows?.containsKey(content.content?.showId) == true) {
                                val showFromEpisode =
                                    content.content?.let { episode ->
                                        YTVContentManager.instance.getShowFromEpisode(
                                            episode
                                        )
                                    }
                                showFromEpisode?.let {
                                    YTVContentManager.instance.episodesPanelList =
                                        showFromEpisode.getAllEpisodesBySeason(
                                            showFromEpisode.seasons?.get(
                                                showFromEpisode.getSeasonIndex(
                                                    content.content?.seasonNumber
                                                )
                                            )
                                                ?.season?.seasonNumber,
                                            content.content?.episodeNumber
                                        )
                                }
                            } else {
                                content.content?.let { VODManager.getInstance().addVODContentCallbackListener(OnCellClickSeasonCallback(it)) }
                                content.content?.let { YTVContentManager.instance.getSeasonFromEpisode(it) }
                            }
                        }
                        // For plays that are not catch-up, the previous last channel becomes the
                        // recent channel, and lastChannel moves to the channel now playing, when
                        // that id is a known channel.
                        if (settings.second.isCatchup().not()) {
                            PlayerManager.getInstance().currentPlayContentId?.let { channelID ->
                                YTVContentManager.instance.getChannelById(channelID)?.let {
                                    DataManager.getInstance().lastChannel?.id?.let {
                                        PlayerManager.getInstance().setRecentChannel(it)
                                    }
                                    DataManager.getInstance().lastChannel = it
                                }
                            }
                        }
                        // Cells without channel content record the scheduled item's channel in the
                        // recents list.
                        if (content.channelContent?.id == null) {
                            content.scheduleItem?.channel?.id?.let { channelId ->
                                PlayerManager.getInstance().saveChannelToRecants(channelId)
                            }
                        }
                        openPlayerFragment(
                            PlayerFragment.createArguments(
                                settings.first, settings.second,
                                settings.third, content.content?.getFixedTitle()?.first as String?,
                                content.content?.getFixedTitle()?.second as String?,
                                true
                            )
                        )
                    }
                }

                // Sets the current channel from the scheduled item, using a fixed fallback id when
                // it has none, and prepares the panel before playCatchup. The return skips the
                // main-container step.
                GoToAction.ActionButtonGoToCatchUp -> {
                    content.scheduleItem?.let {
                        PlayerManager.getInstance()?.let { playerManager ->
                            playerManager.currentChannel = it.currentChannelId ?: "CH36"
                            playerManager.currentScheduledItem = it
                        }
                        it.setDataForPanel()
                    }
                    playCatchup(content)
                    return
                }

                GoToAction.ActionButtonStartOver -> {
                    if (content.content?.isLive == true) {
                        // A live item starts over from the full content of its channel's current
                        // EPG item, loaded asynchronously through OnCellClickContentAction. Non-live
                        // items go straight to catch-up.
                        YTVContentManager.instance
                            .getChannelById((content.content as? YTVScheduledItem)?.channelID)
                            ?.currentEpgScheduledItem?.content?.let { liveContent ->
                                YTVContentManager.instance.getFullContentExtension(
                                    liveContent,
                                    false, OnCellClickContentAction(liveContent, this, index, cellImageView)
                                )
                            }
                    } else {
                        playCatchup(content)
                    }
                    return
                }

                // EPG plays go through playCatchup, which chooses between playing catch-up,
                // fetching a catch-up item and playing directly.
                GoToAction.GoToPlayerFromEPG -> playCatchup(content)

                // The radio panel opens at the channel's radio logical number, or 0 when there is
                // none.
                GoToAction.GoToRadioPanel -> currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.RADIO_PANEL,
                        RadioFragment.createArguments(content.channelContent?.radioableLogicalNumber ?: 0)
                    ), false
                )

                // Only schedule cells that have a calendar drill into the EPG grid, passing the
                // date as a long along with the channel index.
                GoToAction.GoToEPGChannelsPage -> {
                    (content as? ChannelsScheduleContent)?.let {
                        it.calendar?.let { date ->
                            currentFragment.drillDown(
                                OAPendingFragmentEntry(
                                    TopLevelFragment.FragmentType.EPG_CHANNELS,
                                    EPGChannelsFragment.createArguments(date.toLong(), it.channelIndex)
                                ), false
                            )
                        }
                    }
                }

                GoToAction.GoToSearch -> {
                    val swimlaneFragment = currentFragment as? SwimlaneWrapperFragment
                    // Switches the wrapper's view model to tab index 1. Nothing happens unless the
                    // wrapper is the current child.
                    swimlaneFragment?.viewModel?.goToTab(1)
                }

                GoToAction.RebuildBookingInnerPage -> viewModel?.onBookingRemoval(BookingRemovalState.RemoveSingleContent(content.content))

                // The back press is posted 1000 ms later on the main handler. It goes through
                // onBackPressed, including its debounce.
                GoToAction.GoBackAfterDeleteShow -> YTVApp.mainHandler?.postDelayed({
                    onBackPressed()
                }, 1000)

                // The channel id comes from the scheduled item, else the content id, else an empty
                // string. The callback receives the current fragment.
                GoToAction.ActionExternalChannelApp -> {
                    navigateToExternalApp(
                        content.scheduleItem?.channelID ?: content.content?.id ?: "",
                        OnCellClickFocusCallback(currentFragment)
                    )
                }

                GoToAction.SettingGoToInternetCheck -> checkSpeed()
                GoToAction.SettingGoToWifi -> purchaseWifiDialog()

                GoToAction.SettingGoToSystemCheckups -> SettingsSystemCheckupsFragment().show(
                    supportFragmentManager,
                    SettingsSystemCheckupsFragment::class.simpleName
                )

                GoToAction.GoToTweensActivity -> goToTweensActivity()

                GoToAction.GoToKidsActivity -> goToKidsActivity()

                // Plays the category's promotional trailer at full size and turns off the small
                // promotional trailer flag. Both are skipped when there is no category.
                GoToAction.ClickPromotionalTrailer -> content.category?.let { config ->
                    openPlayerFragment(
                        PlayerFragment.createArguments(
                            config.trailer?.trailerContentId,
                            PlayType.PROMOTIONAL_FULL_TRAILER,
                            YTVContentType.standalone,
                            false,
                            true
                        )
                    )
                    YTVContentManager.instance.playSmallPromotionalTrailer = false
                }

                // The recommendation deep link is opened only when the promoted content exists, is
                // entitled and has a link. If it did not open, the promoted content's item page is
                // drilled into instead, when that content exists.
                GoToAction.ActionHboRecommendation -> {
                    val hboRecommendationData = content.getHboRecommendation()
                    val ytvContent = YTVContentManager.instance.hboPromotionalContent
                    val deepLink = hboRecommendationData?.getDeepLink()
                    val isDeepLinkOpened = if (ytvContent != null && ytvContent.isEntitled && deepLink != null) {
                        openDeepLink(deepLink)
                    } else false
                    if (isDeepLinkOpened.not()) {
                        YTVContentManager.instance.hboPromotionalContent?.let { promotionalContent ->
                            currentFragment.drillDownCustomAnimation(
                                OAPendingFragmentEntry(
                                    TopLevelFragment.FragmentType.ITEM_PAGE,
                                    SwimlaneInnerPageFragment.createItemPageArguments(
                                        promotionalContent,
                                        cellImageView?.intArrayOfLocationArguments()
                                    )
                                ), false, getAnimScale()
                            )
                        }
                    }
                }

                else -> {}
            }
            if (action.shouldGoToMainContainer) {
                viewDataBinding.mainContainer.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Chooses the transition from the argument type. A preview-origin page records the transition
     * state on the view model: in progress, then completed when the wrapper's animation finishes.
     * A swimlane-origin page releases the preview player if it is playing while the main container
     * is gone. Both then drill into the preview item page.
     */
    private fun openItemPageFragment(ytvContent: YTVContent, view: View?, baseFragment: OABaseFragment<*>) {
        val arguments: ItemPageFragment.Arguments = getPreviewItemPageArguments(ytvContent, view?.intArrayOfLocationArguments())
        if (arguments is ItemPageFragment.Arguments.AnimateFromPreview) {
            viewModel?.updateTransitionToItemPageState(TransitionToItemPageState.InProgress)

            swimlaneWrapperFragment?.doTransitionToItemPageFromPreview {
                viewModel?.updateTransitionToItemPageState(TransitionToItemPageState.Completed)
            }
        } else if (arguments is ItemPageFragment.Arguments.AnimateFromSwimlane) {
            // If playback is running in the preview player, stop it.
            val fragment = playerFragmentOnPreview as? PlayerFragment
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
        @Suppress("UNCHECKED_CAST")
        (baseFragment as OABaseFragment<TopLevelFragment.FragmentType>).drillDown(
            OAPendingFragmentEntry(
                TopLevelFragment.FragmentType.PREVIEW_ITEM_PAGE,
                ItemPageFragment.createItemPageArguments(arguments)
            ),
            false
        )
    }

    /**
     * Normalises the cell first: content that is itself a scheduled item is copied into
     * scheduleItem, and its panel data is set.
     */
    private fun playCatchup(data: ContentTypes) {
        val scheduleItem: YTVScheduledItem? = data.let { (it.content as? YTVScheduledItem)?.apply { data.scheduleItem = this } }
        scheduleItem?.setDataForPanel()

        // No item does nothing. A catch-up item plays. An item that ended without catch-up asks
        // the view model for a catch-up item. A current or future item plays directly. Example:
        // endDate one minute ago with isCatchup false takes the fetch path.
        when (val scheduledItemOrNull: YTVScheduledItem? = data.scheduleItem) {
            null -> {
            }
            else -> {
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

    /**
     * Does nothing without a current fragment. It computes two locks and shows the code dialog
     * when one applies or a blocked item still needs its code; otherwise it plays the item as
     * CATCH_UP_FROM_EPG and stores its image URL.
     */
    fun playScheduledItem(scheduledContent: YTVScheduledItem) {
        currentFragmentCompat?.let {
            val channelLocked = YTVContentManager.getInstance().getChannelById(scheduledContent.channelID)?.isChannelBlocked() ?: false
            // The time-window lock applies only to the single channel id compared here. For that
            // channel, TimeUtils.canWatchEgo on the item's calendar decides.
            val sensitiveContentLocked = scheduledContent.currentChannelId == "PT12"
            val isExternalLocked = if (sensitiveContentLocked) {
                    !TimeUtils.canWatchEgo(scheduledContent.scheduledCalendar)
                } else {
                    false
                }
            // Equivalent to isExternalLocked || channelLocked.
            val isAlreadyAskedForPin = (if (isExternalLocked) {
                isExternalLocked
            } else {
                channelLocked
            })
            val shouldRequestCodeAgain = DataManager.getInstance().shouldRequestCodeAgain(scheduledContent.id)

            // The dialog shows when a blocked content still needs its code, or when either lock is
            // set. After the code the item plays as catch-up.
            if ((scheduledContent.isContentBlocked() && shouldRequestCodeAgain) || isAlreadyAskedForPin) {
                CodeDialogFragment(
                    if (scheduledContent.isSensitiveContent()) "kParentalControlSensitiveContentTitle" else "kParentalControlTitle",
                    0, PlayScheduledItemCodeDialogCallback(scheduledContent, this, it)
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
            // The current channel and recents are updated in both cases, before any code dialog
            // resolves.
            PlayerManager.getInstance().currentChannel = scheduledContent.channelID
            PlayerManager.getInstance().saveChannelToRecants(scheduledContent.channelID)
        }
    }

    private fun checkSpeed() {
        CheckNetworkDialogFragment()
            .apply { this.show(supportFragmentManager, CheckNetworkDialogFragment.TAG) }
    }

    /**
     * Asynchronous: the callback receives the wifi purchase item or null. An item opens the
     * purchase dialog; null shows an ERROR_410 dialog whose dismissal is handled by
     * PurchaseWifiDismissListener.
     */
    private fun purchaseWifiDialog() {
        WifiManager.getInstance().getWifiPurchaseItem { content ->
            var shouldPurchaseWifi = false
            content?.let {
                WifiPurchaseDialogFragment()
                    .apply { this.show(supportFragmentManager, WifiPurchaseDialogFragment.TAG) }
                shouldPurchaseWifi = true
            }
            if (!shouldPurchaseWifi) {
                ErrorDialogFragment(ErrorType.ERROR_410).apply {
                    this.mDismissListener = PurchaseWifiDismissListener(this@MainActivity)
                    this.show(supportFragmentManager, ErrorDialogFragment.TAG)
                }
            }
        }
    }

    /**
     * Unlike purchaseWifiDialog, a missing item shows nothing here.
     */
    private fun showWifiNoCableError() {
        WifiManager.getInstance().getWifiPurchaseItem { content ->
            content?.let {
                WifiPurchaseDialogFragment(true, true)
                    .apply { this.show(supportFragmentManager, WifiPurchaseDialogFragment.TAG) }
            }
        }
    }

    /**
     * Dropped entirely while the app is in the background. The two booking-added types refresh the
     * current fragment without a toast. Every notification that gets past the foreground check
     * also resets quickActionData.
     */
    fun showNotification(notificationType: NotificationType) {
        if (!YTVApp.isAppInForeground) { return }
        if(notificationType != NotificationType.ADDED_TO_BOOKING_SUCCESSFULLY && notificationType != NotificationType.ADDED_TO_BOOKING_SHOW_SUCCESSFULLY) {
            YTVNotificationToast(YTVApp.getAppContext(), notificationType).show()
        }
        updateCurrentFragment(notificationType)
        quickActionData = null
    }

    fun logoutDevice() {
        killApp(true)
    }

    /**
     * Moves focus to the dedicated stealer view in the activity layout.
     */
    fun stealFocus() {
        viewDataBinding?.focusStealer?.requestFocus()
    }

    /**
     * Returns false when the helper was never created.
     */
    fun isNumericKeypadVisible(): Boolean {
        if (numericKeyboardHelper != null) {
            return numericKeyboardHelper!!.isNumericKeypadVisible()
        }
        return false
    }

    fun hideNumericKeypad() {
        numericKeyboardHelper?.hideNumericKeypadView()
    }

    private fun isLoaderShown(): Boolean {
        return viewDataBinding.progressContainerBarId.visibility == View.VISIBLE
    }
    /**
     * Ordered key pipeline. A key-up always re-arms the sleep alarm and screen saver, even if the
     * key is swallowed later. The loader, a loading wrapper, the numeric keypad, the special
     * remote button, clickable=false and the profile animation can each consume a key. After that,
     * the key goes to the current fragment type, and the platform dispatch handles what the
     * fragment leaves unhandled.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            EOFSleepManager.getInstance().setSleepReminderAlarm()
            ScreenSaverManager.getInstance().resetScreenSaver(this.getCurrentFragmentCompat(), supportFragmentManager.fragments.lastOrNull() as? YTVDialogFragment)
        }

        // While the activity loader is visible, every key is consumed and nothing is routed.
        if (isLoaderShown()) {
            return true
        }

        val swimlaneWrapperFragment = this.getSwimlaneWrapperFragment()
        if (swimlaneWrapperFragment != null) {
            if (swimlaneWrapperFragment.isLoaderShown()) {
                return true
            }
        }

        // The keypad helper sees keys before any fragment and is given the top fragment when that
        // is a player.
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
            // Only the key-up reaches this point; the matching key-down continues through normal
            // routing below. From the wrapper, the press goes to the wrapper itself; from anywhere
            // else it navigates to the main swimlanes. An open quick-action panel is closed in
            // both cases.
            val topCurrentFragment = getTopCurrentFragment()
            val currentFragmentCompat =
                (topCurrentFragment as? TopLevelFragment)?.currentFragment

            if (currentFragmentCompat is SwimlaneWrapperFragment) {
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

        // While clickable is false, every key that gets past the yes+ check is consumed here.
        if (!clickable) return true

        // If the profile animation is visible, don't listen to remote clicks.
        viewDataBinding?.profileLottieAnimationViewId?.let {
            // Keys are ignored while the profile animation view is visible.
            if (it.visibility == View.VISIBLE) return true
        }



        val fragments = supportFragmentManager.fragments
        val last = -1 + (fragments?.size ?: 0)
        (supportFragmentManager.fragments.last() as? QuickActionFragment)?.dispatchKeyEvent(event)

        // When the last fragment is a quick-action panel, it has already received the event above,
        // without stopping routing. The current fragment is the top-level child, or the top
        // fragment itself when that is a PlayerFragment.
        val topCurrentFragment = getTopCurrentFragment()
        var currentFragment =
            (topCurrentFragment as? TopLevelFragment)?.currentFragment
        if (currentFragment == null) {
            currentFragment = topCurrentFragment as? PlayerFragment
        }

        if (currentFragment is SwimlaneWrapperFragment) {
            val handled: Boolean
            val swimlaneWrapperFragment = currentFragment

            // Back with the quick-action panel open is consumed on both key-down and key-up; only
            // the key-up removes the panel.
            if (event.keyCode == KeyEvent.KEYCODE_BACK && isQuickActionFirst()) {
                if (event.action == KeyEvent.ACTION_UP)
                    removeQuickActionsFragment() // close Q.A
                return true
            }

            // Center goes to the view hierarchy so the focused view receives the click. Other keys
            // go to the wrapper first, and handled left and right keys are also passed to the
            // platform so focus moves as well.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                handled = super.dispatchKeyEvent(event)
            } else {
                handled = swimlaneWrapperFragment.dispatchKeyEvent(event)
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

            // A player that is not resumed gets no keys; the platform handles them instead.
            if (!playerFragment.isResumed) {
                return super.dispatchKeyEvent(event)
            }

            // While a panel is showing, center hides the controller and lets the focused panel
            // view take the click.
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

            // Center, back and escape go to the platform. Every other key goes only to the
            // fragment, and its result is returned unchanged.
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
            // The search fragment receives the key, then the method falls through to the platform
            // dispatch at the end, whatever the fragment returned.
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
     * Maps the two top-level types to TopLevelFragment wrappers that carry the entry's bundle. Any
     * other type throws UndefinedCaseException.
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

    /**
     * The preview player fragment, or null when there is none.
     */
    override fun getCurrentTopPlayerFragment(): Fragment? {
        return getPlayerFragmentOnPreview()
    }

    /**
     * The player counts as the top fragment exactly when the main container is gone.
     */
    override fun isPlayerCurrentTopFragment(): Boolean {
        return isMainContainerVisibilityGone() == true
    }

    /**
     * Handles the events registered in onResume. Events without a branch reach the empty else and
     * are ignored.
     */
    override fun onEvent(eventType: EventType, content: Any?) {
        when (eventType) {
            EventType.SHOW_SCREEN_SAVER -> {
                viewModel?.loadScreenSaverData()
            }

            EventType.SHOW_EOF_SLEEP_DIALOG -> {
                showStillWatchingDialogIfNeeded()
            }

            EventType.AUTO_PLAY_REMINDER, EventType.SCHEDULED_REMINDER -> {
                onReminderEvent(eventType, content)
            }

            EventType.GO_TO_MAIN_SWIMLANE -> {
                goToSwimlane()
            }

            EventType.EPG_UPDATED -> {
                // Only a visible player is told about the EPG update.
                val visiblePlayerFragment = currentFragmentCompat as? PlayerFragment
                visiblePlayerFragment?.viewModel?.onEPGUpdated()
            }

            EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION -> {
                // The fragment is captured now, so focus goes back to what was visible when the
                // event arrived.
                val topLevelFragment = topCurrentFragment as? TopLevelFragment
                val currentFragment = topLevelFragment?.currentFragment
                handleNoInternetConnection(this, supportFragmentManager, OnEventDismissListener(currentFragment))
            }

            EventType.CHECK_CODE -> {
                // The code is checked here only when this activity is the sole CHECK_CODE
                // listener.
                if (!EventsBus.getInstance().hasMultipleListeners(EventType.CHECK_CODE)) {
                    viewModel?.model?.checkCode(content as String)
                }
            }

            EventType.UPDATE_AFTER_PURCHASE, EventType.UPDATE_AFTER_PLAY -> {
                // Forwards the update to every wrapper, inner page or item page among the first
                // top-level fragment's children; other children are skipped.
                supportFragmentManager.fragments.getFirstTopLevelFragment()?.childFragmentManager?.fragments?.forEach {
                    when (it) {
                        is SwimlaneWrapperFragment -> {
                            it.updateAfterEvent(content)
                        }

                        is SwimlaneInnerPageFragment -> {
                            it.updateAfterEvent(content)
                        }

                        is ItemPageFragment -> {
                            it.updateAfterEvent(content)
                        }

                    }
                }
            }

            EventType.CHANGE_SCREEN_SAVER_STATE -> {
                // The content must be a Boolean here.
                enableKeepScreenOn(content as Boolean)
            }

            // The invalid-user and ERROR_500 cases have their own handlers. A null type, an
            // unknown type and ERROR_008 are ignored. ERROR_010 is dropped unless a player is
            // visible and fails to handle it. Every other type shows an error dialog whose
            // dismissal returns to the main swimlanes.
            EventType.SERVER_ERROR -> {

                val eventErrorType = content as? ErrorType

                if (eventErrorType == ErrorType.INVALID_USER) {
                    handleInvalidUser()
                    return
                } else if (eventErrorType == ErrorType.ERROR_500) {
                    handleRefreshTokenFailure()
                    return
                }

                if (eventErrorType == null || eventErrorType == ErrorType.UNKNOWN_SERVER_ERROR)
                    return

                val visibleFragment = currentFragmentCompat
                if (eventErrorType == ErrorType.ERROR_008) {
                    return
                } else if (eventErrorType == ErrorType.ERROR_010) {
                    // With no visible fragment, ERROR_010 skips these checks and goes straight to
                    // player removal and the dialog.
                    if (visibleFragment != null) {
                        //if is not a player fragment, return
                        if (visibleFragment !is PlayerFragment) {
                            YTVLog.getInstance().d("ERROR", "ERROR 10 not in player")
                            return
                        }
                        //if is player and it handled the error, return
                        if ((visibleFragment as? PlayerFragment)?.onErrorType(eventErrorType) == true) {
                            YTVLog.getInstance().d("ERROR", "ERROR 10 not in player")
                            return
                        }
                    }
                    // For ERROR_010 that reaches this point, player fragments are removed before
                    // the dialog is shown.
                    removePlayerFragments()
                }

                // runOnUiThread runs the block immediately on the main thread, or posts it there
                // when the event arrived on another thread.
                runOnUiThread {
                    ErrorDialogFragment(
                        eventErrorType,
                    ).apply {
                        this@MainActivity.supportFragmentManager?.let {
                            mDismissListener = object : ErrorDialogFragment.OnDismissListener {
                                override fun onDialogDismissed(epgId: String?) {
                                    this@MainActivity.gotoMainSwimlanes()
                                }
                            }
                            show(it, ErrorDialogFragment.TAG)
                        }
                    }
                }
            }


            EventType.SHOW_NO_CABLE_WIFI_ERROR -> {
                showWifiNoCableError()
            }
            EventType.OPEN_SYSTEM_CHECKUPS_DIALOG -> {
                SettingsSystemCheckupsFragment().show(
                    supportFragmentManager,
                    SettingsSystemCheckupsFragment::class.simpleName
                )
            }
            EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION -> {
                viewModel?.showNotification(NotificationType.UNSTABLE_INTERNET_CONNECTION)
            }
            EventType.PERSONAL_ACTION -> {
                updateSwimlanesAfterPersonalAction(
                    content as? PersonalActionData
                )
            }
            // Re-emits the event as a navigation no-internet event, which this activity handles
            // itself while registered.
            EventType.CONNECTION_LOST -> {
                EventsBus.getInstance()
                    .notifyEvent(EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION)
            }

            else -> {

            }
        }
    }

    /**
     * An empty list is ignored. Otherwise the overload is given the visible fragment and the list.
     */
    private fun openScreenSaver(screenSaverData: List<YTVContent>) {
        if (screenSaverData.isEmpty())
            return

        openScreenSaver(
            currentFragmentCompat,
            screenSaverData
        )
    }

    /**
     * Navigates to the main swimlanes and marks the swimlane entrance as first.
     */
    private fun goToSwimlane() {
        gotoMainSwimlanes()
        YTVProfileManager.getInstance().setIsSwimlaneFirstEntrance()
    }

    /**
     * True when the last fragment in the manager is a QuickActionFragment, and false for an empty
     * list. Kotlin's elvis binds tighter than is, so the type check applies to the last fragment
     * itself.
     */
    fun isQuickActionFirst(): Boolean {
        return when {
            supportFragmentManager.fragments.size > 0 -> {
                (supportFragmentManager?.fragments?.let { fragments ->
                    supportFragmentManager?.fragments?.last()
                } ?: null is QuickActionFragment)
            }

            else -> {
                false
            }
        }
    }

    /**
     * True only when the last fragment is a quick-action panel whose number pad is visible.
     */
    fun isNumberPadVisible(): Boolean {
        return supportFragmentManager?.fragments?.let {
            supportFragmentManager?.fragments?.last()
        } is QuickActionFragment && (supportFragmentManager?.fragments?.last() as? QuickActionFragment)?.isNumberPadVisible() == true
    }

    /**
     * Clears the quick-action flag and moves focus to the stealer view before removal. customBack
     * runs unless withCustomBack is false, as it is in onPause. Every QuickActionFragment is then
     * detached from its listener and removed.
     */
    fun removeQuickActionsFragment(withCustomBack: Boolean = true) {
        DataManager.getInstance().isQuickActions = false
        stealFocus()
        if (withCustomBack) {
            supportFragmentManager.customBack(true)
        }
        supportFragmentManager?.fragments?.forEach {
            if (it is QuickActionFragment) {
                FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_BACKWARD)
                it.quickActionListener = null
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    /**
     * Forwards all arguments to the view model unchanged.
     */
    override fun onQuickActionClicked(
        action: QuickActions,
        fragment: Fragment?,
        lng: String,
        channelId: String?,
        category: YTVCategoryResponse?,
        externalAppQuickActionButton: ExternalQuickActionButton?
    ) {
        viewModel?.onQuickActionClick(
            action,
            fragment,
            lng,
            channelId,
            category,
            externalAppQuickActionButton
        )
    }

    override fun closeQuickActionFragment() {
        removeQuickActionsFragment()
    }

    /**
     * Returns this activity as the profile-manager callback.
     */
    val userProfileManagerCallBack: YTVProfileManager.UserProfileManagerCallback
        get() = this

    /**
     * A long click only passes its data to the view model; nothing is shown directly here.
     */
    fun onLongClick(
        index: Int,
        action: GoToAction,
        content: ContentTypes,
        v: View?,
        isFromVod: Boolean = false,
        showBackground: Boolean = false,
        isRadioPanelOpen: Boolean = false,
        magicButtonBias: Float? = null,
        maskingData: MaskingData? = null
    ) {
        viewModel?.setQuickActionData(
            index,
            action,
            content,
            v,
            isFromVod,
            showBackground,
            isRadioPanelOpen,
            magicButtonBias,
            maskingData
        )
    }
    // endregion

    /**
     * This fun is responsible for returning:
     * 1. playable id
     * 2. play type
     * 3. content type
     */
    fun setDataForPlayer(contentTypes: Any?): Triple<String, PlayType, YTVContentType?> {
        //make sure that content has implemented ContentTypes
        val playableContent = (contentTypes as? ContentTypes)

        // Defaults to VOD with an empty id and a null type; these are returned unchanged when
        // nothing below matches.
        var playType: PlayType = PlayType.VOD
        var mCurrentContentId = ""
        var contentType: YTVContentType? = null

        //if start over
        if (contentTypes is StartOverContent) {
            val id = contentTypes.content.restartContentId
            // restartContentId is compared with the literal text "null". On a match, the content's
            // own id and type are used and the current channel is cleared; otherwise the restart
            // id is used with a null type. Both branches use START_OVER_FROM_LIVE.
            if (TextUtils.equals("null", id)) {
                playableContent?.content?.let {
                    mCurrentContentId = it.id
                    playType = PlayType.START_OVER_FROM_LIVE
                    contentType = it.contentType
                    PlayerManager.getInstance().setCurrentChannel(null)
                }
            } else {
                mCurrentContentId = id
                playType = PlayType.START_OVER_FROM_LIVE
                contentType = null
            }
        }
        //if not start over
        else {
            //getting the channel content id
            val channelContent: YTVChannel? = playableContent?.channelContent
            // Outside start-over, the checks run in order (channel, radio, content, scheduled
            // item) and each later match overwrites the earlier values. Example: a cell with both
            // a channel and a scheduled item returns the item's id with CATCH_UP and its content's
            // type.
            if (playableContent != null && channelContent != null) {
                mCurrentContentId = channelContent.id
                playType = PlayType.LINEAR
                PlayerManager.getInstance().setCurrentChannel(null)
            }

            //getting the radio station id
            val radioStationContent: Radioable? = playableContent?.radioStationContent
            if (playableContent != null && radioStationContent != null) {
                mCurrentContentId = radioStationContent.id
                playType = PlayType.LINEAR
                PlayerManager.getInstance().setCurrentChannel(null)
            }

            //if there is a content, getting the play Type & current content id according to content type
            val content: YTVContent? = playableContent?.content
            if (playableContent != null && content != null) {
                //getting the vod content id
                mCurrentContentId = when (content.contentType) {
                    // Standalone and episode content play by their own id. Any other type plays
                    // the last played episode id when known, else its own id.
                    YTVContentType.standalone, YTVContentType.episode -> {
                        content.id
                    }
                    else -> {
                        YTVContentManager.getInstance().lastPlayedEpisodeId ?: content.id
                    }
                }
                //getting the play type according to content type
                playType = if (playableContent.content?.contentType == YTVContentType.channel) PlayType.LINEAR else PlayType.VOD
                contentType = content.contentType
                PlayerManager.getInstance().setCurrentChannel(null)
            }

            //getting the catch up id from scheduled item
            val scheduledItem: YTVScheduledItem? = playableContent?.scheduleItem
            // Unlike the other branches, the scheduled-item branch leaves the current channel
            // untouched.
            if (playableContent != null && scheduledItem != null) {
                mCurrentContentId = scheduledItem.id
                playType = PlayType.CATCH_UP
                contentType = scheduledItem.content?.contentType
            }
        }
        return Triple(mCurrentContentId, playType, contentType)
    }

    // region - fragments
    fun addQuickActionFragment(qaFragment: QuickActionFragment?) {
        // The frame is unselected even when qaFragment is null. The panel is added to
        // quick_action_container with fade animations, and this activity becomes its listener, so
        // onQuickActionClicked and closeQuickActionFragment reach here.
        viewModel?.setFrameUnselected()

        qaFragment?.let { fragment ->
            fragment.quickActionListener = this@MainActivity
            supportFragmentManager?.let { fragmentManager ->
                fragmentManager.beginTransaction()?.let { transaction ->
                    transaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                        ?.add(R.id.quick_action_container, fragment)?.commit()
                }
            }
        }
    }

    // endregion

    fun getClassName(): String {
        return MainActivity::class.java.simpleName
    }

    // Common type of the activity's top-level fragment types
    fun onBackPressToPlayer(index: Int, action: GoToAction, content: ContentTypes, view: View?) {
        // Debounced like onBackPressed, but it does not record lastClickTime itself; onCellClick
        // does so when it is reached. When the player is the last entry, or there is no fragment
        // list, or the first fragment is not a TopLevelFragment, back is performed and the action
        // goes to the existing player where possible. Otherwise a new player is opened through
        // onCellClick.
        if (!canHandleBackClick()) {
            return
        }

        val currentTopLevelFragment = (supportFragmentManager.fragments.first() as? TopLevelFragment)

        if (currentTopLevelFragment != null) {
            // A null fragment list also takes this branch, because only an explicit false means
            // the player is not last.
            if (currentTopLevelFragment.getFragmentList()?.isPlayerFragmentLast() != false) { // player is the last fragment, or there is no fragment list
                supportFragmentManager.customBack()
                // When the top fragment consumed the back, the action is applied in place through
                // the player's view model, and onCellClick is the fallback when there is no player
                // view model. When nothing consumed it, the platform back runs.
                if (consumedByTopFragment()) {
                    val currentFragment = supportFragmentManager.fragments.first() as? TopLevelFragment
                    val playerFragment = currentFragment?.currentFragment as? PlayerFragment

                    when (action) {
                        ActionButtonGoToCatchUp -> {
                            playerFragment?.getViewModel()?.let { playerViewModel ->
                                playerViewModel.mockPlayScheduledItemFrom(content)
                            } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                        }
                        ActionButtonStartOver -> {
                            content.content?.let { ytvContent ->
                                if (ytvContent.isLive) {
                                    // A live item restarts from the full content of its channel's
                                    // current EPG item, fetched asynchronously, using that
                                    // content's restart id.
                                    val currentProgram = YTVContentManager.getInstance().getChannelById((content.content as? YTVScheduledItem)?.channelID)
                                    YTVContentManager.getInstance().getFullContentExtension(currentProgram?.currentEpgScheduledItem?.content, true) {
                                        playerFragment?.getViewModel()?.mockPlayStartOverItem(it.restartContentId, it, null)
                                    }
                                } else { // not live
                                    content.content?.let { item ->
                                        playerFragment?.getViewModel()?.mockPlayStartOverItem(content.content?.restartContentId, item, null)
                                    } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                                }
                            } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                        }
                        GoToLiveChannelById -> {
                            playerFragment?.getViewModel()?.mockPlayChannelItem(content.channelContent, false, true)
                                ?: onCellClick(index, GoToPlayer, content, view)
                        }
                        else -> onCellClick(index, GoToPlayer, content, view)
                    }
                    return
                }
                super.onBackPressed()
            } else { // player is not the last fragment
                // The player is not last here, so each action opens a fresh player as if it had
                // been clicked from a swimlane.
                when (action) {
                    // If not in Player add the PlayerFragment on top as if clicked from SwimLane
                    ActionButtonGoToCatchUp -> {
                        content.scheduleItem?.let { item ->
                            PlayerManager.getInstance()?.let { playerManager ->
                                playerManager.setCurrentChannel(item.currentChannelId ?: "CH36")
                                playerManager.setCurrentScheduledItem(item)
                            }
                            item.setDataForPanel()
                        }
                        onCellClick(index, GoToPlayerFromEPG, content, view)
                    }
                    ActionButtonStartOver -> {
                        if (content.content?.isLive == true) {
                            val currentProgram = YTVContentManager.getInstance().getChannelById((content.content as? YTVScheduledItem)?.channelID)
                            currentProgram?.currentEpgScheduledItem?.content?.let { programContent ->
                                YTVContentManager.getInstance().getFullContentExtension(programContent) {
                                    // Wrapping the fetched content in StartOverContent routes it
                                    // through the start-over branch of setDataForPlayer.
                                    onCellClick(index, GoToPlayer, StartOverContent(it), view)
                                }
                            }
                        } else {
                            onCellClick(index, GoToPlayerFromEPG, content, view)
                        }
                    }
                    GoToLiveChannelById -> onCellClick(index, GoToPlayer, content, view)
                    else -> onCellClick(index, GoToPlayer, content, view)
                }
            }
        } else { // first fragment is not a TopLevelFragment
            // Same in-place handling as the top-level branch above, for a first fragment that is
            // not a TopLevelFragment.
            supportFragmentManager.customBack()
            if (consumedByTopFragment()) {
                val playerFragment = ((supportFragmentManager.fragments.first() as? TopLevelFragment)?.currentFragment as? PlayerFragment)
                when (action) {
                    ActionButtonGoToCatchUp -> {
                        playerFragment?.getViewModel()?.let { playerViewModel ->
                            playerViewModel.mockPlayScheduledItemFrom(content)
                        } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                    }
                    ActionButtonStartOver -> {
                        content.content?.let { ytvContent ->
                            if (ytvContent.isLive) {
                                val currentProgram = YTVContentManager.getInstance().getChannelById((content.content as? YTVScheduledItem)?.channelID)
                                YTVContentManager.getInstance().getFullContentExtension(currentProgram?.currentEpgScheduledItem?.content, true) {
                                    playerFragment?.getViewModel()?.mockPlayStartOverItem(it.restartContentId, it, null)
                                }
                            } else { // not live
                                content.content?.let { item ->
                                    playerFragment?.getViewModel()?.mockPlayStartOverItem(content.content?.restartContentId, item, null)
                                } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                            }
                        } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                    }
                    GoToLiveChannelById -> {
                        playerFragment?.getViewModel()?.mockPlayChannelItem(content.channelContent, false, true)
                            ?: onCellClick(index, GoToPlayer, content, view)
                    }
                    else -> onCellClick(index, GoToPlayer, content, view)
                }
                return
            }
            super.onBackPressed()
        }
    }

    /**
     * Runs on the first resume. On a first data load without the skip flag, it may take a
     * deep-link channel as the recent channel, then opens the preview player, first behind a code
     * dialog when the blocked-channel check passes. Otherwise it opens the swimlanes and, with the
     * skip flag, picks the channel to play later. setObservers always runs after loadScreen.
     */
    fun goToHome() {
        val skipToSwimlaneOnNextAdultLaunch = ConfigurationManager.getInstance().shouldSkipToSwimlaneOnNextAdultLaunch()

        val isDataLineFirstLoad = DataManager.getInstance().isFirstLoad
        if (isDataLineFirstLoad && (!skipToSwimlaneOnNextAdultLaunch)) {
            DataManager.getInstance().getDeepLink()?.let { deeplinkUri ->
                isFromDeepLink = true
                // The link's p1 field names the channel; without it, a fixed default key is looked
                // up. An unknown channel leaves the recent channel unchanged.
                val channelById = deeplinkUri.fields["p1"] as String? ?: "12"

                YTVContentManager.getInstance().getChannelBy(channelById)?.let { channel ->
                    PlayerManager.getInstance().setRecentChannel(channel.id)
                }

                DataManager.getInstance().deepLinkUri = null
            }

            ConfigurationManager.getInstance().setDeepLinkChannelOnNextAdultLaunch(null)

            // Both dialog outcomes load a screen and then start the observers: a correct code
            // loads the player, and a dismissal clears isFromDeepLink and loads the swimlanes.
            if (SettingsManager.getInstance().getBlockedChannels()?.contains("") == true) {
                CodeDialogFragment("kParentalControlTitle", 0, object : CodeDialogFragment.CodeDialogCallback {
                    override fun codeDialogDismissedAfterSucceed() {
                        loadScreen(PreviewPlayerFragmentType.PLAYER)
                        setObservers()
                    }

                    override fun codeDialogDismissed() {
                        isFromDeepLink = false
                        loadScreen(TopLevelFragmentType.SWIMLANE_WRAPPER)
                        setObservers()
                    }
                }).show(supportFragmentManager, CodeDialogFragment.TAG)
            } else {
                // The true argument makes loadScreen swap a blocked start channel for another one.
                loadScreen(PreviewPlayerFragmentType.PLAYER, true)
                setObservers()
            }
        } else {
            loadScreen(TopLevelFragmentType.SWIMLANE_WRAPPER)
            setObservers()

            if (skipToSwimlaneOnNextAdultLaunch) {
                // The target is the configured start channel, replaced by the deep-link channel
                // when that resolves, and then by another channel when the target is blocked. If
                // no replacement exists, the id becomes empty.
                var targetChannelId = ChannelsManager.getInstance().getStartChannelId()

                DataManager.getInstance().getDeepLink()?.let { deeplinkUri ->
                    (deeplinkUri.fields["p1"] as String?)?.let { channelId ->
                        YTVContentManager.getInstance().getChannelBy(channelId)?.id?.let { id -> targetChannelId = id }
                    }
                }

                YTVContentManager.getInstance().getChannelById(targetChannelId)?.let { channel ->
                    if (channel.isChannelBlocked()) {
                        targetChannelId = getNewChannelIfCurrentIsBlock()?.id ?: ""
                    }
                }

                ConfigurationManager.getInstance().setDeepLinkChannelOnNextAdultLaunch(null)

                // Only the play id and linear type are stored here; the swimlanes open without
                // playing.
                PlayerManager.getInstance().setCurrentPlayContentId(targetChannelId)
                PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)
            }
            // The skip flag is reset after every non-first-load or skip start, so it applies to
            // one launch only.
            ConfigurationManager.getInstance().skipToSwimlaneOnNextAdultLaunch(false)
        }
    }

    /**
     * Drills into the promotional purchase page from the current fragment; nothing happens if
     * there is none.
     */
    fun openPromotionalPurchaseFragment(promotionalPurchaseData: PromotionalPurchaseData) {
        getCurrentFragmentCompat()?.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.PROMOTIONAL_PURCHASE,
                PromotionalPurchaseFragment.createPromotionalPurchaseArguments(promotionalPurchaseData, true)), false)
    }

    /**
     * Logs memory use only for the listed trim levels, then forwards every level to Glide and to
     * the platform.
     */
    override fun onTrimMemory(level : Int) {
        if (level == TRIM_MEMORY_RUNNING_LOW ||
                level == TRIM_MEMORY_RUNNING_MODERATE ||
                level == TRIM_MEMORY_RUNNING_CRITICAL ||
                level == TRIM_MEMORY_MODERATE ||
                level == TRIM_MEMORY_BACKGROUND ||
                level == TRIM_MEMORY_COMPLETE
        ) {
            Exception("onTrimMemory").let { ex ->
                val memoryInfo: Debug.MemoryInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(memoryInfo)
                // Debug.MemoryInfo totals are in kilobytes, so multiplying by 1024 logs bytes.
                // Example: 120,000 kB of private dirty plus clean memory logs 122,880,000.
                FirebaseCrashlytics.getInstance().log("onTrimMemory amount = ${((memoryInfo.totalPrivateDirty + memoryInfo.totalPrivateClean) * 1024L)}")
            }
        }

        // Glide trims its caches according to the same level.
        YTVApp.appContext?.let { context -> GlideApp.get(context)?.onTrimMemory(level) }
        super.onTrimMemory(level)
    }

    @Suppress("DEPRECATION")
    override fun onLowMemory() {
        // Logs the same byte total as onTrimMemory.
        Exception("onLowMemory").let { ex ->
            val memoryInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(memoryInfo)
            FirebaseCrashlytics.getInstance().log("onLowMemory amount = ${((memoryInfo.totalPrivateDirty + memoryInfo.totalPrivateClean) * 1024L)}")
        }

        // Glide's memory cache is cleared completely, not trimmed.
        YTVApp.appContext?.let { context -> GlideApp.get(context)?.clearMemory() }
        super.onLowMemory()
    }

    /**
     * Showing first places the panel below the screen, animates it up with a fade-in, and
     * schedules a slide back down after 5000 ms. Hiding animates it 258 px upward while fading
     * out.
     */
    fun panelHint(show: Boolean) {
        if (show) {
            viewDataBinding?.hintPanelViewId?.let { it.y = (YTVApp.screenHeight + 258F) }

            YTVApp.mainHandler?.postDelayed({
                panelHintSlideToBottom()
            }, 5000)
        }

        // ViewPropertyAnimator keeps this listener for later animations of the same view. After
        // any animation ends, the panel is VISIBLE only if alpha is exactly 1, so a faded panel
        // becomes GONE.
        viewDataBinding?.hintPanelViewId?.animate()?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                viewDataBinding?.hintPanelViewId?.let {
                    it.visibility = if (viewDataBinding?.hintPanelViewId?.alpha == 1F) View.VISIBLE else View.GONE
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })?.setDuration(300)?.translationY(if (show) 0F else -258F)?.alpha(if (show) 1F else 0F)
    }
    /**
     * Moves the panel 258 px below the screen height and fades it out over 300 ms.
     */
    fun panelHintSlideToBottom() {
        getViewDataBinding()?.hintPanelViewId?.animate()?.translationY(YTVApp.screenHeight.toFloat() + 258f)
            ?.alpha(0f)
            ?.setDuration(300)
    }

    /**
     * isDone is passed to the top hint view as its hintWasShowed callback.
     */
    fun hint(type: HintType, isDone: () -> Unit) {
        getViewDataBinding()?.hintTopViewId?.setHint(type, hintWasShowed = isDone)
    }

    private fun clearSession() {
        (getCurrentFragmentCompat() as? PlayerFragment)?.clearSession()
    }

    fun removeLastBreadcrumb(forceTitle: Boolean) {
    }

    /**
     * Notifies only when a favorite listener exists, sending the channel id and the new state as a
     * Pair.
     */
    fun updateChannelItem(channelId: String?, isFavorite: Boolean) {
        if (EventsBus.getInstance().hasListeners(EventType.SET_CHANNEL_FAVORITE)) {
            this.let {
                EventsBus.getInstance().notifyEvent(EventType.SET_CHANNEL_FAVORITE,
                    Pair(channelId, isFavorite))
            }
        }
    }

    override fun updateTopBarAvatar() {
    }

    fun setProfileCallback() {
        YTVProfileManager.getInstance().callBack = this
    }

    /**
     * Reports a press of the home button to the hint manager.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        HintManager.instance.clickedOnHomeButton()
    }

    /**
     * Unbinds the hardware-version service if it never connected, then resets the refresh time of
     * the tabs layout manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        hwVersionConnection?.let {
            hwVersionConnection = null
            unbindService(it)
        }
        EMTabsLayoutManager.getInstance().resetRefreshTime()
    }

    override fun profilesUpdated() {
    }

    override fun onActiveUser() {
    }

    /**
     * A successful tweens-to-adult update switches the profile.
     */
    override fun onUpdateSuccess() {
       this.switchProfile(true)
    }

    /**
     * The top menu is hidden while the numeric keypad is open and restored when it is dismissed.
     */
    override fun onNumericKeyboardOpen() {
        this.changeTopMenuVisibility(false)

    }

    override fun onNumericKeyboardDismissed() {

        this.changeTopMenuVisibility(true)
    }

    override fun onSetActiveUser() {

    }

}
