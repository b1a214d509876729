/*
 * Runs the app's launch screen: it records any deep link, decides between the splash flow and the
 * login flow, and then sends the user to the adults, tweens or kids activity that matches the
 * active profile. Control starts in onCreate, moves to goToNextScreen from onPostCreate, and then
 * goes through loadScreen and createFragment, which wrap the chosen screen in a TopLevelFragment.
 * goToNextActivity later picks the target activity from WifiManager state, a pending deep link in
 * DataManager and the profile's maxAge. Event-bus callbacks are handled only between onResume and
 * onPause, and all but one of the dismissal callbacks lead back into this routing or end the app.
 */
package com.zenbezo.yestv.ui.activities.splash

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment

import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.exception.UndefinedCaseException
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.architecture.navigation.fragment.OATopLevelFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivitySplashBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.WifiManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.DeepLinkUri
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.joining_with_barcode.JoiningWithBarcodeFragment
import com.zenbezo.yestv.ui.fragments.login.LoginFragment
import com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsFragment
import com.zenbezo.yestv.ui.fragments.splash.SplashFragment
import com.zenbezo.yestv.ui.fragments.splash.SplashFragmentViewModel
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.changeSystemScreenSaverState
import com.zenbezo.yestv.utils.extensions.getCurrentFragment
import com.zenbezo.yestv.utils.extensions.handleInvalidUser
import com.zenbezo.yestv.utils.extensions.handleNoInternetConnection
import com.zenbezo.yestv.utils.extensions.handleRefreshTokenFailure
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.HouseholdManager

/**
 * Hosts the splash and login screens inside R.id.splash_container. It also acts as the callback
 * for the Wi-Fi purchase dialog, the error dialog and the events bus.
 */
class SplashActivity : LLBaseActivity<SplashActivityViewModel, ActivitySplashBinding, SplashActivity.TopLevelFragmentType?>(),
    WifiPurchaseDialogFragment.DialogCallback,
    EventObserver, ErrorDialogFragment.OnDismissListener {
    /**
     * These are the only two top-level screens this activity can show. loadScreen's exhaustive
     * when relies on there being just these two.
     */
    enum class TopLevelFragmentType {
        SPLASH,
        LOGIN_START
    }

    override fun onCreate(savedInstance: Bundle?, hasViewModel: Boolean) {
        super.onCreate(savedInstance, hasViewModel)

        if (SettingsManager.getInstance().isAllowIdleStateInApp == false) {
            this.changeSystemScreenSaverState(true)
        }

        // The deep link is stored before the task-root check, so a launch that finishes at once
        // below still leaves its link in DataManager. A "p1" field is also logged as a channel
        // change.
        if (intent != null && intent.data != null) {
            val deepLinkUri = DeepLinkUri(intent.data)
            DataManager.getInstance().deepLinkUri = deepLinkUri

            if(deepLinkUri.fields["p1"] != null){
                AnalyticsManager.getInstance().logRCUChangeChannel("RCU_buttons", deepLinkUri.fields["p1"] as String)
            }
        }

        // A second instance that is not the root of its task closes right away, so only one splash
        // flow runs per task.
        if (!isTaskRoot) {
            finish()
            return
        }

        // The restart flag is read once and copied into DataManager, then removed from prefs. As a
        // result, only the next launch sees it.
        val isRestartApp = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_restart_app", false)
        DataManager.getInstance().isRestartApp = isRestartApp

        if(isRestartApp)
            YTVAppSharedPrefsManager.getInstance().clearDataByKey("prefs_restart_app")

    }

    /**
     * Navigation starts in onPostCreate, after onCreate has had a chance to finish a non-root
     * instance.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        goToNextScreen()
    }

    /**
     * Finishing in onStop means the splash screen is never kept in the back stack once something
     * else covers it.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    /**
     * Builds the fragment for a pending entry. SPLASH reads the profile-switch and splash-step
     * extras from the launching intent, which default to false and 1. LOGIN_START passes the
     * entry's bundle through unchanged. A null type falls into the else branch.
     */
    override fun createFragment(pendingTopFragmentEntry: OAPendingFragmentEntry<TopLevelFragmentType?>): OATopLevelFragment<*>? {
        val screenType = pendingTopFragmentEntry.fragmentType
        val returnValue: OATopLevelFragment<*>
        when (screenType) {
            TopLevelFragmentType.SPLASH -> {
                val shouldRegisterDevice =
                    intent?.getBooleanExtra("key_profile_switch", false) ?: false
                val splashStep = intent?.getIntExtra("key_splash_step", 1) ?: 1
                returnValue = TopLevelFragment.newInstance(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.SPLASH,
                        SplashFragment.createArguments(shouldRegisterDevice, splashStep)
                    ), true
                )
            }
            TopLevelFragmentType.LOGIN_START -> returnValue = TopLevelFragment.newInstance(
                OAPendingFragmentEntry(
                    TopLevelFragment.FragmentType.LOGIN_START,
                    pendingTopFragmentEntry.bundle
                ), true
            )
            else -> throw UndefinedCaseException(
                pendingTopFragmentEntry.fragmentTag,
                pendingTopFragmentEntry.fragmentType!!.javaClass
            )
        }
        return returnValue
    }

    override fun getFragmentManagerContainerId(): Int {
        return R.id.splash_container
    }

    /**
     * While the progress container is visible, dispatchKeyEvent swallows every key.
     */
    private val isLoaderShown: Boolean
        private get() = getViewDataBinding().progressContainerBarId.visibility == View.VISIBLE

    /**
     * The event registrations here are matched one for one in onPause, so bus events reach this
     * activity only while it is resumed.
     */
    override fun onResume(activityCreated: Boolean) {
        super.onResume(activityCreated)
        viewModel?.clearFocusManager()

        EventsBus.getInstance().registerEvent(EventType.SERVER_ERROR, this)
        EventsBus.getInstance().registerEvent(EventType.CONFIG_ERROR, this)
        EventsBus.getInstance().registerEvent(EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION, this)
        EventsBus.getInstance().registerEvent(EventType.OPEN_SYSTEM_CHECKUPS_DIALOG, this)
        EventsBus.getInstance().registerEvent(EventType.CONNECTION_LOST, this)
    }

    override fun onPause() {
        super.onPause()
        EventsBus.getInstance().unregisterEvent(EventType.SERVER_ERROR, this)
        EventsBus.getInstance().unregisterEvent(EventType.CONFIG_ERROR, this)
        EventsBus.getInstance().unregisterEvent(
            EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION, this)
        EventsBus.getInstance().unregisterEvent(EventType.OPEN_SYSTEM_CHECKUPS_DIALOG, this)
        EventsBus.getInstance().unregisterEvent(EventType.CONNECTION_LOST, this)
        // The device-boot flag is cleared on the first pause, so it applies to only one foreground
        // stay.
        DataManager.getInstance().isFromDeviceBoot = false
    }

    /**
     * There are three outcomes. If the config is not loaded, the splash screen is shown with no
     * animation or loader started. If the user is logged in, the splash screen is shown, followed
     * by the loader for a profile switch or the animation otherwise. If the user is not logged in,
     * the login screen is shown.
     */
    fun goToNextScreen() {
        if (ConfigurationManager.getInstance().isConfigLoaded) {
            if (AuthenticationManager.getInstance().isLoggedIn) {
                var loadScreenType: TopLevelFragmentType = TopLevelFragmentType.SPLASH
                loadScreen(loadScreenType)
                if(intent?.getBooleanExtra("key_profile_switch", false) == true) {
                    // These calls come after loadScreen so the lookup can find the SplashFragment.
                    // If the top fragment is not a TopLevelFragment holding one, nothing starts.
                    startNativeLoader()
                } else {
                    startSplashAnimation()
                }
            } else {
                loadScreen(TopLevelFragmentType.LOGIN_START)
            }
        } else {
            loadScreen(TopLevelFragmentType.SPLASH)
        }
    }

    private fun startSplashAnimation() {
        val currentTopFragment = getTopCurrentFragment()
        if (currentTopFragment is TopLevelFragment) {
            val currentFragmentInTopLevel = currentTopFragment.currentFragment
            if (currentFragmentInTopLevel is SplashFragment) {
                val viewModel = currentFragmentInTopLevel.viewModel as? SplashFragmentViewModel
                viewModel?.startSplashAnimation()
            }
        }
    }
    private fun startNativeLoader() {
        val currentTopFragment = getTopCurrentFragment()
        if (currentTopFragment is TopLevelFragment) {
            val currentFragmentInTopLevel = currentTopFragment.currentFragment
            if (currentFragmentInTopLevel is SplashFragment) {
                currentFragmentInTopLevel.startLoader()
            }
        }
    }

    /**
     * A request for SPLASH while a SplashFragment is already current is dropped, so the splash
     * screen is not rebuilt. If getCurrentFragment throws, the error is ignored and navigation
     * goes ahead.
     */
    private fun loadScreen(screenType: TopLevelFragmentType) {
        try {
            val currentTopFragment = (this@SplashActivity).getCurrentFragment()
            if (currentTopFragment is SplashFragment && screenType == TopLevelFragmentType.SPLASH) {
                return
            }
        } catch (e: Exception) {
        }

        val entry: OAPendingFragmentEntry<TopLevelFragmentType?> = when (screenType) {
            TopLevelFragmentType.SPLASH -> OAPendingFragmentEntry(screenType, null as Bundle?)
            TopLevelFragmentType.LOGIN_START -> OAPendingFragmentEntry(screenType, null as Bundle?)
        }
        // The entry has a null bundle and is not retained. createFragment then builds a fresh
        // TopLevelFragment from it.
        entry.setRetainFragmentInstance(false)
        setPendingFragmentNavigation(entry)
        executeFragmentNavigation()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_splash
    }

    override fun bindViewModel(viewDataBinding: ActivitySplashBinding, viewModel: SplashActivityViewModel) {
        viewDataBinding.splashViewModel = viewModel
    }

    /**
     * The device name is updated before any routing. The Wi-Fi reminder takes priority over the
     * cable reminder, and both are skipped when makeWifiCheck is false. Without a dialog, a deep
     * link routes by profile type, and otherwise maxAge picks the activity.
     */
    fun goToNextActivity(makeWifiCheck: Boolean = true) {
        HouseholdManager.getInstance().updateDeviceName(
            SettingsManager.getInstance().getmMyDevice()
        )
        if(makeWifiCheck == true && WifiManager.getInstance().shouldShowWifiReminder()) {
            val wifiDialog = WifiPurchaseDialogFragment(true)
            wifiDialog.callback = this
            wifiDialog.show(supportFragmentManager, WifiPurchaseDialogFragment.TAG)
        } else if(makeWifiCheck == true && WifiManager.getInstance().shouldShowWifiCableReminder()) {
            val wifiDialog = WifiPurchaseDialogFragment(true, true)
            wifiDialog.callback = this
            wifiDialog.show(supportFragmentManager, WifiPurchaseDialogFragment.TAG)
        } else {
            val currentProfile = YTVProfileManager.getInstance().activeUserProfile
            // A pending deep link is routed by profile type; otherwise it is dropped
            if(DataManager.getInstance().deepLinkUri != null){
                // A matching profile type keeps the deep link for the next activity and returns.
                // Any other type, or a null profile, clears the link and falls through to the
                // maxAge routing.
                when(currentProfile?.userProfileSettings?.profileType) {
                    "Adults" -> { goToAdults() ; return }
                    "Teens" -> { goToTweens() ; return }
                    "Teens2Adults" -> { goToTweens() ; return }
                }
                DataManager.getInstance().deepLinkUri = null
            }
            // Only four ages navigate. For example, maxAge 17 opens the tweens activity and 12
            // opens the kids activity. Any other value, or a null profile, leaves the user on this
            // screen.
            when (currentProfile?.userProfileSettings?.maxAge) {
                12 -> goToKids()
                98 -> goToTweens()
                17 -> goToTweens()
                99 -> goToAdults()
            }
        }
    }

    fun goToSplash() {
        loadScreen(TopLevelFragmentType.SPLASH)
    }

    /**
     * Each goTo method clears the last channel, sets the audience state, starts its activity in a
     * new task with the is_from_splash extra, and then finishes this activity.
     */
    fun goToAdults() {
        clearLastPlayedChannel()
        YTVContentManager.getInstance().audienceState = AudienceState.adults
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("is_from_splash", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    fun goToTweens() {
        clearLastPlayedChannel()
        // The kids and tweens routes also mark the kids categories as loaded, but the adults route
        // does not.
        YTVContentManager.getInstance().isKidsCategoriesLoaded = true
        YTVContentManager.getInstance().audienceState = AudienceState.tweens
        val intent = Intent(this, TweensActivity::class.java)
        intent.putExtra("is_from_splash", true)
        intent.putExtra("is_from_splash", true)
        intent.putExtra("is_from_splash", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    fun goToKids() {
        clearLastPlayedChannel()
        YTVContentManager.getInstance().isKidsCategoriesLoaded = true
        YTVContentManager.getInstance().audienceState = AudienceState.kids
        val intent = Intent(this, KidsActivity::class.java)
        intent.putExtra("is_from_splash", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * The top fragment gets the first chance to consume Back before the default handling runs.
     */
    override fun onBackPressed() {
        if (consumedByTopFragment()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Closing the Wi-Fi purchase dialog resumes routing with the Wi-Fi checks turned off, so the
     * same reminder is not shown again.
     */
    override fun dialogDismissed() {
        goToNextActivity(false)
    }

    override fun onEvent(eventType: EventType, data: Any?) {
        when(eventType) {
            EventType.SERVER_ERROR -> {
                // Data that is not an ErrorType becomes null here. Server errors other than
                // INVALID_USER and the two 500 types are ignored.
                val errorType = data as? ErrorType

                if (errorType == ErrorType.INVALID_USER) {
                    this.handleInvalidUser()
                    return
                }

                if (errorType == ErrorType.ERROR_500 || errorType == ErrorType.ERROR_500_RESOURCE_INITIAL_FAILURE) {
                    // A refresh-token failure for a 500 error ends the app through the callback
                    // given to handleRefreshTokenFailure.
                    handleRefreshTokenFailure(errorType) {
                        killApp()
                    }
                    return
                }
            }
            EventType.CONFIG_ERROR -> {
                // This activity is the dismiss listener, so closing this dialog reaches
                // onDialogDismissed below.
                val dialogFragment = ErrorDialogFragment(ErrorType.ERROR_16)
                dialogFragment.mDismissListener = this
                dialogFragment.show(supportFragmentManager, WifiPurchaseDialogFragment.TAG)
            }
            EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION -> {
                viewModel?.showNotification(NotificationType.UNSTABLE_INTERNET_CONNECTION)
            }
            EventType.OPEN_SYSTEM_CHECKUPS_DIALOG -> {
                val dialog = SettingsSystemCheckupsFragment()
                dialog.show(supportFragmentManager, SettingsSystemCheckupsFragment::class.java.simpleName)
            }
            EventType.CONNECTION_LOST -> {
                showInternetConnectionErrorDialog()
            }
            else -> {}
        }
    }

    /**
     * Dismissing the no-connection dialog ends the app, with no attempt to retry.
     */
    private fun showInternetConnectionErrorDialog() {
        handleNoInternetConnection(this, supportFragmentManager, object : ErrorDialogFragment.OnDismissListener {
            override fun onDialogDismissed(errorName: String?) {
                this@SplashActivity.killApp()
            }
        })
    }

    /**
     * Of all the cell actions, only the internet-check action does anything here, which is to open
     * the network check dialog.
     */
    fun onCellClick(
        index: Int,
        action: GoToAction,
        content: ContentTypes,
        v: View?
    ) {
        when (action) {
            GoToAction.SettingGoToInternetCheck -> checkSpeed()
            else -> {}
        }
    }

    private fun checkSpeed() {
        val dialog = CheckNetworkDialogFragment()
        dialog.show(supportFragmentManager, CheckNetworkDialogFragment.TAG)
    }

    /**
     * The toast is shown only while YTVApp reports the app in the foreground. It is built with the
     * application context rather than this activity.
     */
    fun showNotification(
        notificationType: NotificationType, deleteItem: Boolean = false, goBackToDelete: Boolean = false) {
        val curApp = YTVApp.isAppInForeground
        if (curApp) {
            val notification = YTVNotificationToast(YTVApp.appContext, notificationType)
            notification.show()
        }
    }

    /**
     * Only a dismissal whose error name equals this string restarts the splash process through the
     * view model. Other error names are ignored.
     */
    override fun onDialogDismissed(errorName: String?) {
        if (TextUtils.equals(errorName, "kError016TitleProblemInParsingJson")) {
            viewModel?.startSplashProcess()
        }
    }
    /**
     * The stored channel keys are the prefix plus the active user id, so user id 7 clears
     * "prefs_recent_channel_tweens7" and "prefs_recent_channel7". Clearing is skipped on a
     * restart, and the restart flag is reset either way, so only the first navigation after a
     * restart keeps the channels.
     */
    private fun clearLastPlayedChannel() {
        if (!DataManager.getInstance().isRestartApp) {
            YTVAppSharedPrefsManager.getInstance()
                .clearDataByKey("prefs_recent_channel_tweens" +
                        YTVProfileManager.getInstance().activeUserId)
            YTVAppSharedPrefsManager.getInstance()
                .clearDataByKey("prefs_recent_channel" +
                        YTVProfileManager.getInstance().activeUserId)
        }

        DataManager.getInstance().resetIsRestartApp()
    }

    /**
     * This activity reports no player fragment to the base class.
     */
    override fun getCurrentTopPlayerFragment(): Fragment? {
        return null
    }

    override fun isPlayerCurrentTopFragment(): Boolean {
        return false
    }

    /**
     * The barcode and login fragments get keys first. If either returns false, or another fragment
     * is current, the key goes to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if(isLoaderShown)
            return true

        when(val currentFragment = (getTopCurrentFragment() as? TopLevelFragment)?.currentFragment) {
            is JoiningWithBarcodeFragment -> {
                if(currentFragment.dispatchKeyEvent(event))
                    return true
            }
            is LoginFragment -> {
                if(currentFragment.dispatchKeyEvent(event))
                    return true
            }
        }

        return super.dispatchKeyEvent(event)
    }
}
