/*
 * Acts as the main activity's view model: it holds the LiveData and StateFlow state the activity
 * observes, and it turns quick-action menu choices into navigation, playback, favourite, booking
 * and reminder calls on the model and on app-wide manager singletons. setQuickActionData picks the
 * menu variant for a clicked cell and stores the cell as viewComponent.quickActionData.
 * onQuickActionClick later reads that stored cell to learn which item the action applies to, then
 * clears it for most actions, so the two must be called in that order. Results that can arrive on
 * other threads are either posted to LiveData or run through YTVApp.mainHandler before they touch
 * views.
 */
package com.zenbezo.yestv.ui.activities.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.enums.QuickActions
import com.zenbezo.yestv.enums.TransitionToItemPageState
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.helpers.BookingRemovalState
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ReminderManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.BillboardOneContent
import com.zenbezo.yestv.models.ButtonCell
import com.zenbezo.yestv.models.CatchUpChannelsContent
import com.zenbezo.yestv.models.CatchUpSeriesSingleContent
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.CategorySearchContent
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ChannelCatchupSideHeader
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ChannelSmallSideHeader
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.CollectionContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.DayInPanel
import com.zenbezo.yestv.models.EmptyCell
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.models.EnhancedSwimlaneWrapper
import com.zenbezo.yestv.models.HeroCircleContent
import com.zenbezo.yestv.models.HeroOneOnOneCategory
import com.zenbezo.yestv.models.NextSeasonCell
import com.zenbezo.yestv.models.PagerBanner
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.PersonalActionType
import com.zenbezo.yestv.models.PrevSeasonCell
import com.zenbezo.yestv.models.ProfileCreationBanner
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.models.ReminderItem
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SideHeader
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeContent
import com.zenbezo.yestv.models.WorldBannerContent
import com.zenbezo.yestv.models.WrapperPreviewPlayerData
import com.zenbezo.yestv.threads.FetchCatchUpScheduleItem
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.getScreenSaverData
import com.zenbezo.yestv.utils.extensions.setCrashlyticsData
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getChannelNameForQuickActions
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestv.utils.extensions.setDataForPanel
import com.zenbezo.yestv.utils.extensions.goToAction
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isSensitiveChannel
import com.zenbezo.yestv.utils.extensions.isScheduledItem
import com.zenbezo.yestv.utils.extensions.isFutureBooking
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.ExternalAssetMBType
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

import java.util.Calendar

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Also implements ErrorDialogFragment.OnDismissListener, so that the update dialog opened by
 * showUpdateDialog reports its dismissal back to onDialogDismissed.
 */
class MainActivityViewModel : LLBaseViewModel<MainActivityModel, MainActivity>(), ErrorDialogFragment.OnDismissListener {

    /**
     * The running parental-control monitor coroutine. startMonitoringChannel cancels it before
     * launching a new one, so this class keeps at most one monitor alive at a time.
     */
    private var job: Job? = null

    /**
     * Filled by loadScreenSaverData. It stays unset until that runs, and it becomes null when the
     * configuration has no mapping data.
     */
    val screenSaverData = MutableLiveData<List<YTVContent>>()
    /**
     * Receives the full category that getFullCategory loads for an id.
     */
    val categoryLiveData: MutableLiveData<YTVCategoryResponse> = MutableLiveData()
    val categoryForContent: MutableLiveData<EnhancedSwimlaneWrapper> = MutableLiveData()
    /**
     * Gets a BookingRemovalState after each successful single-item or whole-show booking deletion,
     * through onBookingRemoval.
     */
    val bookingRemoved: MutableLiveData<BookingRemovalState> = MutableLiveData()

    /**
     * first is the tab name, second is whether the tab is selected
     */
    val tops: MutableLiveData<List<Pair<String,Boolean>>> = MutableLiveData()
    /**
     * Starts as true in init. updateRecyclerViewVisible changes it with postValue, so callers may
     * be on any thread.
     */
    val recyclerViewVisible: MutableLiveData<Boolean> = MutableLiveData()
    val showTopMenuImage: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Breadcrumb title text. It starts empty, is written only through setTitleValue, and
     * addBreadcrumbTitleString builds on its current value.
     */
    val topMenuTitle: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts as false. updateLoaderVisibility toggles it with postValue.
     */
    val showLoader: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the channel whose code dialog should be shown; null means no dialog is pending.
     * updateShowCodeDialogForSensitiveContent posts to it.
     */
    var showCodeDialogLiveData: MutableLiveData<YTVChannel?> = MutableLiveData()
    /**
     * Starts as Completed, so collectors see a finished transition until something else emits.
     */
    val transitionToItemPageState: MutableStateFlow<TransitionToItemPageState> = MutableStateFlow(TransitionToItemPageState.Completed)
    /**
     * Starts as null, which means no preview player data.
     */
    val previewPlayerData: MutableLiveData<WrapperPreviewPlayerData?> = MutableLiveData(null)

    /**
     * The synchronous .value writes give observers defined first values. The root-category list
     * comes later through postValue, so observers first see an empty tab list and then the real
     * one.
     */
    init {
        tops.value = ArrayList()
        recyclerViewVisible.value = true
        topMenuTitle.value = ""
        showLoader.value = false
        showCodeDialogLiveData.value = null
        // Each root category becomes a tab with its selected flag set to false. If
        // getRootCategories returns null, the chain stops and tops keeps the empty list.
        YTVContentManager.getInstance().getRootCategories()?.map{ Pair(it.name, false)}?.toMutableList()?.let { tops.postValue(it) }
        setCrashlyticsData()

        // For these users, the handler replaces the process-wide default, so any uncaught
        // exception on any thread calls killApp on the attached activity. If no activity is
        // attached, the lambda does nothing.
        if (ConfigurationManager.getInstance().isMCRUser) {
            Thread.setDefaultUncaughtExceptionHandler { _, _ -> this.viewComponent?.killApp() }
        }
    }

    /**
     * Give outside code access to the monitor job. setJob swaps the reference without cancelling
     * the job it replaces.
     */
    fun getJob(): Job? = job
    fun setJob(job: Job?) {this.job = job}

    fun updateRecyclerViewVisible(newValue: Boolean) = recyclerViewVisible.postValue(newValue)

    fun updateTitleString(title: String) = setTitleValue(title)

    private fun setTitleValue(title: String) {
        // LiveData allows setValue only on the main thread. Off the main thread the title goes
        // through postValue, and it reaches observers only after the main looper runs.
        if (Looper.myLooper() == Looper.getMainLooper()) topMenuTitle.value = title else topMenuTitle.postValue(title)
    }

    /**
     * Appends " | " plus the title unless the current title already contains it as a substring.
     * For example, starting from an empty title, "Movies" gives a run of spaces then " | Movies",
     * and then "Drama" gives "... | Movies | Drama". Adding "Movies" or "Movie" after that changes
     * nothing, because the check is a substring match.
     */
    fun addBreadcrumbTitleString(title: String) {
        var titleStr = topMenuTitle.value ?: ""
        StringBuilder(titleStr).apply {
            if (!this.contains(title))
                setTitleValue(this.append((if (topMenuTitle.value?.length == 0) "          " else "") + " | ").append(title).toString())
        }
    }

    fun loadScreenSaverData() {
        // viewModelScope runs on the main dispatcher, so the result can be assigned with .value
        // here.
        viewModelScope.launch {
            screenSaverData.value = ConfigurationManager.getInstance().getEmMappingData()?.getScreenSaverData()
        }
    }

    fun updateLoaderVisibility(newValue: Boolean) = showLoader.postValue(newValue)

    /**
     * Resolves the full content record first, and only then asks the model to add it. If the
     * lookup never calls back, nothing is added.
     */
    fun addFavourite(content: YTVContent?) {
        YTVContentManager.getInstance().getFullContentExtension(content) {
            model?.addVodToFavourites(it)
        }
    }

    /**
     * Passes the item straight to the model, with no full-content lookup as addFavourite does.
     */
    fun removeFavourite(content: YTVContent?) {
        model?.removeVodFromFavourites(content)
    }

    fun removeContinueWatching(content: YTVContent?) {
        model?.removeContinueWatching(content)
    }

    /**
     * Reuses the VOD success path with isEpisode false. A category add therefore shows
     * ADD_FAVORITE_CONTENT and also runs the wish-list hint check.
     */
    fun categoryAddedToFavorites() = vodAddedSuccessfully(false)

    fun categoryRemovedFromFavorites() = showNotification(NotificationType.REMOVED_CATEGORY_FROM_FAVORITES)

    /**
     * Picks the episode or content notification, then asks HintManager to check the
     * ADD_TO_WISH_LIST_VOD_6 hint after every successful add.
     */
    fun vodAddedSuccessfully(isEpisode: Boolean) {
        showNotification(if (isEpisode){ NotificationType.ADD_FAVORITE_EPISODE }
        else{ NotificationType.ADD_FAVORITE_CONTENT })
        HintManager.getInstance().checkHint(HintType.ADD_TO_WISH_LIST_VOD_6)
    }

    /**
     * A forced removal maps to the episode-removed-from-wish-list message; otherwise
     * DELETE_FAVORITE_CONTENT is shown.
     */
    fun vodRemovedSuccessfully(isForceRemove: Boolean) = showNotification(
            if (isForceRemove) {
                NotificationType.REMOVED_EPISODE_FROM_WISH_LIST_SUCCESSFULLY
            } else {
                NotificationType.DELETE_FAVORITE_CONTENT
            })

    fun continueWatchingRemovedSuccessfully() = showNotification(NotificationType.DELETE_CONTINUE_WATCHING)

    /**
     * Posting to the main handler lets model callbacks from any thread show a notification. If
     * YTVApp.mainHandler is null, nothing is shown.
     */
    fun showNotification(notificationType: NotificationType) {
        YTVApp.mainHandler?.post {
            viewComponent?.showNotification(notificationType)
        }
    }

    /**
     * Cancels the current monitor and drops the reference, so a later getJob returns null.
     */
    fun stopMonitoringChannel() {
        job?.cancel()
        job = null
    }

    /**
     * Any earlier monitor is cancelled first. launchWhenResumed suspends the block while the
     * activity is below RESUMED and ends it when the lifecycle is destroyed. If no activity is
     * attached, job becomes null.
     */
    fun startMonitoringChannel(channelFlow: Boolean, playerState: PlayerStateType?, channelId: String?) {
        job?.cancel()
        job = viewComponent?.lifecycleScope?.launchWhenResumed { monitorChannelParentalControl(this@MainActivityViewModel, playerState, channelId, channelFlow) }
    }

    /**
     * postValue lets a monitor coroutine or a background callback request the code dialog.
     */
    fun updateShowCodeDialogForSensitiveContent(channel: YTVChannel?) {
        showCodeDialogLiveData.postValue(channel)
    }

    /**
     * Broadcasts the PIN result only when someone listens for IS_CODE_SUCCEED.
     */
    fun codeAnswer(success: Boolean, error: HouseholdError?) {
        if (EventsBus.getInstance().hasListeners(EventType.IS_CODE_SUCCEED)) {
            EventsBus.getInstance().notifyEvent(EventType.IS_CODE_SUCCEED, success)
        }
        // After too many wrong PINs, WRONG_CODE listeners, if any, get a formatted message built
        // from the localisation key and the argument 5.
        if (error == HouseholdError.PIN_MAX_RETRIES_EXCEEDED) {
            if (EventsBus.getInstance().hasListeners(EventType.WRONG_CODE)) {
                val errorMessage = "kChangePasscodeEnterCurrentPasscodeThirdWrongAnswer".getFormattedString(5)
                EventsBus.getInstance().notifyEvent(EventType.WRONG_CODE, errorMessage)
            }
        }
    }

    /**
     * Every branch except AUDIO, SUBTITLES and NUMBERS_PAD works on viewComponent.quickActionData,
     * the cell stored by setQuickActionData, and most of them do nothing when it is null. lng
     * feeds only the track actions, channelId only the last-channel and magic-button actions,
     * quickActionCategory only the category favourite actions, and externalData only
     * EXTERNAL_ASSET.
     */
    fun onQuickActionClick(action: QuickActions, fragment: Fragment?, lng: String, channelId: String?, quickActionCategory: YTVCategoryResponse?, externalData: ExternalQuickActionButton?) {
        when (action) {
            // Converts the stored cell into the content that the information page should open,
            // then navigates to it with that content's own goToAction.
            QuickActions.INFORMATION -> {
                val quickActionData =  viewComponent?.quickActionData
                quickActionData?.let { data ->
                    var content: ContentTypes = data.content
                    // Cells without a channel, and catch-up channel cells, are resolved from their
                    // content or schedule item. Other channel cells use the channel's current EPG
                    // item.
                    if (content.channelContent == null ||  content is CatchUpChannelsContent){
                        if (content.content?.contentType == YTVContentType.channel) {
                            // A channel item opens its current program. The lookup uses an empty
                            // id when the item id is null.
                            content = ScheduledItemContent(ChannelsManager.getInstance().getChannel(content.content?.id ?: "").getCurrentEpgScheduledItem())
                        } else {
                            // A schedule item takes priority over plain content.
                            if (content.scheduleItem != null) {
                                content.scheduleItem?.let { content = ScheduledItemContent(it) }
                            } else if (content.content != null) {
                                // A scheduled item is wrapped as ScheduledItemContent after
                                // setDataForPanel; any other content opens as SeriesSingleContent.
                                // Playback on a PlayerFragment is paused only in this content
                                // path.
                                content.content?.let { item ->
                                    content = if (item is YTVScheduledItem) {
                                        val scheduleItemContent: ContentTypes = ScheduledItemContent(item)
                                        item.setDataForPanel()
                                        scheduleItemContent
                                    } else {
                                        SeriesSingleContent(item)
                                    }
                                    if (fragment is PlayerFragment) {
                                        fragment.viewDataBinding?.playerView?.player?.playWhenReady = false
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // If the channel has no current EPG item, the original channel cell is
                        // kept.
                        content.channelContent?.getCurrentEpgScheduledItem()?.let { scheduleItem ->
                            content = ScheduledItemContent(scheduleItem)
                        }
                    }
                    // The quick-action fragment is removed on a later main-thread turn, and the
                    // navigation below runs right away.
                    YTVApp.mainHandler?.post {
                        viewComponent?.removeQuickActionsFragment(withCustomBack = false)
                    }
                    if (fragment is PlayerFragment) {
                        fragment.closeAllPanels()
                    }
                    // Uses the stored cell's index and image view, so the page transition starts
                    // from the tapped cell.
                    viewComponent?.onCellClick(data.index, content.goToAction, content, cellImageView = data.view)
                }
            }
            // The menu is removed before the favourite is added. addFavourite then fetches the
            // full content before handing it to the model.
            QuickActions.VOD_FAVOURITES -> {
                val quickActionData =  viewComponent?.quickActionData
                quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    addFavourite(data.content.content)
                }
            }
            QuickActions.VOD_REMOVE_FAVOURITES -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    removeFavourite(data.content.content)
                }
            }
            QuickActions.CHANNEL_FAVOURITES -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    // Channel id resolution: a content item of type channel gives its own id.
                    // Otherwise the id comes from the channel cell, then the radio station, then
                    // the schedule item's current channel, whichever is non-null first.
                    val id = if (data.content.content?.contentType == YTVContentType.channel) {
                        data.content.content?.id
                    }
                    else {
                        data.content.channelContent?.id ?: data.content.radioStationContent?.id ?: data.content.scheduleItem?.currentChannelId
                    }

                    // The notification and the row update happen only when the model reports
                    // success; a failure is silent.
                    model?.addChannelToFavourites(id) { succeed ->
                        if (succeed) {
                            showNotification(NotificationType.ADDED_CHANNEL_TO_FAVORITE_SUCCESSFULLY)
                            viewComponent?.updateChannelItem(id, true)
                        }
                    }
                }
            }
            QuickActions.CHANNEL_REMOVE_FAVOURITES -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    // Uses the same id resolution as CHANNEL_FAVOURITES.
                    val id = if (data.content.content?.contentType == YTVContentType.channel) {
                        data.content.content?.id
                    }
                    else {
                        data.content.channelContent?.id ?: data.content.radioStationContent?.id ?: data.content.scheduleItem?.currentChannelId
                    }

                    // On success, the row is marked as no longer a favourite; a failure is silent.
                    model?.removeChannelFromFavourites(id) { succeed ->
                        if (succeed) {
                            showNotification(NotificationType.REMOVED_CHANNEL_FROM_FAVORITE_SUCCESSFULLY)
                            viewComponent?.updateChannelItem(id, false)
                        }
                    }
                }
            }
            // The checks run in a fixed order: schedule item first, then content, then channel. A
            // cell that carries several of these restarts the first one found.
            QuickActions.RE_START -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment(fragment is PlayerFragment)
                    when {
                        // EPG Program.
                        data.content.scheduleItem != null -> {
                            // An EPG program counts as a live restart, so isLiveRestart is set
                            // before the restart begins.
                            data.content.scheduleItem?.let { scheduleItem ->
                                DataManager.getInstance().isLiveRestart = true
                                restartScheduleItem(scheduleItem, fragment, data)
                            }
                        }
                        // Restart Start over item.
                        data.content.content != null -> {
                            // Content that is a scheduled item restarts as a VOD restart through
                            // the schedule path. Any other content goes to restartContent, which
                            // waits one second first.
                            data.content.content?.let { content ->
                                if ((content.isScheduledItem() && content is YTVScheduledItem)) {
                                    DataManager.getInstance().isVodRestart = true
                                    restartScheduleItem(content, fragment, data)
                                } else {
                                    restartContent(content, data)
                                }
                            }
                        }
                        // Start over channel.
                        data.content.channelContent != null -> {
                            // Starting over a channel restarts its current program. The player
                            // manager's current item and recent channel are updated before the
                            // full content is fetched.
                            data.content.channelContent?.let { channel ->
                                DataManager.getInstance().isLiveRestart = true
                                PlayerManager.getInstance().currentScheduledItem = channel.getCurrentEpgScheduledItem()
                                PlayerManager.getInstance().recentChannel = channel.id
                                // The current fragment of the first fragment in the manager is
                                // read only when the full content arrives. If it is a
                                // PlayerFragment, the restart happens in place; otherwise the app
                                // navigates to the player.
                                YTVContentManager.getInstance().getFullContentExtension(channel.getCurrentEpgScheduledItem()?.content, true) { fullContent ->
                                    // Start over Channel.
                                    val playerFragment = (viewComponent?.supportFragmentManager?.fragments?.first() as? TopLevelFragment)?.currentFragment as? PlayerFragment
                                    playerFragment?.let { player ->
                                        if (channel.isChannelBlocked()) {
                                            // A blocked channel needs the PIN first. The title key
                                            // depends on whether the channel is sensitive, and
                                            // QuickActionDialogCallback carries the player,
                                            // content and channel on to the restart.
                                            val dialogFragment = CodeDialogFragment(
                                                if (channel.isSensitiveChannel()) "kParentalControlSensitiveContentTitle" else "kParentalControlTitle",
                                                0,
                                                QuickActionDialogCallback(player, fullContent, channel)
                                            )
                                            viewComponent?.supportFragmentManager?.let { dialogFragment.show(it, CodeDialogFragment.TAG) }
                                        } else {
                                            // Unblocked channels restart right away, using the
                                            // content's restartContentId.
                                            player.viewModel?.mockPlayStartOverItem(fullContent.restartContentId, fullContent, channel.id)
                                        }
                                    } ?: run {
                                        // Any Start over Other than Start over channel on Player
                                        viewComponent?.onCellClick(data.index, GoToAction.GoToPlayer, StartOverContent(fullContent), cellImageView = data.view)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Opens the EPG channels page at the current time. It scrolls to the logical number of
            // either the channel content item or the channel cell, and that number stays null when
            // neither is present.
            QuickActions.EPG -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment(withCustomBack = false)
                    val logicalNumberInt = if (data.content.content?.contentType == YTVContentType.channel) {
                        ChannelsManager.getInstance().getChannel(data.content.content?.id ?: "").logicalNumber.toInt()
                    } else {
                        data.content.channelContent?.logicalNumber?.toInt()
                    }
                    // The two fixed strings are the day labels given to ChannelsScheduleContent.
                    viewComponent?.onCellClick(data.index, GoToAction.GoToEPGChannelsPage, ChannelsScheduleContent("היום", "מחר", Calendar.getInstance().timeInMillis, logicalNumberInt), cellImageView = data.view)
                }
            }
            // Only closes the menu; nothing else happens for this action.
            QuickActions.SYNOPSIS -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                }
            }
            QuickActions.BACK_TO_LIVE -> {
                // With lastChannel false, getChannelNameForQuickActions returns the channel to go
                // back to. A null channel is handled the same way as a blocked one and goes to the
                // PIN dialog.
                val channel = getChannelNameForQuickActions(lastChannel = false)
                if (channel != null && !channel.isChannelBlocked()) {
                    viewComponent?.quickActionData?.let {
                        viewComponent?.removeQuickActionsFragment()
                        (fragment as? PlayerFragment)?.viewModel?.mockBackToLiveChannel(getRecentChannel())
                    }
                }
                else {
                    // On a correct PIN, the menu is removed and back-to-live runs with the extra
                    // true flag. Closing the dialog without success does nothing.
                    val dialogFragment = CodeDialogFragment("kParentalControlTitle", 0, object: CodeDialogFragment.CodeDialogCallback {
                        override fun codeDialogDismissedAfterSucceed() {
                            viewComponent?.quickActionData?.let {
                                viewComponent?.removeQuickActionsFragment()
                                (fragment as? PlayerFragment)?.viewModel?.mockBackToLiveChannel(getRecentChannel(), true)
                            }
                        }
                        override fun codeDialogDismissed() { }
                    })
                    viewComponent?.supportFragmentManager?.let { dialogFragment.show(it, CodeDialogFragment.TAG) }
                    // The early return skips the quickActionData reset below, because the dialog
                    // callback still reads it after the PIN is entered.
                    return
                }
            }
            // Tries three sources in order: the cell's schedule item, then plain content, then the
            // channel's designated live item. success is true only when the first source was used.
            QuickActions.ADD_REMINDER -> {
                val success = viewComponent?.let {
                    viewComponent?.quickActionData?.let { data ->
                        data.content?.let { content ->
                            content.scheduleItem?.let { scheduleItem ->
                                viewComponent?.removeQuickActionsFragment()
                                // The channel id is the item's current channel, then its channel's
                                // id, and otherwise an empty string.
                                ReminderManager.getInstance().setReminder(ReminderItem(scheduleItem.id, scheduleItem.title, scheduleItem.imgUrl, scheduleItem.currentChannelId ?: scheduleItem.channel?.id.orEmpty(), scheduleItem.startDate))
                                true
                            }
                        }
                    }
                }
                if (success != true) {
                    // This fallback builds the reminder from plain content, using the
                    // LANDSCAPE_LARGE image URL or an empty string.
                    val content = viewComponent?.quickActionData?.content?.content
                    if (content != null) {
                        viewComponent?.removeQuickActionsFragment()

                        ReminderManager.getInstance().setReminder(
                            ReminderItem(content.id,
                                content.title,
                                MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, content.media)
                                    .orEmpty(),
                                content.channel?.id.orEmpty(),
                                content.startDate
                            )
                        )
                    }
                    else {
                        // Last fallback: the channel cell's designated live item. If none exists,
                        // the menu stays open and no reminder is set.
                        viewComponent?.quickActionData?.let { data ->
                            data.content?.channelContent?.let { channelContent ->
                                channelContent.getDesignatedLiveScheduledItem()?.let { item ->
                                    viewComponent?.removeQuickActionsFragment()
                                    ReminderManager.getInstance().setReminder(ReminderItem(item.id, item.title, item.imgUrl, item.currentChannelId ?: item.channel?.id.orEmpty(), item.startDate))
                                }
                            }
                        }
                    }
                }
            }
            // Cancels using the schedule item id, or else the channel's designated live item. If
            // neither exists, the menu stays open.
            QuickActions.REMOVE_REMINDER -> {
                val success = viewComponent?.let {
                    viewComponent?.quickActionData?.let { data ->
                        data.content?.let { content ->
                            content.scheduleItem?.let { scheduleItem ->
                                viewComponent?.removeQuickActionsFragment()
                                ReminderManager.getInstance().cancelReminder(scheduleItem.id)
                                true
                            }
                        }
                    }
                }
                if (success != true) {
                    viewComponent?.quickActionData?.let { data ->
                        data.content?.let { content ->
                            content.channelContent?.let { channelContent ->
                                channelContent.getDesignatedLiveScheduledItem()?.let { scheduleItem ->
                                    viewComponent?.removeQuickActionsFragment()
                                    ReminderManager.getInstance().cancelReminder(scheduleItem.id)
                                }
                            }
                        }
                    }
                }
            }
            QuickActions.SCHEDULED_ITEM_FAVOURITE -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    // Starts from the content id, or else the schedule item id. The two checks
                    // below override it in order, so a channel cell, and then a channel-type
                    // content item, use their current program's content id even when that id is
                    // null.
                    var itemId: String? = (if (data.content.content?.id != null) data.content.content?.id else data.content.scheduleItem?.id)

                    //Handling the case of the current program
                    data.content.channelContent?.let { channelContent ->
                        itemId = channelContent.getCurrentEpgScheduledItem()?.content?.id
                    }

                    if (data.content.content?.contentType == YTVContentType.channel) {
                        //Handling the case of the current program
                        itemId = ChannelsManager.getInstance().getChannel(data.content.content?.id ?: "").getCurrentEpgScheduledItem()?.content?.id
                    }

                    // Shows a success or failure notification for either result of
                    // addSingleBooking.
                    model?.addSingleBooking(itemId){ succeed ->
                        showNotification(if (succeed) NotificationType.RECORD_LINEAR_SINGLE_6 else NotificationType.ADDED_TO_BOOKING_FAILED)
                    }
                }
            }
            QuickActions.SCHEDULED_ITEM_REMOVE_FAVOURITE, QuickActions.FUTURE_SCHEDULED_ITEM_REMOVE_FAVOURITE -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    // The id is resolved the same way as SCHEDULED_ITEM_FAVOURITE, with later
                    // overrides winning.
                    var itemId: String? = (if (data.content.content?.id != null) data.content.content?.id else data.content.scheduleItem?.id)

                    val scheduledItemType = data.content.scheduleItem?.content?.contentType
                    var scheduledItemModel = ""
                    if (scheduledItemType == YTVContentType.episode){
                        scheduledItemModel = "episode"
                    }

                    //Handling the case of the current program
                    data.content.channelContent?.let { channelContent ->
                        itemId = channelContent.getCurrentEpgScheduledItem()?.content?.id
                    }

                    if (data.content.content?.contentType == YTVContentType.channel) {
                        //Handling the case of the current program
                        itemId = ChannelsManager.getInstance().getChannel(data.content.content?.id ?: "").getCurrentEpgScheduledItem()?.content?.id
                    }

                    // Only a successful delete notifies and posts RemoveSingleContent with the
                    // cell's plain content, which may be null.
                    model?.deleteSingleBooking(itemId) {  succeed ->
                        if (succeed) {
                            showNotification(NotificationType.REMOVED_FROM_BOOKING_SUCCESSFULLY)
                            onBookingRemoval(BookingRemovalState.RemoveSingleContent(data.content.content))
                        }
                    }
                }
            }
            QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()

                    // Later assignments win: content, then the schedule item's content, then the
                    // channel cell's current program, then the current program of a channel-type
                    // content item.
                    var item: YTVContent? = data.content.content
                    data.content.scheduleItem?.let { scheduleItem ->
                        item = scheduleItem.content
                    }
                    //Handling the case of the current program
                    data.content.channelContent?.let { channelContent ->
                        item = channelContent.getCurrentEpgScheduledItem()?.content
                    }

                    if (data.content.content?.contentType == YTVContentType.channel) {
                        //Handling the case of the current program
                        item = ChannelsManager.getInstance().getChannel(data.content.content?.id ?: "").getCurrentEpgScheduledItem()?.content
                    }

                    // Books the whole show that the chosen item belongs to.
                    model?.addShowBooking(item){ succeed ->
                        showNotification(if (succeed) NotificationType.RECORD_LINEAR_SERIES_5 else NotificationType.ADDED_TO_BOOKING_FAILED)
                    }
                }
            }
            QuickActions.SCHEDULED_ITEM_SHOW_REMOVE_FAVOURITE -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    // Ids start from the content item, are replaced for channel cells and
                    // channel-type content, and are replaced last by the schedule item's content
                    // when a schedule item exists.
                    var showId: String? = data.content.content?.showId
                    var itemId: String? = data.content.content?.id

                    //Handling the case of the current program
                    data.content.channelContent?.let { channelContent ->
                        itemId = channelContent.getCurrentEpgScheduledItem()?.content?.id
                        showId = channelContent.getCurrentEpgScheduledItem()?.content?.showId
                    }

                    if (data.content.content?.contentType == YTVContentType.channel) {
                        //Handling the case of the current program
                        val channel = ChannelsManager.getInstance().getChannel(data.content.content?.id ?: "")
                        itemId = channel.getCurrentEpgScheduledItem()?.content?.id
                        showId = channel.getCurrentEpgScheduledItem()?.content?.showId
                    }

                    if (data.content.scheduleItem != null) {
                        itemId = data.content.scheduleItem?.content?.id
                        showId = data.content.scheduleItem?.content?.showId
                    }

                    // On success, posts RemoveEntireShow so observers can drop every booked
                    // episode of the show.
                    model?.deleteShowBooking(itemId, showId){ succeed ->
                        if (succeed) {
                            showNotification(NotificationType.REMOVED_FROM_BOOKING_SUCCESSFULLY)
                            onBookingRemoval(BookingRemovalState.RemoveEntireShow)
                        }
                    }
                }
            }
            // lng is passed as the audio language. This branch and SUBTITLES keep quickActionData
            // after the call.
            QuickActions.AUDIO -> {
                (fragment as? PlayerFragment)?.updateAudioAndSubtitlesTracks(audio = lng)
            }
            QuickActions.SUBTITLES -> {
                (fragment as? PlayerFragment)?.updateAudioAndSubtitlesTracks(subtitles = lng)
            }
            // The menu is removed and isVodRestart is set before quickActionData is read.
            QuickActions.PLAY -> {
                viewComponent?.removeQuickActionsFragment(fragment is PlayerFragment)
                DataManager.getInstance().isVodRestart = true
                viewComponent?.quickActionData?.let { data ->
                    when (data.content) {
                        is SeriesSingleContent, is CatchUpSeriesSingleContent, is BillboardOneContent -> {
                            (data.content.content as? YTVScheduledItem)?.let { item ->
                                item.setDataForPanel()
                                // Series, catch-up and billboard cells whose content is a
                                // scheduled item play through the EPG path, after setDataForPanel
                                // has prepared the item.
                                viewComponent?.onCellClick(data.index, GoToAction.GoToPlayerFromEPG, ScheduledItemContent(item), data.view)
                            } ?: run {
                                // All other cells go straight to the player with their original
                                // content.
                                viewComponent?.onCellClick(data.index, GoToAction.GoToPlayer, data.content, data.view)
                            }
                        }
                        else -> {
                            viewComponent?.onCellClick(data.index, GoToAction.GoToPlayer, data.content, data.view)
                        }
                    }
                }
            }
            QuickActions.REMOVE_CONTENT -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    // Falls back to the schedule item when the cell has no plain content.
                    removeContinueWatching(it.content.content ?: it.content.scheduleItem)
                }
            }
            // Opens the number pad only when the action comes from a PlayerFragment.
            QuickActions.NUMBERS_PAD -> {
                (fragment as? PlayerFragment)?.viewModel?.openNumbersPad()
            }
            QuickActions.BACK_TO_LAST_CHANNEL, QuickActions.MAGIC_BUTTON_CHANNEL -> {
                // A radio player that is showing is released before the video channel is switched.
                val radioFragment = (viewComponent?.supportFragmentManager?.fragments?.first() as? TopLevelFragment)?.currentFragment as? RadioFragment
                radioFragment?.releasePlayer()

                viewComponent?.removeQuickActionsFragment(fragment is PlayerFragment)
                if (fragment is PlayerFragment) {
                    val player = fragment as? PlayerFragment
                    // Returns early when the target is already playing. Nothing is changed, and
                    // for MAGIC_BUTTON_CHANNEL this also skips the reset at the end.
                    if (channelId == player?.playId) return
                    player?.closeAllPanels()
                }
                // The channel that was playing is saved as lastChannel before recentChannel is
                // overwritten. For example, with recent A and target B, lastChannel becomes A and
                // recentChannel becomes B.
                DataManager.getInstance().lastChannel = YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().recentChannel)
                val channel = YTVContentManager.getInstance().getChannelById(channelId)
                channel?.let { item ->
                    PlayerManager.getInstance().currentScheduledItem = item.currentEpgScheduledItem
                    PlayerManager.getInstance().recentChannel = item.id
                    if (fragment is PlayerFragment) {
                        fragment.changeChannel(item)
                    }
                    else {
                        // Outside the player, opens the player for the channel, using index 0 and
                        // no source image.
                        viewComponent?.onCellClick(0, GoToAction.GoToPlayer, ChannelSmallContent(item), cellImageView = null)
                    }
                }
            }
            QuickActions.EXTERNAL_ASSET -> {
                viewComponent?.removeQuickActionsFragment()
                externalData?.let {
                    // The shop entry is looked up by the button's configLink and may be null. It
                    // is used for analytics and navigation.
                    val shop = ConfigurationManager.getInstance().shops[externalData.configLink]
                    if (externalData.type == ExternalAssetMBType.DISNEY) {
                        AnalyticsManager.getInstance().logDisneyPromotionClicked("Quick Actions", shop?.bgUrl)
                    }
                    // Navigation happens in a coroutine, so the menu removal above is requested
                    // before it starts.
                    viewModelScope.launch { goToQuickActionCategory(externalData, this@MainActivityViewModel, shop) }
                }
            }
            QuickActions.CATEGORY_ADD_TO_FAVOURITE -> {
                viewComponent?.removeQuickActionsFragment()
                quickActionCategory?.let { category ->
                    category.id?.let { categoryId ->
                        val data = PersonalActionData(categoryId)
                        // The result callback is registered before the add call so its result is
                        // delivered to it. On success, the favourite list is refreshed with an
                        // analytics action; a failure is ignored.
                        UserProfileManager.getInstance().setFavoriteCategoryAddCallback { successful, errorHandler ->
                            if (successful) {
                                refreshFavoriteCategories(data, CategoryAddedToFavoritesAction(this, categoryId, data))
                            }
                        }
                        UserProfileManager.getInstance().addCategoryFavorite(categoryId)
                    }
                }
            }
            QuickActions.CATEGORY_REMOVE_FROM_FAVOURITE -> {
                viewComponent?.removeQuickActionsFragment()
                quickActionCategory?.let { category ->
                    category.id?.let { categoryId ->
                        val data = PersonalActionData(categoryId, PersonalActionType.DELETE)
                        // Works the same way as the add branch, with a DELETE action and the
                        // remove callback.
                        UserProfileManager.getInstance().setFavoriteCategoryRemoveCallback { successful, errorHandler ->
                            if (successful) {
                                refreshFavoriteCategories(data, CategoryRemovedFromFavoritesAction(this, categoryId, data))
                            }
                        }
                        UserProfileManager.getInstance().deleteCategoryFavorite(categoryId)
                    }
                }
            }
            else -> { }
        }

        // Clears the stored cell for every action except SUBTITLES, AUDIO and
        // BACK_TO_LAST_CHANNEL. Those can be applied again from the same open menu. Early returns
        // also skip this reset.
        if (action != QuickActions.SUBTITLES && action != (QuickActions.AUDIO) && action != (QuickActions.BACK_TO_LAST_CHANNEL)) {
            viewComponent?.quickActionData = null
        }
    }

    /**
     * Runs one second later on the main handler and reads the current fragment at that time, not
     * at call time. If YTVApp.mainHandler is null, nothing is restarted.
     */
    private fun restartContent(content: YTVContent, data: QuickActionViewData) {
        YTVApp.mainHandler?.postDelayed({
            // Uses the current fragment of the first fragment in the manager, when that fragment
            // is a TopLevelFragment.
            when (val currentFragment: OABaseFragment<*>? =  ((viewComponent?.supportFragmentManager?.fragments?.first() as? TopLevelFragment)?.currentFragment)) {
                //Play start over from player quick action  vod path
                is PlayerFragment -> {
                    currentFragment.viewModel?.playItemFromPanel(content)
                }
                //Play start over from swimlane quick action  vod path
                is SwimlaneWrapperFragment -> {
                    // Scheduled items from series, catch-up or billboard cells play through the
                    // EPG path. Every other swimlane cell replays its original content as a VOD
                    // restart.
                    when {
                        (data.content is SeriesSingleContent || data.content is CatchUpSeriesSingleContent || data.content is BillboardOneContent) && (content is YTVScheduledItem) -> {
                            (content as? YTVScheduledItem)?.let { item ->
                                item.setDataForPanel()
                            }
                            viewComponent?.onCellClick(data.index, GoToAction.GoToPlayerFromEPG, ScheduledItemContent(content), data.view)
                        }
                        else -> {
                            DataManager.getInstance().isVodRestart = true
                            viewComponent?.onCellClick(data.index, GoToAction.GoToPlayer, data.content, data.view)
                        }
                    }
                }
                else -> {
                    // Any other screen, or no screen, falls back to opening the player with the
                    // original cell.
                    DataManager.getInstance().isVodRestart = true
                    viewComponent?.onCellClick(data.index, GoToAction.GoToPlayer, data.content, data.view)
                }
            }
        }, 1000L)
    }

    /**
     * The player manager's current item is set before the full content is fetched.
     * RestartScheduleItemAction then receives that full content together with the fragment, item
     * and cell.
     */
    private fun restartScheduleItem(scheduleItem: YTVScheduledItem, fragment: Fragment?, data: QuickActionViewData) {
        PlayerManager.getInstance().currentScheduledItem = scheduleItem
        YTVContentManager.getInstance().getFullContentExtension(scheduleItem.content, true) { content ->
            RestartScheduleItemAction(fragment, scheduleItem, this, data).invoke(content)
        }
    }

    fun onBookingRemoval(bookingRemovalState: BookingRemovalState) = bookingRemoved.postValue(bookingRemovalState)

    /**
     * The get callback is registered before the send is launched, so the refreshed list and the
     * analytics action are delivered to it.
     */
    private fun refreshFavoriteCategories(data: PersonalActionData? = null, analyticsCallback: ()-> Unit) {
        UserProfileManager.getInstance().setFavoriteCategoryGetCallback(FavoriteCategoriesRefreshCallback(analyticsCallback))
        viewModelScope.launch { sendFavoriteCategories(data) }
    }

    /**
     * Opens the base QuickActionFragment.
     */
    fun openBasicMB() {
        // Passes null for clickFromTop, so the swimlane focus is not cleared.
        openBaseQuickActionFragment(clickFromTop = null)
    }

    /**
     * Decides which quick-action menu to open for a clicked cell. Checks run in order and the
     * first match wins. Only the content, schedule, channel and radio paths store the cell as
     * quickActionData. None of the calls here pass true for clickFromTop to
     * openBaseQuickActionFragment.
     */
    fun setQuickActionData(index: Int, action: GoToAction, content: ContentTypes, view: View?, clickFromTop: Boolean, autoPlay: Boolean, isLivePlayback: Boolean = false, progressPercent: Float? = null, analyticsData: MaskingData? = null) {
        // Uses the top-level fragment's current child when it has one. Otherwise it uses the top
        // fragment if that is a PlayerFragment, else null.
        val currentFragment: OABaseFragment<*>? = if ((viewComponent?.topCurrentFragment as? TopLevelFragment)?.let{ topLevel -> topLevel.currentFragment != null }  == true ){
            (viewComponent?.topCurrentFragment as? TopLevelFragment)?.currentFragment
        } else {
                (viewComponent?.topCurrentFragment as? PlayerFragment)
        }

        // A full-screen view is either an inner page opened for a shop or a player showing a
        // promotional trailer.
        val fullScreenView = when (currentFragment) {
            is SwimlaneInnerPageFragment -> (currentFragment.viewModel?.shopId != null)
            is PlayerFragment -> currentFragment.isPromotionalTrailer
            else -> false
        }

        when {
            // Structural cells such as headers, banners, see-more and season buttons, and external
            // channel app actions, get the base menu with the cell's category and no stored
            // quickActionData.
            content is EmptyCellSeriesSingle || content is ButtonCell || content is PagerBanner || content is CollectionContent || content is SideHeader || content is StartSeeMore || (content is SwimlaneTwoOnThreeContent && (content.category != null)) || (content is HeroOneOnOneCategory) || content is CategoryContent ||
                    content is CategorySearchContent || content is ChannelsScheduleContent || content is EmptyCell || content is EndSeeMoreCell || content is ChannelSmallSideHeader ||
                    content is ChannelCatchupSideHeader || content is PromotionalTrailerContent || content is AllSeasonEpisodesCell || content is PrevSeasonCell || content is NextSeasonCell || content is WorldBannerContent || content is CategoryTitle || content is ProfileCreationBanner
                    || action == GoToAction.ActionExternalChannelApp -> {
                openBaseQuickActionFragment(view = view, fullScreenView = fullScreenView, category = content.category, progressPercent = progressPercent,
                                            analyticsData = analyticsData)
            }
            // A ScheduledItemContent with no schedule item also gets the base menu.
            content is ScheduledItemContent && content.scheduleItem == null -> openBaseQuickActionFragment(view = view, fullScreenView = fullScreenView, progressPercent = progressPercent, analyticsData = analyticsData)
            // Credits, day cells and category hero circles get the base menu with clickFromTop
            // null.
            content is CreditsContent || content is DayInPanel || (content is HeroCircleContent) && content.content.contentType == YTVContentType.category -> {
                openBaseQuickActionFragment(clickFromTop = null, progressPercent = progressPercent,analyticsData = analyticsData)
            }
            // The content-specific menus open only while the app is in the foreground. In the
            // background, a cell that matched none of the checks above opens nothing.
            YTVApp.isAppInForeground() -> {
                // A schedule item from the cell, or content that is itself a scheduled item,
                // selects the scheduled-item menu.
                val scheduleItem = content.scheduleItem ?: content.content as? YTVScheduledItem
                if (scheduleItem != null) {
                    viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                    viewComponent?.addQuickActionFragment(QuickActionFragment.newInstance(
                            QuickActionFragment.createScheduledItemArguments(analyticsData, scheduleItem, progressPercent)
                    ))
                }
                else if (content.content != null) {
                    content.content?.run {
                        viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                        val topCurrentFragment = (viewComponent?.topCurrentFragment as? TopLevelFragment)?.currentFragment
                        // The add/remove option applies only on swimlane screens, for episode or
                        // standalone content that is not a future booking.
                        val isAddToRemoveVisible = (topCurrentFragment is SwimlaneWrapperFragment
                                || topCurrentFragment is SwimlaneInnerPageFragment)
                                && (content.content?.contentType == YTVContentType.episode || content.content?.contentType == YTVContentType.standalone)
                                && content.content != null && !(content.content?.isFutureBooking() == true)
                        // True only when the current screen is an inner page in item-page or
                        // all-season-episodes mode.
                        val popBackToUpperContent = viewComponent?.topCurrentFragment ?.let { ((it as? TopLevelFragment)?.currentFragment as? SwimlaneInnerPageFragment)?.viewModel?.let { viewModel -> viewModel.swimlaneInnerPageTypeLiveData.value == SwimlaneInnerPageType.ITEM_PAGE || viewModel.swimlaneInnerPageTypeLiveData.value == SwimlaneInnerPageType.ALL_SEASON_EPISODES } } ?: false
                        // Category content opens no menu here; it starts the asynchronous category
                        // lookup instead.
                        if (content.content?.contentType == YTVContentType.category) getCategoryForContent(content.content, view)
                        else viewComponent?.addQuickActionFragment(QuickActionFragment.newInstance(QuickActionFragment.createContentArguments(analyticsData, this, clickFromTop, isAddToRemoveVisible, isFromItemPage = popBackToUpperContent, isPromotionalContent = fullScreenView, magicButtonBias = progressPercent)))
                    }
                }
                else if (content.channelContent != null) {
                    content.channelContent?.run {
                        viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                        // Builds the channel menu from the channel and the cell's type.
                        viewComponent?.addQuickActionFragment(QuickActionFragment.newInstance(QuickActionFragment.createChannelArguments(analyticsData, this, content.getType(), progressPercent)))
                    }
                }
                else if (content.radioStationContent != null) {
                    (content.radioStationContent as? YTVChannel)?.also { channel ->
                        viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                        // A radio station that is a YTVChannel gets the radio menu. Any other
                        // radio content gets the base menu without stored quickActionData.
                        viewComponent?.addQuickActionFragment(QuickActionFragment.newInstance(QuickActionFragment.createRadioChannelArguments(analyticsData, channel, isLivePlayback, progressPercent)))
                    } ?: run {
                        viewComponent?.addQuickActionFragment(QuickActionFragment.newInstance(QuickActionFragment.createBaseArguments(analyticsData, magicButtonBias = progressPercent)))
                    }
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, and this class listens for its dismissal, so
     * onDialogDismissed always runs afterwards.
     */
    fun showUpdateDialog() {
        val errorDialog = ErrorDialogFragment(ErrorType.valueOf("ERROR_301"))
        errorDialog.mDismissListener = this
        errorDialog.isCancelable = false
        // With no fragment manager, the non-local return leaves the method without showing the
        // dialog.
        viewComponent?.let { errorDialog.show(it.supportFragmentManager ?: return, ErrorDialogFragment.TAG) }
    }

    override fun onDialogDismissed(dialogTitle: String?) {

        // Acts only when the dismissed dialog has this title key; every other dialog is ignored.
        if (dialogTitle == "kError301TitleAppIsOutOfDate") {
            val appPackageName: String? = viewComponent?.packageName
            try {
                // The market URI opens the store app on this package's page.
                viewComponent?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                // Without an app for the market scheme, startActivity throws
                // ActivityNotFoundException, and the web page of the store is opened instead.
                viewComponent?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }
    }

    /**
     * Display the base QuickActionFragment
     * @param clickFromTop when true, the previous focus of the current swimlane page is cleared first
     */
    fun openBaseQuickActionFragment(clickFromTop: Boolean? = false, view: View? = null, fullScreenView: Boolean = false, category: YTVCategoryResponse? = null, progressPercent: Float? = null, analyticsData: MaskingData? = null) {
        // Only true clears the previous swimlane focus, and only when the current screen is a
        // SwimlaneWrapperFragment.
        if (clickFromTop == true) {
            val topCurrentFragment = ((viewComponent?.supportFragmentManager?.fragments?.firstOrNull { it is TopLevelFragment } as? TopLevelFragment)?.currentFragment)
            val swimlaneWrapperFragment = topCurrentFragment as? SwimlaneWrapperFragment
            swimlaneWrapperFragment?.clearPreviousFocus()
        }
        // The base menu is always added, whatever the focus branch did.
        viewComponent?.addQuickActionFragment(QuickActionFragment.newInstance(QuickActionFragment.createBaseArguments(analyticsData, fullScreenView, category, progressPercent)))
    }

    fun setFrameUnselected() {
        YTVApp.mainHandler?.post{
            // Posted to the main thread, so the current fragment is read at run time. Screens
            // other than the three listed are left alone.
            when (val fragment = (viewComponent?.supportFragmentManager?.fragments?.firstOrNull { it is TopLevelFragment } as? TopLevelFragment)?.currentFragment) {
                is SwimlaneWrapperFragment -> fragment.setFrameUnselected()
                is SwimlaneInnerPageFragment -> fragment.setFrameUnselected()
                is PlayerFragment -> fragment.setFrameUnselected()
            }
        }
    }

    fun getSchaduleItemForCatchUp(content: YTVScheduledItem?) {
        FetchCatchUpScheduleItem(content).apply {
            // The fetch is configured before start() so the listener is already in place when it
            // finishes.
            setReturnToUIThread(true)
            setOnFetchCatchUpScheduleItemDone(object : FetchCatchUpScheduleItem.OnFetchCatchUpScheduleItemDone {
                override fun onFetchCatchUpScheduleItemDone(scheduledItem: YTVScheduledItem?) {
                    // A null result plays nothing.
                    scheduledItem?.let { viewComponent?.playScheduledItem(it) }
                }
            })
        }.start()
    }

    fun addChannelToFavorite(channel: YTVChannel){
        // The model reports the result to AddChannelToFavoriteCallback.
        model?.addChannelToFavourites(channel.id, observer = AddChannelToFavoriteCallback())
    }

    fun getFullCategory(categoryId: String) {
        viewModelScope.launch {
            // The suspend result is assigned on viewModelScope's main dispatcher, so .value can be
            // used.
            categoryLiveData.value = model.getFullCategory(categoryId)
        }
    }

    private fun getCategoryForContent(content: YTVContent?, view: View?) {
        viewModelScope.launch {
            // Calls the package-level getCategoryForContent by its full name, so it is not mixed
            // up with this private member of the same name.
            com.zenbezo.yestv.ui.activities.main.getCategoryForContent(content, this@MainActivityViewModel, view)
        }
    }

    fun setTopBarTitleRoot(title: String?) {}

    fun updateToBreadcrumbRoot() {}

}
