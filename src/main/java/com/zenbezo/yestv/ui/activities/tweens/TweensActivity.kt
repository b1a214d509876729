/*
 * Runs the top-level screen stack for this profile. It chooses the top-level fragment (splash or
 * swimlane wrapper) and routes remote-control keys to whichever inner fragment is current. It
 * turns swimlane cell clicks and long clicks into player launches, drill-downs or dialogs, and
 * reacts to event-bus messages. Shared state is the companion instance, the click timestamps that
 * throttle back presses, the numeric keypad helper and the deep-link and splash flags. onResume
 * either consumes a pending deep link or calls resumeNoDeepLink, which registers bus listeners and
 * profile callbacks; onPause clears the instance and unregisters the same listeners, so those two
 * lists must stay paired.
 */
package com.zenbezo.yestv.ui.activities.tweens

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.exception.UndefinedCaseException
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.architecture.navigation.fragment.OATopLevelFragment
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityTweensBinding
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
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
import com.zenbezo.yestv.models.DeepLinkUri
import com.zenbezo.yestv.models.EPGButtonViewItem
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.activities.getPlayerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.getPreviewItemPageArguments
import com.zenbezo.yestv.ui.activities.getSwimlaneWrapperFragment
import com.zenbezo.yestv.ui.activities.gotoMainSwimlanes
import com.zenbezo.yestv.ui.activities.isMainContainerVisibilityGone
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.activities.openPlayerFragmentWithSwimlanes
import com.zenbezo.yestv.ui.activities.setPreviewGradientByLayoutDirection
import com.zenbezo.yestv.ui.activities.updateTransitionToItemPageState
import com.zenbezo.yestv.ui.activities.main.OnCellClickSeasonCallback
import com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.search.SearchFragment
import com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragment
import com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.onReminderEvent
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.changeChannel
import com.zenbezo.yestv.utils.extensions.changeSystemScreenSaverState
import com.zenbezo.yestv.utils.extensions.changeTopMenuVisibility
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.disableFocusOfCurrentFragment
import com.zenbezo.yestv.utils.extensions.enableKeepScreenOn
import com.zenbezo.yestv.utils.extensions.getFirstTopLevelFragment
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.getRecentChannelId
import com.zenbezo.yestv.utils.extensions.getWishListCategoryId
import com.zenbezo.yestv.utils.extensions.handleInvalidUser
import com.zenbezo.yestv.utils.extensions.handleNoInternetConnection
import com.zenbezo.yestv.utils.extensions.handleRefreshTokenFailure
import com.zenbezo.yestv.utils.extensions.intArrayOfLocationArguments
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.utils.extensions.isPlayerFragmentLast
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.onVoiceRecognitionPermissionResult
import com.zenbezo.yestv.utils.extensions.openCategoryInnerPage
import com.zenbezo.yestv.utils.extensions.openScreenSaver
import com.zenbezo.yestv.utils.extensions.removePlayerFragments
import com.zenbezo.yestv.utils.extensions.saveAudienceState
import com.zenbezo.yestv.utils.extensions.setMoviesPanelList
import com.zenbezo.yestv.utils.extensions.showStillWatchingDialogIfNeeded
import com.zenbezo.yestv.utils.extensions.switchProfile
import com.zenbezo.yestv.utils.extensions.updateSelectedSwimlaneUI
import com.zenbezo.yestv.utils.extensions.updateSwimlanesAfterPersonalAction
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.VODManager
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.YTVConnectivityObserver
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVGenere
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * The base class is parameterised with TopLevelFragmentType, so createFragment receives pending
 * entries keyed by that enum. The interfaces let this activity receive bus events, quick action
 * clicks, profile manager callbacks and numeric keypad open and close notifications.
 */
class TweensActivity: LLBaseActivity<TweensActivityViewModel,ActivityTweensBinding,TweensActivity.TopLevelFragmentType>(), EventObserver, QuickActionFragment.OnQuickActionClicked,
    YTVProfileManager.UserProfileManagerCallback, UpdatableAvatar,
    YTVProfileManager.TweensToAdultUpdateSuccessListener, NumericKeyboardStateListener {

    companion object {
        /**
         * Intent extra key that onCreate reads into isFromSplash. When it is true, the first
         * resume of a freshly created activity schedules goToHome instead of loading the splash
         * fragment.
         */
        const val ARG_IS_FROM_SPLASH: String = "is_from_splash"

        /**
         * Set in onResume and reset to null in onPause, so it is non-null only while this activity
         * is resumed; any caller reading it must handle null.
         */
        var instance: TweensActivity? = null
    }

    var voiceRecognitionPermissionCallback: (() -> Unit)? = null



    /**
     * Set to true when onResume hands a pending deep link to RemoteChannelHelper. profilesUpdated
     * reads it to decide whether the next adult launch skips to swimlanes, then resets it to
     * false.
     */
    var isFromDeepLink: Boolean = false
    /**
     * Cleared by the first created resume before the delayed goToHome is posted, so that delayed
     * navigation happens only once per splash launch.
     */
    var isFromSplash: Boolean = false

    var quickActionData: QuickActionViewData? = null

    /**
     * When false, dispatchKeyEvent consumes every key that reaches that check. Only the
     * screen-saver reset, number keys and the special remote key are still handled.
     */
    var clickable: Boolean = true

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request code 441 is routed to the voice permission handler with only the grant results.
        // Any other code goes to the base implementation unchanged.
        when (requestCode) {
            441 -> onVoiceRecognitionPermissionResult(
                grantResults
            )

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Connects view-model LiveData to UI actions. The booking, category and screen-saver observers
     * treat their values as one-shot events and set them back to null once handled, so a later
     * re-observe does not replay them. goToHome calls this method.
     */
    private fun setObservers() {
        viewModel
            ?.bookingRemoved
            ?.observe(this) { state: BookingRemovalState? ->

                state?.let {
                    // The first fragment in the manager is taken as the top-level container. The
                    // removal reaches the view model only when that container's current fragment
                    // is a SwimlaneInnerPageFragment; with any other current fragment it is
                    // dropped.
                    val firstFragment = supportFragmentManager?.fragments?.first()

                    ((firstFragment as? TopLevelFragment)
                        ?.currentFragment as? SwimlaneInnerPageFragment)
                        ?.viewModel
                        ?.onBookingRemoval(it)
                    // Setting null fires this observer again with a null value, which the
                    // state?.let guard ignores. This marks the event as consumed.
                    viewModel?.bookingRemoved?.value = null
                }
            }

        viewModel
            ?.categoryLiveData
            ?.observe(this) { categoryData ->

                categoryData?.let {
                    // The category inner page opens on top of the current fragment, using the root
                    // view as the animation anchor and the scale animation set.
                    getCurrentFragmentCompat(this)?.let { currentFragment ->
                        openCategoryInnerPage(
                            currentFragment, viewDataBinding.root,
                            it, animScale, TopLevelFragment.FragmentType.CATEGORY, SwimlaneInnerPageType.CATEGORY
                        )
                    }
                    // Same consume-by-null step as the booking observer, so a category fetched
                    // once opens its page once.
                    viewModel?.categoryLiveData?.value = null
                }
            }

        viewModel
            ?.screenSaverData
            ?.observe(this) { screenSaverData: List<YTVContent>? ->

                screenSaverData?.let {
                    // The private overload ignores empty lists, so an empty screen-saver payload
                    // is cleared without opening anything.
                    openScreenSaver(it)
                    viewModel?.screenSaverData?.value = null
                }
            }

        // Loads the top-level screen whenever the view model's current fragment type changes. Both
        // branches pass a null last state.
        viewModel?.observeCurrentFragment(this) {
            when (it) {
                TweensActivity.TopLevelFragmentType.SWIMLANE_WRAPPER -> {
                    loadScreen(TopLevelFragmentType.SWIMLANE_WRAPPER, null)
                }

                TweensActivity.TopLevelFragmentType.TWEENS_SPLASH -> {
                    loadScreen(TopLevelFragmentType.TWEENS_SPLASH, null)
                }
            }
        }

        // The connectivity flow is turned into LiveData bound to this lifecycle. A false value
        // means no connection, and the toast appears only when the current fragment is not a
        // PlayerFragment.
        YTVConnectivityObserver.connectivityObserver.asLiveData().observe(this) {
            if (!it && getCurrentFragmentCompat(this) !is PlayerFragment) {
                showNotification(NotificationType.NO_INTERNET_CONNECTION)
            }
        }

        viewModel?.previewPlayerData?.observe(this){

            it?.let {
                // Preview data shrinks the player to the preview rectangle only while the main
                // container is visible. When the container is gone, isPlayerCurrentTopFragment is
                // true and the player keeps its current guideline positions.
                if (!isPlayerCurrentTopFragment()) {
                    setPlayerConstraintToPreview()
                }

            }
        }
    }

    /**
     * Moves the four player guidelines to fractions of the parent. The start edge sits at 32% of
     * the width and the bottom at 64.3% of the height. The top is at -3.7% and the end at 101.85%,
     * so the preview extends slightly past the parent's top and end edges.
     */
    fun setPlayerConstraintToPreview() {
        viewDataBinding?.startVerticalPlayerGuideLine?.setGuidelinePercent(0.32f)
        viewDataBinding?.bottomHorizontalPlayerGuideLine?.setGuidelinePercent(0.643f)
        viewDataBinding?.topHorizontalPlayerGuideLine?.setGuidelinePercent(-0.037f)
        viewDataBinding?.endVerticalPlayerGuideLine?.setGuidelinePercent(1.0185f)
    }

    /**
     * The teens theme overlay is applied after the base onCreate. The numeric keypad helper is
     * created here with this activity as its state listener, and it must exist before any key
     * reaches dispatchKeyEvent, otherwise number keys skip the keypad path.
     */
    override fun onCreate(savedInstance: Bundle?, hasViewModel: Boolean) {
        super.onCreate(savedInstance, hasViewModel)
        theme.applyStyle(R.style.AppTheme_Teens, true)
        changeSystemScreenSaverState(true)
        saveAudienceState()
        setPreviewGradientByLayoutDirection()
        val numericKeypadView = viewDataBinding.numericKeypadView
        numericKeyboardHelper = NumericKeyboardHelper(numericKeypadView, this)
        numericKeyboardHelper?.stateListener = this

        isFromSplash = intent.getBooleanExtra(ARG_IS_FROM_SPLASH, false)
        // The settings singleton is force-unwrapped, so SettingsManager must be initialised before
        // this activity is created.
        if (!SettingsManager.getInstance()!!.isAllowIdleStateInApp) {
            changeSystemScreenSaverState(true)
        }
    }


    /**
     * Created in onCreate and never replaced. Callers go through safe calls, so a null helper
     * simply means the keypad is treated as hidden.
     */
    private var numericKeyboardHelper: NumericKeyboardHelper? = null
    /**
     * Created on the first resume that carries a deep link, then reused for later deep links.
     */
    private var remoteChannelHelper: RemoteChannelHelper? = null


    /**
     * Re-arms the sleep reminder, restarts the screen saver with the current fragment and any top
     * dialog, publishes instance, and records the pending deep link's p1 field for the next adult
     * launch. Resuming an existing activity with a pending deep link takes the early-return path
     * below. That path skips resumeNoDeepLink and therefore the profile callback registration.
     */
    override fun onResume(activityCreated: Boolean) {
        super.onResume(activityCreated)
        EOFSleepManager.getInstance()!!.setSleepReminderAlarm()
        AnalyticsManager.getInstance()?.logNetworkState(this)
        ScreenSaverManager.getInstance()!!.resetScreenSaver(
            getCurrentFragmentCompat(this),
            supportFragmentManager.fragments.lastOrNull() as? YTVDialogFragment
        )
        instance = this
        ConfigurationManager.getInstance()!!.setDeepLinkChannelOnNextAdultLaunch(
            DataManager.getInstance()!!.deepLinkUri?.fields?.get("p1")
        )
        val pendingDeepLinkUri: DeepLinkUri? = DataManager.getInstance()!!.deepLinkUri
        // A freshly created activity ignores the deep link here. goToHome reads it later from
        // DataManager, switches channel and clears it.
        if (!activityCreated && pendingDeepLinkUri != null) {
            registerEvents()
            YTVProfileManager.getInstance()!!.setIsSwimlaneFirstEntrance()
            val currentFragment =
                (topCurrentFragment as? TopLevelFragment)?.currentFragment
            // Player fragments are removed only when a non-player fragment is current, so a deep
            // link arriving while the player is current keeps that player.
            if (currentFragment != null && currentFragment !is PlayerFragment) {
                removePlayerFragments()
            }
            this.isFromDeepLink = true
            if (remoteChannelHelper == null) {
                remoteChannelHelper = RemoteChannelHelper(this)
            }
            remoteChannelHelper?.onRemoteChannelBtnClicked(pendingDeepLinkUri)
            return
        }
        resumeNoDeepLink(activityCreated)
    }

    /**
     * Forces fontScale to 1.0 before the base context is attached, so layouts ignore the system
     * font size. For example, a device set to 1.3 renders text as if it were 1.0.
     */
    override fun attachBaseContext(newBase: Context) {
        val conf = newBase.resources.configuration
        if (conf.fontScale != 1.0f) {
            conf.fontScale = 1.0f
        }

        super.attachBaseContext(newBase.createConfigurationContext(conf))
    }

    override fun getLayoutID() = R.layout.activity_tweens
    override fun bindViewModel(viewDataBinding: ActivityTweensBinding, viewModel: TweensActivityViewModel) {
        viewDataBinding.tweensActivityViewModel = viewModel
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // customBack runs on every press, even one the throttle below rejects.
        supportFragmentManager.customBack()
        // Presses within 800 ms of lastClickTime are dropped, and cell clicks stamp that time too.
        // An accepted press goes to the base handler only when the top fragment does not consume
        // it.
        if (!canHandleBackClick()) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        if (!consumedByTopFragment()) {
            super.onBackPressed()
        }
    }

    /**
     * The two top-level screens. createFragment maps each value to the matching
     * TopLevelFragment.FragmentType.
     */
    enum class TopLevelFragmentType {
        SWIMLANE_WRAPPER,
        TWEENS_SPLASH
    }

    /**
     * Builds a pending entry for the requested screen and navigates to it at once, without
     * retaining the fragment instance. For the swimlane wrapper, the player with swimlanes is
     * opened and the screen saver reset first, and the wrapper arguments carry the recent channel
     * id.
     */
    private fun loadScreen(
        topLevelFragmentType: TopLevelFragmentType,
        lastState: String?
    ) {

        // The when is an expression. The last line of each branch is the entry that apply
        // configures and navigates to.
        when (topLevelFragmentType) {
            TopLevelFragmentType.TWEENS_SPLASH -> {
                OAPendingFragmentEntry(TopLevelFragmentType.TWEENS_SPLASH, null)
            }

            TopLevelFragmentType.SWIMLANE_WRAPPER -> {
                openPlayerFragmentWithSwimlanes()
                ScreenSaverManager.getInstance().resetScreenSaver()
                OAPendingFragmentEntry(
                    TopLevelFragmentType.SWIMLANE_WRAPPER,
                    SwimlaneWrapperFragment.createArguments(
                        getRecentChannelId()
                    )
                )
            }
        }.apply {
            setRetainFragmentInstance(false)
            setPendingFragmentNavigation(this)
            executeFragmentNavigation()
        }
    }

    /**
     * Wraps the pending entry's bundle in a new TopLevelFragment of the matching FragmentType,
     * passing true in both cases. Any other value reaches the else branch, which throws
     * UndefinedCaseException with the entry's tag and the type's class.
     */
    override fun createFragment(pendingTopFragmentEntry: OAPendingFragmentEntry<TopLevelFragmentType>): OATopLevelFragment<*>? =
        when (pendingTopFragmentEntry.fragmentType) {
            TopLevelFragmentType.SWIMLANE_WRAPPER -> TopLevelFragment.newInstance(
                OAPendingFragmentEntry(
                    TopLevelFragment.FragmentType.SWIMLANE_WRAPPER,
                    pendingTopFragmentEntry.bundle
                ), true
            )

            TopLevelFragmentType.TWEENS_SPLASH -> TopLevelFragment.newInstance(
                OAPendingFragmentEntry(
                    TopLevelFragment.FragmentType.TWEENS_SPLASH,
                    pendingTopFragmentEntry.bundle
                ), true
            )

            else -> throw UndefinedCaseException(
                pendingTopFragmentEntry.fragmentTag,
                pendingTopFragmentEntry.fragmentType!!::class.java
            )
        }


    /**
     * Top-level fragments live in main_container. isPlayerCurrentTopFragment treats this container
     * being GONE as the player being on top.
     */
    override fun getFragmentManagerContainerId() = R.id.main_container

    override fun getCurrentTopPlayerFragment(): Fragment? {
        // The top player is the one shown in the preview area, not a fragment inside the top-level
        // stack.
        return getPlayerFragmentOnPreview(this)
    }

    override fun isPlayerCurrentTopFragment(): Boolean {
        // Comparing with true turns a null result into false.
        return isMainContainerVisibilityGone() == true
    }

    fun isNumericKeypadVisible(): Boolean {
        // A helper that was never created counts as a hidden keypad.
        return numericKeyboardHelper != null && numericKeyboardHelper?.isNumericKeypadVisible() == true
    }

    fun hideNumericKeypad() {
        numericKeyboardHelper?.hideNumericKeypadView()
    }

    /*
        method to override general Android key events in order to override specific tasks
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every key release re-arms the sleep reminder and restarts the screen-saver countdown
        // before any other handling, so keys that are consumed further down still count as
        // activity.
        if (event.action == KeyEvent.ACTION_UP) {
            EOFSleepManager.getInstance().setSleepReminderAlarm()
            ScreenSaverManager.getInstance().resetScreenSaver(
                getCurrentFragmentCompat(this),
                supportFragmentManager.fragments.lastOrNull() as? YTVDialogFragment
            )
        }

        //handle number keys
        numericKeyboardHelper?.let {
            // Number keys go first to the keypad helper along with the top-level container's
            // current fragment. If the helper handles the key, no other code sees it.
            if (it.remoteButtonClicked(event, (topCurrentFragment as? TopLevelFragment)?.currentFragment)) {
                return true
            }
        }
        // yes+ remote button
        if (event.keyCode == 5117 && event.action == KeyEvent.ACTION_UP) {
            AnalyticsManager.getInstance().logRCUChangeChannel(
                "RCU_buttons",
                "yes+"
            )
            // Acts only on key release. Outside the swimlane wrapper it closes quick actions and
            // returns to the main swimlanes. Inside the wrapper it closes quick actions only when
            // they are on top, then lets the wrapper handle the press. The key down of this code
            // is not consumed here and continues through the checks below.
            val currentFragmentOnPreview = getCurrentFragmentCompat(this)
            if(currentFragmentOnPreview !is SwimlaneWrapperFragment){
                removeQuickActionsFragment()
                gotoMainSwimlanes(true)
            } else{
                if (isQuickActionFirst()) {
                    removeQuickActionsFragment()
                }
                currentFragmentOnPreview.onYesPlusBtnClicked()
            }
            return true
        }
        if (!clickable)
            return true

        // While the profile Lottie animation is visible, all remaining keys are consumed without
        // action.
        if (viewDataBinding?.profileLottieAnimationViewId?.visibility == View.VISIBLE)
            return true

        val isQuickActionOnTop = isQuickActionFirst()

        // With quick actions on top, Back and Escape are consumed on both key down and key up, but
        // the sheet is removed only on key up, so one press closes it once. Focus movement is
        // marked backward on both events.
        if ((event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) && isQuickActionOnTop) {
            if (event.action == KeyEvent.ACTION_UP)
                removeQuickActionsFragment()
            FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_BACKWARD)
            return true
        }

        val topLevelFragment = topCurrentFragment
        // The current fragment is the inner fragment of the top-level container, or the top
        // fragment itself when that is a bare PlayerFragment.
        val currentFragment = (topLevelFragment as? TopLevelFragment)?.currentFragment
            ?: topLevelFragment as? PlayerFragment

        // Each branch decides whether the fragment or the default dispatch handles the key. When a
        // fragment returns true, the default dispatch is skipped for most branches.
        when (currentFragment) {
            is SwimlaneWrapperFragment -> return if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // The select key goes to the default dispatch so the focused view receives the
                // click.
                super.dispatchKeyEvent(event)
            } else {
                val res = currentFragment.dispatchKeyEvent(event)
                // Left and right keys that the wrapper handled are also given to the default
                // dispatch so focus can move, but the wrapper's result is what gets returned.
                if (res && (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                    super.dispatchKeyEvent(event)
                }
                res
            }

            is PlayerFragment -> {
                // For live playback, or a VOD episode with automatic next episode enabled, every
                // key re-arms the sleep reminder. This includes key down, which the release-only
                // re-arm above misses.
                if (currentFragment.playType == PlayType.LINEAR
                    || (currentFragment.playType == PlayType.VOD &&
                            currentFragment.contentType == YTVContentType.episode &&
                            SettingsManager.getInstance()!!.isGoToNextEpisodeAuto)) {
                    EOFSleepManager.getInstance().setSleepReminderAlarm()
                }
                // panel open
                if (currentFragment.viewDataBinding?.panel?.visibility == View.VISIBLE
                    || currentFragment.viewDataBinding?.panelLinearViewId?.visibility == View.VISIBLE) {
                    // With the VOD or linear panel open, select hides the player controller and is
                    // handled by the default dispatch, so the focused panel item gets the click.
                    if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        currentFragment.viewDataBinding?.playerView?.hideController()
                        return super.dispatchKeyEvent(event)
                    }
                }
                // Skip Button
                if (currentFragment.viewDataBinding?.skipButton?.visibility == View.VISIBLE) {
                    // While the skip button is shown, it takes focus on every key and the key goes
                    // through the default dispatch, so the player fragment's own handler does not
                    // run.
                    currentFragment.viewDataBinding?.skipButton?.requestFocus()
                    return super.dispatchKeyEvent(event)
                }
                currentFragment.viewDataBinding?.playerView?.removePauseCallback(event)
                return if (currentFragment.dispatchKeyEvent(event)) true else super.dispatchKeyEvent(event)
            }

            is SearchFragment -> {
                // The search fragment's result is ignored, so the key always continues to the
                // final default dispatch as well.
                currentFragment.dispatchKeyEvent(event)
            }

            is SwimlaneInnerPageFragment -> {
                return if (currentFragment.dispatchKeyEvent(event)) true else super.dispatchKeyEvent(
                    event
                )
            }

            is ContentManagmentFragment -> {
                // For content management, select, Back and Escape skip the fragment and use the
                // default dispatch. Every other key goes only to the fragment, and its result is
                // returned.
                return if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                        event.keyCode == KeyEvent.KEYCODE_BACK ||
                        event.keyCode == KeyEvent.KEYCODE_ESCAPE
                    ) {
                    super.dispatchKeyEvent(event)
                } else
                    currentFragment.dispatchKeyEvent(event)
            }

            is EPGChannelsFragment -> {
                return (if (currentFragment.dispatchKeyEvent(event)) true else super.dispatchKeyEvent(event))
            }
        }
        // Reached by SearchFragment and by any current fragment type not listed above.
        return super.dispatchKeyEvent(event)
    }

    /**
     * Opens the player for the given content, subject to the same 800 ms throttle as back presses,
     * and stamps lastClickTime. With shouldPopBack set, the top-level fragment first pops one
     * entry. Nothing opens when the top-level fragment has no current fragment. The content name
     * and subtitle are passed as empty strings.
     */
    fun goToPlayerFromBack(
        contentId: String,
        playType: PlayType,
        contentTypes: YTVContentType?,
        shouldPopBack: Boolean = false,
    ) {
        if (!canHandleBackClick()) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        val currentFragment = (topCurrentFragment as? TopLevelFragment)?.currentFragment
        currentFragment?.let {
            if (shouldPopBack) {
                (topCurrentFragment as? TopLevelFragment)?.popBack()
            }
            // The scheduled item becomes the current EPG item of the recent tweens channel. If
            // that id matches no channel, a null item is set.
            val currentChannel =
                YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance()!!.recentChannelTweens)
            PlayerManager.getInstance()!!
                .setCurrentScheduledItem(currentChannel?.currentEpgScheduledItem)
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

    override fun onPause() {
        // Reverses onResume: cancels the sleep alarm, stops the screen-saver timer, clears
        // instance and the tweens-to-adult listener, then removes this observer from the same 18
        // event types that registerEvents adds. Adding an event type in one place requires adding
        // it in the other.
        EOFSleepManager.getInstance()!!.cancelSleepReminderAlarm()
        ScreenSaverManager.getInstance()!!.stopScreenSaverTimer()
        instance = null
        YTVProfileManager.getInstance()!!.tweensToAdultUpdateSuccessListener = null
        super.onPause()
        val eventBus: EventsBus = EventsBus.getInstance()
        eventBus.unregisterEvent(EventType.GO_TO_MAIN_SWIMLANE, this)
        eventBus.unregisterEvent(EventType.AUTO_PLAY_REMINDER,this)
        eventBus.unregisterEvent(EventType.SCHEDULED_REMINDER,this)
        eventBus.unregisterEvent(EventType.CHECK_CODE, this)
        eventBus.unregisterEvent(EventType.GO_TO_TWEENS_CODE_DIALOG, this)
        eventBus.unregisterEvent(EventType.SHOW_EOF_SLEEP_DIALOG, this)
        eventBus.unregisterEvent(EventType.UPDATE_AFTER_PLAY, this)
        eventBus.unregisterEvent(EventType.UPDATE_AFTER_PURCHASE, this)
        eventBus.unregisterEvent(EventType.CHANGE_SCREEN_SAVER_STATE, this)
        eventBus.unregisterEvent(EventType.SERVER_ERROR, this)
        eventBus.unregisterEvent(EventType.SLEEP_STOP_PLAY_BACKGROUND, this)
        eventBus.unregisterEvent(EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION, this)
        eventBus.unregisterEvent(EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION, this)
        eventBus.unregisterEvent(EventType.OPEN_SYSTEM_CHECKUPS_DIALOG, this)
        eventBus.unregisterEvent(EventType.SHOW_SCREEN_SAVER, this)
        eventBus.unregisterEvent(EventType.PERSONAL_ACTION, this)
        eventBus.unregisterEvent(EventType.UPDATE_PLAYER_TRACKS, this)
        eventBus.unregisterEvent(EventType.CONNECTION_LOST, this)

    }


    /**
     * Epoch milliseconds of the last accepted click or back press. canHandleBackClick,
     * goToPlayerFromBack and onBackPressToPlayer compare against it.
     */
    var lastClickTime = 0L
    var lastStartPlayer = 0L
    /**
     * Back-press throttle window in milliseconds. A press 500 ms after the last click is rejected,
     * while one 900 ms after passes.
     */
    val timeUntilBackAllowed = 800

    fun updateTopBarTitleInner(title: String) {
        viewModel?.updateTitleString(title)
    }

    /**
     * Breadcrumb titles are kept in the view model; this activity only forwards pushes and pops to
     * it.
     */
    fun addBreadcrumb(title: String) {
        viewModel?.addBreadcrumbTitleString(title)
    }

    fun removeLastBreadcrumb() {
        viewModel?.removeLastBreadcrumb()
    }

    /*
        General click handler for holder cells in the swimlanes RecyclerViews
     */
    fun onCellClick(index: Int, action: GoToAction, content: ContentTypes, v: View?, isFromZap: Boolean = false) {
        // Stamping the click time here means any back press within 800 ms after a cell click is
        // ignored.
        lastClickTime = System.currentTimeMillis()
        var fragments = supportFragmentManager.fragments
        // Takes the first TopLevelFragment anywhere in the manager's list. Without one, or when it
        // has no current fragment, the click is dropped before focus movement is changed.
        var topLevelFragment = fragments.firstOrNull {
            it is TopLevelFragment
        } as? TopLevelFragment
        val currentFragment = topLevelFragment?.currentFragment
            ?: return
        // Every click that gets this far marks focus movement forward before the action branch
        // runs.
        FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_FORWARD)


        when (action) {
            // Catch-up sets the player's channel, using the item's own channel or the recent
            // tweens channel when it has none, and sets the scheduled item. It then re-enters
            // onCellClick as GoToPlayerFromEPG. The nested call stamps lastClickTime again and
            // runs its own main-container check.
            GoToAction.ActionButtonGoToCatchUp -> {
                val scheduleItem = content.scheduleItem
                scheduleItem?.let {
                    PlayerManager.getInstance()?.let { playerManager ->
                        playerManager.setCurrentChannel(
                            it.currentChannelId
                                ?: PlayerManager.getInstance()!!.recentChannelTweens
                        )
                        playerManager.setCurrentScheduledItem(it)
                    }
                }
                onCellClick(index, GoToAction.GoToPlayerFromEPG, content, v)
            }

            // Start-over is re-dispatched by liveness. A live item goes through GoToPlayer like a
            // channel, and any other item goes through the EPG catch-up path.
            GoToAction.ActionButtonStartOver -> {
                if (content.content?.isLive == true) {
                    onCellClick(index, GoToAction.GoToPlayer, content, v)
                } else {
                    onCellClick(index, GoToAction.GoToPlayerFromEPG, content, v)
                }
            }

            GoToAction.GoToPlayerFromEPG -> {
                // The schedule item comes from scheduleItem, or from content when the content
                // itself is a YTVScheduledItem. When neither applies, nothing opens.
                var scheduleItem: YTVScheduledItem? = content.scheduleItem

                if (scheduleItem == null) {
                    scheduleItem = content.content as? YTVScheduledItem
                }

                scheduleItem?.let { item ->
                    PlayerManager.getInstance()!!.setNextContent(content)

                    // A code is required when the item is blocked and DataManager says the code
                    // must be asked again. It is also required when the item belongs to channel id
                    // PT12 and TimeUtils rejects its scheduled time.
                    val isEgo =
                        (item.currentChannelId == "PT12" && !TimeUtils.canWatchEgo(item.scheduledCalendar))
                    val requestAgain =
                        DataManager.getInstance()!!.shouldRequestCodeAgain(item.id)

                    if ((item.isContentBlocked() && requestAgain) || isEgo) {
                        // After a successful code, the callback opens the same catch-up player as
                        // the direct branch, but it does not set the content manager's image URL.
                        // Dismissing without success does nothing.
                        val dialog = TweenCodeDialogFragment(object : TweenCodeDialogFragment.TweenCodeDialogCallback {
                            override fun codeDialogDismissedAfterSucceed() {
                            openPlayerFragment(
                                PlayerFragment.createArguments(
                                    id = item.id,
                                    playType = PlayType.CATCH_UP_FROM_EPG,
                                    contentType = item.content?.contentType,
                                    contentName = item.content?.getFixedTitle()?.first as String?,
                                    subTitle = item.content?.getFixedTitle()?.second as String?,
                                    channelId = item.channelID
                                )
                            )
                            }

                            override fun codeDialogDismissed() {}
                        })
                        dialog.show(supportFragmentManager, TweenCodeDialogFragment.TAG)
                    } else {
                        openPlayerFragment(
                            PlayerFragment.createArguments(
                                id = item.id,
                                playType = PlayType.CATCH_UP_FROM_EPG,
                                contentType = item.content?.contentType,
                                contentName = item.content?.getFixedTitle()?.first as String?,
                                subTitle = item.content?.getFixedTitle()?.second as String?,
                                channelId = item.channelID
                            )
                        )

                        YTVContentManager.getInstance().imageUrl = item.imgUrl
                    }
                }
            }

            GoToAction.GoToKidsChannelItemPage,
            GoToAction.GoToPlayer -> {
                // The current fragment's focus is disabled before the player is set up, so cells
                // stop reacting while it opens.
                disableFocusOfCurrentFragment()

                // setDataForPlayer returns the id, play type and content type. Its comments
                // describe which source wins.
                val info: Triple<String, PlayType, YTVContentType?> =
                    setDataForPlayer(content)
                PlayerManager.getInstance()!!.setNextContent(content)
                // Block state is overwritten by each source that applies, in order: channel, then
                // content, then schedule item. The StartOverContent and KidsItemHeaderContent
                // checks below can overwrite it again with their channel's state.
                var channelBlocked = content.channelContent?.isChannelBlocked() ?: false
                content.content?.let { channelBlocked = it.isContentBlocked() }
                content.scheduleItem?.let { channelBlocked = it.isContentBlocked() }

                // Start-over sets the landscape-large image URL from the item's media and flags a
                // live restart for live items. When the item's channel is known, that channel's
                // block state is used.
                if (content is StartOverContent) {
                    val startOverItem = content.content
                    val contentManager = YTVContentManager.getInstance()

                    contentManager.imageUrl = MediaManager.getImageUrl(
                        MediaManager.ImageType.LANDSCAPE_LARGE,
                        startOverItem.media
                    )

                    if (startOverItem.isLive) {
                        DataManager.getInstance().isLiveRestart = true
                    }
                    val channel = content.content.channel
                    if (channel != null) {
                        contentManager.getChannelById(channel.id)?.let {
                            channelBlocked = it.isChannelBlocked()
                        }
                    }
                }
                // The kids header resolves its channel the same way setDataForPlayer does: the
                // first button's id when buttons exist, otherwise channelId. The channel's block
                // state is used only when the id matches a known channel.
                if (content is KidsItemHeaderContent) {
                    var channelId = ""
                    if (content.buttons.isNotEmpty()) {
                        channelId = (content.buttons[0] as KidsActionButtonViewItem).id.toString()
                    } else {
                        content.channelId?.let { channelId = it }
                    }
                    YTVContentManager.getInstance().getChannelById(channelId)?.let {
                        channelBlocked = it.isChannelBlocked()
                    }
                }

                // For a large live channel cell that was not reached by zapping, a designated item
                // starting after now shows the not-payable toast. The flow still continues and
                // opens the player.
                if (content is ChannelLargeLiveContent && !isFromZap) {
                    val channelContent = content.channelContent
                    channelContent?.designatedLiveScheduledItem?.let { currentWatchItem ->
                        if (currentWatchItem.startDate > System.currentTimeMillis()) { // future program of live is not payable
                            YTVNotificationToast(
                                YTVApp.getAppContext(),
                                NotificationType.FUTURE_CONTENT_NOT_PAYABLE_LIVE_CHANNEL
                            ).show()
                        }
                    }
                }

                // The code dialog appears only when the content is blocked and DataManager asks
                // for the code again for this id; otherwise playback starts directly.
                if (channelBlocked && DataManager.getInstance()!!
                        .shouldRequestCodeAgain(info.first)
                ) {
                    val dialog = TweenCodeDialogFragment(object : TweenCodeDialogFragment.TweenCodeDialogCallback {
                        override fun codeDialogDismissedAfterSucceed() {
                        openPlayerFragment(
                            PlayerFragment.createArguments(
                                id = info.first,
                                playType = info.second,
                                contentType = info.third,
                                contentName = content.content?.getFixedTitle()?.first as String?,
                                subTitle = content.content?.getFixedTitle()?.second as String?
                            )
                        )
                        }

                        override fun codeDialogDismissed() {}
                    })

                    dialog.show(supportFragmentManager, TweenCodeDialogFragment.TAG)
                } else {
                    // With isVodRestart set, a standalone movie that is not a scheduled item fills
                    // the movies panel before playback starts.
                    if (DataManager.getInstance()!!
                            .isVodRestart && content.content?.contentType === YTVContentType.standalone) {
                        val movieContent: YTVContent? = content.content
                        if (movieContent != null && movieContent !is YTVScheduledItem) {
                            setMoviesPanelList(movieContent)
                        }
                    }

                    // For a restarted episode whose show is already cached, the episodes panel is
                    // filled from the matching season. Otherwise a season callback is registered
                    // with VODManager before the season request, so the listener is in place when
                    // the reply arrives.
                    content.content?.let { episodeContent ->
                        if(DataManager.getInstance()!!.isVodRestart && episodeContent.contentType === YTVContentType.episode){
                            val contentManager = YTVContentManager.getInstance()
                            val isShowLoaded = contentManager.shows?.containsKey(episodeContent.showId) ?: false
                            if(isShowLoaded) {
                                contentManager.getShowFromEpisode(episodeContent)?.let { show ->
                                    val indexOfSeason: Int = show.getSeasonIndex(episodeContent.seasonNumber)
                                    val seasonNumber = show.seasons?.get(indexOfSeason)?.season?.seasonNumber
                                    contentManager.setEpisodesPanelList(show.getAllEpisodesBySeason(seasonNumber,
                                        episodeContent.episodeNumber))
                                }
                            }
                            else {
                                VODManager.getInstance().addVODContentCallbackListener(OnCellClickSeasonCallback(episodeContent))
                                contentManager.getSeasonFromEpisode(episodeContent)
                            }
                        }
                    }

                    openPlayerFragment(
                        PlayerFragment.createArguments(
                            id = info.first,
                            playType = info.second,
                            contentType = info.third,
                            contentName = content.content?.getFixedTitle()?.first as String?,
                            subTitle = content.content?.getFixedTitle()?.second as String?
                        )
                    )
                }
            }

            GoToAction.GoToPlayerRestart -> {
                // Restart always uses START_OVER. Standalone content restarts by its own id, other
                // types by the last played episode id with the content id as fallback. Missing
                // content gives an empty id and a null content type.
                val playType: PlayType = PlayType.START_OVER
                var contentType: YTVContentType? = null
                val restartContent: YTVContent? = content.content
                val contentId = run {
                    restartContent?.let { c ->
                        contentType = c.contentType
                        if (c.contentType == YTVContentType.standalone) {
                            c.id
                        } else {
                            YTVContentManager.getInstance().lastPlayedEpisodeId
                                ?: c.id
                        }
                    }
                } ?: ""

                PlayerManager.getInstance()!!.setNextContent(content)
                openPlayerFragment(
                    PlayerFragment.createArguments(
                        id = contentId,
                        playType = playType,
                        contentType = contentType,
                        contentName = content.content?.getFixedTitle()?.first as String?,
                        subTitle = content.content?.getFixedTitle()?.second as String?
                    )
                )
            }

            // Category and content are checked separately. A category opens its first trailer id
            // and content opens its own trailer id, so a cell carrying both makes two
            // openPlayerFragment calls.
            GoToAction.GoToTrailerPlayer -> {
                content.category?.let {
                    val trailerId = it.trailerCategoryIds.firstOrNull()
                    openPlayerFragment(
                        PlayerFragment.createArguments(
                            trailerId,
                            PlayType.TRAILER,
                            YTVContentType.standalone,
                            false
                        )
                    )
                }
                content.content?.let {
                    openPlayerFragment(
                        PlayerFragment.createArguments(
                            it.trailerContentID,
                            PlayType.TRAILER,
                            it.contentType,
                            false
                        )
                    )
                }
            }

            // Also-watched cells open the preview item page from their schedule item, while
            // PreviewItemPage below uses the cell's content.
            GoToAction.GoToItemPageFromAlsoWatched -> {
                content.scheduleItem?.let {
                    openItemPageFragment(it, v, currentFragment)
                }
            }

            GoToAction.PreviewItemPage -> {
                content.content?.let {
                    openItemPageFragment(it, v, currentFragment)
                }
            }

            // Without an anchor view, the root layout is used as the origin for the scale
            // animation.
            GoToAction.GoToCategoryPage -> {
                openCategoryInnerPage(
                    currentFragment,
                    (v ?: viewDataBinding.root),
                    content.category, animScale, TopLevelFragment.FragmentType.CATEGORY, SwimlaneInnerPageType.CATEGORY
                )
            }

            GoToAction.GoToCollection -> {
                openCategoryInnerPage(
                    currentFragment,
                    v,
                    content.category, animScale, TopLevelFragment.FragmentType.COLLECTION, SwimlaneInnerPageType.COLLECTION
                )
            }

            // Both actions drill into the EPG channels page at the calendar time of a
            // ChannelsScheduleContent. Any other content type does nothing.
            GoToAction.GoToItemPageFromYesMore,
            GoToAction.GoToEPGChannelsPage -> {
                val chData = content as? ChannelsScheduleContent
                chData?.calendar?.let { time ->
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.EPG_CHANNELS,
                            EPGChannelsFragment.createArguments(
                                time.toLong(),
                                null
                            )
                        ), false
                    )
                }
            }

            // Movie and series item pages share one drill-down. The cell view's location on screen
            // seeds the scale animation and may be null.
            GoToAction.GoToMovieItemPage,
            GoToAction.GoToSeriesItemPage,
            -> {
                currentFragment.drillDownCustomAnimation(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.ITEM_PAGE,
                        SwimlaneInnerPageFragment.createItemPageArguments(
                            content = content.content,
                            animLocation = v?.intArrayOfLocationArguments(),
                        )
                    ), false, animScale
                )
            }

            // Only AllSeasonEpisodesCell content opens the page, passing the show together with
            // its selected season and episode indices.
            GoToAction.ActionAllSeasonEpisodes -> {
                (content as? AllSeasonEpisodesCell)?.let {
                    currentFragment.drillDownCustomAnimation(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.All_SEASON_EPISODES,
                            SwimlaneInnerPageFragment.createAllSeasonEpisodesArguments(
                                show = it.show,
                                animLocation = v?.intArrayOfLocationArguments(),
                                selectedSeason = it.seasonIndex,
                                selectedEpisode = it.episodeIndex
                            )
                        ), false, animScale
                    )
                }
            }

            GoToAction.GoToRecentlyWatchedPage -> {
                currentFragment.drillDownCustomAnimation(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.RECENTLY_WATCHED,
                        SwimlaneInnerPageFragment.createRecentlyWatchedArguments()
                    ), false, animForDrill
                )
            }

            // With an empty watch list, a toast appears and focus is re-enabled on the wrapper or
            // inner page, whichever is current. Otherwise the wish-list category id from
            // configuration is fetched through the view model, and the categoryLiveData observer
            // opens the page.
            GoToAction.ActionButtonGoToWishList,
            GoToAction.GoToWishListPage,
            -> {
                if (YTVContentManager.getInstance()?.isMyWatchingListEmpty == true) {
                    YTVNotificationToast(
                        YTVApp.getAppContext(),
                        NotificationType.WISH_LIST_EMPTY
                    ).show()
                    (currentFragment as? SwimlaneWrapperFragment)?.enableFocus()
                    (currentFragment as? SwimlaneInnerPageFragment)?.enableFocus()
                } else {
                    ConfigurationManager.getInstance()!!.emMappingData.getWishListCategoryId()
                        ?.let { categoryId ->
                            viewModel?.getFullCategory(categoryId)
                        }
                }
            }

            GoToAction.GoToMySeriesList -> {
                // Plain drill-down with no custom animation, as are the wish-list,
                // continue-watching and all-channels entries below.
                currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.WISH_LIST,
                        SwimlaneInnerPageFragment.createWishListArguments(1)
                    ), false
                )
            }

            GoToAction.GoToMyMovieList -> {
                currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.WISH_LIST,
                        SwimlaneInnerPageFragment.createWishListArguments(1)
                    ), false
                )
            }

            GoToAction.GoToContinueWatching -> {
                currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.CONTINUE_WATCHING,
                        SwimlaneInnerPageFragment.createContinueWatchingArguments()
                    ), false
                )
            }

            GoToAction.GoToAllChannels -> {
                currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.All_CHANNELS,
                        SwimlaneInnerPageFragment.createAllChannelsArguments()
                    ), false
                )
            }

            // Actor arguments are built only when the cell view is known. A null view gives the
            // entry a null bundle.
            GoToAction.GoToCreditsPage -> {
                currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.ACTOR_PAGE,
                        v?.intArrayOfLocationArguments()?.let {
                            SwimlaneInnerPageFragment.createActorArguments(
                                (content as? CreditsContent)?.credits?.name,
                                (content as? CreditsContent)?.imageUrl,
                                it
                            )
                        }
                    ), false
                )
            }

            // A channel whose genres contain YTVGenere("Lomdut") plays at once. Otherwise a cell
            // with a category drills into the channel item page, and one without a category plays.
            // Both play paths return immediately, skipping the main-container check at the end.
            GoToAction.GoToTweensChannelItemPage -> {
                var openPlayerFlag = true
                val channelContent = content.channelContent
                channelContent?.let { c ->
                    c.generes?.let { g ->
                        if (g.contains(YTVGenere("Lomdut"))) {
                            onCellClick(index, GoToAction.GoToPlayer, content, v)
                            return
                        }
                    }
                }

                content.category?.let { cat ->
                    openPlayerFlag = false
                    currentFragment.drillDownCustomAnimation(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.TWEEN_CHANNEL_ITEM_PAGE,
                            v?.intArrayOfLocationArguments()?.let {
                                SwimlaneInnerPageFragmentKids.createTweenChannelArguments(
                                    content.channelContent,
                                    cat,
                                    it
                                )
                            }
                        ), false, animForDrill
                    )
                }

                if (openPlayerFlag) {
                    onCellClick(index, GoToAction.GoToPlayer, content, v)
                    return
                }
            }

            GoToAction.RebuildBookingInnerPage -> {
                // The cell's content is wrapped as a single-content removal and passed to the view
                // model's booking removal handler.
                val type = BookingRemovalState.RemoveSingleContent(content.content)
                viewModel?.onBookingRemoval(type)
            }

            GoToAction.GoToSearch -> {
                // Only the swimlane wrapper can switch tabs; it is moved to tab index 1.
                if (currentFragment is SwimlaneWrapperFragment) {
                    currentFragment.viewModel?.goToTab(1)
                }
            }

            GoToAction.SettingGoToUI -> {
                currentFragment.drillDown(
                    OAPendingFragmentEntry(TopLevelFragment.FragmentType.SETTINGS_UI, null), false
                )
            }

            GoToAction.SettingGoToAccount -> {
                currentFragment.drillDown(
                    OAPendingFragmentEntry(TopLevelFragment.FragmentType.SETTINGS_ACCOUNT, Bundle()), false
                )
            }

            GoToAction.SettingGoToSystem -> {
                currentFragment.drillDown(
                    OAPendingFragmentEntry(TopLevelFragment.FragmentType.SETTINGS_SYSTEM, null), false
                )
            }

            GoToAction.SettingGoToSystemCheckups -> {
                // System checkups, the internet check and the Wi-Fi purchase open as dialogs on
                // the activity's fragment manager rather than as drill-downs.
                val dialog = SettingsSystemCheckupsFragment()
                dialog.show(supportFragmentManager, SettingsSystemCheckupsFragment::class.java.simpleName)
            }

            GoToAction.SettingGoToInternetCheck -> {
                CheckNetworkDialogFragment().show(supportFragmentManager, CheckNetworkDialogFragment.TAG)
            }

            GoToAction.SettingGoToWifi -> {
                purchaseWifiDialog()
            }

            GoToAction.GoBackAfterDeleteShow -> {
                // The back press is posted 1000 ms later. Because this click has just stamped
                // lastClickTime and the throttle window is 800 ms, the delayed press passes
                // canHandleBackClick.
                YTVApp.getMainHandler()?.postDelayed({
                    onBackPressed()
                }, 1000L)
            }

            else -> {}
        }

        // After any action that does not return early, actions flagged shouldGoToMainContainer
        // make main_container visible again, which makes isPlayerCurrentTopFragment false.
        if (action.shouldGoToMainContainer)
            viewDataBinding.mainContainer.visibility = View.VISIBLE
    }

    /**
     * Builds preview item-page arguments from the content and the view's location, then prepares
     * the transition they call for. From the preview, the view model records the transition as in
     * progress until the wrapper's callback marks it completed. From a swimlane, a full-screen
     * preview player that is playing is released. In both cases the parent then drills into the
     * preview item page.
     */
    private fun openItemPageFragment(
        ytvContent: YTVContent,
        view: View?,
        parentFragment: OABaseFragment<Enum<*>>,
    ) {

            val previewItemPageArguments =
                getPreviewItemPageArguments(
                    ytvContent,
                    view?.intArrayOfLocationArguments()
                )

            when (previewItemPageArguments) {
                is ItemPageFragment.Arguments.AnimateFromPreview -> {
                    viewModel?.updateTransitionToItemPageState(TransitionToItemPageState.InProgress)
                    getSwimlaneWrapperFragment()?.let { swimlaneWrapperFragment ->
                        swimlaneWrapperFragment.doTransitionToItemPageFromPreview {
                            viewModel?.updateTransitionToItemPageState(
                                TransitionToItemPageState.Completed
                            )
                        }
                    }
                }
                is ItemPageFragment.Arguments.AnimateFromSwimlane -> {
                    var playerFragment = getPlayerFragmentOnPreview(this)
                    // Any preview fragment that is not a PlayerFragment is treated as no player,
                    // so the playing-state check below fails.
                    if(playerFragment !is PlayerFragment) {
                        playerFragment = null
                    }
                    if (isPlayerCurrentTopFragment()
                        && (playerFragment?.viewDataBinding as? FragmentPlayerBinding)?.playerView?.playerStateType == PlayerStateType.PLAYING
                    ) {
                        (getPlayerFragmentOnPreview(this) as? PlayerFragment)?.let { previewPlayerFragment ->
                            previewPlayerFragment.viewDataBinding?.playerView?.releasePlayer(false)
                        }
                    }
                }

                else -> {}
            }
            parentFragment.drillDown(
                OAPendingFragmentEntry(
                    TopLevelFragment.FragmentType.PREVIEW_ITEM_PAGE,
                    ItemPageFragment.createItemPageArguments(previewItemPageArguments)
                ), false
            )

    }

    fun updateTopBarTitle(title: String) {
        // Hides the top bar's recycler view before setting the title; updateTopBarTitleInner only
        // sets the title.
        updateTopBarVisibility(false)
        viewModel?.updateTitleString(title)
    }

    private fun updateTopBarVisibility(visibility: Boolean) {
        viewModel?.updateRecyclerViewVisible(visibility)
    }

    /**
     * Asks WifiManager for the purchase item through a callback. A result opens the purchase
     * dialog. A null result opens error 410, and dismissing it restores focus to the swimlane
     * wrapper when that is current.
     */
    private fun purchaseWifiDialog() {
        WifiManager.getInstance()?.getWifiPurchaseItem { wifiItem ->
            wifiItem?.let {
                val dialog: YTVDialogFragment = WifiPurchaseDialogFragment()
                dialog.show(supportFragmentManager, WifiPurchaseDialogFragment.TAG)
            }
            if (wifiItem == null) {
                val dialog = ErrorDialogFragment(ErrorType.ERROR_410)
                dialog.mDismissListener = object: ErrorDialogFragment.OnDismissListener{

                    override fun onDialogDismissed(tag: String?) {
                        (getCurrentFragmentCompat(this@TweensActivity) as? SwimlaneWrapperFragment)?.enableFocus()
                    }

                }
                dialog.show(supportFragmentManager, ErrorDialogFragment.TAG)
            }
        }
    }

    /**
     * Returns id, play type and content type for a cell. For StartOverContent, a restartContentId
     * equal to the text "null" uses the content's own id with START_OVER_FROM_LIVE; any other
     * restart id is returned directly with a null content type. For other cells, the sources are
     * applied in order: channel, content, schedule item, kids header, and each later one
     * overwrites the earlier. For example, a cell with both channelContent and scheduleItem yields
     * the schedule item's id with CATCH_UP. With no source, the result is an empty id and VOD.
     */
    fun setDataForPlayer(data: Any?): Triple<String, PlayType, YTVContentType?> {
        var type = PlayType.VOD
        var id: String = ""
        var contentType: YTVContentType? = null
        val contentData = (data) as? ContentTypes

        if (data is StartOverContent) {
            if (TextUtils.equals(
                    "null",
                    data.content.restartContentId
                )
            ) {
                contentData?.let { startOverData ->
                    startOverData.content?.let { content ->
                        id = content.id
                        type = PlayType.START_OVER_FROM_LIVE
                        contentType = content.contentType
                        PlayerManager.getInstance()!!.setCurrentChannel(null)
                    }
                }
            } else {
                return Triple(data.content.restartContentId, PlayType.START_OVER_FROM_LIVE, null)
            }
        } else {
            // Channel and content sources also clear the player's current channel; the schedule
            // item source leaves it unchanged.
            contentData?.channelContent?.let {
                id = it.id
                type = PlayType.LINEAR
                PlayerManager.getInstance()!!.setCurrentChannel(null)
            }

            contentData?.content?.let { content ->
                id = if ((content.contentType == YTVContentType.standalone) || (content.contentType == YTVContentType.episode)) {
                    content.id
                } else {
                    YTVContentManager.getInstance().lastPlayedEpisodeId ?: content.id
                }
                type = PlayType.VOD
                contentType = content.contentType
                PlayerManager.getInstance()!!.setCurrentChannel(null)
            }
            contentData?.scheduleItem?.let {
                id = it.id
                type = PlayType.CATCH_UP
                contentType = it.content?.contentType
            }

            // The kids header always overrides the earlier sources. It plays live from the first
            // button's id or from channelId, falling back to an empty id, with a null content
            // type.
            if (contentData is KidsItemHeaderContent) {
                val bId = if (contentData.buttons.isNotEmpty()) {
                    (contentData.buttons[0] as KidsActionButtonViewItem).id.toString()
                } else contentData.channelId ?: ""

                type = PlayType.LINEAR
                id = bId
                contentType = null
            }
        }
        return Triple(id, type, contentType)

    }

    private fun getPanelItemButtons(): List<ButtonView> {
        return mutableListOf(
            EPGButtonViewItem(
                R.drawable.click,
                StringProvider.getInstance().getString("kEPGPressToPlayClick") ?: "",
                StringProvider.getInstance().getString("kEPGPressToPlay") ?: ""
            ),
            EPGButtonViewItem(
                R.drawable.long_click,
                StringProvider.getInstance()
                    .getString("kEPGLongPressToActionsClick") ?: "",
                StringProvider.getInstance().getString("kEPGLongPressToActions") ?: ""
            )
        )

    }

    private fun openScreenSaver(data: List<YTVContent>) {
        // An empty list opens nothing. A non-empty list goes to the two-argument openScreenSaver
        // together with the current fragment.
        if (data.isNotEmpty()) {
            openScreenSaver(getCurrentFragmentCompat(this), data)
        }
    }

    /**
     * Four fade animation ids used by some drill-downs. The getter builds a new array on every
     * read.
     */
    private val animForDrill: IntArray
        get() = intArrayOf(
            com.zenbezo.architecture.R.anim.anim_enter_fade_in,
            com.zenbezo.architecture.R.anim.anim_enter_fade_out,
            com.zenbezo.architecture.R.anim.anim_enter_fade_in,
            com.zenbezo.architecture.R.anim.anim_enter_fade_out
        )

    fun showNotification(notificationType: NotificationType) {
        // Nothing happens while the app is not in the foreground. Booking-added notifications skip
        // the toast but still refresh the current fragment. Favorite changes refresh it a second
        // time. Wrong-password notifications for the first and third attempt move focus to the
        // focus stealer.
        if (YTVApp.isAppInForeground) {
            if (notificationType != NotificationType.ADDED_TO_BOOKING_SUCCESSFULLY && notificationType != NotificationType.ADDED_TO_BOOKING_SHOW_SUCCESSFULLY) {
                YTVNotificationToast(YTVApp.getAppContext(), notificationType).show()
            }
            updateCurrentFragment(notificationType)
            when (notificationType) {
                NotificationType.DELETE_FAVORITE_CONTENT,
                NotificationType.ADD_FAVORITE_CONTENT -> updateCurrentFragment(notificationType)
                NotificationType.TYPED_WRONG_PASSWORD_THIRD_TIME -> {
                    stealFocus()
                }
                NotificationType.TYPED_WRONG_PASSWORD_FIRST_TIME -> {
                    stealFocus()
                }

                else -> {}
            }
        }

    }

    fun stealFocus() {
        // Parks focus on the focusStealer view. removeQuickActionsFragment calls this before
        // taking the sheet off.
        viewDataBinding?.focusStealer?.requestFocus()
    }

    fun isSwimlaneInnerPageFragmentTop(): Boolean {
        // True only when the top-level container's current fragment is a swimlane inner page.
        return (topCurrentFragment as? TopLevelFragment)?.currentFragment is SwimlaneInnerPageFragment
    }

    /**
     * Refreshes the selected swimlane UI of the current inner fragment. For an inner page, the
     * first fragment in the top-level list is also refreshed when it is the wrapper, so the
     * swimlanes underneath match the change.
     */
    private fun updateCurrentFragment(notificationType: NotificationType) {
        val currentFragmentOnPreview =
            topCurrentFragment
        val currentFragment =
            (currentFragmentOnPreview as? TopLevelFragment)?.currentFragment

        when (currentFragment) {
            is SwimlaneWrapperFragment -> {
                currentFragment.updateSelectedSwimlaneUI()
            }

            is SwimlaneInnerPageFragment -> {
                currentFragment.updateSelectedSwimlaneUI(notificationType)
                ((currentFragmentOnPreview as TopLevelFragment).fragmentList.first() as? SwimlaneWrapperFragment)
                    ?.updateSelectedSwimlaneUI()
            }

            is ItemPageFragment -> {
                currentFragment.updateSelectedSwimlaneUI()
            }

            is PlayerFragment -> {
                currentFragment.updateSelectedSwimlaneUI()
            }

            else -> {}
        }
    }


    /**
     * Animation ids for scale-style drill-downs: the fragment in and out animations, followed by
     * the scale intro and outro. The getter builds a new array on every read.
     */
    private val animScale: IntArray
        get() = intArrayOf(
            R.anim.fragment_in,
            R.anim.fragment_out,
            R.anim.fragment_in_scale_intro,
            R.anim.fragment_out_scale_outro
        )

    override fun onEvent(eventType: EventType, data: Any?) {
        // Events reach this method only for the types added in registerEvents. Types with no
        // branch fall into the empty else.
        when (eventType) {
            EventType.AUTO_PLAY_REMINDER, EventType.SCHEDULED_REMINDER -> {
                onReminderEvent(eventType, data)
            }
            EventType.SHOW_SCREEN_SAVER -> {
                viewModel?.loadScreenSaverData()
            }

            EventType.SHOW_EOF_SLEEP_DIALOG -> {
                showStillWatchingDialogIfNeeded()
            }

            EventType.GO_TO_MAIN_SWIMLANE -> {
                // Reloads the swimlane wrapper, then flags the next swimlane visit as a first
                // entrance.
                loadScreen(TopLevelFragmentType.SWIMLANE_WRAPPER, null)
                YTVProfileManager.getInstance().setIsSwimlaneFirstEntrance()
            }

            EventType.CHECK_CODE -> {
                // The payload is cast to String and checked by the model. When the view model is
                // null, the nullable cast skips the check.
                val code = data as String
                (viewModel?.model as TweensActivityModel?)?.checkCode(code)
            }

            EventType.UPDATE_AFTER_PURCHASE, EventType.UPDATE_AFTER_PLAY -> {
                // Purchase and play updates go to every matching child of the first top-level
                // fragment, not only the visible one. Wrappers, inner pages, item pages and kids
                // inner pages lower in the stack are refreshed as well.
                val fragments = supportFragmentManager.fragments.getFirstTopLevelFragment()
                    ?.childFragmentManager?.fragments
                if (fragments != null) {
                    for (fragment2 in fragments) {
                        if (fragment2 is SwimlaneWrapperFragment) {
                            fragment2.updateAfterEvent(data)
                            continue
                        }
                        if (fragment2 is SwimlaneInnerPageFragment) {
                            fragment2.updateAfterEvent(data)
                            continue
                        }
                        if (fragment2 is ItemPageFragment) {
                            fragment2.updateAfterEvent(data)
                            continue
                        }
                        if (fragment2 is SwimlaneInnerPageFragmentKids) {
                            fragment2.updateAfterEvent(data)
                        }
                    }
                }
            }

            EventType.CHANGE_SCREEN_SAVER_STATE -> {
                // The payload is a Boolean that turns keep-screen-on on or off.
                enableKeepScreenOn(data as Boolean)
            }

            EventType.SERVER_ERROR -> {
                // Errors are sorted in order. Invalid user and ERROR_500 each run their own
                // handler and stop. Null and UNKNOWN_SERVER_ERROR show nothing, and ERROR_008 is
                // ignored. ERROR_010 is dropped outside the player, and inside it when the
                // player's onErrorType handles it. When no fragment is current, ERROR_010 falls
                // through and shows a dialog like any other remaining error.
                val error = data as? ErrorType

                if (error == ErrorType.INVALID_USER) {
                    handleInvalidUser()
                    return
                }

                if (error == ErrorType.ERROR_500) {
                    handleRefreshTokenFailure()
                    return
                }

                if (error != null && error != ErrorType.UNKNOWN_SERVER_ERROR) {
                    val currentFragment = getCurrentFragmentCompat(this)

                    if (error == ErrorType.ERROR_008) {
                        return
                    }

                    if (error == ErrorType.ERROR_010 && currentFragment != null) {

                        if (currentFragment !is PlayerFragment) {
                            YTVLog.getInstance().d("ERROR", "ERROR 10 not in player")
                            return
                        } else {
                            if (currentFragment.onErrorType(error)){
                                YTVLog.getInstance().d("ERROR", "ERROR 10 not in player")
                                return
                            }
                        }
                    }

                    // The dialog is posted to the main handler, so it is created and shown on the
                    // main thread whichever thread delivered the event. Dismissing it restores
                    // focus to the wrapper when that is current.
                    YTVApp.getMainHandler()?.post {
                        val errorDialogFragment = ErrorDialogFragment(error)
                        supportFragmentManager?.let { fragmentManager ->
                            errorDialogFragment.mDismissListener = object :
                                ErrorDialogFragment.OnDismissListener {
                                override fun onDialogDismissed(tag: String?) {
                                    (getCurrentFragmentCompat(this@TweensActivity) as? SwimlaneWrapperFragment)?.enableFocus()
                                }
                            }
                            errorDialogFragment.show(
                                fragmentManager,
                                ErrorDialogFragment.TAG
                            )
                        }
                    }
                }
            }

            EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION -> {

                // On dismissal, focus returns to whichever of the inner page, wrapper or kids
                // inner page is current; the other casts give null.
                handleNoInternetConnection(this, supportFragmentManager, object: ErrorDialogFragment.OnDismissListener{

                    override fun onDialogDismissed(tag: String?) {
                        val currentFragmentCompat = getCurrentFragmentCompat(this@TweensActivity)
                        (currentFragmentCompat as? SwimlaneInnerPageFragment)?.enableFocus()
                        (currentFragmentCompat as? SwimlaneWrapperFragment)?.enableFocus()
                        (currentFragmentCompat as? SwimlaneInnerPageFragmentKids)?.enableFocus()
                    }

                })
            }

            EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION -> {
                // Goes through the view model, unlike showNotification in this class, which builds
                // the toast directly.
                viewModel?.showNotification(NotificationType.UNSTABLE_INTERNET_CONNECTION)
            }

            EventType.OPEN_SYSTEM_CHECKUPS_DIALOG -> {
                val dialog = SettingsSystemCheckupsFragment()
                dialog.show(supportFragmentManager, SettingsSystemCheckupsFragment::class.java.simpleName)
            }

            EventType.PERSONAL_ACTION -> {
                updateSwimlanesAfterPersonalAction(data as? PersonalActionData)
            }

            EventType.CONNECTION_LOST -> {
                // Connection loss is republished as NO_INTERNET_CONNECTION_ON_NAVIGATION, which
                // this activity also observes, so both events end in the same handling.
                EventsBus.getInstance().notifyEvent(EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION)
            }

            else -> {}
        }


    }

    override fun onQuickActionClicked(
        action: QuickActions,
        fragment: Fragment?,
        lng: String,
        channelId: String?,
        category: YTVCategoryResponse?,
        externalAppQuickActionButton: ExternalQuickActionButton?,
    ) {
        // Quick action clicks are handled in the view model together with the fragment, language,
        // channel and category they came with.
        viewModel?.onQuickActionClick(action, fragment, lng, channelId, category)
    }

    override fun closeQuickActionFragment() {
        removeQuickActionsFragment()
    }

     private fun removeQuickActionsFragmentIfShows(): Boolean {
         DataManager.getInstance()!!.isQuickActions = (false)
         return (if (supportFragmentManager.findFragmentById(R.id.quick_action_container)
                 is QuickActionFragment
         ) {
             FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_BACKWARD)
             val quickActionFragment =
                 supportFragmentManager.findFragmentById(R.id.quick_action_container) as QuickActionFragment
             quickActionFragment.quickActionListener = null
             supportFragmentManager.beginTransaction().remove(quickActionFragment).commit()
         true
         } else {
             false
         })
     }

    /**
     * True when the last fragment in the activity's manager is the quick action sheet, meaning it
     * sits above everything else. An empty manager gives false.
     */
    fun isQuickActionFirst(): Boolean {
        return if (supportFragmentManager.fragments.size > 0) {
            supportFragmentManager?.fragments?.last() is QuickActionFragment
        } else {
            false
        }
    }

    fun removeQuickActionsFragment(withCustomBack: Boolean = true) {
        // Clears the quick actions flag and parks focus before anything else. customBack(true)
        // then runs unless the caller opts out. The sheet in quick_action_container is removed
        // only if it is there, and its listener is detached first so it can no longer call back
        // into this activity.
        DataManager.getInstance()!!.isQuickActions = (false)
        stealFocus()
        if (withCustomBack) {
            supportFragmentManager.customBack(true)
        }
        if (supportFragmentManager.findFragmentById(R.id.quick_action_container)
            is QuickActionFragment
        ) {
            FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_BACKWARD)
            val quickActionFragment =
                supportFragmentManager.findFragmentById(R.id.quick_action_container) as QuickActionFragment
            quickActionFragment.quickActionListener = null
            supportFragmentManager.beginTransaction().remove(quickActionFragment).commit()
        }
    }

    /*
        general long click event handler in the Swimlane recyclerview
     */
    fun onLongClick(
        index: Int,
        action: GoToAction,
        content: ContentTypes,
        v: View?,
        isFromVod: Boolean = false,
        showBackground: Boolean = false,
        magicButtonBias:Float? = null,
        maskingData: MaskingData? = null
    ) {

        // Long clicks only pass their data to the view model; this method does not add the quick
        // action sheet itself.
        viewModel?.setQuickActionData(index, action, content, v, isFromVod, showBackground, magicButtonBias,maskingData)
    }

    /**
     * Clears the selected frame, makes this activity the sheet's listener and adds the sheet to
     * quick_action_container with fade animations. A null fragment only clears the frame.
     */
    fun addQuickActionFragment(quickActionFragment: QuickActionFragment?) {
        viewModel?.setFrameUnselected()
        quickActionFragment?.let {
            it.quickActionListener = this
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.quick_action_container, quickActionFragment)
                .commit()
        }
    }

    private fun getSettings(): View? {
        val currentFragment = (topCurrentFragment as? TopLevelFragment)?.currentFragment
        val view =
            ((currentFragment as? SwimlaneWrapperFragment)?.view as? ConstraintLayout)
                ?.getChildAt(0) as? ViewGroup
        val rowRecyclerView =
            ((view?.getChildAt(0) as? ViewGroup)
                ?.getChildAt(0) as? ViewGroup)
                ?.getChildAt(1) as? RowRecyclerView
        return (rowRecyclerView?.getChildAt(0) as? ConstraintLayout)
            ?.getChildAt(0)
    }

    /**
     * Loads the swimlane wrapper, attaches the LiveData observers, then applies any stored deep
     * link. The channel from field p1, or a fixed fallback id when p1 is missing, becomes the
     * recent channel and is switched to when it is known. The deep link and the next-adult-launch
     * channel are cleared even when the channel is unknown, so a link is applied at most once.
     */
    fun goToHome() {
        loadScreen(TopLevelFragmentType.SWIMLANE_WRAPPER, null)

        setObservers()
        val dataManager = DataManager.getInstance()
        var deepLink = dataManager.getDeepLink()
        if (deepLink != null) {
            val chId = deepLink.fields["p1"] ?: "12"
            val deepLinkChannel = YTVContentManager.getInstance().getChannelBy(chId)
            if (deepLinkChannel != null) {
                PlayerManager.getInstance()!!.setRecentChannel(deepLinkChannel.id)
                changeChannel(deepLinkChannel)
            }
            dataManager.deepLinkUri = null
            ConfigurationManager.getInstance()!!.setDeepLinkChannelOnNextAdultLaunch(null)
        }
    }

    fun canHandleBackClick(): Boolean {
        // The comparison is strict, so a press exactly 800 ms after the last click still returns
        // false, while one at 801 ms passes.
        return (System.currentTimeMillis() - lastClickTime > timeUntilBackAllowed)
    }

    /**
     * Works in two modes and is subject to the back-press throttle. If the top-level list does not
     * end with a player fragment, the action is replayed through onCellClick, which opens a new
     * player. If it does, customBack runs, and when the top fragment consumes the back, the
     * existing player's view model plays the new item in place. onCellClick is the fallback when
     * that player or its view model is missing. A back the top fragment does not consume goes to
     * the base handler.
     */
    fun onBackPressToPlayer(index: Int, action: GoToAction, content: ContentTypes, v: View?) {
        if (!canHandleBackClick()) {
            return
        }

        val topLevelFragment = supportFragmentManager.fragments.first() as? TopLevelFragment

        // With no top-level fragment, the safe call gives null, and null == false is false, so the
        // second mode runs.
        if (topLevelFragment?.fragmentList?.isPlayerFragmentLast() == false) {

            when (action) {
                GoToAction.ActionButtonGoToCatchUp -> {
                    content.scheduleItem?.let {
                        PlayerManager.getInstance()?.let { playerManager ->
                            playerManager.setCurrentChannel(
                                it.currentChannelId
                                    ?: PlayerManager.getInstance()!!.recentChannelTweens
                            )
                            playerManager.setCurrentScheduledItem(it)
                        }
                    }
                    onCellClick(index, GoToAction.GoToPlayerFromEPG, content, v)
                }

                GoToAction.ActionButtonStartOver -> {
                    if (content.content?.isLive == true) {
                        onCellClick(index, GoToAction.GoToPlayer, content, v)
                    } else {
                        onCellClick(index, GoToAction.GoToPlayerFromEPG, content, v)
                    }
                }

                GoToAction.GoToLiveChannelById -> onCellClick(index, GoToAction.GoToPlayer, content, v)

                else -> {
                    onCellClick(index, GoToAction.GoToPlayer, content, v)
                }
            }
            return
        }

        supportFragmentManager.customBack()
        if (consumedByTopFragment()) {
            val currentFragment =
                (supportFragmentManager.fragments.first() as? TopLevelFragment)?.currentFragment
            val playerFragment = currentFragment as? PlayerFragment

            when (action) {
                GoToAction.ActionButtonGoToCatchUp -> {
                    val playerViewModel = playerFragment?.viewModel
                    if (playerViewModel != null) {
                        playerViewModel.mockPlayScheduledItemFrom(content)
                    } else {
                        onCellClick(index, GoToAction.GoToPlayerFromEPG, content, v)
                    }
                }

                GoToAction.ActionButtonStartOver -> {
                    if (content.content?.isLive == true) {
                        val contentManager = YTVContentManager.getInstance()
                        // Live start-over looks up the item's channel and restarts its current EPG
                        // program. The full content is fetched asynchronously before the player is
                        // told to play it.
                        val channel = contentManager
                            .getChannelById((content.content as? YTVScheduledItem)?.channelID)
                        val schedule =
                            channel?.currentEpgScheduledItem?.content
                        YTVContentManager.getInstance().getFullContentExtension(schedule) { fullContent ->
                            playerFragment?.viewModel?.mockPlayStartOverItem(fullContent.restartContentId, fullContent, null)
                        }
                    } else {
                        val startOverContent = content.content
                        val playerViewModel = playerFragment?.viewModel
                        if (startOverContent != null && playerViewModel != null) {
                            playerViewModel.mockPlayStartOverItem(
                                content.content?.restartContentId,
                                startOverContent,
                                null
                            )
                        } else {
                            onCellClick(index, GoToAction.GoToPlayerFromEPG, content, v)
                        }
                    }
                }

                // A live channel is switched inside the existing player with the two flags shown;
                // without a player view model, it falls back to opening a new player.
                GoToAction.GoToLiveChannelById -> {
                    val playerViewModel = playerFragment?.viewModel
                    if (playerViewModel != null) {
                        playerViewModel.mockPlayChannelItem(
                            content.channelContent,
                            false,
                            true
                        )
                    } else {
                        onCellClick(index, GoToAction.GoToPlayer, content, v)
                    }
                }

                else -> {
                    onCellClick(index, GoToAction.GoToPlayer, content, v)
                }
            }
            return
        }
        super.onBackPressed()
    }

    override fun onTrimMemory(level: Int) {
        // Passes the trim level to Glide's cache before the base handling; onLowMemory below
        // clears Glide's memory cache entirely.
        YTVApp.getAppContext()?.let {
            GlideApp.get(it)?.onTrimMemory(level)
        }
        super.onTrimMemory(level)
    }

    override fun onLowMemory() {
        YTVApp.getAppContext()?.let {
            GlideApp.get(it)?.clearMemory()
        }
        super.onLowMemory()
    }

    /**
     * To show, the hint panel is placed 258 pixels below the screen height, animated to
     * translationY 0 at full alpha over 300 ms, and slid back below the screen after 5 s. To hide,
     * it animates to translationY -258 with alpha 0. Setting y moves the view through
     * translationY, so animating translationY to 0 returns it to its layout position. When the
     * animation ends, the listener sets VISIBLE if the final alpha is 1 and GONE otherwise.
     */
    fun panelHint(show: Boolean) {
        if (show) {
            viewDataBinding?.hintPanelViewId?.y =
                YTVApp.getScreenHeight() + 258F
            YTVApp.getMainHandler()?.postDelayed({
                // run the animation
                panelHintSlideToBottom()
            }, 5000L)
        }
        viewDataBinding?.hintPanelViewId?.animate()?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                viewDataBinding?.hintPanelViewId?.visibility =
                    if (viewDataBinding?.hintPanelViewId?.alpha == 1f) View.VISIBLE else View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })?.translationY(if (show) 0F else -258F)
            ?.alpha(if (show) 1F else 0F)
            ?.setDuration(300)
    }

    /**
     * Reuses the view's animator, so the listener set in panelHint is still attached. This slide
     * therefore also ends at alpha 0 and sets the panel to GONE.
     */
    fun panelHintSlideToBottom() {
        viewDataBinding?.hintPanelViewId?.animate()
            ?.translationY(YTVApp.getScreenHeight() + 258F)
            ?.alpha(0F)
            ?.setDuration(300)
    }

    /**
     * Shows the given hint in the top hint view and calls isDone when the view reports completion.
     * When the view is absent, isDone is never called.
     */
    fun hint(type: HintType, isDone: () -> Unit) {
        viewDataBinding?.hintTopViewId?.let {
            it.setHint(type) {
                isDone()
            }
        }
    }

    fun setProfileCallback() {
        // Registers this activity as the profile manager callback; resumeNoDeepLink does the same
        // on every normal resume.
        YTVProfileManager.getInstance()!!.callBack = this
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Reports home button presses to HintManager.
        HintManager.getInstance().clickedOnHomeButton()
    }

    /**
     * Publishes a (channelId, isFavorite) pair only when something is listening for
     * SET_CHANNEL_FAVORITE.
     */
    fun updateChannelItem(channelId: String?, isFavorite: Boolean) {
        val eventBus = EventsBus.getInstance()
        if (eventBus.hasListeners(EventType.SET_CHANNEL_FAVORITE)) {
            EventsBus.getInstance().notifyEvent(
                EventType.SET_CHANNEL_FAVORITE,
                Pair(channelId, isFavorite)
            )
        }
    }

    override fun onActiveUser() {

    }

    /**
     * After a profile update, the next adult launch skips to swimlanes unless this session came
     * from a deep link. The deep-link flag is then reset, so it affects only one update.
     */
    override fun profilesUpdated() {
        ConfigurationManager.getInstance()!!
            .skipToSwimlaneOnNextAdultLaunch(!this.isFromDeepLink)
        this.isFromDeepLink = false
    }

    override fun onSetActiveUser() {
    }

    /**
     * Kills the app when configuration is not loaded. Otherwise it dismisses an
     * ErrorDialogFragment sitting second in the fragment list and shows the force-update dialog
     * when required. On first creation it posts goToHome 200 ms later when coming from the splash
     * screen, or else loads the splash screen. Finally it registers bus events and both profile
     * listeners.
     */
    private fun resumeNoDeepLink(activityCreated: Boolean = false) {
        if (!ConfigurationManager.getInstance().isConfigLoaded) {
            killApp()
        } else {
            val fragments = supportFragmentManager?.fragments
            // Only the entry at index 1 is checked, which needs at least two fragments; other
            // positions are left alone.
            if (fragments != null && fragments.isNotEmpty() && fragments.size > 1) {
                val dialog = fragments[1]
                if (dialog is ErrorDialogFragment) {
                    dialog.dismiss()
                }
            }
            if (YTVContentManager.getInstance().shouldDoForceUpdate()) {
                viewModel?.showUpdateDialog()
            }
            if (activityCreated) {
                if (isFromSplash) {
                    isFromSplash = false
                    YTVApp.getMainHandler()?.postDelayed(Runnable {
                        goToHome()
                    }, 200L)
                } else {
                    loadScreen(TopLevelFragmentType.TWEENS_SPLASH, null)
                }
            }
            registerEvents()
            YTVProfileManager.getInstance()!!.callBack = this
            YTVProfileManager.getInstance()!!.tweensToAdultUpdateSuccessListener = this

        }
    }

    /**
     * Must list the same event types that onPause removes, so the activity receives bus events
     * only between resume and pause.
     */
    private fun registerEvents() {
        val eventBus: EventsBus = EventsBus.getInstance()
        eventBus.registerEvent(EventType.AUTO_PLAY_REMINDER,this)
        eventBus.registerEvent(EventType.SCHEDULED_REMINDER,this)
        eventBus.registerEvent(EventType.SHOW_EOF_SLEEP_DIALOG, this)
        eventBus.registerEvent(EventType.GO_TO_MAIN_SWIMLANE, this)
        eventBus.registerEvent(EventType.CHECK_CODE, this)
        eventBus.registerEvent(EventType.GO_TO_TWEENS_CODE_DIALOG, this)
        eventBus.registerEvent(EventType.UPDATE_AFTER_PLAY, this)
        eventBus.registerEvent(EventType.UPDATE_AFTER_PURCHASE, this)
        eventBus.registerEvent(EventType.CHANGE_SCREEN_SAVER_STATE, this)
        eventBus.registerEvent(EventType.SERVER_ERROR, this)
        eventBus.registerEvent(EventType.SLEEP_STOP_PLAY_BACKGROUND, this)
        eventBus.registerEvent(EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION, this)
        eventBus.registerEvent(EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION,this)
        eventBus.registerEvent(EventType.OPEN_SYSTEM_CHECKUPS_DIALOG, this)
        eventBus.registerEvent(EventType.SHOW_SCREEN_SAVER, this)
        eventBus.registerEvent(EventType.PERSONAL_ACTION,this)
        eventBus.registerEvent(EventType.UPDATE_PLAYER_TRACKS, this)
        eventBus.registerEvent(EventType.CONNECTION_LOST, this)
    }

    override fun onUpdateSuccess() {
        // A successful tweens-to-adult update switches the profile.
        switchProfile()
    }

    override fun updateTopBarAvatar() {
    }

    override fun onNumericKeyboardOpen() {
        // The top menu hides while the numeric keypad is open and returns when the keypad is
        // dismissed.
        changeTopMenuVisibility(false)
    }

    override fun onNumericKeyboardDismissed() {
        changeTopMenuVisibility(true)
    }

}
