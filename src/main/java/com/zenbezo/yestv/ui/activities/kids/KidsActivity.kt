/*
 * Hosts the kids experience as one activity whose top-level fragment is swapped by loadScreen
 * between a kids splash and a swimlane wrapper, while item pages, the EPG and the player are
 * drilled down inside that TopLevelFragment. While resumed, it registers on the EventsBus for the
 * types in events and dispatches them in onEvent. Key events first reset the sleep reminder, the
 * screen saver and the night check. They then go to the numeric keypad, the quick-action overlay
 * and the current inner fragment, in that order. Cell clicks become player arguments through
 * getDataForPlayer and play, with a code dialog in front of blocked items. A sleep dialog held in
 * sleepDialog blocks the screen when the kids timer ends or during night hours.
 */
package com.zenbezo.yestv.ui.activities.kids

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.architecture.navigation.fragment.OATopLevelFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityKidsBinding
import com.zenbezo.yestv.enums.CodeAction
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.EOFSleepManager
import com.zenbezo.yestv.managers.NumericKeyboardHelper
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.TimerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.KidsSleepDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.changeSystemScreenSaverState
import com.zenbezo.yestv.utils.extensions.changeTopMenuVisibility
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.enableKeepScreenOn
import com.zenbezo.yestv.utils.extensions.getFirstTopLevelFragment
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.handleInvalidUser
import com.zenbezo.yestv.utils.extensions.handleNoInternetConnection
import com.zenbezo.yestv.utils.extensions.handleRefreshTokenFailure
import com.zenbezo.yestv.utils.extensions.intArrayOfLocationArguments
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.openScreenSaver
import com.zenbezo.yestv.utils.extensions.removePlayerFragments
import com.zenbezo.yestv.utils.extensions.saveAudienceState
import com.zenbezo.yestv.utils.extensions.showStillWatchingDialogIfNeeded
import com.zenbezo.yestv.utils.extensions.onVoiceRecognitionPermissionResult
import com.zenbezo.yestv.utils.extensions.updateSwimlanesAfterPersonalAction
import com.zenbezo.yestv.utils.onReminderEvent
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * The kids experience: the kids home (swimlane wrapper with the timer and settings tabs), the kids
 * item pages and the player, opened inside the top-level fragment. It checks the parents' code
 * (CHECK_CODE), blocks viewing when the kids timer runs out (KIDS_TIMER) or in the night hours, and
 * routes cell clicks and quick actions of the kids screens.
 */
class KidsActivity :
    LLBaseActivity<KidsActivityViewModel, ActivityKidsBinding, KidsActivity.TopLevelFragmentType>(),
    EventObserver, QuickActionFragment.OnQuickActionClicked, YTVProfileManager.UserProfileManagerCallback,
    NumericKeyboardStateListener, KidsSleepDialogFragment.KidsSleepDialogCallback {

    /**
     * Only two top-level screens exist; createFragment maps SWIMLANE_WRAPPER to the wrapper and
     * every other value to the kids splash.
     */
    enum class TopLevelFragmentType {
        SWIMLANE_WRAPPER,
        KIDS_SPLASH
    }

    companion object {
        /**
         * Intent extra read in onCreate; when true, the first created resume goes straight to the
         * kids home after 200 ms instead of loading the kids splash.
         */
        const val ARG_IS_FROM_SPLASH = "is_from_splash"

        /** Set while the activity is resumed. */
        var instance: KidsActivity? = null
    }

    var voiceRecognitionPermissionCallback: (() -> Unit)? = null
    var quickActionData: QuickActionViewData? = null
    /**
     * When false, dispatchKeyEvent consumes every key the numeric keypad did not take, so inner
     * fragments and the default dispatch get nothing.
     */
    var isClickable = true
    /**
     * Copied from the intent in onCreate and cleared once used in onResume.
     */
    private var isFromSplash = false
    /**
     * Time of the last accepted back press or cell click; canHandleBackClick measures against it.
     */
    private var lastClickTime = 0L
    /**
     * Milliseconds that must pass after lastClickTime before another back press is handled; a back
     * at 1300 ms after a click at 500 ms is dropped, since 800 is not above 800.
     */
    private val timeUntilBackAllowed = 800
    /**
     * Created in onCreate over the numeric keypad view; it is null before that, and every use goes
     * through a safe call.
     */
    private var numericKeyboardHelper: NumericKeyboardHelper? = null
    /**
     * Non-null while a sleep dialog is shown. It keeps a second dialog from opening and sends keys
     * straight to the default dispatch. It is cleared only after the parents' code succeeds.
     */
    private var sleepDialog: KidsSleepDialogFragment? = null

    override fun getLayoutID() = R.layout.activity_kids

    override fun bindViewModel(viewDataBinding: ActivityKidsBinding, viewModel: KidsActivityViewModel) {
        viewDataBinding.setKidsViewModel(viewModel)
        viewDataBinding.setStringProvider(StringProvider.getInstance())
    }

    /**
     * Forces fontScale 1.0 on the configuration before building the base context, so the system
     * font size setting does not resize these layouts.
     */
    override fun attachBaseContext(newBase: Context) {
        val conf = newBase.resources.configuration
        conf.fontScale = 1.0f
        super.attachBaseContext(newBase.createConfigurationContext(conf))
    }

    /**
     * The keypad helper reads viewDataBinding, so it has to come after super.onCreate. The kids
     * style is applied on top of the current theme with force true, which replaces attributes
     * already set.
     */
    override fun onCreate(savedInstance: Bundle?, hasViewModel: Boolean) {
        super.onCreate(savedInstance, hasViewModel)
        (application as YTVApp).adjustActivityDirection(this)
        theme.applyStyle(R.style.AppTheme_Kids, true)
        saveAudienceState()
        changeSystemScreenSaverState(true)
        numericKeyboardHelper = NumericKeyboardHelper(viewDataBinding.numericKeypadView, this)
        numericKeyboardHelper?.stateListener = this
        isFromSplash = intent.getBooleanExtra(ARG_IS_FROM_SPLASH, false)
        setObservers()
    }

    /**
     * Wires the view model's LiveData to the UI: the fragment type goes to loadScreen, screen
     * saver data to the screen saver over the current fragment, the loader flag to the progress
     * container, and a category to a kids category page.
     */
    private fun setObservers() {
        viewModel?.observeCurrentFragment(this) { loadScreen(it) }
        // Null or empty screen saver data is ignored, as is a missing current fragment.
        viewModel?.screenSaverData?.observe(this) { data ->
            data?.takeIf { it.isNotEmpty() }?.let { getCurrentFragmentCompat()?.let { fragment -> openScreenSaver(fragment, it) } }
        }
        viewModel?.showLoader?.observe(this) {
            viewDataBinding.progressContainerBarId.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel?.categoryLiveData?.observe(this) { category ->
            category?.let {
                openKidsPage(TopLevelFragment.FragmentType.KIDS_CATEGORY, SwimlaneInnerPageType.KIDS_CATEGORY, null, category = it)
                // Setting the value back to null makes the page open once. The null returns to
                // this observer and is skipped by the let, so a later observation does not open
                // the page again.
                viewModel?.categoryLiveData?.value = null
            }
        }
    }

    /**
     * If the configuration is not loaded, killApp is called and the method returns before any
     * alarm, navigation, event registration or night check.
     */
    override fun onResume(activityCreated: Boolean) {
        super.onResume(activityCreated)
        instance = this
        if (!ConfigurationManager.getInstance().isConfigLoaded) {
            killApp()
            return
        }
        EOFSleepManager.getInstance().setSleepReminderAlarm()
        if (YTVContentManager.getInstance().shouldDoForceUpdate()) {
            viewModel?.showUpdateDialog()
        }
        // A top-level screen is chosen only on a created resume: coming from the splash, the home
        // loads after 200 ms on the main handler; otherwise the kids splash is shown.
        if (activityCreated) {
            if (isFromSplash) {
                isFromSplash = false
                YTVApp.getMainHandler()?.postDelayed({ goToHome() }, 200L)
            } else {
                loadScreen(TopLevelFragmentType.KIDS_SPLASH)
            }
        }
        // Events are registered on every resume and unregistered in onPause, so bus events reach
        // this activity only while it is in the foreground.
        registerEvents()
        YTVProfileManager.getInstance().callBack = this
        // Checked on every resume, so coming back during the night hours shows the block at once.
        checkNightBlock()
    }

    /**
     * The sleep reminder alarm and the screen saver timer stop while the activity is not resumed;
     * onResume and key releases start them again.
     */
    override fun onPause() {
        EOFSleepManager.getInstance().cancelSleepReminderAlarm()
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        instance = null
        super.onPause()
        events.forEach { EventsBus.getInstance().unregisterEvent(it, this) }
    }

    private fun registerEvents() {
        events.forEach { EventsBus.getInstance().registerEvent(it, this) }
    }

    /**
     * The same list drives registration in onResume and unregistration in onPause. An event
     * handled in onEvent but missing here is never delivered.
     */
    private val events = listOf(
        EventType.AUTO_PLAY_REMINDER, EventType.SCHEDULED_REMINDER, EventType.SHOW_EOF_SLEEP_DIALOG,
        EventType.GO_TO_MAIN_SWIMLANE, EventType.CHECK_CODE, EventType.KIDS_TIMER, EventType.UPDATE_AFTER_PLAY,
        EventType.UPDATE_AFTER_PURCHASE, EventType.CHANGE_SCREEN_SAVER_STATE, EventType.SERVER_ERROR,
        EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION, EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION,
        EventType.SHOW_SCREEN_SAVER, EventType.PERSONAL_ACTION, EventType.CONNECTION_LOST
    )

    /**
     * Builds a fresh pending entry with no bundle and no retained instance, so each call creates a
     * new top-level fragment through createFragment.
     */
    private fun loadScreen(type: TopLevelFragmentType) {
        OAPendingFragmentEntry(type, null).apply {
            setRetainFragmentInstance(false)
            setPendingFragmentNavigation(this)
            executeFragmentNavigation()
        }
    }

    /**
     * Both branches wrap the requested type in a TopLevelFragment entry that carries the same
     * bundle, so inner navigation runs inside that TopLevelFragment.
     */
    override fun createFragment(pendingTopFragmentEntry: OAPendingFragmentEntry<TopLevelFragmentType>): OATopLevelFragment<*>? =
        when (pendingTopFragmentEntry.fragmentType) {
            TopLevelFragmentType.SWIMLANE_WRAPPER -> TopLevelFragment.newInstance(
                OAPendingFragmentEntry(TopLevelFragment.FragmentType.SWIMLANE_WRAPPER, pendingTopFragmentEntry.bundle), true
            )

            else -> TopLevelFragment.newInstance(
                OAPendingFragmentEntry(TopLevelFragment.FragmentType.KIDS_SPLASH, pendingTopFragmentEntry.bundle), true
            )
        }

    override fun getFragmentManagerContainerId() = R.id.main_container

    /** The kids player lives inside the top-level fragment: there is no preview player over the home screen. */
    override fun getCurrentTopPlayerFragment(): Fragment? = null

    /**
     * Always false, matching getCurrentTopPlayerFragment returning null.
     */
    override fun isPlayerCurrentTopFragment(): Boolean = false

    /**
     * The inner fragment shown by the current TopLevelFragment. It is null when the top fragment
     * is not a TopLevelFragment; key routing, notifications and cell clicks then fall back or do
     * nothing.
     */
    private val currentFragment
        get() = (topCurrentFragment as? TopLevelFragment)?.currentFragment

    /** The kids home, after the kids data has loaded in the kids splash. */
    fun goToHome() {
        // The kids main swimlane data is requested before the wrapper is loaded.
        viewModel?.updateGetKidsMainSwimlane()
        loadScreen(TopLevelFragmentType.SWIMLANE_WRAPPER)
    }

    /** Back from an inner page or the player to the kids home. */
    fun backToSwimlane() {
        // Quick actions are removed without the custom back step, so only the pop below changes
        // the back stack.
        removeQuickActionsFragment(false)
        val topLevelFragment = topCurrentFragment as? TopLevelFragment ?: return
        // popToBase is skipped when the wrapper is already showing. Either way the wrapper gets
        // focus back, and nothing happens when the top fragment is not a TopLevelFragment.
        if (topLevelFragment.currentFragment !is SwimlaneWrapperFragment) {
            topLevelFragment.popToBase()
        }
        (topLevelFragment.currentFragment as? SwimlaneWrapperFragment)?.enableFocus()
    }

    /** Opens the player on the channel, from a back press in the kids home. */
    fun backToPlayer(channelId: String, playType: PlayType) {
        // The channel opens with no content type and empty title strings.
        openPlayer(PlayerFragment.createArguments(channelId, playType, null, "", ""))
    }

    /**
     * Always goes through onCellClick as GoToPlayer, so the same blocked-content check and
     * argument building as a play cell apply.
     */
    fun onBackPressToPlayer(index: Int, action: GoToAction, content: ContentTypes, view: View?) {
        onCellClick(index, GoToAction.GoToPlayer, content, view)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        supportFragmentManager.customBack()
        if (!canHandleBackClick()) return
        lastClickTime = System.currentTimeMillis()
        if (!consumedByTopFragment()) {
            super.onBackPressed()
        }
    }

    /**
     * The test is strictly greater than, so exactly 800 ms after the last click is still refused.
     */
    fun canHandleBackClick(): Boolean = System.currentTimeMillis() - lastClickTime > timeUntilBackAllowed

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Any key release counts as activity. It restarts the sleep reminder, resets the screen
        // saver and rechecks the night block, even when the key is consumed further down.
        if (event.action == KeyEvent.ACTION_UP) {
            EOFSleepManager.getInstance().setSleepReminderAlarm()
            ScreenSaverManager.getInstance().resetScreenSaver()
            checkNightBlock()
        }
        // While a sleep dialog is open, keys skip the keypad, quick actions and fragments and go
        // to the default dispatch.
        if (sleepDialog != null) return super.dispatchKeyEvent(event)
        numericKeyboardHelper?.let {
            // The keypad helper gets the key next, together with the current inner fragment; when
            // it handles the key, nothing else sees it.
            if (it.remoteButtonClicked(event, currentFragment)) return true
        }
        if (!isClickable) return true
        // Back or Escape with a quick-action fragment on top closes the overlay on key up only.
        // Both down and up are consumed, so the fragments never see that back.
        if ((event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) && isQuickActionFirst()) {
            if (event.action == KeyEvent.ACTION_UP) removeQuickActionsFragment()
            return true
        }
        // The wrapper never gets DPAD_CENTER here, so center presses reach the default dispatch
        // and the focused view; the player and EPG fragments get every key first.
        when (val fragment = currentFragment) {
            is SwimlaneWrapperFragment -> if (event.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && fragment.dispatchKeyEvent(event)) return true
            is PlayerFragment -> if (fragment.dispatchKeyEvent(event)) return true
            is EPGChannelsFragment -> if (fragment.dispatchKeyEvent(event)) return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * False while the helper is not yet created.
     */
    fun isNumericKeypadVisible(): Boolean = numericKeyboardHelper?.isNumericKeypadVisible() == true

    fun hideNumericKeypad() {
        numericKeyboardHelper?.hideNumericKeypadView()
    }

    /**
     * Top menu buttons are hidden while the keypad is open and shown again when it is dismissed.
     */
    override fun onNumericKeyboardOpen() {
        changeTopMenuVisibility(false)
    }

    override fun onNumericKeyboardDismissed() {
        changeTopMenuVisibility(true)
    }

    // region top bar
    fun updateTopBarTitle(title: String) {
        viewModel?.updateTitleString(title)
    }

    fun removeLastBreadcrumb() {
        viewModel?.removeLastBreadcrumb()
    }

    fun showLogo() {
        viewModel?.updateLogoViewVisible(true)
    }

    fun showTopBarButtons() {
        changeTopMenuVisibility(true)
    }

    fun hideTopBarButtons() {
        changeTopMenuVisibility(false)
    }

    /**
     * Moves focus to the focus stealer view, so no screen element keeps it;
     * removeQuickActionsFragment calls this before the overlay is removed.
     */
    fun stealFocus() {
        viewDataBinding?.focusStealer?.requestFocus()
    }

    fun hint(type: HintType, isDone: () -> Unit) {
        viewDataBinding?.hintTopViewId?.setHint(type) { isDone() }
    }

    fun showNotification(
        notificationType: NotificationType,
        isReplay: Boolean = false,
        displayInPlayer: Boolean = false,
        categoryResponse: YTVCategoryResponse? = null,
        ytvContent: YTVContent? = null
    ) {
        // Nothing is shown unless the app is known to be in the foreground; a null flag counts as
        // not in the foreground.
        if (YTVApp.isAppInForeground != true) return
        // Outside the player, or when displayInPlayer is set, the notification goes to the
        // notification view in the layout. Inside the player it is shown as a toast instead.
        if (displayInPlayer || currentFragment !is PlayerFragment) {
            viewDataBinding?.notificationView?.setNotification(notificationType)
        } else {
            YTVNotificationToast(YTVApp.getAppContext(), notificationType).show()
        }
        // For a replay, if a kids inner page shows content with the same id as ytvContent, the
        // user goes back to the kids home. A null ytvContent leaves the page open.
        if (isReplay) {
            (currentFragment as? SwimlaneInnerPageFragmentKids)?.let { page ->
                if (ytvContent != null && page.currentContent?.id == ytvContent.id) backToSwimlane()
            }
        }
    }
    // endregion

    // region cells and quick actions
    private fun openPlayer(bundle: Bundle?) {
        // Any player fragments are removed first, so only one player is drilled down; no player
        // opens when there is no current inner fragment.
        removePlayerFragments()
        currentFragment?.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.PLAYER, bundle), false)
    }

    private fun openKidsPage(
        fragmentType: TopLevelFragment.FragmentType,
        pageType: SwimlaneInnerPageType,
        view: View?,
        content: YTVContent? = null,
        category: YTVCategoryResponse? = null,
        channel: com.zenbezo.yestvsdk.network.response.models.YTVChannel? = null
    ) {
        // The clicked view's on-screen location, or null without a view, goes into the page
        // arguments. The drill-down uses the view model's series-item animation.
        val arguments = SwimlaneInnerPageFragmentKids.createArguments(pageType, view?.intArrayOfLocationArguments(), content, category, channel)
        currentFragment?.drillDownCustomAnimation(
            OAPendingFragmentEntry(fragmentType, arguments), false, viewModel?.getAnimForSeriesItemPage()
        )
    }

    /** Id, play type and content type of what a cell plays. */
    private fun getDataForPlayer(content: ContentTypes): Triple<String, PlayType, YTVContentType?> {
        // Start-over content uses its restart id when there is one; a null id or the text "null"
        // falls back to the content's own id and type. Restart id "null" on content "c1" gives
        // ("c1", START_OVER_FROM_LIVE, its type), while "r9" gives ("r9", START_OVER_FROM_LIVE,
        // null).
        if (content is StartOverContent) {
            val restartId = content.content.restartContentId
            return if (restartId == null || TextUtils.equals("null", restartId)) {
                Triple(content.content.id, PlayType.START_OVER_FROM_LIVE, content.content.contentType)
            } else Triple(restartId, PlayType.START_OVER_FROM_LIVE, null)
        }
        if (content is KidsItemHeaderContent) {
            // Header content plays the channel of its first button when that button is a
            // KidsActionButtonViewItem with an id. Otherwise it uses channelId, and failing that
            // an empty id.
            val channelId = (content.buttons.firstOrNull() as? KidsActionButtonViewItem)?.id?.toString() ?: content.channelId ?: ""
            return Triple(channelId, PlayType.LINEAR, null)
        }
        // The order of checks picks the type: a schedule item beats content and content beats a
        // channel. Schedule items play as catch-up.
        content.scheduleItem?.let { return Triple(it.id, PlayType.CATCH_UP, it.content?.contentType) }
        content.content?.let {
            // Standalone items and episodes play their own id. Any other content type plays the
            // content manager's last played episode id, or its own id when none is stored.
            val id = if (it.contentType == YTVContentType.standalone || it.contentType == YTVContentType.episode) it.id
            else YTVContentManager.getInstance().lastPlayedEpisodeId ?: it.id
            return Triple(id, PlayType.VOD, it.contentType)
        }
        content.channelContent?.let { return Triple(it.id, PlayType.LINEAR, null) }
        // With nothing playable, the result is an empty id played as VOD.
        return Triple("", PlayType.VOD, null)
    }

    private fun play(content: ContentTypes, playType: PlayType? = null) {
        val (id, type, contentType) = getDataForPlayer(content)
        // The content goes to the player manager before the player opens, even when a code dialog
        // then holds it back.
        PlayerManager.getInstance().setNextContent(content)
        // Blocking is checked on the schedule item first, then the content, then the channel; when
        // none of them exists, the item is treated as not blocked.
        val blocked = content.scheduleItem?.isContentBlocked() ?: content.content?.isContentBlocked()
            ?: content.channelContent?.isChannelBlocked() ?: false
        val arguments = PlayerFragment.createArguments(
            id, playType ?: type, contentType,
            content.content?.getFixedTitle()?.first as String?,
            content.content?.getFixedTitle()?.second as String?
        )
        // A blocked item asks for the kids code unless DataManager says this id need not be asked
        // again. On success the id is stored as the last one given the code, and then the player
        // opens. Without success, nothing here opens the player.
        if (blocked && DataManager.getInstance().shouldRequestCodeAgain(id)) {
            KidsCodeDialogFragment(StringProvider.getInstance().getString("kParentalControlTitle")).apply {
                setOnKidsCodeSuccessListner(object : KidsCodeDialogFragment.OnKidsCodeSuccess {
                    override fun onKidsCodeSuccess(action: CodeAction?, isParentalControl: Boolean, settingsButtonPressed: com.zenbezo.yestv.models.SettingsUIButton?) {
                        DataManager.getInstance().lastRequestedCodeContentId = id
                        openPlayer(arguments)
                    }
                })
            }.show(supportFragmentManager, KidsCodeDialogFragment.TAG)
        } else {
            openPlayer(arguments)
        }
    }

    /**
     * Every click updates lastClickTime, so a back press within 800 ms afterwards is dropped; with
     * no current inner fragment the click does nothing else.
     */
    fun onCellClick(index: Int, action: GoToAction, content: ContentTypes, view: View?, isFromZap: Boolean = false) {
        lastClickTime = System.currentTimeMillis()
        val current = currentFragment ?: return
        when (action) {
            GoToAction.GoToKidsSeriesItemPage -> openKidsPage(TopLevelFragment.FragmentType.KIDS_SERIES_ITEM_PAGE, SwimlaneInnerPageType.KIDS_SERIES, view, content = content.content)
            GoToAction.GoToKidsMovieItemPage -> openKidsPage(TopLevelFragment.FragmentType.KIDS_MOVIE_ITEM_PAGE, SwimlaneInnerPageType.KIDS_MOVIE, view, content = content.content)
            GoToAction.GoToKidsCharacterItemPage -> openKidsPage(TopLevelFragment.FragmentType.KIDS_CHARACTER_ITEM_PAGE, SwimlaneInnerPageType.KIDS_CHARACTER, view, category = content.category)
            GoToAction.GoToKidsPlayListPage -> openKidsPage(TopLevelFragment.FragmentType.PLAYLIST_KIDS, SwimlaneInnerPageType.KIDS_PLAYLIST, view, category = content.category)
            GoToAction.GoToCollection -> openKidsPage(TopLevelFragment.FragmentType.COLLECTION_KIDS, SwimlaneInnerPageType.COLLECTION, view, category = content.category)
            GoToAction.GoToCategoryPage -> openKidsPage(TopLevelFragment.FragmentType.KIDS_CATEGORY, SwimlaneInnerPageType.KIDS_CATEGORY, view, category = content.category)
            // Channel cells with a category open the kids channel page; without a category the
            // channel plays directly.
            GoToAction.GoToKidsChannelItemPage -> content.category?.let {
                openKidsPage(TopLevelFragment.FragmentType.KIDS_CHANNEL_ITEM_PAGE, SwimlaneInnerPageType.KIDS_CHANNEL_ITEM_PAGE, view, category = it, channel = content.channelContent)
            } ?: play(content)

            GoToAction.GoToPlayer, GoToAction.KidsActionButtonPlayer -> play(content)
            // All three start-over actions play with START_OVER, overriding START_OVER_FROM_LIVE
            // or any other type from getDataForPlayer.
            GoToAction.GoToPlayerRestart, GoToAction.KidsActionButtonStartOver, GoToAction.KidsStartOverCharacterPage -> play(content, PlayType.START_OVER)
            GoToAction.GoToTrailerPlayer -> content.content?.let {
                // Trailers open with the trailer id and the item's content type, skipping the
                // blocked check and the player manager.
                openPlayer(PlayerFragment.createArguments(it.trailerContentID, PlayType.TRAILER, it.contentType, false))
            }

            // The EPG item is the schedule item, or the content when that is a YTVScheduledItem. A
            // blocked item that needs the code opens the code dialog with a callback carrying the
            // item. Otherwise the player opens as CATCH_UP_FROM_EPG and the item's image URL is
            // kept in the content manager.
            GoToAction.GoToPlayerFromEPG -> (content.scheduleItem ?: content.content as? YTVScheduledItem)?.let { item ->
                if (item.isContentBlocked() && DataManager.getInstance().shouldRequestCodeAgain(item.id)) {
                    CodeDialogFragment("kParentalControlTitle", 0, CellClickCodeDialogCallback(item, this, current, content))
                        .show(supportFragmentManager, CodeDialogFragment.TAG)
                } else {
                    openPlayer(PlayerFragment.createArguments(item.id, PlayType.CATCH_UP_FROM_EPG, item.content?.contentType,
                        item.content?.getFixedTitle()?.first as String?, item.content?.getFixedTitle()?.second as String?))
                    YTVContentManager.getInstance().imageUrl = item.imgUrl
                }
            }

            // Only ChannelsScheduleContent with a calendar value opens the EPG channels page, at
            // that time converted to Long.
            GoToAction.GoToEPGChannelsPage -> (content as? ChannelsScheduleContent)?.calendar?.let { time ->
                current.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.EPG_CHANNELS, EPGChannelsFragment.createArguments(time.toLong(), null)), false)
            }

            // The More button takes the long-click path, so it opens quick actions as a long press
            // would.
            GoToAction.KidsActionButtonMore -> onLongClick(index, action, content, view)
            GoToAction.ActionButtonAddToFavorite -> viewModel?.addFavourite(content.content)
            GoToAction.ActionButtonRemoveFromFavorite -> viewModel?.removeFavourite(content.content)
            else -> {}
        }
    }

    /**
     * Passes everything to the view model's quick-action data; the overlay itself is added through
     * addQuickActionFragment.
     */
    fun onLongClick(
        index: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?,
        magicButtonBias: Float? = null,
        maskingData: MaskingData? = null
    ) {
        viewModel?.setQuickActionData(index, action, content, view, false, magicButtonBias, maskingData)
    }

    /**
     * The overlay is added over main_container without replacing it, with this activity as
     * listener; a null fragment only unselects the frame.
     */
    fun addQuickActionFragment(quickActionFragment: QuickActionFragment?) {
        viewModel?.setFrameUnselected()
        quickActionFragment?.let {
            it.quickActionListener = this
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.main_container, it)
                .commit()
        }
    }

    /**
     * True only when the last fragment in the activity's manager is a quick-action fragment, which
     * is where add leaves it.
     */
    fun isQuickActionFirst(): Boolean = supportFragmentManager.fragments.lastOrNull() is QuickActionFragment

    /**
     * Clears the quick-action flag and moves focus to the stealer before removal. Each removed
     * fragment loses its listener, so a late click cannot reach this activity. Pass false when the
     * caller handles the back stack itself.
     */
    fun removeQuickActionsFragment(withCustomBack: Boolean = true) {
        DataManager.getInstance().isQuickActions = false
        stealFocus()
        if (withCustomBack) supportFragmentManager.customBack(true)
        supportFragmentManager.fragments.filterIsInstance<QuickActionFragment>().forEach {
            it.quickActionListener = null
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    override fun onQuickActionClicked(
        quickAction: com.zenbezo.yestv.enums.QuickActions,
        fragment: Fragment?,
        lng: String,
        channelId: String?,
        category: YTVCategoryResponse?,
        externalAppQuickActionButton: com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton?
    ) {
        viewModel?.onQuickActionClick(quickAction, fragment, lng, category)
    }

    override fun closeQuickActionFragment() {
        removeQuickActionsFragment()
    }
    // endregion

    // region timer and night limit
    /** In the night hours the parents set, the kids screen blocks until the parents' code. */
    private fun checkNightBlock() {
        // Shows the night block only when no sleep dialog is already up, so repeated key releases
        // do not stack dialogs.
        if (sleepDialog == null && TimeUtils.isKidsTimeBlock()) showSleepDialog(true)
    }

    private fun showSleepDialog(isNightBlock: Boolean) {
        // Player fragments are removed, and if the player was the inner fragment the user goes
        // back to the kids home before the dialog shows.
        removePlayerFragments()
        (currentFragment as? PlayerFragment)?.let { backToSwimlane() }
        // The fragment is stored before it is shown, so checkNightBlock and the KIDS_TIMER event
        // see it at once.
        sleepDialog = KidsSleepDialogFragment(isNightBlock, this).also {
            it.show(supportFragmentManager, KidsSleepDialogFragment.TAG)
        }
    }

    /** A key on the sleep screen asks for the parents' code; with it the timer is off and viewing goes on. */
    override fun onKidsSleepDialogClicked() {
        // On success the kids timer is cancelled and the sleep dialog dismissed and cleared.
        // During night hours the next key release or resume shows it again, since checkNightBlock
        // looks only at sleepDialog and the time.
        KidsCodeDialogFragment(StringProvider.getInstance().getString("kKidsSettingsToStopTimerSubtitle"), CodeAction.KIDS_SLEEP_BLOCK).apply {
            setOnKidsCodeSuccessListner(object : KidsCodeDialogFragment.OnKidsCodeSuccess {
                override fun onKidsCodeSuccess(action: CodeAction?, isParentalControl: Boolean, settingsButtonPressed: com.zenbezo.yestv.models.SettingsUIButton?) {
                    TimerManager.getInstance().cancelTimer()
                    sleepDialog?.dismiss()
                    sleepDialog = null
                }
            })
        }.show(supportFragmentManager, KidsCodeDialogFragment.TAG)
    }
    // endregion

    override fun onEvent(eventType: EventType, data: Any?) {
        when (eventType) {
            EventType.AUTO_PLAY_REMINDER, EventType.SCHEDULED_REMINDER -> onReminderEvent(eventType, data)
            EventType.SHOW_SCREEN_SAVER -> viewModel?.loadScreenSaverData()
            EventType.SHOW_EOF_SLEEP_DIALOG -> showStillWatchingDialogIfNeeded()
            EventType.GO_TO_MAIN_SWIMLANE -> goToHome()
            // The bus data has to be a String here; any other type throws a ClassCastException.
            EventType.CHECK_CODE -> viewModel?.model?.checkCode(data as String)
            EventType.KIDS_TIMER -> {
                // The timer is cancelled, and a timer dialog opens only when no sleep dialog is
                // showing.
                TimerManager.getInstance().cancelTimer()
                if (sleepDialog == null) showSleepDialog(false)
            }

            // Both events refresh every wrapper and kids inner page inside the first top-level
            // fragment with the event data.
            EventType.UPDATE_AFTER_PURCHASE, EventType.UPDATE_AFTER_PLAY ->
                supportFragmentManager.fragments.getFirstTopLevelFragment()?.childFragmentManager?.fragments?.forEach {
                    (it as? SwimlaneWrapperFragment)?.updateAfterEvent(data)
                    (it as? SwimlaneInnerPageFragmentKids)?.updateAfterEvent(data)
                }

            // The bus data has to be a Boolean here.
            EventType.CHANGE_SCREEN_SAVER_STATE -> enableKeepScreenOn(data as Boolean)
            EventType.SERVER_ERROR -> {
                // Data that is not an ErrorType ends the handling. INVALID_USER and ERROR_500 have
                // their own flows, UNKNOWN_SERVER_ERROR and ERROR_008 are ignored, and every other
                // error shows an error dialog posted to the main handler.
                val error = data as? ErrorType ?: return
                when (error) {
                    ErrorType.INVALID_USER -> handleInvalidUser()
                    ErrorType.ERROR_500 -> handleRefreshTokenFailure()
                    ErrorType.UNKNOWN_SERVER_ERROR, ErrorType.ERROR_008 -> {}
                    else -> YTVApp.getMainHandler()?.post {
                        ErrorDialogFragment(error).apply { mDismissListener = ErrorDismissListener(this@KidsActivity) }
                            .show(supportFragmentManager, ErrorDialogFragment.TAG)
                    }
                }
            }

            EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION -> handleNoInternetConnection(this, supportFragmentManager, ErrorDismissListener(this))
            EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION -> viewModel?.showNotification(NotificationType.UNSTABLE_INTERNET_CONNECTION)
            EventType.PERSONAL_ACTION -> updateSwimlanesAfterPersonalAction(data as? PersonalActionData)
            // A lost connection is sent again as NO_INTERNET_CONNECTION_ON_NAVIGATION, which this
            // activity also registers for, so it ends in handleNoInternetConnection.
            EventType.CONNECTION_LOST -> EventsBus.getInstance().notifyEvent(EventType.NO_INTERNET_CONNECTION_ON_NAVIGATION)
            else -> {}
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Request code 441 goes to the voice recognition result handler with the grant results;
        // other codes go to the default handling.
        if (requestCode == 441) {
            onVoiceRecognitionPermissionResult(grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The profile callbacks are empty, though this activity is still set as the callback on each
     * resume.
     */
    override fun profilesUpdated() {}

    override fun onActiveUser() {}

    override fun onSetActiveUser() {}
}
