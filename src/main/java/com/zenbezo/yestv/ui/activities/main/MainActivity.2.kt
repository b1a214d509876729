package com.zenbezo.yestv.ui.activities.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.mivavel.coreservice.IHwVersionServiceInterface
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.helpers.RemoteChannelHelper
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.EOFSleepManager
import com.zenbezo.yestv.managers.NumericKeyboardHelper
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.activities.setPreviewGradientByLayoutDirection
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.setAidl_hardware_version
import com.zenbezo.yestv.utils.extensions.changeSystemScreenSaverState
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.isActiveUserStillExist
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.saveAudienceState
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class MainActivity : LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>() ,
    QuickActionFragment.OnQuickActionClicked,
    EventObserver,
    YTVProfileManager.UserProfileManagerCallback,
    UpdatableAvatar,
    YTVProfileManager.TweensToAdultUpdateSuccessListener,
    NumericKeyboardStateListener{

    interface TopLevelFragmentsTypes

    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER,
        ADULTS_SPLASH
    }
    private var lastClickTime = 0L
    private var isFromSplash = false
    private var isFromTweens = false
    private var isFromKids = false
    private var remoteChannelHelper: RemoteChannelHelper? = null
    private var allowBackAnyWay = false
    private var numericKeyboardHelper: NumericKeyboardHelper? = null

    private fun userConfirmCode(currentFragment: Fragment?, confirmedChannel: YTVChannel?) {
        // The confirmed channel id is stored before playback is replayed, so the player treats
        // that channel as already unlocked.
        PlayerManager.getInstance().setCurrentConfirmChannelId(confirmedChannel?.id)
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        changPlayerVolumeStateForCodeDialog(currentFragment, false)
        if (currentFragment is PlayerFragment) {
            currentFragment.viewModel?.mockPlayChannelItem(confirmedChannel, false, true)
        }
    }

    /**
     * Without confirmation the blocked channel's player is removed rather than left playing.
     */
    private fun userDismissedCodeDialogWithoutConfirmation(currentFragment: Fragment?) {
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        if (currentFragment is PlayerFragment) {
            currentFragment.viewDataBinding?.playerView?.removePlayerDueToChannelBlock()
        }
    }

    override fun onCreate(savedInstance: Bundle?, hasViewModel: Boolean) {
        super.onCreate(savedInstance, hasViewModel)
        theme.applyStyle(R.style.AppTheme, true)
        saveAudienceState()
        changeSystemScreenSaverState(this, true)
        setPreviewGradientByLayoutDirection(this)
        // The last channel is cleared on every creation, so no channel carries over from a
        // previous instance.
        DataManager.getInstance().setLastChannel(null)
        numericKeyboardHelper = NumericKeyboardHelper(viewDataBinding.numericKeypadView, this).apply {
            setStateListener(this@MainActivity)
        }
        // Missing extras default to false, so a launch without them counts as coming from none of
        // these screens.
        intent?.let {
            isFromSplash = it.getBooleanExtra("is_from_splash", false)
            isFromTweens = it.getBooleanExtra("is_from_tweens", false)
            isFromKids = it.getBooleanExtra("is_from_kids", false)
        }
        bindToHardwareVersionService()
    }

    private fun bindToHardwareVersionService() {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                try {
                    val version = IHwVersionServiceInterface.Stub.asInterface(service)?.hwVersion
                    version?.let { setAidl_hardware_version(it) }
                    // The binding is one-shot: the version is read once and the service is unbound
                    // straight away. A null binder or a null version stores nothing.
                    unbindService(this)
                } catch (ex: Exception) {
                    // ignored
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        val intent = Intent().apply {
            // Binds by explicit component name, so it only reaches that package's service.
            component = ComponentName("com.mivavel.coreservice", "com.mivavel.coreservice.aidlservice.HwVersionService")
        }
        bindService(intent, connection, BIND_AUTO_CREATE)
    }


    override fun onResume(activityCreated: Boolean) {
        super.onResume(activityCreated)
        EOFSleepManager.getInstance().setSleepReminderAlarm()
        AnalyticsManager.getInstance().logNetworkState(this)
        // The flag is consumed once. It is reset right after being applied, so only the next
        // resume skips starting the player.
        if(YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_restart_app_no_player_in_background")){
            DataManager.getInstance().shouldStartPlayer = false
            YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_restart_app_no_player_in_background", false)
        }
        ScreenSaverManager.getInstance().resetScreenSaver(
            getCurrentFragmentCompat(this),
            supportFragmentManager.fragments.lastOrNull() as? YTVDialogFragment
        )
        // Set on every resume, so instance points at the most recently resumed activity.
        instance = this
        // Without loaded configuration the app is killed here. Event registration and deep-link
        // handling below never run in that case.
        if (!ConfigurationManager.getInstance().isConfigLoaded) {
            killApp(false)
        } else {
            supportFragmentManager?.fragments?.let {
                // Stale dialogs are only looked for when something sits above the base fragment.
                // Only the first DialogFragment in the list is checked, and only error, code or
                // network dialogs are dismissed.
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
            // A pending deep link suppresses the automatic back step so the stack is still intact
            // for the deep-link handling below.
            if (DataManager.getInstance().deepLink == null) {
                supportFragmentManager.customBack()
            }
            if (activityCreated) {
                // Go to top swimlane in first time
                goToHome()
            }
            YTVProfileManager.getInstance().setCallBack(this)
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
                // Only notified when someone listens, so the event is never fired into an empty
                // bus.
                if (hasListeners(EventType.CLOSE_WIFI_DIALOG)) {
                    notifyEvent(EventType.CLOSE_WIFI_DIALOG)
                }
            }
            // Deep links are handled only on a resume that is not the first one. The link is acted
            // on only if the active profile still exists.
            if (!activityCreated) {
                val deepLinkUri = DataManager.getInstance().deepLink
                val deepLinkedProfile = deepLinkUri?.let {
                    YTVProfileManager.getInstance().activeUserProfile
                }
                if (deepLinkUri != null && deepLinkedProfile != null && isActiveUserStillExist(deepLinkedProfile)) {
                    val topFragment = getCurrentFragmentCompat(this@MainActivity)
                    val isTopFragmentPlayer = topFragment is PlayerFragment
                    // A player or radio screen on top marks the link as coming from the number
                    // button. A quick-actions overlay is removed so the channel change is not
                    // hidden behind it.
                    if(isTopFragmentPlayer || topFragment is RadioFragment) {
                        DataManager.getInstance().is12ButtonDeepLink = true
                        if (isQuickActionFirst())
                            removeQuickActionsFragment()
                    }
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
                        // A drill-down deeper than one entry is popped back to its base, with the
                        // loader shown meanwhile. This is skipped when a player is on top so
                        // playback is not torn down.
                        if (drillDownEntries != null && drillDownEntries.size > 1 && !isTopFragmentPlayer) {
                            viewModel?.updateLoaderVisibility(true)
                            (getTopCurrentFragment() as? TopLevelFragment)?.popToBase()
                        }
                    }
                    // Created lazily and reused on later resumes.
                    if (remoteChannelHelper == null)
                        remoteChannelHelper = RemoteChannelHelper(this@MainActivity)
                    remoteChannelHelper?.onRemoteChannelBtnClicked(deepLinkUri)
                    // Cleared after handling so the next resume does not replay the same link.
                    DataManager.getInstance().setDeepLinkUri(null)
                }
                else{
                    ((getTopCurrentFragment() as? TopLevelFragment)?.currentFragment as? RadioFragment)?.apply {
                    }
                }
                ConfigurationManager.getInstance().setDeepLinkChannelOnNextAdultLaunch(null)
                YTVContentManager.getInstance().onEpgRefreshTriggered()
            }
        }
    }

    /**
     * Every configuration this activity runs with is pinned to a font scale of 1.0, so the system
     * text-size setting never rescales its layouts. The configuration is read from the incoming
     * context and applied through a new configuration context before the base is attached.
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

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back is ignored when the click is not allowed, unless allowBackAnyWay was set. That
        // override lasts for one press only, since it is reset below.
        if (!allowBackAnyWay && !canHandleBackClick()) return
        lastClickTime = System.currentTimeMillis()
        allowBackAnyWay = false
        supportFragmentManager.customBack()
        // The activity's own back runs only when the top fragment has not consumed the press.
        if (consumedByTopFragment()) return
        super.onBackPressed()
    }

    companion object {
        var instance: MainActivity? = null
    }
}
