package com.zenbezo.yestv.utils.extensions

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.activity.OABaseActivity
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.experience_manager.managers.SplashProcessManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.EOFSleepManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.activities.getPlayerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.getSwimlaneWrapperFragment
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.splash.SplashActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.ExternalChannelAppConfirmationDialog
import com.zenbezo.yestv.ui.fragments.dialogs.StillWatchingDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.screen_saver_dialog.ScreenSaversDialogFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.swimlane.SwimlaneFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperViewModel
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.ExternalAppItem
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

import kotlin.system.exitProcess

/**
 * This one dialog is shared by the invalid user and token failure flows across all activities. It
 * is non-null from creation until its dismiss listener clears it. While it is set, new requests
 * from either flow are ignored.
 */
var errorDialogFragmentInstance: ErrorDialogFragment? = null

/**
 * Disable focus in the current fragment of the top level fragment.
 */
fun OABaseActivity<*>.disableFocusOfCurrentFragment() {
    when (val currentFragment = (topCurrentFragment as? TopLevelFragment)?.currentFragment) {
        is ItemPageFragment -> currentFragment.disableFocus()
        is SwimlaneFragment -> currentFragment.disableFocus()
        is SwimlaneInnerPageFragment -> currentFragment.disableFocus(GoToAction.ActionButtonGoToInfo)
        is SwimlaneWrapperFragment -> currentFragment.disableFocus()
    }
}

/**
 *
 * Check if the player on preview is in PLAYING state then open the Still Watching Dialog.
 * When the dialog is dismissed without interaction:
 * Mark the restart as coming from Still Watching.
 * Clear current session.
 * Make the next adult launch open the swimlane after App restart.
 * Kill App (Remove it from background).
 */
fun LLBaseActivity<*, *, *>.showStillWatchingDialogIfNeeded() {
    // The sleep reminder is rearmed on every call, even when nothing is playing and no dialog
    // opens.
    EOFSleepManager.getInstance().setSleepReminderAlarm()
    val playerFragment = getPlayerFragmentOnPreview(this)
    val fragmentPlayerBinding = playerFragment?.viewDataBinding as FragmentPlayerBinding?
    val isPlaying = fragmentPlayerBinding?.playerView?.playerStateType == PlayerStateType.PLAYING
    if (!isPlaying)
        return

    StillWatchingDialogFragment(
        "",
        object : StillWatchingDialogFragment.StillWatchingDialogCallback {
            override fun stillWatchingDialogDismissed() {
                EOFSleepManager.getInstance().setSleepReminderAlarm()
            }

            override fun onDismissedNoInteraction() {
                // The restart flags must be stored before killApp, which exits the process.
                // killApp runs with its defaults: no token deletion and restart flag true.
                this@showStillWatchingDialogIfNeeded.setRestartFromStillWatching(true)
                val currentFragment = getCurrentFragmentCompat(this@showStillWatchingDialogIfNeeded)
                (currentFragment as? PlayerFragment)?.clearSession()

                // The skip-to-swimlane and no-player-in-background flags are written only from
                // MainActivity. Tweens and Kids still get the session cleared and the app killed.
                if (this@showStillWatchingDialogIfNeeded is MainActivity) {
                    // Skip to Swimlane on next Adult Launch equals "True" will force the flow to open Swimlane after App restart
                    ConfigurationManager.getInstance()
                        .skipToSwimlaneOnNextAdultLaunch(true)
                    YTVAppSharedPrefsManager.getInstance()
                        .putBoolean("prefs_restart_app_no_player_in_background", true)
                }
                this@showStillWatchingDialogIfNeeded.killApp()
            }
        }).show(supportFragmentManager, null)
}

/**
 * Navigate to external application
 *
 * @param id id of the external app content or channel to navigate to
 */
fun FragmentActivity.navigateToExternalApp(
    id: String,
    function: ((Boolean) -> Unit)? = null
) {
    // The content lookup takes precedence over the channel lookup for the same id. If neither
    // matches, nothing opens and `function` is not invoked.
    val externalApp = id.getExternalAppContent() ?: id.getExternalAppChannel()
    externalApp?.let {

        if (SettingsManager.getInstance()
                .getShouldShowExternalChannelAppConfirmationScreen(it)
        ) {
            showExternalChannelAppConfirmationDialog(it, function)
        } else {
            this.openExternalApplication(it.packageName)
        }
    }
}

fun FragmentActivity.showExternalChannelAppConfirmationDialog(
    externalApp: ExternalAppItem,
    function: ((Boolean) -> Unit)? = null
) {
    // `function` is called only with false, when the user declines. Accepting opens the app
    // without calling it.
    ExternalChannelAppConfirmationDialog(externalApp) { isNavigate ->
        if (isNavigate) {
            this.openExternalApplication(externalApp.packageName)
        } else {
            function?.invoke(false)
        }
    }.show(supportFragmentManager, ExternalChannelAppConfirmationDialog.TAG)
}

/**
 * Refresh the first SwimlaneWrapperFragment of the current top level fragment, if there is one.
 */
fun OABaseActivity<*>.refreshCurrentTab() {
    val currentFragment = topCurrentFragment as? TopLevelFragment
    // Only the first wrapper in the list is refreshed.
    val swimLaneFragment =
        currentFragment?.fragmentList?.firstOrNull { it is SwimlaneWrapperFragment } as? SwimlaneWrapperFragment
    swimLaneFragment?.refreshUIifNeeded()
}

/**
 * Get the current fragment of the top level fragment of a main, tweens, kids or splash activity.
 */
fun FragmentActivity.getCurrentFragment(): OABaseFragment<out Enum<*>>? {
    // Returns null for other activity types, or when the top fragment is not a TopLevelFragment.
    val currentFragment = when (this) {
        is MainActivity -> this.topCurrentFragment as? TopLevelFragment
        is TweensActivity -> this.topCurrentFragment as? TopLevelFragment
        is KidsActivity -> this.topCurrentFragment as? TopLevelFragment
        is SplashActivity -> this.topCurrentFragment as? TopLevelFragment
        else -> null
    }
    return currentFragment?.currentFragment
}

/**
 * Call stealFocus of the main, tweens or kids activity.
 */
fun FragmentActivity.stealFocus() {
    // Each branch relies on a member of that activity class with the same name, which Kotlin
    // resolves before this extension.
    when (this) {
        is MainActivity -> stealFocus()
        is TweensActivity -> stealFocus()
        is KidsActivity -> stealFocus()
    }
}

/**
 * Open Screen Saver with the given content, unless radio or a playing player is shown.
 *
 * @param currentFragment (OABaseFragment) the current visible fragment
 * @param data (List<YTVContent>) Screen Saver Content to show in Screen Saver mode
 */
fun <FragmentNavigation : Enum<*>> FragmentActivity.openScreenSaver(
    currentFragment: OABaseFragment<FragmentNavigation>?,
    data: List<YTVContent>
) {
    // Radio never enters the screen saver, whatever its playback state.
    if (currentFragment is RadioFragment)
        return

    if (currentFragment is PlayerFragment) {
        // This is a non-null cast, so a PlayerFragment here must already have its player binding.
        val fragmentPlayerBinding = currentFragment.viewDataBinding as FragmentPlayerBinding
        val shouldGoToScreenSaver =
            fragmentPlayerBinding.playerView.playerStateType != PlayerStateType.PLAYING
        if (!shouldGoToScreenSaver)
            return

    } else if (currentFragment is SwimlaneWrapperFragment) {
        val isPlaying = currentFragment.isPlayerPlaying()
        // Only radio playback on the wrapper blocks the screen saver. Playing video there still
        // lets it open.
        if (isPlaying && currentFragment.viewModel?.screenData?.value?.uiAction?.isPlayerDataRadio() == true)
            return
        try {
            currentFragment.disableFocus()       // prevent focus loss issues after screen saver is dismissed
        } catch (e: Exception) {
        }
    }

    // Showing is posted to the main thread. If mainHandler is null, no screen saver is shown and
    // background playback is not stopped.
    YTVApp.mainHandler?.post {
        val screenSaver = ScreenSaversDialogFragment().apply {
            setScreenSaverDismissedCallback(object :
                ScreenSaversDialogFragment.OnScreenSaverDismissedCallback {
                override fun screenSaverDismissed(dismissedByUser: Boolean) {
                    if (EventsBus.getInstance().hasListeners(EventType.UN_MUTE_PLAY_BACKGROUND)) {
                        EventsBus.getInstance().notifyEvent(EventType.UN_MUTE_PLAY_BACKGROUND)
                    }
                    this@openScreenSaver.onScreenSaverDismissed(
                        currentFragment,
                        dismissedByUser
                    )
                }
            })
            arguments = bundleOf(
                "KEY_LIST" to data,
            )
        }
        screenSaver.show(supportFragmentManager, ScreenSaversDialogFragment.TAG)
        // Background playback is stopped only after the dialog has been shown. On dismissal it is
        // unmuted again.
        if (EventsBus.getInstance().hasListeners(EventType.STOP_PLAY_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(EventType.STOP_PLAY_BACKGROUND)
        }
    }
}

/**
 * Refresh Screen Saver timer after is dismissed
 * When back from screen saver, if we were on swimlane tab, enables the cells focus
 *
 * @param currentFragment (OABaseFragment) the current visible fragment
 * @param dismissedByUser (Boolean) - whether the user dismissed the screen saver
 */
private fun <FragmentNavigation : Enum<*>> FragmentActivity.onScreenSaverDismissed(
    currentFragment: OABaseFragment<FragmentNavigation>?,
    dismissedByUser: Boolean
) {
    // The timer restarts on every dismissal, before any early return.
    ScreenSaverManager.getInstance().startTimerForScreenSaver()

    if (YTVContentManager.getInstance().isAdults) {
        // For adults, an automatic dismissal skips focus restore, background playback and the tab
        // refresh below.
        if (!dismissedByUser) return
        if (currentFragment is SwimlaneWrapperFragment) {
            currentFragment.enableFocusAfterScreenSaver()
        }
        if (EventsBus.getInstance()
                .hasListeners(EventType.STOP_PLAY_BACKGROUND)
        ) {
            EventsBus.getInstance()
                .notifyEvent(EventType.PLAY_BACKGROUND)
        }
    } else {
        if (currentFragment is SwimlaneWrapperFragment) {
            currentFragment.enableFocusAfterScreenSaver()
        }
    }
    // This runs for non-adult profiles on every dismissal, and for adults only when the user
    // dismissed the screen saver.
    EMTabsLayoutManager.getInstance().forceRefreshPersonalTabs()
    (this as? OABaseActivity<*>)?.refreshCurrentTab()
}

/**
 * Scale in the fragment placed below the current one in the top level fragment's list.
 */
fun FragmentActivity.scaleInBackground() {
    val fragment =
        supportFragmentManager.fragments.firstOrNull { it is TopLevelFragment } as? TopLevelFragment
    val fragmentList = fragment?.fragmentList ?: return
    if (fragmentList.size > 1) {
        // The entry below the top one is the second to last. With three entries this is index 1.
        // Fewer than two entries do nothing.
        val lastFragment = fragmentList[fragmentList.size - 2]
        when (lastFragment) {
            is SwimlaneWrapperFragment -> lastFragment.scaleInBackground()
            is SwimlaneInnerPageFragment -> lastFragment.scaleInBackground()
            is SwimlaneInnerPageFragmentKids -> lastFragment.scaleInBackground()
        }
    }
}

/**
 * When the App is foregrounded, go back to live or home if the configuration requires it.
 */
fun FragmentActivity.onAppForegrounded() {
    val shouldBackToLiveOrHome =
        ConfigurationManager.getInstance().shouldBackToLiveOrHome(ConfigurationManager.AppBehaviorEvent.FROM_FOREGROUND)
    if (shouldBackToLiveOrHome) {
        backToLiveOrHome()
    }
}

/**
 * Dismiss every open dialog except the screen saver.
 */
fun FragmentActivity.dismissAllDialogsExceptScreenSaver() {
    // Only fragments of the activity's own manager are checked. Dialogs hosted in child fragment
    // managers stay open.
    supportFragmentManager.fragments.forEach {
        if(it is DialogFragment && it !is ScreenSaversDialogFragment){
            it.dismiss()
        }

    }
}
/**
 * Dismiss dialogs, then:
 * Adult - change to the start channel.
 * Tweens/Kids - go back to the main tab.
 */
fun FragmentActivity.backToLiveOrHome() {
    // Dialogs are closed before navigating, so the channel change or tab switch is not hidden
    // behind them.
    dismissAllDialogsExceptScreenSaver()
    if (YTVContentManager.getInstance().isAdults) {
        val channelID =
            ChannelsManager.getInstance().getStartChannelId()
        val ytvChannel = YTVContentManager.getInstance().getChannelById(channelID)
        // The start channel is changed only in MainActivity and only if it is found. Otherwise
        // adults get only the dialog dismissal.
        if (ytvChannel != null && this is MainActivity) {
            this.changeChannel(ytvChannel)
        }
    } else {
        // Tweens and Kids return to the main tab. An adult profile in another activity gets no
        // navigation.
        if (this is KidsActivity) {
            this.backToMainTab()
        }
        if (this is TweensActivity) {
            this.backToMainTab()
        }
    }
}

/**
 * Replace the current fragment with the swimlane wrapper.
 * If it is already shown, reset its menu and resume background playback.
 */
private fun FragmentActivity.backToMainTab() {
    val fragment =
        supportFragmentManager.fragments.firstOrNull { it is TopLevelFragment } as? TopLevelFragment
    // With no TopLevelFragment or no current fragment, nothing happens.
    val currentFragment = fragment?.currentFragment ?: return
    if (currentFragment !is SwimlaneWrapperFragment) {
        currentFragment.drillDownWithReplace(
            OAPendingFragmentEntry(TopLevelFragment.FragmentType.SWIMLANE_WRAPPER, null),
            false
        )
    } else {
        // The menu is reset only for Tweens and Kids. MainActivity just resumes background
        // playback.
        if (this is TweensActivity) {
            currentFragment.resetMenu()
        }
        if (this is KidsActivity) {
            currentFragment.resetMenu()
        }
        // Resume background playback, without enabling focus
        if (EventsBus.getInstance().hasListeners(EventType.PLAY_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(
                EventType.PLAY_BACKGROUND,
                true
            )
        }
    }
}


/**
 * Open selected category page by drill down it on current FragmentActivity with some additional queries
 *
 * @param current (OABaseFragment) - the current visible fragment
 * @param cellHolderView  (View) - the current selected cell
 * @param ytvCategoryResponse  (YTVCategoryResponse) - the category to drill down to
 * @param animScale (IntArray) - used for the custom drill down animation
 * @param topLevelType (TopLevelFragment.FragmentType) - the fragment type to drill down to
 * @param innerPageType (SwimlaneInnerPageType) - the inner page type
 * @param source  (String) - source string for analytics (from which cell we generated the event)
 * @param sourceRow  (String) - source row string for analytics (from which row we generated the event)
 */
fun <FragmentNavigation : Enum<*>> Activity.openCategoryInnerPage(
    current: OABaseFragment<FragmentNavigation>,
    cellHolderView: View?,
    ytvCategoryResponse: YTVCategoryResponse?,
    animScale: IntArray,
    topLevelType: TopLevelFragment.FragmentType,
    innerPageType: SwimlaneInnerPageType,
    source: String? = null,
    sourceRow: String? = null,
    contentId: String? = null
) {
    // The loader is shown only when the player is the top fragment. The same flag goes into the
    // arguments for the inner page.
    val showLoader = (this as? OABaseActivity<*>)?.isPlayerCurrentTopFragment() == true
    if (showLoader) {
        (this as? FragmentActivity)?.changeLoaderState(true)
    }
    // With no cell view or no location, the drill down still happens, with null arguments.
    val args: Bundle? = cellHolderView?.intArrayOfLocationArguments()?.let {
        SwimlaneInnerPageFragment.createCategoryArguments(
            ytvCategoryResponse,
            source,
            sourceRow, it, innerPageType, showLoader, contentId
        )
    }
    current.drillDownCustomAnimation(
        OAPendingFragmentEntry(topLevelType as FragmentNavigation, args),
        false,
        animScale
    )
}

fun FragmentActivity.isSwimlaneCurrent(): Boolean {
    val fragment =
        supportFragmentManager.fragments.firstOrNull { it is TopLevelFragment } as? TopLevelFragment
    // Returns false when no TopLevelFragment is attached.
    return fragment?.currentFragment is SwimlaneWrapperFragment
}

/**
 * Update / Hide cell in the current fragment
 *
 * @param personalActionData (PersonalActionData) - personal action data
 */
fun FragmentActivity.updateSwimlanesAfterPersonalAction(personalActionData: PersonalActionData?) {

    updateRefreshHashMapFunction(personalActionData?.contentId)

    updateSwimlanesInCurrentFragment(personalActionData)
}
// mark the content id to be refreshed in every root category
private fun updateRefreshHashMapFunction(contentId: String?) {
    // Each root category gets the id appended to its pending list, which is created on first use.
    // Repeated calls append duplicates. A null id changes nothing.
    if(contentId!=null) YTVContentManager.getInstance().rootCategories?.forEach { category ->
        EMTabsLayoutManager.getInstance().refreshContent[category.id]?.add(contentId) ?: run {
            EMTabsLayoutManager.getInstance().refreshContent[category.id] = arrayListOf(contentId)
        }
    }
}

/**
 * Update swimlanes in every tab and inner page
 *
 * @param personalActionData (PersonalActionData) - personal action data
 */
private fun FragmentActivity.updateSwimlanesInCurrentFragment(personalActionData: PersonalActionData?) {
    val fragment =
        (this as? OABaseActivity<*>)?.topCurrentFragment as? TopLevelFragment
    fragment?.fragmentList?.forEach {
        when (it) {
            // case if user is on main tab
            is SwimlaneWrapperFragment -> {
                // isSwimlaneCurrent is read again for each wrapper in the list.
                it.updateTabsAfterPersonalAction(personalActionData, isSwimlaneCurrent())
                val rootCategories = YTVContentManager.getInstance().rootCategories
                if (rootCategories != null) {
                    (it.viewDataBinding)?.viewPagerId?.let {
                        // clear the pending refresh ids of the current tab
                        if(it.currentItem < rootCategories.size)
                            YTVContentManager.getInstance().rootCategories?.get(it.currentItem)?.let {current ->
                                EMTabsLayoutManager.getInstance().refreshContent[current.id]?.clear()
                            }
                    }
                }
            }
            is SwimlaneInnerPageFragment -> {
                it.updateSwimlanesAfterPersonalAction(
                    personalActionData,
                )
            }
            is SwimlaneInnerPageFragmentKids -> {
                it.updateSwimlanesAfterPersonalAction(
                    personalActionData
                )
            }
        }
    }
}


fun FragmentActivity.switchProfile(skipToSwimlane: Boolean = false): Unit {
    // Switch profile - trigger Splash Activity
    ConfigurationManager.getInstance().skipToSwimlaneOnNextAdultLaunch(skipToSwimlane)
    startActivitySplashStep(
        splashProcessStepsEnum = SplashProcessManager.SplashProcessStepsEnum.SET_PROFILE_LANGUAGE,
        isReSignIn = true
    )
}

fun Activity.clearData() {
    PlayerManager.getInstance().clearData()
    DataManager.getInstance().clearData()
    YTVContentManager.getInstance().clearAllData()
}

fun Activity.startActivitySplashStep(
    splashProcessStepsEnum: SplashProcessManager.SplashProcessStepsEnum,
    isReSignIn: Boolean = false,
) = run {
    // Data is cleared and config updated before this activity finishes and the splash starts, so
    // the splash begins with empty managers.
    clearData()
    YTVContentManager.getInstance().updateConfig()
    finish()
    val intent = Intent(this, SplashActivity::class.java)
    intent.putExtra("key_profile_switch", isReSignIn)
    intent.putExtra(
        "key_splash_step",
        splashProcessStepsEnum.stepNum
    )
    startActivity(intent)
}

/**
 * Open Error Dialog with Error400 logic
 *
 * Show Error Dialog with invalid user error message.
 * Once Dialog is dismissed, log out.
 *
 * Won't allow more than one Error Dialog.
 */
fun FragmentActivity.handleInvalidUser() {
    // Show dialog with invalid user error
    if (errorDialogFragmentInstance == null) { // to prevent opening more than 1 Error Dialog
        errorDialogFragmentInstance = ErrorDialogFragment(ErrorType.ERROR_400).also {
            it.mDismissListener = object : ErrorDialogFragment.OnDismissListener {
                override fun onDialogDismissed(result: String?) {
                    // The instance is cleared before killApp, because killApp never returns from a
                    // normal call.
                    errorDialogFragmentInstance = null
                    killApp(isReLogin = true)
                }
            }
        }
        errorDialogFragmentInstance?.show(supportFragmentManager, ErrorDialogFragment.TAG)
    }
}

fun FragmentActivity.handleRefreshTokenFailure(
    errorType: ErrorType = ErrorType.ERROR_500,
    onDialogDismiss: (() -> Unit)? = null
) {
    // This uses the same guard as handleInvalidUser, so the first error shown wins. A later call
    // while it is open is dropped, and its onDialogDismiss never runs.
    if (errorDialogFragmentInstance == null) {
        errorDialogFragmentInstance = ErrorDialogFragment(errorType).also {
            it.mDismissListener = object : ErrorDialogFragment.OnDismissListener {
                override fun onDialogDismissed(result: String?) {
                    errorDialogFragmentInstance = null
                    onDialogDismiss?.invoke()
                }
            }
        }
        errorDialogFragmentInstance?.show(supportFragmentManager, ErrorDialogFragment.TAG)
    }
}

fun OABaseActivity<*>.popAllAndOpenLinear() {

    // The splash has no linear channel flow, so it is left untouched.
    if (this is SplashActivity)
        return

    // Dismiss Dialogs
    val childFragmentManager = supportFragmentManager
    val fragmentsList = childFragmentManager.fragments
    // Dialogs are dismissed only when the manager holds more than one fragment.
    if (fragmentsList.isNotEmpty() && fragmentsList.size > 1) {
        for (fragment in fragmentsList.filterIsInstance<DialogFragment>()) {
            fragment.dismiss()
        }
    }

    // Pop to Base
    (topCurrentFragment as? TopLevelFragment)?.drillDownEntries?.let {
        it.size
        (topCurrentFragment as? TopLevelFragment)?.popToBase()
    }

    val channelID =
        getDefaultStartChannelId()
    val ytvChannel = YTVContentManager.getInstance().getChannelById(channelID)

    ytvChannel?.let {
        val content = ChannelSmallContent(ytvChannel)
        when (this) {
            is MainActivity -> this.onCellClick(
                0,
                GoToAction.GoToPlayer,
                content,
                null
            )
            is TweensActivity -> this.onCellClick(
                0,
                GoToAction.GoToPlayer,
                content,
                null
            )
            is KidsActivity -> this.onCellClick(
                0,
                GoToAction.GoToPlayer,
                content,
                null
            )
        }
    }
}


/**
 *
 * Delete the authentication tokens if re-login is needed, store the restart flag,
 * finish all activities, start SplashActivity and kill the process.
 *
 * @param isReLogin (Boolean) - Whether re-login is needed or not.
 * @param uri (Uri) - data passed to SplashActivity
 * @param shouldRestart (Boolean) - value stored as the restart flag
 */
fun Activity.killApp(
    isReLogin: Boolean = false,
    uri: Uri? = null,
    shouldRestart: Boolean = true
) {
    // Repeated calls return here, so only the first call clears tokens and restarts. The flag is
    // never reset in this file; the process exit below ends the state anyway.
    YTVLog.getInstance().traceLog()
    YTVLog.getInstance().networkLog("!!!!!!!!!!!!!!!!!! KILLLLLLINGGGGG APPPPPPP !!!!!!!!!!!!!!!!!!!")
    if (DataManager.getInstance().isKillingApp) {
        return
    }
    DataManager.getInstance().isKillingApp = true
    if (isReLogin) {
        // Tokens are deleted before the restart flag is written and the process exits, so the next
        // launch starts signed out.
        AuthenticationManager.getInstance().deleteAuthenticationTokens()
    }
    YTVAppSharedPrefsManager.getInstance()
        .putBoolean("prefs_restart_app", shouldRestart)
    // Clear all Activities -> go to SplashActivity
    finishAffinity()
    // Kill App - Removed from Background
    val intent = Intent(YTVApp.getAppContext(), SplashActivity::class.java)
    if (uri != null)
        intent.data = uri
    // The intent is started from the application context, not an activity, so it needs a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    YTVApp.getAppContext()?.startActivity(intent)
    // The process ends here even when the application context was null and the splash could not be
    // started.
    exitProcess(0)
}

fun getCurrentActivity(): Activity? {
    // When several activities are alive, Main takes precedence over Tweens, and Tweens over Kids.
    return MainActivity.instance ?: TweensActivity.instance ?: KidsActivity.instance
}

fun Activity.requestVoiceRecordingPermission(callback: () -> Unit) {

    // When the permission is missing, the callback is kept on the activity. It runs later from
    // onVoiceRecognitionPermissionResult.
    if (ContextCompat.checkSelfPermission(
            this,
            permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        callback.invoke()
    } else {
        // Other activity types still get the request, but no callback is stored for them.
        when (this) {
            is MainActivity -> {
                voiceRecognitionPermissionCallback = callback
            }
            is KidsActivity -> {
                voiceRecognitionPermissionCallback = callback
            }
            is TweensActivity -> {
                voiceRecognitionPermissionCallback = callback
            }
        }

        try {
            ActivityCompat.requestPermissions(this, arrayOf(permission.RECORD_AUDIO), 441)
        } catch (e: Exception) {
            // If the request throws, the app details settings screen opens. The stored callback
            // stays in place.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.example.tvapp")
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            this.startActivity(intent)
        }
    }
}

fun Activity.onVoiceRecognitionPermissionResult(grantResults: IntArray) {

    // Only the first result is checked. An empty array, as on a cancelled request, counts as
    // denied.
    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Log.i("MainActivity", "Agree microphone permission")
        // execute the stored callback of the current activity
        when (this) {
            is MainActivity -> {
                voiceRecognitionPermissionCallback?.invoke()
            }
            is KidsActivity -> {
                voiceRecognitionPermissionCallback?.invoke()
            }
            is TweensActivity -> {
                voiceRecognitionPermissionCallback?.invoke()
            }
        }
    } else {
        Log.i("MainActivity", "Not agree microphone permission")
    }
}

fun FragmentActivity.changeTopMenuVisibility(isVisible: Boolean) {
    // The splash and other activities give null here, so the top menu is left as is.
    val currentActivity: OABaseActivity<out Enum<*>>? = when (this) {
        is MainActivity -> this
        is TweensActivity -> this
        is KidsActivity -> this
        else -> null
    }

    val topCurrentFragment = currentActivity?.topCurrentFragment as? TopLevelFragment
    val currentFragment = topCurrentFragment?.currentFragment
    (currentFragment as? SwimlaneWrapperFragment)?.changeTopMenuVisibility(isVisible)
}

fun FragmentActivity.isNumericKeypadVisible(): Boolean {
    return when {
        this is MainActivity -> this.isNumericKeypadVisible()
        this is KidsActivity -> this.isNumericKeypadVisible()
        this is TweensActivity -> this.isNumericKeypadVisible()
        else -> false
    }
}

fun FragmentActivity.hideNumericKeyboard(){
    when (this) {
        is MainActivity -> this.hideNumericKeypad()
        is KidsActivity -> this.hideNumericKeypad()
        is TweensActivity -> this.hideNumericKeypad()
    }

}

fun FragmentActivity.getCurrentMainFragment(): SwimlaneWrapperFragment? {
    return when {
        this is MainActivity -> this.getSwimlaneWrapperFragment()
        this is KidsActivity -> this.getSwimlaneWrapperFragment()
        this is TweensActivity -> this.getSwimlaneWrapperFragment()
        else -> null
    }
}

val FragmentActivity.wrapperViewModel: SwimlaneWrapperViewModel?
    @JvmName("wrapperViewModel") get() = getWrapperViewModel()

fun FragmentActivity.getWrapperViewModel(): SwimlaneWrapperViewModel? {
    val wrapper = getCurrentMainFragment()
    return wrapper?.let {
        // Scoping to the wrapper returns the view model instance held by that fragment, not a new
        // one.
        ViewModelProvider(it)[SwimlaneWrapperViewModel::class.java]
    }
}

fun FragmentActivity.updateTopBarTitle(title: String) {
    // KidsActivity is not handled, so the title is left unchanged there.
    when (this) {
        is MainActivity -> this.updateTopBarTitle(title)
        is TweensActivity -> this.updateTopBarTitle(title)
    }
}

fun FragmentActivity.removeQuickActionsFragment(wasProfileChanged: Boolean = true){
    when (this) {
        is MainActivity -> this.removeQuickActionsFragment(wasProfileChanged)
        is TweensActivity -> this.removeQuickActionsFragment(wasProfileChanged)
        is KidsActivity -> this.removeQuickActionsFragment(wasProfileChanged)
    }
}
