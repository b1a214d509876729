/*
 * Serves as the view model for the tweens activity. It holds the LiveData and StateFlow state that
 * the activity observes, and it turns user actions into calls on the model, on singleton managers
 * and on the activity itself. Most work runs through the quick-action menu in two steps. First,
 * setQuickActionData stores a QuickActionViewData on the view component and opens a
 * QuickActionFragment. Then onQuickActionClick reads that stored data back, closes the menu and
 * dispatches the chosen action: favourites, bookings, reminders, restart, channel switching or
 * playback. Results come back through model callbacks, which post notifications to the main thread
 * or publish EventsBus events.
 */
package com.zenbezo.yestv.ui.activities.tweens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.architecture.navigation.activity.OABaseActivity
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.QuickActions
import com.zenbezo.yestv.enums.TransitionToItemPageState
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.helpers.BookingRemovalState
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ReminderManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.ButtonCell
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
import com.zenbezo.yestv.ui.activities.currentFragmentCompat
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.isFutureBooking
import com.zenbezo.yestv.utils.extensions.isScheduledItem
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestv.utils.extensions.getScreenSaverData
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.setCrashlyticsData
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Calendar

/**
 * Also registers itself as the dismiss listener of the dialog built in showUpdateDialog, so that
 * dismissing it reaches onDialogDismissed below.
 */
class TweensActivityViewModel : LLBaseViewModel<TweensActivityModel, TweensActivity>(), ErrorDialogFragment.OnDismissListener {
    /**
     * Filled by loadScreenSaverData with the items resolved from the configuration mapping data.
     */
    val screenSaverData = MutableLiveData<List<YTVContent>>()
    /**
     * Set only by getFullCategory, after the model has returned the full category.
     */
    val categoryLiveData = MutableLiveData<YTVCategoryResponse>()
    /**
     * Written with setValue in onBookingRemoval, so the activity sees each removal as soon as it
     * happens on the main thread.
     */
    val bookingRemoved : MutableLiveData<BookingRemovalState> = MutableLiveData<BookingRemovalState>()
    /**
     * Holds one pair per root category, made of the category name and a flag. The init block sets
     * every flag to false. If there are no root categories, the list stays empty.
     */
    val tops: MutableLiveData<List<Pair<String, Boolean>>> = MutableLiveData(ArrayList())
    val showLoader: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Observed through observeCurrentFragment. Nothing in this view model writes to it.
     */
    val currentFragment = MutableLiveData<TweensActivity.TopLevelFragmentType>()
    /**
     * Breadcrumb text whose segments are joined with " | ". addBreadcrumbTitleString appends
     * segments and removeLastBreadcrumb strips them.
     */
    val topMenuTitle: MutableLiveData<String> = MutableLiveData("")
    val recyclerViewVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Starts as Completed. This view model never changes it.
     */
    val transitionToItemPageState = MutableStateFlow(TransitionToItemPageState.Completed)
    /**
     * Starts as null, meaning there is no preview-player data yet.
     */
    val previewPlayerData = MutableLiveData<WrapperPreviewPlayerData?>(null)

    /**
     * Builds the tab list once, when the view model is created, from whatever root categories the
     * content manager holds at that moment.
     */
    init {
        val top = YTVContentManager.getInstance().getRootCategories()?.map {
            Pair(it.name, false)
        }?.toMutableList()

        // When getRootCategories gives null, nothing is posted and the empty initial list remains.
        top?.let {
            tops.postValue(it)
        }


        // Runs once per view-model instance, after the tabs have been queued.
        setCrashlyticsData()
    }

    /**
     * Runs in viewModelScope, which is tied to the view model's lifetime and dispatches on the
     * main thread. That is why setting the value directly below is allowed.
     */
    fun loadScreenSaverData() {
        viewModelScope.launch {
            val emMappingData = ConfigurationManager.getInstance().emMappingData

            val data = emMappingData.getScreenSaverData()
            screenSaverData.value = data
        }
    }

    /**
     * postValue may be called from any thread. If several values are posted before the main thread
     * runs, observers only receive the last one.
     */
    fun updateLoaderVisibility(visibility: Boolean) {
        showLoader.postValue(visibility)
    }


    /**
     * Reuses the VOD success path with isEpisode false. A category added to favourites therefore
     * shows ADD_FAVORITE_CONTENT and also triggers the wish-list hint check.
     */
    fun categoryAddedToFavorites(){
        vodAddedSuccessfully(false)
    }

    fun categoryRemovedFromFavorites(){
        showNotification(NotificationType.REMOVED_CATEGORY_FROM_FAVORITES)
    }

    fun updateTitleString(title: String) {
        topMenuTitle.postValue(title)
    }

    fun updateRecyclerViewVisible(visibility: Boolean) {
        recyclerViewVisible.postValue(visibility)
    }

    /**
     * The check uses a substring match on the whole title. For example, "Home" plus "Movies"
     * becomes "Home | Movies", but adding "Movies" again, or adding "Home", changes nothing.
     */
    fun addBreadcrumbTitleString(title: String){
        val builder = StringBuilder(topMenuTitle.value ?: "")
        when {
            !builder.contains(title) -> topMenuTitle.postValue(builder.append(" | $title").toString())
        }
    }

    /**
     * Cuts the title at the last " | " separator. For example, "Home | Movies | Drama" becomes
     * "Home | Movies". A title with no separator gets lastIndexOf -1 and is left as it is.
     */
    fun removeLastBreadcrumb(){
        val topMenuTitle = topMenuTitle.value
        val indexOfLast = topMenuTitle?.lastIndexOf(" | ")
        when {
            indexOfLast!! > -1 -> {
                val builder: StringBuilder = StringBuilder(topMenuTitle.substring(0, indexOfLast))
                this.topMenuTitle.postValue(builder.toString())
            }
        }
    }

    fun updateToBreadcrumbRoot() {
    }

    /**
     * The observer is bound to the given lifecycle owner. LiveData stops delivering to it once
     * that owner is destroyed.
     */
    fun observeCurrentFragment(lifecycle: LifecycleOwner, observer: (topLevelFragmentType: TweensActivity.TopLevelFragmentType) -> Unit) {
        currentFragment.observe(lifecycle) {
            observer.invoke(it)
        }
    }

    /**
     * Fetches the full content first, then passes the fetched result to the model. Adding is
     * therefore delayed until that lookup completes.
     */
    fun addFavourite(ytvItem: YTVContent?){
        YTVContentManager.getInstance().getFullContentExtension(ytvItem) {
            getModel()?.addVodToFavourites(it)
        }
    }

    fun removeFavourite(ytvItem: YTVContent?){
        getModel()?.removeVodFromFavourites(ytvItem)
    }

    fun removeContinueWatching(ytvItem: YTVContent?){
        getModel()?.removeContinueWatching(ytvItem)
    }

    fun continueWatchingRemovedSuccessfully(){
        showNotification(NotificationType.DELETE_CONTINUE_WATCHING)
    }

    /**
     * Chooses the episode or non-episode notification. It also asks HintManager whether the
     * wish-list hint should now be shown.
     */
    fun vodAddedSuccessfully(isEpisode: Boolean){
        showNotification(if(isEpisode) NotificationType.ADD_FAVORITE_EPISODE else NotificationType.ADD_FAVORITE_CONTENT)
        HintManager.getInstance().checkHint(HintType.ADD_TO_WISH_LIST_VOD_6)
    }

    fun vodRemovedSuccessfully(isEpisode: Boolean){
        showNotification(if(isEpisode) NotificationType.REMOVED_EPISODE_FROM_WISH_LIST_SUCCESSFULLY else NotificationType.DELETE_FAVORITE_CONTENT)
    }

    // Call this in case you need to show a notification on the main thread
    fun showNotification(notificationType: NotificationType) {
        // If there is no main handler, nothing is posted. The view component is read when the
        // runnable runs, not when it is posted, so a component that has gone by then shows
        // nothing.
        YTVApp.getMainHandler()?.post {
            viewComponent?.showNotification(notificationType)
        }
    }

    /**
     * Acts on one button of the quick-action menu. Most branches read the QuickActionViewData
     * stored by setQuickActionData, close the menu and then do the work. lng is only used by the
     * audio and subtitle branches, playId by the channel-switch branches and category by the
     * category-favourite branches. After the branch runs, the stored data is cleared, except for
     * SUBTITLES, AUDIO and BACK_TO_LAST_CHANNEL, and except when a branch returns early.
     */
    fun onQuickActionClick(action: QuickActions, currentFragment: Fragment?, lng: String, playId: String?, category: YTVCategoryResponse?) {
        when (action) {
            // Turns the stored item into what its information page should show. A channel becomes
            // its current EPG item, a schedule item is wrapped as ScheduledItemContent, and plain
            // content becomes ScheduledItemContent or SeriesSingleContent.
            QuickActions.INFORMATION -> {


                viewComponent?.quickActionData?.let {

                    val scheduledItemContent = when {
                        // If the channel has no current EPG scheduled item, the inner when gives
                        // null and the elvis operator falls back to the stored content unchanged.
                        it.content.channelContent != null -> {
                            it.content.channelContent?.let { channelContent ->
                                val currentEpgScheduledItem = channelContent.currentEpgScheduledItem
                                when (currentEpgScheduledItem) {
                                    null -> null
                                    else -> ScheduledItemContent(currentEpgScheduledItem)
                                }
                            } ?: it.content
                        }
                        it.content.scheduleItem != null -> {
                            it.content.scheduleItem?.let { scheduledItem ->
                                ScheduledItemContent(scheduledItem)
                            } ?: it.content
                        }
                        // For content, the wrapper depends on the runtime type. YTVScheduledItem
                        // is wrapped as ScheduledItemContent; anything else is wrapped as
                        // SeriesSingleContent.
                        it.content.content != null -> {
                            it.content.content?.let { content ->
                                val item = when (content) {
                                    is YTVScheduledItem -> {
                                        ScheduledItemContent(content)
                                    }
                                    else -> {


                                        SeriesSingleContent(content)
                                    }
                                }
                                // Only a PlayerFragment exposes a player here. Pausing it with
                                // playWhenReady set to false stops playback while the information
                                // page opens.
                                val player = when {
                                    currentFragment is PlayerFragment -> {

                                        currentFragment.viewDataBinding?.playerView?.player
                                    }
                                    else -> null
                                }
                                player?.playWhenReady = false
                                item
                            } ?: it.content
                        }

                        else -> it.content   }


                    // Because the removal is posted, when this code already runs on the main
                    // thread the menu is taken down only after closeAllPanels and onCellClick
                    // below have run.
                    YTVApp.getMainHandler()?.post {
                        viewComponent?.removeQuickActionsFragment(false)
                    }
                    when(currentFragment){
                        is PlayerFragment ->           (currentFragment).closeAllPanels()
                        else->{}
                    }

                    // getGoToAction derives the navigation target from the wrapper chosen above,
                    // so channels and schedule items open as scheduled items rather than as their
                    // raw type.
                    viewComponent?.onCellClick(
                        it.index,
                        scheduledItemContent.getGoToAction(),
                        scheduledItemContent,
                        it.view
                    )
                }
            }
            // Closes the menu, then adds the stored content through addFavourite, which fetches
            // the full item first.
            QuickActions.VOD_FAVOURITES -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    addFavourite(it.content.content)
                }
            }
            QuickActions.VOD_REMOVE_FAVOURITES -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    removeFavourite(it.content.content)
                }
            }
            // The channel id comes from the channel when there is one, otherwise from channelID
            // when the content is a YTVScheduledItem, otherwise null. Only a successful response
            // shows a notification.
            QuickActions.CHANNEL_FAVOURITES -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    val id = it.content.channelContent?.id ?: if(it.content.content is YTVScheduledItem) (it.content.content as YTVScheduledItem).channelID else null
                    getModel()?.addChannelToFavourites(id) { response ->
                        if (response)
                            showNotification(NotificationType.ADDED_CHANNEL_TO_FAVORITE_SUCCESSFULLY)
                    }
                }
            }
            // The two ids use different fallbacks. channelId falls back to the schedule item's
            // currentChannelId and is used to refresh the row. id falls back to a scheduled
            // content's channelID and is sent in the request.
            QuickActions.CHANNEL_REMOVE_FAVOURITES -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    val channelId = it.content.channelContent?.id ?: it.content.scheduleItem?.currentChannelId
                    val id = it.content.channelContent?.id ?: if(it.content.content is YTVScheduledItem) (it.content.content as YTVScheduledItem).channelID else null

                    getModel()?.removeChannelFromFavourites(id) { response ->
                        if (response) {
                            showNotification(NotificationType.REMOVED_CHANNEL_FROM_FAVORITE_SUCCESSFULLY)
                            viewComponent?.updateChannelItem(channelId, false)
                        }
                    }
                }
            }
            // The boolean passed to removeQuickActionsFragment is true only while the player is on
            // screen. The branch then picks one source in order: the schedule item, the content,
            // then the channel.
            QuickActions.RE_START -> {
                viewComponent?.quickActionData?.let {

                    viewComponent?.removeQuickActionsFragment(currentFragment is PlayerFragment)

                    when {
                        // Marks the restart as live in DataManager before restartScheduleItem
                        // opens or reloads the player.
                        it.content.scheduleItem != null -> {
                            it.content.scheduleItem?.also { scheduleItem ->
                                DataManager.getInstance().isLiveRestart = true
                                restartScheduleItem(scheduleItem, it)
                            }
                        }
                        // Scheduled content is restarted like a schedule item, but flagged as a
                        // VOD restart. Any other content goes through the delayed restartContent
                        // instead.
                        it.content.content != null -> {
                            it.content.content?.also { content ->
                                if (content.isScheduledItem() && content is YTVScheduledItem) {
                                    DataManager.getInstance().isVodRestart = true
                                    restartScheduleItem(content, it)
                                } else {
                                    restartContent(content, it)
                                }
                            }
                        }
                        it.content.channelContent != null -> {
                            it.content.channelContent?.also { channelContent ->
                                PlayerManager.getInstance().currentScheduledItem = channelContent.currentEpgScheduledItem
                                PlayerManager.getInstance().recentChannelTweens = channelContent.id

                                val scheduledItem = channelContent.currentEpgScheduledItem

                                // Stays false unless a start-over item was opened directly.
                                // Opening directly needs a restartContentId, content and a view
                                // component.
                                var isScheduleItemValid = false
                                scheduledItem?.restartContentId?.also { _ ->
                                    scheduledItem.content?.also { ytvContent ->
                                        val startOverContent = StartOverContent(ytvContent)
                                        viewComponent?.let { component ->
                                            component.onCellClick(it.index, GoToAction.GoToPlayer, startOverContent, it.view)
                                            isScheduleItemValid = true
                                        }
                                    }
                                }

                                if (!isScheduleItemValid) {
                                    // try to get scheduled item again for channel, as in some cases, the restartContentId returns null
                                    YTVContentManager.getInstance().getFullContentExtension(scheduledItem?.content, isForceRefresh = true) { freshScheduledItem ->
                                        val fragment = (viewComponent?.supportFragmentManager?.fragments?.first() as? TopLevelFragment)?.currentFragment as? PlayerFragment
                                        when (val viewModel = fragment?.viewModel as? PlayerFragmentViewModel) {
                                            null -> {
                                                viewComponent?.onCellClick(it.index, GoToAction.GoToPlayer, StartOverContent(freshScheduledItem), it.view)
                                            }
                                            else -> {
                                                viewModel.mockPlayStartOverItem(freshScheduledItem.restartContentId, freshScheduledItem, channelContent.id)
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }

                }
            }
            // Opens the EPG page for the stored channel, starting from the current time in
            // milliseconds. The channel number is the channel's logicalNumber converted with
            // toInt, or null when there is no channel.
            QuickActions.EPG -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    val channelsScheduleContent = ChannelsScheduleContent("היום", "מחר", Calendar.getInstance().timeInMillis, it.content.channelContent?.logicalNumber?.toInt())
                    viewComponent?.onCellClick(it.index, GoToAction.GoToEPGChannelsPage, channelsScheduleContent, it.view)
                }
            }
            // Only closes the menu when data is stored. This branch does nothing else here.
            QuickActions.SYNOPSIS -> {
                viewComponent?.let { yestvComp->
                    yestvComp.quickActionData?.also {
                        yestvComp.removeQuickActionsFragment()
                    }
                }

            }

            // When the player is not on screen, the channel that was playing becomes lastChannel
            // and the target channel is opened in a new player. The return then leaves
            // onQuickActionClick, which skips the clearing of quickActionData at the end. If
            // playId matches no channel, execution continues into the shared path below.
            QuickActions.MAGIC_BUTTON_CHANNEL, QuickActions.BACK_TO_LAST_CHANNEL -> {

                val isPlayerFragment = (currentFragment is PlayerFragment)
                if (!isPlayerFragment) {
                    DataManager.getInstance().lastChannel = YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().recentChannel)
                    viewComponent?.removeQuickActionsFragment(false)
                    YTVContentManager.getInstance().getChannelById(playId)?.also {
                        PlayerManager.getInstance().currentScheduledItem = it.currentEpgScheduledItem
                        PlayerManager.getInstance().recentChannel = it.id
                        viewComponent?.onCellClick(0, GoToAction.GoToPlayer, ChannelSmallContent(it), null)
                        return
                    }

                }
                viewComponent?.removeQuickActionsFragment(isPlayerFragment)
                // Inside the player, choosing the channel already playing returns at once.
                // Otherwise the player's panels are closed before switching.
                if (isPlayerFragment) {
                    if ((currentFragment as PlayerFragment).playId == playId)
                        return
                    currentFragment.closeAllPanels()

                }

                // Example: if recentChannel is "A" and playId is "B", lastChannel becomes channel
                // A and recentChannel becomes "B". Then the player either switches in place or is
                // opened anew.
                DataManager.getInstance().lastChannel = YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().recentChannel)
                YTVContentManager.getInstance().getChannelById(playId)?.also {
                    PlayerManager.getInstance().currentScheduledItem = it.currentEpgScheduledItem
                    PlayerManager.getInstance().recentChannel = it.id
                    if (isPlayerFragment) (currentFragment as PlayerFragment).changeChannel(it) else viewComponent?.onCellClick(0, GoToAction.GoToPlayer, ChannelSmallContent(it), null)

                }
            }
            // Only acts when the current fragment is a PlayerFragment backed by a
            // PlayerFragmentViewModel. It sends that player back to live on the recent channel.
            QuickActions.BACK_TO_LIVE -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    val currentChannelId = getRecentChannel()
                    val fragment = currentFragment as? PlayerFragment
                    (fragment?.viewModel as? PlayerFragmentViewModel)?.mockBackToLiveChannel(currentChannelId)
                }

            }
            // The id is resolved in a fixed order. Content id comes first. The schedule item's id
            // is used if the content or its id is null. A channel, when present, always overrides
            // both with its current EPG content id, even if that id is null.
            QuickActions.SCHEDULED_ITEM_FAVOURITE -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    var scheduledItemId = it.content.content?.id
                    if (it.content.content == null || scheduledItemId == null)
                        scheduledItemId = it.content.scheduleItem?.id

                    it.content.channelContent?.also { channelContent ->
                        scheduledItemId = channelContent.currentEpgScheduledItem?.content?.id
                    }

                    // Both outcomes are reported: success shows RECORD_LINEAR_SINGLE_6 and failure
                    // shows ADDED_TO_BOOKING_FAILED.
                    getModel()?.addSingleBooking(scheduledItemId) { isSucceed ->
                        showNotification(if (isSucceed) NotificationType.RECORD_LINEAR_SINGLE_6 else NotificationType.ADDED_TO_BOOKING_FAILED)
                    }
                }
            }
            // Resolves the booking id in the same order as SCHEDULED_ITEM_FAVOURITE. Both the
            // plain and the future-booking variants share this path.
            QuickActions.SCHEDULED_ITEM_REMOVE_FAVOURITE, QuickActions.FUTURE_SCHEDULED_ITEM_REMOVE_FAVOURITE -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    var scheduledItemId = it.content.content?.id
                    if (it.content.content == null || scheduledItemId == null)
                        scheduledItemId = it.content.scheduleItem?.id

                    it.content.channelContent?.also { channelContent ->
                        scheduledItemId = channelContent.currentEpgScheduledItem?.content?.id
                    }

                    // Only success is reported. Success also publishes the removal through
                    // onBookingRemoval, whose setValue call LiveData only allows on the main
                    // thread.
                    getModel()?.deleteSingleBooking(scheduledItemId) { isSucceed ->
                        if (isSucceed) {
                            showNotification(NotificationType.REMOVED_FROM_BOOKING_SUCCESSFULLY)
                            onBookingRemoval(BookingRemovalState.RemoveSingleContent(it.content.content))
                        }
                    }
                }
            }
            // The last present source wins, in this order: content, then the schedule item's
            // content, then the channel's current EPG content.
            QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    var ytvContent = it.content.content
                    it.content.scheduleItem?.also { scheduledItem ->
                        ytvContent = scheduledItem.content
                    }

                    it.content.channelContent?.also { channelContent ->
                        ytvContent = channelContent.currentEpgScheduledItem?.content
                    }

                    getModel()?.addShowBooking(ytvContent) { isSucceed ->
                        showNotification(if (isSucceed) NotificationType.RECORD_LINEAR_SERIES_5 else NotificationType.ADDED_TO_BOOKING_FAILED)
                    }
                }
            }
            // Here the schedule item is applied after the channel, so it wins over it. For
            // example, when both are present, the schedule item's id and showId are sent.
            QuickActions.SCHEDULED_ITEM_SHOW_REMOVE_FAVOURITE -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    var showId: String? = it.content.content?.showId
                    var ytvContentId: String? = it.content.content?.id

                    it.content.channelContent?.also { channelContent ->
                        ytvContentId = channelContent.currentEpgScheduledItem?.content?.id
                        showId = channelContent.currentEpgScheduledItem?.content?.showId
                    }

                    it.content.scheduleItem?.also { scheduledItem ->
                        ytvContentId = scheduledItem.content.id
                        showId = scheduledItem.content.showId
                    }

                    getModel()?.deleteShowBooking(ytvContentId, showId) { isSucceed ->
                        if(isSucceed){
                            showNotification(NotificationType.REMOVED_FROM_BOOKING_SUCCESSFULLY)
                            onBookingRemoval(BookingRemovalState.RemoveEntireShow)
                        }
                    }
                }
            }
            // The labelled run lets each match return out of the whole branch. Only one reminder
            // is set, taken from the schedule item, else the content, else the channel's
            // designated live item.
            QuickActions.ADD_REMINDER -> run addReminder@{
                viewComponent?.quickActionData?.let {
                    it.content.scheduleItem?.let { scheduledItem ->
                        viewComponent?.removeQuickActionsFragment()
                        ReminderManager.getInstance().setReminder(
                            ReminderItem(
                                scheduledItem.id,
                                scheduledItem.title,
                                scheduledItem.imgUrl,
                                scheduledItem.currentChannelId ?: scheduledItem.channel?.id ?: "",
                                scheduledItem.startDate
                            )
                        )
                        return@addReminder
                    }

                }

                // Content has no direct image URL, so the landscape-large image is picked from its
                // media list.
                viewComponent?.quickActionData?.content?.content?.let { content ->
                    viewComponent?.removeQuickActionsFragment()
                    ReminderManager.getInstance().setReminder(
                        ReminderItem(
                            content.id,
                            content.title,
                            MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, content.media) ?: "",
                            content.channel?.id ?: "",
                            content.startDate
                        )
                    )
                    return@addReminder

                }

                viewComponent?.quickActionData?.content?.channelContent?.designatedLiveScheduledItem?.let { liveScheduledItem ->
                    viewComponent?.removeQuickActionsFragment()
                    ReminderManager.getInstance().setReminder(
                        ReminderItem(
                            liveScheduledItem.id,
                            liveScheduledItem.title,
                            liveScheduledItem.imgUrl,
                            liveScheduledItem.currentChannelId ?: liveScheduledItem.channel?.id ?: "",
                            liveScheduledItem.startDate
                        )
                    )
                }
            }
            // Cancels by id, taking the schedule item first and the channel's designated live item
            // only when there is no schedule item.
            QuickActions.REMOVE_REMINDER -> run removeReminder@{
                viewComponent?.quickActionData?.let {
                    it.content.scheduleItem?.also { scheduledItem ->
                        viewComponent?.removeQuickActionsFragment()
                        ReminderManager.getInstance().cancelReminder(scheduledItem.id)
                        return@removeReminder
                    }
                }

                viewComponent?.quickActionData?.let {
                    it.content.channelContent?.designatedLiveScheduledItem?.also { scheduledItem ->
                        viewComponent?.removeQuickActionsFragment()
                        ReminderManager.getInstance().cancelReminder(scheduledItem.id)
                    }
                }
            }
            // AUDIO passes lng as the audio track and SUBTITLES passes it as the second argument.
            // Both act only inside the player and keep the stored menu data.
            QuickActions.AUDIO -> {
                if ((currentFragment is PlayerFragment)) currentFragment.updateAudioAndSubtitlesTracks(lng)
            }
            QuickActions.SUBTITLES -> {
                if ((currentFragment is PlayerFragment)) currentFragment.updateAudioAndSubtitlesTracks(null, lng)
            }
            // The menu is closed before the stored data is read, and the stored content is opened
            // in the player unchanged.
            QuickActions.PLAY -> {
                viewComponent?.removeQuickActionsFragment(false)
                viewComponent?.quickActionData?.let {
                    viewComponent?.onCellClick(
                        it.index,
                        GoToAction.GoToPlayer,
                        it.content,
                        it.view
                    )
                }
            }
            // Removes the content from continue-watching when present, otherwise the schedule
            // item.
            QuickActions.REMOVE_CONTENT -> {
                viewComponent?.quickActionData?.let {
                    viewComponent?.removeQuickActionsFragment()
                    if (it.content.content != null)
                        removeContinueWatching(it.content.content)
                    else
                        removeContinueWatching(it.content.scheduleItem)
                }
            }
            // The remove callback is registered before deleteCategoryFavorite is called, so the
            // response finds it. On success, favourite categories are refreshed first, and only
            // then are events published to any existing listeners.
            QuickActions.CATEGORY_REMOVE_FROM_FAVOURITE -> {
                viewComponent?.removeQuickActionsFragment()
                category?.let { entity ->
                    entity.id?.let { id ->
                        UserProfileManager.getInstance().setFavoriteCategoryRemoveCallback { response, _ ->
                            if (response) {
                                refreshFavoriteCategories {
                                    when {
                                        // Publishing is skipped when no listener is registered for
                                        // the event type.
                                        EventsBus.getInstance().hasListeners(EventType.UPDATE_AFTER_PLAY) -> {
                                            EventsBus.getInstance().notifyEvent(EventType.UPDATE_AFTER_PLAY, id)
                                        }
                                    }
                                    when {
                                        EventsBus.getInstance().hasListeners(EventType.PERSONAL_ACTION) -> {
                                            EventsBus.getInstance().notifyEvent(EventType.PERSONAL_ACTION, PersonalActionData(id, PersonalActionType.DELETE))
                                        }
                                    }
                                }
                            }
                        }

                        UserProfileManager.getInstance().deleteCategoryFavorite(id)
                    }
                }
            }
            // Mirrors the removal branch, but sends PersonalActionData without a DELETE type. A
            // null category or id still closes the menu and does nothing else.
            QuickActions.CATEGORY_ADD_TO_FAVOURITE -> {
                viewComponent?.removeQuickActionsFragment()
                category?.let { entity ->
                    entity.id?.let { id ->
                        UserProfileManager.getInstance().setFavoriteCategoryAddCallback { response, _ ->
                            if (response) {
                                refreshFavoriteCategories {
                                    when {
                                        EventsBus.getInstance().hasListeners(EventType.UPDATE_AFTER_PLAY) -> {
                                            EventsBus.getInstance().notifyEvent(EventType.UPDATE_AFTER_PLAY, id)
                                        }
                                    }

                                    when {
                                        EventsBus.getInstance().hasListeners(EventType.PERSONAL_ACTION) -> {
                                            EventsBus.getInstance().notifyEvent(EventType.PERSONAL_ACTION, PersonalActionData(id))
                                        }
                                    }
                                }
                            }
                        }

                        UserProfileManager.getInstance().addCategoryFavorite(id)
                    }
                }


            }

            else -> {}
        }


        // Audio, subtitle and back-to-last-channel actions keep the stored data, so the menu can
        // be used again for the same item.
        when (action) {
            QuickActions.SUBTITLES, QuickActions.AUDIO, QuickActions.BACK_TO_LAST_CHANNEL -> {
            }
            else -> viewComponent?.quickActionData = null
        }
    }

    /**
     * Waits one second on the main handler before acting. If a player view model is reachable
     * through the first top-level fragment, that player plays the content from its panel.
     * Otherwise the restart is flagged, the secondary player is released and the player is opened
     * with the stored content.
     */
    private fun restartContent(ytvContent: YTVContent, quickActionViewData: QuickActionViewData) {
        YTVApp.getMainHandler()?.postDelayed({
            val fragment = (viewComponent?.supportFragmentManager?.fragments?.first() as? TopLevelFragment)?.currentFragment as? PlayerFragment
            when (val viewModel = fragment?.viewModel as? PlayerFragmentViewModel) {
                null -> {
                    DataManager.getInstance().isVodRestart = true
                    PlayerManager.getInstance().releaseSecondaryPlayer()
                    viewComponent?.onCellClick(
                        quickActionViewData.index,
                        GoToAction.GoToPlayer,
                        quickActionViewData.content,
                        quickActionViewData.view
                    )
                }
                else -> {
                    viewModel.apply {
                        playItemFromPanel(ytvContent)
                    }
                }
            }

        }, 1000)
    }

    /**
     * Opens a start-over item straight away when the item's content already carries a
     * restartContentId. Catch-up items use GoToPlayerFromEPG; all others use GoToPlayer.
     */
    private fun restartScheduleItem(
        ytvScheduledItem: YTVScheduledItem,
        quickActionViewData: QuickActionViewData
    ) {
        var isScheduleItemValid = false
        if (ytvScheduledItem.content?.restartContentId != null) {
            val content = ytvScheduledItem.content
            if (content != null) {
                val startOverContent = StartOverContent(content)
                viewComponent?.let {
                    it.onCellClick(
                        quickActionViewData.index,
                        if (ytvScheduledItem.content.isCatchup()) GoToAction.GoToPlayerFromEPG else GoToAction.GoToPlayer,
                        startOverContent,
                        quickActionViewData.view
                    )
                    isScheduleItemValid = true
                }
            }
        }

        // Also reached when there is no view component, because the flag is only set inside
        // viewComponent?.let.
        if (!isScheduleItemValid) {
            // try to get scheduled item again for channel, as in some cases, the restartContentId returns null
            YTVContentManager.getInstance().getFullContentExtension(ytvScheduledItem.content, isForceRefresh = true) { freshScheduledItem ->
                val fragment = viewComponent?.currentFragmentCompat as? PlayerFragment
                // Here the player is found through currentFragmentCompat, not through the first
                // fragment as in restartContent.
                when (val viewModel = fragment?.viewModel as? PlayerFragmentViewModel) {
                    null -> {
                        // After the refresh, catch-up items wrap the original scheduled item,
                        // while other items wrap the freshly loaded one.
                        viewComponent?.onCellClick(
                            quickActionViewData.index,
                            if (freshScheduledItem.isCatchup()) GoToAction.GoToPlayerFromEPG else GoToAction.GoToPlayer,
                            StartOverContent(if (freshScheduledItem.isCatchup()) ytvScheduledItem else freshScheduledItem),
                            quickActionViewData.view
                        )
                    }
                    else -> {
                        // An already open player is given the fresh restart id together with the
                        // channel of the original scheduled item.
                        viewModel.mockPlayStartOverItem(freshScheduledItem.restartContentId, freshScheduledItem, ytvScheduledItem.currentChannelId)
                    }
                }
            }
        }
    }

    /**
     * The get callback is registered before the request is launched, so onDataConfigured runs once
     * the refreshed categories arrive.
     */
    private fun refreshFavoriteCategories(onDataConfigured: () -> Unit) {
        UserProfileManager.getInstance().setFavoriteCategoryGetCallback(RefreshFavoriteCategoriesCallback(onDataConfigured))
        viewModelScope.launch {
            refreshFavoriteCategoriesRequest()
        }
    }

    /**
     * Chooses which quick-action menu to open for a long-pressed cell. Only the content, channel,
     * scheduled-item and radio menus store QuickActionViewData for onQuickActionClick. The base
     * menu paths store none.
     */
    fun setQuickActionData(index: Int, action: GoToAction, content: ContentTypes, view: View?, playCta: Boolean, isContinueWithProfile: Boolean, y: Float? = null, maskingData: MaskingData? = null) {
        // Looks for the base fragment first inside the top TopLevelFragment, and falls back to the
        // top fragment itself when it is a PlayerFragment.
        val topLevelFragment = ((viewComponent as? OABaseActivity<*>)?.topCurrentFragment as? TopLevelFragment?)
        var baseFragment = topLevelFragment?.currentFragment

        if (topLevelFragment == null || baseFragment == null)
            baseFragment = ((viewComponent as? OABaseActivity<*>)?.topCurrentFragment as? PlayerFragment)

        // The trailer flag is true inside an inner page whose view model has a shopId, or in a
        // player that reports a promotional trailer. Anywhere else it is false.
        val isPromotionalTrailer = when (baseFragment) {
            is SwimlaneInnerPageFragment -> {
                val viewModel = baseFragment.viewModel
                viewModel?.shopId != null
            }

            is PlayerFragment -> {
                baseFragment.isPromotionalTrailer
            }

            else -> false
        }

        when {
            // These cell types, and any external-channel-app action, get the base menu with the
            // cell's category. A SwimlaneTwoOnThreeContent only counts here when it has a
            // category.
            content is EmptyCellSeriesSingle || content is ButtonCell || content is PagerBanner || content is CollectionContent || content is SideHeader || content is StartSeeMore ||
                    (content is SwimlaneTwoOnThreeContent && content.category != null) || content is HeroOneOnOneCategory || content is CategoryContent || content is CategorySearchContent ||
                    content is ChannelsScheduleContent || content is EmptyCell || content is EndSeeMoreCell || content is ChannelSmallSideHeader || content is ChannelCatchupSideHeader ||
                    content is PromotionalTrailerContent || content is AllSeasonEpisodesCell || content is PrevSeasonCell || content is NextSeasonCell || content is WorldBannerContent ||
                    content is CategoryTitle || content is ProfileCreationBanner || action == GoToAction.ActionExternalChannelApp -> {
                openBaseQuickActionFragment(view, content.category, y, maskingData)
            }
            // A ScheduledItemContent without a schedule item gets the base menu with no category.
            content is ScheduledItemContent && content.scheduleItem == null -> {
                openBaseQuickActionFragment(view, y = y, maskingData = maskingData)
            }
            // Credits, day cells and category heroes get the base menu without a view or category.
            content is CreditsContent || content is DayInPanel || (content is HeroCircleContent && content.content.contentType == YTVContentType.category) -> {
                openBaseQuickActionFragment(y = y, maskingData = maskingData)
            }
            else -> {
                // isAppInForeground is compared with true, so a null result counts as background
                // and no item menu opens.
                if (YTVApp.isAppInForeground() == true) {
                    // A schedule item, or content that is a YTVScheduledItem, takes priority over
                    // plain content and channels.
                    when {
                        (content.scheduleItem ?: (content.content as? YTVScheduledItem)) != null -> {
                            (content.scheduleItem ?: (content.content as? YTVScheduledItem))?.also {
                                viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                                viewComponent?.addQuickActionFragment(QuickActionFragment.newInstance(QuickActionFragment.createScheduledItemArguments(maskingData, it, y)))
                            }
                        }
                        content.content != null -> {
                            content.content?.also {
                                viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)

                                // The season and episode menu shows only in swimlane pages, for
                                // episode or standalone content that is not a future booking. For
                                // example, a past episode in a wrapper gives true, while a series
                                // gives false.
                                val showSeasonEpisodeMenu = when (((viewComponent as? OABaseActivity<*>)?.topCurrentFragment as? TopLevelFragment?)?.currentFragment) {
                                    is SwimlaneWrapperFragment, is SwimlaneInnerPageFragment -> {
                                        if (content.content?.contentType == YTVContentType.episode || content.content?.contentType == YTVContentType.standalone)
                                            content.content?.let { !it.isFutureBooking() } ?: false
                                        else
                                            false
                                    }
                                    else -> false
                                }
                                // The series menu shows only on an inner page whose type is
                                // ITEM_PAGE or ALL_SEASON_EPISODES.
                                val fragment = ((viewComponent as OABaseActivity<*>?)?.topCurrentFragment as? TopLevelFragment?)?.currentFragment as? SwimlaneInnerPageFragment
                                val showSeriesMenu = when (fragment) {
                                    is SwimlaneInnerPageFragment -> {
                                        val viewModel = fragment.viewModel
                                        viewModel != null && (viewModel.swimlaneInnerPageTypeLiveData.value == SwimlaneInnerPageType.ITEM_PAGE || viewModel.swimlaneInnerPageTypeLiveData.value == SwimlaneInnerPageType.ALL_SEASON_EPISODES)
                                    }
                                    else -> {
                                        false
                                    }
                                }
                                val fragmentToAdd = QuickActionFragment.newInstance(QuickActionFragment.createContentArguments(maskingData, it, playCta, showSeasonEpisodeMenu, false, showSeriesMenu, isPromotionalTrailer, y))
                                viewComponent?.addQuickActionFragment(fragmentToAdd)
                            }
                        }
                        content.channelContent != null -> {
                            content.channelContent?.also {
                                viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                                viewComponent?.addQuickActionFragment((QuickActionFragment.newInstance(QuickActionFragment.createChannelArguments(
                                    maskingData,
                                    it,
                                    content.getType(),
                                    y
                                ))))
                            }
                        }
                        content.radioStationContent != null -> {
                            // A radio station that is not a YTVChannel gets the base menu and
                            // stores no quick-action data.
                            when (val radioStation = content.radioStationContent as? YTVChannel) {
                                null -> {
                                    viewComponent?.addQuickActionFragment((QuickActionFragment.newInstance(QuickActionFragment.createBaseArguments(
                                        maskingData,
                                        magicButtonBias = y
                                    ))))
                                }
                                else -> (viewComponent?.apply { quickActionData = QuickActionViewData(index, action, content, view) })?.also {
                                    (viewComponent?.addQuickActionFragment(QuickActionFragment.newInstance(
                                        QuickActionFragment.createRadioChannelArguments(
                                            maskingData,
                                            radioStation,
                                            magicButtonBias = y
                                        )
                                    )))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Publishes the result of a code check to any IS_CODE_SUCCEED listener. When retries are
     * exhausted, it also sends WRONG_CODE listeners a formatted message.
     */
    fun codeAnswer(isSuccessful: Boolean, errorType: HouseholdError?) {

        if (EventsBus.getInstance().hasListeners(EventType.IS_CODE_SUCCEED)) {
            EventsBus.getInstance().notifyEvent(EventType.IS_CODE_SUCCEED, isSuccessful)
        }

        when (errorType) {
            HouseholdError.PIN_MAX_RETRIES_EXCEEDED -> {
                if (EventsBus.getInstance().hasListeners(EventType.WRONG_CODE)) {
                   EventsBus.getInstance().notifyEvent(
                        EventType.WRONG_CODE,
                        "kChangePasscodeEnterCurrentPasscodeThirdWrongAnswer".getFormattedString(5
                        )
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * The dialog cannot be cancelled, so it only closes through its own buttons, which reach
     * onDialogDismissed. It is shown only when the view component is a FragmentActivity.
     */
    @Suppress("DEPRECATION")
    fun showUpdateDialog() {
        val errorDialogFragment =
            ErrorDialogFragment(ErrorType.valueOf("ERROR_301"))
        errorDialogFragment.mDismissListener = this
        errorDialogFragment.isCancelable = false
        val supportFragmentManager =
            (viewComponent as? FragmentActivity?)?.supportFragmentManager
        supportFragmentManager?.apply {
            errorDialogFragment.show(this, ErrorDialogFragment.TAG)
        }
    }

    /**
     * For this error key, the store app is opened on this package's page. If no app handles that
     * URI, the ActivityNotFoundException falls back to the store's web page for the same package.
     */
    override fun onDialogDismissed(errorKey: String?) {
        when (errorKey) {
            "kError301TitleAppIsOutOfDate" -> {
                val packageName = (viewComponent as? Context?)?.packageName
                try {
                    (viewComponent as? Context?)?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    (viewComponent as? Context?)?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the base menu with only the category and the vertical bias y, plus the masking data.
     * The view argument is not used.
     */
    fun openBaseQuickActionFragment(view: View? = null, category: YTVCategoryResponse? = null, y: Float? = null, maskingData: MaskingData? = null) {
        viewComponent?.addQuickActionFragment((QuickActionFragment.newInstance(QuickActionFragment.createBaseArguments(maskingData, categoryResponse = category, magicButtonBias = y))))
    }

    /**
     * Posted to the main thread. It looks up the first TopLevelFragment and forwards the call only
     * to the four fragment types listed; any other current fragment is left as it is.
     */
    fun setFrameUnselected() {
        YTVApp.getMainHandler()?.post {
            when (val currentFragment = (((viewComponent as? FragmentActivity?)?.supportFragmentManager?.fragments?.firstOrNull { it is TopLevelFragment })as? TopLevelFragment?)?.currentFragment){
                is SwimlaneWrapperFragment -> currentFragment.setFrameUnselected()
                is SwimlaneInnerPageFragment -> currentFragment.setFrameUnselected()
                is SwimlaneInnerPageFragmentKids -> currentFragment.setFrameUnselected()
                is PlayerFragment -> currentFragment.setFrameUnselected()
            }
        }
    }

    /**
     * Uses setValue, so each removal reaches observers at once and in order, on the main thread.
     */
    fun onBookingRemoval(bookingRemovalState: BookingRemovalState) {
        bookingRemoved.value = bookingRemovalState
    }



    /**
     * The model's response is ignored, so no notification follows either success or failure.
     */
    fun addChannelToFavorite(channel: YTVChannel) {
        getModel()?.addChannelToFavourites(channel.id) { _ ->
        }
    }


    /**
     * The suspending model call runs in viewModelScope, and its result is set on the main thread
     * when it returns.
     */
    fun getFullCategory(categoryId: String) {
        viewModelScope.launch {
            categoryLiveData.value = getModel()!!.getFullCategory(categoryId)
        }
    }

}
