/*
 * The application class. At launch it fills the companion's shared fields, sets up the SDK, the
 * architecture module and the player library's shared instances, and wires server errors and
 * connection loss to the event bus. It also counts started activities to track whether the app is
 * in the foreground, and passes each start, pause and stop on to the registered player view.
 */
package com.zenbezo.yestv

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.galvezo.player.ExoPlayer2Application
import com.google.gson.Gson
import com.pelbevan.ivp.utils.ApplicationUtils
import com.zenbezo.architecture.Architecture
import com.zenbezo.architecture.ArchitectureApp
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.interfces.ViewActionHandler
import com.zenbezo.yestv.localDB.AppDataBase
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.player.ClientExoPlayer2Application
import com.zenbezo.yestv.player.LowLatencyManager
import com.zenbezo.yestv.utils.extensions.getDeviceSerial
import com.zenbezo.yestv.utils.extensions.getErrorType
import com.zenbezo.yestvsdk.YesTvSDK
import com.zenbezo.yestvsdk.enums.YTVClientType
import com.zenbezo.yestvsdk.managers.ErrorManager
import com.zenbezo.yestvsdk.network.YTVConnectivityObserver
import com.zenbezo.yestvsdk.network.controllers.ConnectionLostNotifier
import com.zenbezo.yestvsdk.network.response.models.YTVServerError

/**
 * The application: it sets up the SDK, the player library and the local database at launch, and
 * keeps the app-wide state that the screens read through the companion (context, main handler,
 * screen size, foreground state).
 */
class YTVApp : Application(), ArchitectureApp, Application.ActivityLifecycleCallbacks {

    /**
     * Activities started and not yet stopped. The app counts as foreground while this is above
     * zero.
     */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        // The companion fields are filled before any SDK or library setup, so code run during that
        // setup can already read them.
        appContext = applicationContext
        mainHandler = Handler(Looper.getMainLooper())
        resources.displayMetrics.let {
            screenWidth = it.widthPixels
            screenHeight = it.heightPixels
        }

        // The architecture module is initialised only if it has no instance yet.
        if (Architecture.getInstance() == null) {
            Architecture.init(this)
        }
        YesTvSDK.init(this, YTVClientType.TV, BuildConfig.FLAVOR, BuildConfig.VERSION_NAME, getDeviceSerial(), Build.MODEL)
            .debuggable(BuildConfig.DEBUG)
        YesTvSDK.setAppVersion(BuildConfig.APP_VERSION)
        YTVConnectivityObserver.init(this)

        // The player library's shared instances are installed here, before any activity starts.
        ApplicationUtils.setSharedInstance(ApplicationUtils(this))
        ExoPlayer2Application.setSharedInstance(ClientExoPlayer2Application())
        LowLatencyManager.setSharedInstance(LowLatencyManager())

        AppDataBase.instance

        // The SDK reports a failed server call with its body; the screens act on the error its id names.
        ErrorManager.getInstance().setOnErrorListener { body, _, _ ->
            val errorType = runCatching { Gson().fromJson(body, YTVServerError::class.java).id.getErrorType() }.getOrNull()
            // mainHandler was set at the top of onCreate. Posting moves the event onto the main
            // thread. If the body fails to parse or its id can't be mapped, runCatching yields
            // null and nothing is sent.
            mainHandler?.post {
                if (errorType != null && EventsBus.getInstance().hasListeners(EventType.SERVER_ERROR)) {
                    EventsBus.getInstance().notifyEvent(EventType.SERVER_ERROR, errorType)
                }
            }
        }

        // A failed call whose follow-up internet check fails is the connection lost, which the screens handle.
        ConnectionLostNotifier.instance.setOnConnectionLostListener(object : ConnectionLostNotifier.OnConnectionLostListener {
            override fun onConnectionLost() {
                // The event is sent only when a listener is registered for it.
                mainHandler?.post { if (EventsBus.getInstance().hasListeners(EventType.CONNECTION_LOST)) EventsBus.getInstance().notifyEvent(EventType.CONNECTION_LOST) }
            }
        })

        registerActivityLifecycleCallbacks(this)
    }

    /**
     * Lays the activity out in the direction of the active profile's language.
     */
    fun adjustActivityDirection(activity: Activity) {
        activity.window.decorView.layoutDirection =
            ProfileLanguageManager.getInstance().currentProfileLanguage.layoutDirection
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the step from 0 to 1 flips the state. When activity A opens B, B starts before A
        // stops, so the count goes 1, 2, 1 and the app never reads as backgrounded.
        if (startedActivities++ == 0) {
            isAppInForeground = true
            YesTvSDK.setIsAppInForeGround(true)
        }
        // The player view is told about every start, not only the first one.
        playerActionHandler?.onStart()
    }

    override fun onActivityPaused(activity: Activity) {
        playerActionHandler?.onPaused()
    }

    override fun onActivityStopped(activity: Activity) {
        // The player view hears the stop before the count drops.
        playerActionHandler?.onStop()
        if (--startedActivities == 0) {
            isAppInForeground = false
            YesTvSDK.setIsAppInForeGround(false)
            // This is wall-clock time, so it can be compared with System.currentTimeMillis()
            // later.
            appWentToBackgroundTime = System.currentTimeMillis()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Each field is exposed both as a Java static field and through a static getter.
     */
    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var mainHandler: Handler? = null

        @JvmField
        var screenWidth: Int = 0

        @JvmField
        var screenHeight: Int = 0

        @JvmField
        var isAppInForeground: Boolean = false

        /**
         * When the app last went to the background (ms since the epoch), 0 until it first does.
         */
        @JvmField
        var appWentToBackgroundTime: Long = 0

        // The player view that follows the activity's start, pause and stop.
        private var playerActionHandler: ViewActionHandler? = null

        @JvmStatic
        fun getAppContext(): Context? = appContext

        @JvmStatic
        fun getMainHandler(): Handler? = mainHandler

        @JvmStatic
        fun getScreenWidth(): Int = screenWidth

        @JvmStatic
        fun getScreenHeight(): Int = screenHeight

        @JvmStatic
        fun isAppInForeground(): Boolean = isAppInForeground

        @JvmStatic
        fun getAppWentToBackgroundTime(): Long = appWentToBackgroundTime

        /**
         * Replaces any earlier handler. Passing null stops the lifecycle calls to the player.
         */
        @JvmStatic
        fun registerPlayerActionHandler(handler: ViewActionHandler?) {
            playerActionHandler = handler
        }
    }
}
