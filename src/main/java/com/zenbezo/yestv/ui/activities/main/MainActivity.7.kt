package com.zenbezo.yestv.ui.activities.main

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.QuickActions
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.ui.activities.currentFragmentCompat
import com.zenbezo.yestv.ui.activities.gotoMainSwimlanes
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.onReminderEvent
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.enableKeepScreenOn
import com.zenbezo.yestv.utils.extensions.getFirstTopLevelFragment
import com.zenbezo.yestv.utils.extensions.handleInvalidUser
import com.zenbezo.yestv.utils.extensions.handleNoInternetConnection
import com.zenbezo.yestv.utils.extensions.handleRefreshTokenFailure
import com.zenbezo.yestv.utils.extensions.openScreenSaver
import com.zenbezo.yestv.utils.extensions.removePlayerFragments
import com.zenbezo.yestv.utils.extensions.showStillWatchingDialogIfNeeded
import com.zenbezo.yestv.utils.extensions.updateSwimlanesAfterPersonalAction
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.Radioable
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlin.Triple

// region - init & view mtds.
class MainActivity :
    LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>(),
    QuickActionFragment.OnQuickActionClicked,
    EventObserver,
    YTVProfileManager.UserProfileManagerCallback,
    UpdatableAvatar,
    YTVProfileManager.TweensToAdultUpdateSuccessListener,
    NumericKeyboardStateListener {

    /**
     * The kinds of top-level fragment this activity can host.
     */
    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER, ADULTS_SPLASH
    }

    companion object {
        /**
         * Holds the most recently resumed MainActivity.
         */
        var instance: MainActivity? = null
    }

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
                // EPG updates are dropped unless a player fragment is visible.
                val visiblePlayerFragment = currentFragmentCompat as? PlayerFragment
                visiblePlayerFragment?.viewModel?.onEPGUpdated()
            }

            EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION -> {
                // The fragment is captured now, so the retry refreshes what was visible when the
                // event arrived.
                val topLevelFragment = topCurrentFragment as? TopLevelFragment
                val currentFragment = topLevelFragment?.currentFragment
                handleNoInternetConnection(supportFragmentManager) {
                    currentFragment?.refreshContent()
                }
            }

            EventType.CHECK_CODE -> {
                // The code is checked here only when this activity is the sole CHECK_CODE
                // listener. Otherwise, another listener handles it. The content must be a String.
                if (!EventsBus.getInstance().hasMultipleListeners(EventType.CHECK_CODE)) {
                    viewModel?.model?.checkCode(content as String)
                }
            }

            EventType.UPDATE_AFTER_PURCHASE, EventType.UPDATE_AFTER_PLAY -> {
                // Only direct children of the first top-level fragment get the update. Other
                // fragment types are skipped.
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
                // The content must be a Boolean, or the cast throws.
                enableKeepScreenOn(content as Boolean)
            }

            EventType.SERVER_ERROR -> {

                val eventErrorType = content as? ErrorType

                // Invalid user and ERROR_500 are handled before the null check, and neither shows
                // the error dialog.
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
                // ERROR_008 never shows a dialog.
                if (eventErrorType == ErrorType.ERROR_008) {
                    return
                } else if (eventErrorType == ErrorType.ERROR_010) {
                    // ERROR_010 shows the dialog only when no fragment is visible, or when a
                    // visible player did not handle it. In both cases, player fragments are
                    // removed first.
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
                    removePlayerFragments()
                }

                // The dialog must be shown on the UI thread. Dismissing it always sends the user
                // home.
                runOnUiThread {
                    ErrorDialogFragment(
                        errorType = eventErrorType,
                    ).apply {
                        this@MainActivity.supportFragmentManager?.let {
                            mDismissListener = object : DismissCallback {
                                override fun onDismiss() {
                                    handleErrorsGoHome(this@MainActivity)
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
                    data = content as? PersonalActionData
                )
            }
            EventType.CONNECTION_LOST -> {
                // This is re-sent as a navigation no-internet event, which this activity also
                // handles while subscribed.
                EventsBus.getInstance()
                    .notifyEvent(EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION)
            }

            else -> {

            }
        }
    }

    private fun openScreenSaver(screenSaverData: List<YTVContent>) {
        // An empty list opens no screen saver.
        if (screenSaverData.isEmpty())
            return

        openScreenSaver(
            currentFragmentCompat,
            screenSaverData
        )
    }

    private fun goToSwimlane() {
        // Navigates back to the main swimlanes rather than opening them anew.
        gotoMainSwimlanes(isGoBack = true)
        YTVProfileManager.getInstance().isSwimlaneFirstEntrance()
    }

    fun isQuickActionFirst(): Boolean {
        return when {
            // The size check keeps last() from throwing on an empty list. The result is true only
            // when the most recently added fragment is a QuickActionFragment.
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

    fun isNumberPadVisible(): Boolean {
        // True only when the topmost fragment is a QuickActionFragment with its number pad
        // showing.
        return supportFragmentManager?.fragments?.let {
            supportFragmentManager?.fragments?.last()
        } is QuickActionFragment && (supportFragmentManager?.fragments?.last() as? QuickActionFragment)?.isNumberPadVisible() == true
    }

    fun removeQuickActionsFragment(withCustomBack: Boolean = true) {
        // The quick-actions flag is cleared and focus is taken before removal, so focus does not
        // stay on a removed view.
        DataManager.getInstance().isQuickActions = false
        stealFocus()
        if (withCustomBack) {
            supportFragmentManager.customBack(forceCustomBack = true)
        }
        supportFragmentManager?.fragments?.forEach {
            if (it is QuickActionFragment) {
                FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_BACKWARD)
                // The listener is detached so the removed fragment cannot call back into this
                // activity.
                it.setQuickActionListener(null)
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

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

    override val userProfileManagerCallBack: YTVProfileManager.UserProfileManagerCallback
        get() = this

    override fun onResume() {
        // Set before super, so the instance is already available during the base class's resume.
        instance = this
        super.onResume()
        // This subscribes on every resume.
        EventsBus.getInstance().subscribe(this)
    }

    override fun onPause() {
        super.onPause()
    }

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

        // Defaults returned when nothing below matches: an empty id, VOD and no content type.
        var playType: PlayType = PlayType.VOD
        var mCurrentContentId = ""
        var contentType: YTVContentType? = null

        //if start over
        if (contentTypes is StartOverContent) {
            val id = contentTypes.content.restartContentId
            // A restart id holding the text "null" means there is no restart id. The content's own
            // id and type are used instead. If the content is also null, the defaults stand.
            if (TextUtils.equals("null", id)) {
                playableContent?.content?.let {
                    mCurrentContentId = it.id
                    playType = PlayType.START_OVER_FROM_LIVE
                    contentType = it.contentType
                    PlayerManager.getInstance().setCurrentChannel(null)
                }
            } else {
                // With a real restart id, the content type is left null for the player.
                mCurrentContentId = id
                playType = PlayType.START_OVER_FROM_LIVE
                contentType = null
            }
        }
        //if not start over
        else {
            //getting the channel content id
            val channelContent: YTVChannel? = playableContent?.channelContent
            // The checks below run in order, and each later match overwrites the earlier one. A
            // scheduled item beats plain content, content beats a radio station, and a radio
            // station beats a channel.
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
            // A scheduled item always plays as catch-up. It does not reset the current channel,
            // unlike the other branches.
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
        // The current frame is unselected before the overlay fades in.
        viewModel?.setFrameUnselected()

        // A null fragment adds nothing. The listener is set before the add, so clicks reach this
        // activity from the first frame.
        qaFragment?.let { fragment ->
            fragment.setQuickActionListener(this@MainActivity)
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

    override fun onInitComplete() {
        // Starts listening to child fragment events once the base initialisation finishes.
        observeForChildFragmentsEvents()
    }

    override fun getClassName(): String {
        return MainActivity::class.java.simpleName
    }

    // Common type of the activity's top-level fragment types
    interface TopLevelFragmentsTypes {

    }
}


// endregion
