/*
 * Backs the kids activity: it holds LiveData for screen state (loader, top bar index, title,
 * current fragment type, screen-saver items) and turns quick-action menu choices into navigation,
 * favourites, bookings, reminders, restarts and player changes. The flow has two steps.
 * setQuickActionData stores a QuickActionViewData on viewComponent and shows a QuickActionFragment
 * whose arguments depend on the kind of card. onQuickActionClick later reads that stored data,
 * acts on it and then clears it, except for four actions. Network and persistence work goes
 * through model and manager singletons, and UI updates from callbacks are posted to the main
 * handler.
 */
package com.zenbezo.yestv.ui.activities.kids

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.CodeAction
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.QuickActions
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ReminderManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ButtonCell
import com.zenbezo.yestv.models.ChannelKidsContent
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.models.KidsBlockItem
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.PlayerKidsChannelProgramsPanelContent
import com.zenbezo.yestv.models.PlayerKidsCharacterPanelContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.models.ReminderItem
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.SmallOneOnOne
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.KidsSynopsisDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.analyticsContentType
import com.zenbezo.yestv.utils.extensions.getChannelNameForQuickActions
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestv.utils.extensions.getScreenSaverData
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.isScheduledItem
import com.zenbezo.yestv.utils.extensions.setCrashlyticsData
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Implements ErrorDialogFragment.OnDismissListener so that showUpdateDialog can register this
 * instance as the dismiss listener and react in onDialogDismissed.
 */
class KidsActivityViewModel : LLBaseViewModel<KidsActivityModel, KidsActivity>(), ErrorDialogFragment.OnDismissListener {

    /*******************REQUESTS & MODELS**********************/
    val categoryLiveData = MutableLiveData<YTVCategoryResponse?>()

    /**
     * Set with value rather than postValue because it is written from viewModelScope, which runs
     * on the main dispatcher.
     */
    val screenSaverData = MutableLiveData<List<YTVContent>>()

    /**
     * Reads the current emMappingData from the ConfigurationManager singleton and maps it through
     * the getScreenSaverData extension; each call replaces the whole list.
     */
    fun loadScreenSaverData() {
        viewModelScope.launch {
            val emMappingData =
                ConfigurationManager.getInstance().emMappingData
            screenSaverData.value = emMappingData.getScreenSaverData()
        }
    }

    /**
     * Starts as an empty mutable list, and the init block then posts another empty list.
     */
    val tops = MutableLiveData<List<String>>().apply { value = mutableListOf() }

    /**
     * Starts at 0; besides tab changes made elsewhere, updateGetKidsMainSwimlane posts the fixed
     * value 99 here.
     */
    val currentTopBarIndex = MutableLiveData<Int>(0)

    /**
     * Uses postValue, so it can be called from any thread; observers see the new value on a later
     * main-thread pass.
     */
    fun updateLoaderVisibility(isVisible: Boolean) {
        showLoader.postValue(isVisible)
    }

    /**
     * Posts the literal 99 to currentTopBarIndex, so every observer registered through
     * observeCurrentTopBarIndex receives 99 as the new index.
     */
    fun updateGetKidsMainSwimlane() {
        currentTopBarIndex.postValue(99)
    }

    /**
     * Loads the full content through getFullContentExtension first and hands only the loaded item
     * to the model; if model is null when the callback fires, nothing is added.
     */
    fun addFavourite(content: YTVContent?) {
        YTVContentManager.getInstance().getFullContentExtension(content) {
            model?.addVodToFavourites(it)
        }
    }

    /**
     * Unlike addFavourite, this passes the card's content straight to the model without loading
     * the full item first.
     */
    fun removeFavourite(content: YTVContent?) {
        model?.removeVodFromFavourites(content)
    }

    /**
     * Starts visible; updates are posted, so they may arrive after a value set directly on the
     * same pass.
     */
    val recyclerViewVisible = MutableLiveData(true)

    fun updateRecyclerViewVisible(isVisible: Boolean) {
        recyclerViewVisible.postValue(isVisible)
    }

    val logoViewVisible = MutableLiveData(true)
    /**
     * Clears the title through removeLastBreadcrumb before posting the visibility; both are
     * posted, so observers get the empty title first.
     */
    fun updateLogoViewVisible(isVisible: Boolean) {
        removeLastBreadcrumb()
        logoViewVisible.postValue(isVisible)
    }

    /**
     * Has no initial value, so observers get nothing until the first updateCurrentFragment post.
     */
    val currentFragment = MutableLiveData<KidsActivity.TopLevelFragmentType>()
    fun updateCurrentFragment(type: KidsActivity.TopLevelFragmentType) {
        currentFragment.postValue(type)
    }

    /**
     * Wraps the caller's lambda in a LiveData observer tied to the given lifecycle owner, so it
     * stops once that owner is destroyed.
     */
    fun observeCurrentFragment(lifecycle: LifecycleOwner, observer: (type: KidsActivity.TopLevelFragmentType) -> Unit) {
        currentFragment.observe(lifecycle) { observer.invoke(it) }
    }

    /**
     * Starts empty; updateTitleString, addBreadcrumbTitleString and removeLastBreadcrumb all write
     * here.
     */
    val topMenuTitle = MutableLiveData<String>("")
    fun updateTitleString(title: String) {
        topMenuTitle.postValue(title)
    }

    /**
     * Replaces the title rather than appending to it, so it behaves exactly like
     * updateTitleString.
     */
    fun addBreadcrumbTitleString(title: String) {
        topMenuTitle.postValue(title)
    }

    fun updateToBreadcrumbRoot() {

    }

    /**
     * Clears the whole title by posting an empty string.
     */
    fun removeLastBreadcrumb() {
        topMenuTitle.postValue("")
    }

    /**
     * Declared below methods that use it, but property initialisers run before the init block, so
     * it exists before any method can be called.
     */
    val showLoader = MutableLiveData<Boolean>(false)

    /**
     * Runs after every property initialiser above; posting an empty list to tops leaves it empty,
     * and setCrashlyticsData attaches crash-report data.
     */
    init {
        tops.postValue(listOf())
        setCrashlyticsData()
    }

    fun observeCurrentTopBarIndex(
        lifecycle: LifecycleOwner,
        observer: (currentIndex: Int) -> Unit
    ) {
        // Same pattern as observeCurrentFragment: the lambda is wrapped in an observer bound to
        // the lifecycle owner.
        currentTopBarIndex.observe(lifecycle, { observer.invoke(it) })
    }

    /**
     * Returns four animation ids: the plain in/out pair followed by the scaled intro/outro pair.
     */
    fun getAnimForSeriesItemPage(): IntArray {
        return intArrayOf(R.anim.fragment_in, R.anim.fragment_out, R.anim.fragment_in_scale_intro, R.anim.fragment_out_scale_outro)
    }

    /**
     * Repeats the same fade-in/fade-out pair twice, so the first and second pairs of the array are
     * identical.
     */
    fun getAnimForDrill(): IntArray {
        return intArrayOf(
            com.zenbezo.architecture.R.anim.anim_enter_fade_in,
            com.zenbezo.architecture.R.anim.anim_enter_fade_out,
            com.zenbezo.architecture.R.anim.anim_enter_fade_in,
            com.zenbezo.architecture.R.anim.anim_enter_fade_out
        )
    }

    /**
     * Looks up the localized exit label by key through StringProvider and returns it as is, null
     * included.
     */
    fun setExitTextFromResourceKey(): String? {
        return StringProvider.getInstance().getString("kSettingsExitButton")
    }

    /**
     * Goes through vodAddedSuccessfully(false), so adding a category shows the
     * ADD_FAVORITE_CONTENT notification and also triggers the wish-list hint check.
     */
    fun categoryAddedToFavorites() {
        vodAddedSuccessfully(false)
    }

    fun categoryRemovedFromFavorites() {
        showNotification(NotificationType.REMOVED_CATEGORY_FROM_FAVORITES)
    }

    /**
     * Chooses the episode or content notification, then asks HintManager to check the
     * ADD_TO_WISH_LIST_VOD_6 hint after every successful add.
     */
    fun vodAddedSuccessfully(isEpisode: Boolean) {
        showNotification(if (isEpisode) NotificationType.ADD_FAVORITE_EPISODE else NotificationType.ADD_FAVORITE_CONTENT)
        HintManager.getInstance().checkHint(HintType.ADD_TO_WISH_LIST_VOD_6)
    }

    /**
     * Passes true as isReplay; removal from a series page uses the episode message, and any other
     * removal uses the generic delete message.
     */
    fun vodRemovedSuccessfully(fromSeriesPage: Boolean) {
        showNotification(
            if (fromSeriesPage) NotificationType.REMOVED_EPISODE_FROM_WISH_LIST_SUCCESSFULLY else NotificationType.DELETE_FAVORITE_CONTENT,
            true
        )
    }

    fun bookingRemovedSuccessfully() {
        showNotification(NotificationType.REMOVED_FROM_BOOKING_SUCCESSFULLY)
    }

    fun continueWatchingRemovedSuccessfully() {
        showNotification(NotificationType.DELETE_CONTINUE_WATCHING)
    }

    /**
     * Posts to the main handler, so model and network callbacks can call it from any thread. If
     * there is no main handler, or viewComponent is gone by the time the post runs, the
     * notification is dropped.
     */
    fun showNotification(notificationType: NotificationType, isReplay: Boolean = false, displayInPlayer: Boolean = false, categoryResponse: YTVCategoryResponse? = null, ytvContent: YTVContent? = null) {
        YTVApp.getMainHandler()?.post {
            viewComponent?.showNotification(notificationType, isReplay, displayInPlayer, categoryResponse, ytvContent)
        }
    }

    fun removeContinueWatching(content: YTVContent?) {
        model?.removeContinueWatching(content)
    }

    /**
     * Stores the item as the current scheduled item in PlayerManager before opening anything, so
     * the player sees it. started is null when there is no restartContentId, the content is null
     * or viewComponent is null. Example: restartContentId "r1" with isCatchup true goes straight
     * to GoToPlayerFromEPG with a StartOverContent and skips the full-content load below.
     */
    private fun restartScheduleItem(scheduleItem: YTVScheduledItem, data: QuickActionViewData) {
        PlayerManager.getInstance().setCurrentScheduledItem(scheduleItem)
        val started = if (scheduleItem.content?.restartContentId != null) {
            scheduleItem.content?.let {
                viewComponent?.onCellClick(data.index, if (scheduleItem.content.isCatchup) GoToAction.GoToPlayerFromEPG else GoToAction.GoToPlayer, StartOverContent(it), data.view)
            }
        } else null
        // Fall back to loading the full content when no start-over could be opened directly
        if (started == null) {
            // Loads the full content with the second argument true. If the current top-level
            // fragment is a PlayerFragment with a view model, the start-over plays in place;
            // otherwise the elvis fallback navigates. Catch-up items wrap the schedule item
            // itself, and other items wrap the loaded content.
            YTVContentManager.getInstance().getFullContentExtension(scheduleItem.content, true) {
                val activity = viewComponent as? KidsActivity
                // first requires a TopLevelFragment to be attached; with none it throws
                // NoSuchElementException instead of returning null.
                val secondFragment = (activity?.supportFragmentManager?.fragments?.first { it is TopLevelFragment } as? TopLevelFragment)?.currentFragment as? PlayerFragment
                secondFragment?.viewModel?.mockPlayStartOverItem(it.restartContentId, it, scheduleItem.currentChannelId)
                    ?: viewComponent?.onCellClick(data.index, if (it.isCatchup) GoToAction.GoToPlayerFromEPG else GoToAction.GoToPlayer, StartOverContent(if (it.isCatchup) scheduleItem else it), data.view)
            }
        }
    }

    /**
     * Runs 1000 ms after the call. The lambda captures data, so it still holds the card after
     * onQuickActionClick clears viewComponent.quickActionData. If a PlayerFragment with a view
     * model is current, the content replays from the panel; otherwise isVodRestart is set and the
     * player is opened with the card's original content.
     */
    private fun restartContent(content: YTVContent, data: QuickActionViewData) {
        YTVApp.getMainHandler()?.postDelayed({
            // Uses first, so it also expects a TopLevelFragment to be attached when the delayed
            // block runs.
            val fragment = ((viewComponent as? KidsActivity)?.supportFragmentManager?.fragments?.first { it is TopLevelFragment } as? TopLevelFragment)?.currentFragment as? PlayerFragment
            if (fragment?.viewModel != null) {
                fragment.viewModel?.playItemFromPanel(content)
            } else {
                DataManager.getInstance().isVodRestart = true
                viewComponent?.onCellClick(data.index, GoToAction.GoToPlayer, data.content, data.view)
            }
        }, 1000)
    }

    /**
     * Most branches read the card stored by setQuickActionData, remove the quick-action fragment
     * and then act on it. lng is used only by AUDIO and SUBTITLES, and categoryResponse only by
     * the category-favourite and KIDS_CHARACTER branches. Actions without a branch do nothing
     * except clear the stored data at the end.
     */
    fun onQuickActionClick(action: QuickActions, currentFragment: Fragment?, lng: String, categoryResponse: YTVCategoryResponse?) {
        when (action) {
            QuickActions.INFORMATION -> {
                // Removing the fragment and setting the focus movement are queued on the main
                // handler rather than run inline, and are passed false, unlike most branches.
                viewComponent?.quickActionData?.let { data ->
                    YTVApp.getMainHandler()?.post {
                        viewComponent?.removeQuickActionsFragment(false)
                        FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_FORWARD)
                    }
                    // header is reassigned below to a more specific wrapper, so navigation uses
                    // the action derived from the final wrapper.
                    var header: ContentTypes = data.content
                    // Checked in priority order: channelContent first, then scheduleItem, then
                    // content, and otherwise the raw header. In the channel branch only
                    // ChannelSmallContent headers lead anywhere; other headers with a channel do
                    // nothing.
                    if (header.channelContent != null) {
                        if (header is ChannelSmallContent) {
                            val channelPanelItem: ChannelKidsContent? =
                                if (header.category == null) {
                                    YTVContentManager.getInstance().kidsChannelsPanelList
                                        ?.firstOrNull { (it as? PlayerKidsChannelPanelContent)?.channelContent?.id == header.channelContent?.id }
                                        ?.let {
                                            (it as? PlayerKidsChannelPanelContent)?.let {
                                                ChannelKidsContent(
                                                    channelContent = it.channelContent,
                                                    category = it.category
                                                )
                                            }
                                        }
                                } else {
                                    ChannelKidsContent(
                                        channelContent = header.channelContent,
                                        category = header.category
                                    )
                                }
                            channelPanelItem?.let {
                                viewComponent?.onCellClick(
                                    data.index,
                                    it.getGoToAction(),
                                    it,
                                    data.view
                                )
                            }
                            // Inside the player, all panels close at once and the player is muted
                            // 1000 ms later, after the navigation has started.
                            if (currentFragment is PlayerFragment) {
                                currentFragment.closeAllPanels()
                                YTVApp.getMainHandler()?.postDelayed(
                                    {
                                        currentFragment.viewDataBinding?.playerView?.mutePlayer()
                                    },
                                    1000
                                )
                            }
                        }
                    } else if (header.scheduleItem != null) {
                        // For the three player-panel header types, the schedule item's
                        // currentChannelId is looked up in the kids channel panel list. Example:
                        // currentChannelId "c1" matching a panel whose channel id is "c1" turns
                        // header into a ChannelKidsContent with that channel and category; with no
                        // match, header becomes ScheduledItemContent. Other header types always
                        // become ScheduledItemContent.
                        header.scheduleItem?.let { scheduleItem ->
                            if (header is PlayerKidsChannelProgramsPanelContent
                                || header is PlayerKidsChannelPanelContent
                                || header is PlayerPanelSeriesContent
                            ) {
                                //check if need to change channel panel
                                YTVContentManager.getInstance().kidsChannelsPanelList
                                    ?.firstOrNull { (it as? PlayerKidsChannelPanelContent)?.channelContent?.id == scheduleItem.currentChannelId }
                                    ?.let {
                                        (it as? PlayerKidsChannelPanelContent)?.let {
                                            ChannelKidsContent(
                                                channelContent = it.channelContent,
                                                category = it.category
                                            )
                                        } ?: ScheduledItemContent(scheduleItem)
                                    }?.let {
                                        header = it
                                    } ?: run {
                                    header = ScheduledItemContent(scheduleItem)
                                }
                            } else {
                                header = ScheduledItemContent(scheduleItem)
                            }

                            if (currentFragment is PlayerFragment) {
                                currentFragment.closeAllPanels()
                                YTVApp.getMainHandler()?.postDelayed(
                                    {
                                        currentFragment.viewDataBinding?.playerView?.mutePlayer()
                                    },
                                    1000
                                )
                            }

                            // Runs after the player handling above, with the action taken from
                            // whichever wrapper header ended up as.
                            viewComponent?.onCellClick(data.index, header.getGoToAction(), header, data.view)
                        }
                    } else if (header.content != null) {
                        // Wraps the content as SeriesSingleContent and picks the page by type:
                        // season, show and episode open the series item page; event, hybrid and
                        // standalone open the movie item page; a null type uses the wrapper's own
                        // action; any other type does not navigate.
                        header.content?.let {
                            header = SeriesSingleContent(it)
                            when (it.contentType) {
                                null -> {
                                    viewComponent?.onCellClick(data.index, header.getGoToAction(), header, data.view)
                                }

                                YTVContentType.season, YTVContentType.show, YTVContentType.episode -> {
                                    viewComponent?.onCellClick(data.index, GoToAction.GoToKidsSeriesItemPage, header, data.view)
                                }

                                YTVContentType.event, YTVContentType.hybrid, YTVContentType.standalone -> {
                                    viewComponent?.onCellClick(data.index, GoToAction.GoToKidsMovieItemPage, header, data.view)
                                }

                                else -> {}
                            }

                            // For typed content inside the player, playback is paused by clearing
                            // playWhenReady. When the flow began from a kids character, the panel
                            // is also hidden and the controller closed.
                            if (it.contentType != null && currentFragment is PlayerFragment) {
                                currentFragment.viewDataBinding?.playerView?.player?.playWhenReady = false
                                if (YTVContentManager.getInstance().isFromKidsCharacter) {
                                    currentFragment.viewDataBinding?.panel?.visibility = View.INVISIBLE
                                    currentFragment.viewDataBinding?.playerView?.hideController()
                                }
                            }
                        }
                    } else {
                        viewComponent?.onCellClick(data.index, header.getGoToAction(), header, data.view)
                    }
                }
            }

            // Removes the menu first; the favourite is added only after the full content loads, in
            // addFavourite.
            QuickActions.VOD_FAVOURITES -> {
                viewComponent?.quickActionData?.let { data ->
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

            // The result callback is registered before addCategoryFavorite is issued, so the reply
            // finds it in place. On success the favourite categories are reloaded and the
            // notification shows only after that reload finishes. A null categoryResponse id still
            // closes the menu but sends no request.
            QuickActions.CATEGORY_ADD_TO_FAVOURITE -> {
                viewComponent?.removeQuickActionsFragment()
                categoryResponse?.id?.let {
                    UserProfileManager.getInstance().setFavoriteCategoryAddCallback { isAdd, error ->
                        if (isAdd) {
                            refreshFavoriteCategories { categoryAddedToFavorites() }
                        }
                    }
                    UserProfileManager.getInstance().addCategoryFavorite(it)
                }
            }

            // Same callback-first order as adding: refresh on success, then the removal
            // notification.
            QuickActions.CATEGORY_REMOVE_FROM_FAVOURITE -> {
                viewComponent?.removeQuickActionsFragment()
                categoryResponse?.id?.let {
                    UserProfileManager.getInstance().setFavoriteCategoryRemoveCallback { isRemove, error ->
                        if (isRemove) {
                            refreshFavoriteCategories { categoryRemovedFromFavorites() }
                        }
                    }
                    UserProfileManager.getInstance().deleteCategoryFavorite(it)
                }
            }

            // The model reports success as a Boolean, and the notification shows only when it is
            // true.
            QuickActions.CHANNEL_FAVOURITES -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    model?.addChannelToFavourites(data.content.channelContent) {
                        if (it) {
                            showNotification(NotificationType.ADDED_CHANNEL_TO_FAVORITE_SUCCESSFULLY)
                        }
                    }
                }
            }

            // Mirrors CHANNEL_FAVOURITES: the removal notification shows only on success.
            QuickActions.CHANNEL_REMOVE_FAVOURITES -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    model?.removeChannelFromFavourites(data.content.channelContent) {
                        if (it) {
                            showNotification(NotificationType.REMOVED_CHANNEL_FROM_FAVORITE_SUCCESSFULLY)
                        }
                    }
                }
            }

            // Passes true to removeQuickActionsFragment only when the player is current. The
            // source is chosen in order. A schedule item sets isLiveRestart. Content that is a
            // YTVScheduledItem sets isVodRestart and takes the schedule path. Other content goes
            // through the delayed restartContent. A channel restarts its current EPG item.
            QuickActions.RE_START -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment((currentFragment is PlayerFragment))
                    if (data.content.scheduleItem != null) {
                        data.content.scheduleItem?.let {
                            DataManager.getInstance().isLiveRestart = true
                            restartScheduleItem(it, data)
                        }
                    } else if (data.content.content != null) {
                        data.content.content?.let {
                            if (it.isScheduledItem() && it is YTVScheduledItem) {
                                DataManager.getInstance().isVodRestart = true
                                restartScheduleItem(it, data)
                            } else {
                                restartContent(it, data)
                            }
                        }
                    } else if (data.content.channelContent != null) {
                        data.content.channelContent?.let { channelNumber ->
                            PlayerManager.getInstance().setCurrentScheduledItem(channelNumber.currentEpgScheduledItem)
                            // started is null when the channel's current EPG item has no
                            // restartContentId or no content, or when viewComponent is null. In
                            // that case the full content is loaded and either played in place in
                            // the player or opened through navigation, with the channel's id
                            // passed for the in-place case.
                            val started = channelNumber.currentEpgScheduledItem?.content?.restartContentId?.let {
                                channelNumber.currentEpgScheduledItem?.content?.let { content ->
                                    viewComponent?.onCellClick(data.index, GoToAction.GoToPlayer, StartOverContent(content), data.view)
                                }
                            }
                            if (started == null) {
                                YTVContentManager.getInstance().getFullContentExtension(channelNumber.currentEpgScheduledItem?.content, true) {
                                    // first here also requires an attached TopLevelFragment.
                                    val secondFragment = (viewComponent as? KidsActivity)?.supportFragmentManager?.fragments?.first { frag -> frag is TopLevelFragment }?.let {
                                        (it as? TopLevelFragment)?.currentFragment
                                    }
                                    (secondFragment as? PlayerFragment)?.viewModel?.mockPlayStartOverItem(it.restartContentId, it, channelNumber.id)
                                        ?: viewComponent?.onCellClick(data.index, GoToAction.GoToPlayer, StartOverContent(it), data.view)
                                }
                            }

                        }
                    }
                }
            }

            // Opens the channels schedule with two fixed label strings, the current time in
            // milliseconds and the card channel's logical number converted with toInt, which is
            // null when the card has no channel.
            QuickActions.EPG -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    viewComponent?.onCellClick(data.index, GoToAction.GoToEPGChannelsPage, ChannelsScheduleContent("\u05d4\u05d9\u05d5\u05dd", "\u05de\u05d7\u05e8", Calendar.getInstance().timeInMillis, data.content.channelContent?.logicalNumber?.toInt()), data.view)
                }
            }

            // Removes the menu with false. quickActionData is kept after this action because it is
            // excluded from the clearing at the end.
            QuickActions.BACK_TO_LAST_CHANNEL -> {
                viewComponent?.removeQuickActionsFragment(false)
                if (currentFragment is SwimlaneInnerPageFragmentKids) {
                    viewComponent?.quickActionData?.let {
                        // Finds the preview player by fixed child positions: child 2 of the card's
                        // root ConstraintLayout, its child 0 CardView, then that card's child 1.
                        // Any other layout makes player null, so only the secondary player is
                        // released.
                        val player = ((((it.view as? ConstraintLayout)?.getChildAt(2) as? ConstraintLayout)?.getChildAt(0) as? CardView)?.getChildAt(1) as? YesPlayerView)
                        player?.releasePlayer(false)
                        PlayerManager.getInstance().releaseSecondaryPlayer()
                    }
                }

                // Inside the player the channel changes in place. Elsewhere the matching kids
                // panel entry is marked selected and the player is opened. setLastChannel reads
                // recentChannelKids before it is overwritten, so the two swap: recent A and target
                // B leave last as A and recent as B.
                getChannelNameForQuickActions(true)?.let { lastChannel ->
                    (currentFragment as? PlayerFragment)?.changeChannel(lastChannel) ?: run {
                        YTVContentManager.getInstance().kidsChannelsPanelList?.forEach {
                            (it as? PlayerKidsChannelPanelContent)?.isSelected = (lastChannel.id == it.channelContent?.id)
                        }
                        DataManager.getInstance().setLastChannel(
                            YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().recentChannelKids)
                        )

                        PlayerManager.getInstance().recentChannelKids = lastChannel.id
                        PlayerManager.getInstance().setCurrentScheduledItem(lastChannel.getCurrentEpgScheduledItem())
                        viewComponent?.onCellClick(0, GoToAction.GoToPlayer, ChannelSmallContent(lastChannel), null)
                    }
                }
            }

            // Acts only when a card is stored: the menu closes and, inside the player, the view
            // model returns to live on the recent channel. Outside the player only the menu
            // closes.
            QuickActions.BACK_TO_LIVE -> {
                if (viewComponent?.quickActionData != null) {
                    viewComponent?.removeQuickActionsFragment()
                    val recentChannel = getRecentChannel()
                    (currentFragment as? PlayerFragment)?.viewModel?.mockBackToLiveChannel(recentChannel)
                }
            }

            QuickActions.SCHEDULED_ITEM_FAVOURITE -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    // The id comes from the content, else from the schedule item. A channel card
                    // overrides both with the content id of its current EPG item, even when that
                    // id is null.
                    var id: String? = data.content.content?.id
                        ?: data.content.scheduleItem?.id
                    if (data.content.channelContent != null) {
                        id = data.content.channelContent?.getCurrentEpgScheduledItem()?.content?.id
                    }

                    model?.addSingleBooking(id) {
                        // Shows the success notification when the model reports true, and the
                        // failure notification otherwise.
                        showNotification(if (it) NotificationType.RECORD_LINEAR_SINGLE_6 else NotificationType.ADDED_TO_BOOKING_FAILED)
                    }
                }
            }

            // Uses the same id resolution as SCHEDULED_ITEM_FAVOURITE and shows a notification
            // only when the deletion succeeds.
            QuickActions.FUTURE_SCHEDULED_ITEM_REMOVE_FAVOURITE,
            QuickActions.SCHEDULED_ITEM_REMOVE_FAVOURITE,
            -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    var id: String? = data.content.content?.id
                        ?: data.content.scheduleItem?.id
                    if (data.content.channelContent != null) {
                        id = data.content.channelContent?.getCurrentEpgScheduledItem()?.content?.id
                    }

                    model?.deleteSingleBooking(id) {
                        if (it) {
                            bookingRemovedSuccessfully()
                        }
                    }
                }
            }

            // Books the whole show by passing a YTVContent, not an id; a channel card replaces it
            // with the content of its current EPG item.
            QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    var id: YTVContent? = data.content.content
                    if (data.content.channelContent != null) {
                        id = data.content.channelContent?.let { it.currentEpgScheduledItem.content }
                    }

                    model?.addShowBooking(id) {
                        showNotification(if (it) NotificationType.RECORD_LINEAR_SERIES_5 else NotificationType.ADDED_TO_BOOKING_FAILED)
                    }
                }
            }

            // Ids are resolved in increasing priority: the card's content, then the channel's
            // current EPG item, then the schedule item, which overrides both. Example: a card with
            // both a channel and a schedule item sends the schedule item's id and showId.
            QuickActions.SCHEDULED_ITEM_SHOW_REMOVE_FAVOURITE -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    var showId: String? = data.content.content?.showId
                    var id: String? = data.content.content?.id
                    if (data.content.channelContent != null) {
                        id = data.content.channelContent?.getCurrentEpgScheduledItem()?.content?.id
                        showId = data.content.channelContent?.getCurrentEpgScheduledItem()?.content?.showId
                    }

                    data.content.scheduleItem?.let {
                        id = it.content.id
                        showId = it.content?.showId
                    }

                    model?.deleteShowBooking(id, showId) {
                        if (it) {
                            bookingRemovedSuccessfully()
                        }
                    }
                }
            }

            // Does not remove the menu and keeps quickActionData, since SYNOPSIS is excluded from
            // the clearing at the end. The item shown is the schedule item's content, else the
            // content, else the channel's current EPG content.
            QuickActions.SYNOPSIS -> {
                viewComponent?.quickActionData?.let { data ->
                    if (data.content.scheduleItem != null) {
                        data.content.scheduleItem?.let { (showSynopsisDialog(it.content)) }
                    } else if (data.content.content != null) {
                        data.content.content?.let { showSynopsisDialog(it) }
                    } else if (data.content.channelContent != null) {
                        data.content.channelContent?.let { showSynopsisDialog(it.currentEpgScheduledItem.content) }
                    }
                }
            }

            // The reminder source is tried in order: schedule item, content, then the channel's
            // designated live scheduled item. The reminder channel falls back from
            // currentChannelId to channel id and finally to an empty string.
            QuickActions.ADD_REMINDER -> {
                if (viewComponent?.quickActionData?.content?.scheduleItem != null) {
                    viewComponent?.quickActionData?.content?.scheduleItem?.let {
                        viewComponent?.removeQuickActionsFragment()
                        ReminderManager.getInstance().setReminder(
                            ReminderItem(
                                contentId = it.id,
                                name = it.title,
                                imageUrl = it.imgUrl,
                                channel = it.currentChannelId ?: (it.channel?.id ?: ""),
                                startTime = it.startDate
                            )
                        )
                    }
                } else if (viewComponent?.quickActionData?.content?.content != null) {
                    viewComponent?.quickActionData?.content?.content?.let {
                        viewComponent?.removeQuickActionsFragment()
                        // Content reminders take the large landscape image from the content's
                        // media, or an empty string when there is none.
                        ReminderManager.getInstance().setReminder(
                            ReminderItem(
                                contentId = it.id,
                                name = it.title,
                                imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, it.media) ?: "",
                                channel = it.channel?.id ?: "",
                                startTime = it.startDate
                            )
                        )
                    }
                } else if (viewComponent?.quickActionData?.content?.channelContent?.getDesignatedLiveScheduledItem() != null) {
                    viewComponent?.quickActionData?.content?.channelContent?.getDesignatedLiveScheduledItem()?.let {
                        viewComponent?.removeQuickActionsFragment()
                        ReminderManager.getInstance().setReminder(
                            ReminderItem(
                                contentId = it.id,
                                name = it.title,
                                imageUrl = it.imgUrl,
                                channel = it.currentChannelId ?: (it.channel?.id ?: ""),
                                startTime = it.startDate
                            )
                        )
                    }
                }
            }

            // Cancels by id for a schedule item or for a channel's designated live item; a card
            // with only content has no branch here and nothing is cancelled.
            QuickActions.REMOVE_REMINDER -> {
                if (viewComponent?.quickActionData?.content?.scheduleItem != null) {
                    viewComponent?.quickActionData?.content?.scheduleItem?.let {
                        viewComponent?.removeQuickActionsFragment()
                        ReminderManager.getInstance().cancelReminder(it.id)
                    }
                } else if (viewComponent?.quickActionData?.content?.channelContent?.getDesignatedLiveScheduledItem() != null) {
                    viewComponent?.quickActionData?.content?.channelContent?.getDesignatedLiveScheduledItem()?.let {
                        viewComponent?.removeQuickActionsFragment()
                        ReminderManager.getInstance().cancelReminder(it.id)
                    }
                }
            }

            // Passes lng as the audio track language, and only when the player is current; the
            // stored data is kept afterwards.
            QuickActions.AUDIO -> {
                (currentFragment as? PlayerFragment)?.updateAudioAndSubtitlesTracks(lng)
            }

            // Passes null for audio and lng for subtitles, so only the subtitle track changes.
            QuickActions.SUBTITLES -> {
                (currentFragment as? PlayerFragment)?.updateAudioAndSubtitlesTracks(null, lng)
            }

            QuickActions.PLAY -> {}

            // Removes the content from continue watching, falling back to the schedule item when
            // there is no content.
            QuickActions.REMOVE_CONTENT -> {
                viewComponent?.quickActionData?.let { data ->
                    viewComponent?.removeQuickActionsFragment()
                    removeContinueWatching(data.content.content ?: data.content.scheduleItem)
                }
            }

            // Sets isFromKidsCharacter, which the INFORMATION branch reads to hide player panels.
            // Each character panel entry is marked selected only if its category id equals the
            // requested one. The view still comes from quickActionData, which is cleared only
            // after this when block.
            QuickActions.KIDS_CHARACTER -> {
                viewComponent?.removeQuickActionsFragment()
                YTVContentManager.getInstance().isFromKidsCharacter = true
                YTVContentManager.getInstance().characterKidsPanelList?.forEach {
                    (it as? PlayerKidsCharacterPanelContent)?.isSelected = (it.category?.id == categoryResponse?.id)
                }
                categoryResponse?.let {
                    viewComponent?.onCellClick(0, GoToAction.GoToKidsCharacterItemPage, CharacterKidsSingleContent(categoryResponse), viewComponent?.quickActionData?.view)
                }
            }

            else -> {}
        }
        // Clears the stored card after every action except these four, so a later click from the
        // same menu can still read it.
        if (action != QuickActions.SYNOPSIS &&
            action != QuickActions.SUBTITLES &&
            action != QuickActions.AUDIO &&
            action != QuickActions.BACK_TO_LAST_CHANNEL
        ) {
            viewComponent?.quickActionData = null
        }
    }

    private fun kidsBlockContent(fragment: Fragment) {
        viewComponent?.quickActionData?.let { data ->
            //Show PIN
            val kidsCodeDialogFragment =
                KidsCodeDialogFragment(
                    StringProvider.getInstance().getString("kKidsSettingsRemoveBlockedContentSubtitle"),
                    CodeAction.KIDS_BLOCK_REMOVE
                )
            kidsCodeDialogFragment.setOnKidsCodeSuccessListner(object : KidsCodeDialogFragment.OnKidsCodeSuccess {
                override fun onKidsCodeSuccess(
                    action: CodeAction?,
                    isParentalControl: Boolean,
                    settingsButtonPressed: SettingsUIButton?
                ) {
                    blockContent(fragment, data)
                }
            })
            viewComponent?.supportFragmentManager?.let { kidsCodeDialogFragment.show(it, KidsCodeDialogFragment.TAG) }
        }
    }

    private fun blockContent(fragment: Fragment, data: QuickActionViewData) {
        viewComponent?.removeQuickActionsFragment()
        data.content.content?.let {
            AnalyticsManager.getInstance().logKidsBlock(it.title, it.contentType.analyticsContentType())
            YTVAppSharedPrefsManager.getInstance().addKidsBlockItem(KidsBlockItem(it), YTVContentManager.getInstance().getAudienceState())
            showNotification(NotificationType.BLOCK_CONTENT_FOR_KIDS_SUCCESSFULLY, true, isPageBlocked(fragment, it), ytvContent = it)
        }
    }

    private fun isPageBlocked(fragment: Fragment, content: YTVContent?): Boolean {
        val kidsFragment = fragment as? SwimlaneInnerPageFragmentKids
        return kidsFragment != null && content != null && kidsFragment.currentContent?.id == content.id
    }

    /**
     * Shows the synopsis on the activity's fragment manager; if viewComponent is null the dialog
     * is created but never shown.
     */
    private fun showSynopsisDialog(content: YTVContent) {
        val dialogFragment: YTVDialogFragment = KidsSynopsisDialogFragment(content)
        viewComponent?.supportFragmentManager?.let { dialogFragment.show(it, KidsSynopsisDialogFragment.TAG) }
    }

    /**
     * Empty cells (EmptyCellSeriesSingle, EndSeeMoreCell, or a SmallOneOnOne without a channel)
     * get a base menu without storing quickActionData and return early. Otherwise a menu appears
     * only while the app is in the foreground. The branch is chosen in order: button, promotional
     * package, content with a provider category id, schedule item, content, channel, then
     * category.
     */
    fun setQuickActionData(index: Int, action: GoToAction, content: ContentTypes, view: View?, customRecommendationWidget: Boolean, headerWidthPx: Float? = null, maskingData: MaskingData? = null) {
        if (content !is EmptyCellSeriesSingle && content !is EndSeeMoreCell) {
            if (content is SmallOneOnOne && content.channelContent == null) {
                //Empty Channel Card
                viewComponent?.addQuickActionFragment(
                    QuickActionFragment.newInstance(
                        QuickActionFragment.createBaseArguments(maskingData)
                    )
                )
                return
            }
        } else {
            //Empty Card
            viewComponent?.addQuickActionFragment(
                QuickActionFragment.newInstance(
                    QuickActionFragment.createBaseArguments(maskingData)
                )
            )
            return
        }
        // In the background nothing is stored and no menu is added.
        if (YTVApp.isAppInForeground()) {
            if (content is ButtonCell) {
                viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                viewComponent?.addQuickActionFragment(
                    QuickActionFragment.newInstance(
                        QuickActionFragment.createBaseArguments(maskingData)
                    )
                )
            } else if (content is PromotionalPackageContent) {
                viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                viewComponent?.addQuickActionFragment(
                    QuickActionFragment.newInstance(
                        QuickActionFragment.createSVODArguments(maskingData, content.category)
                    )
                )
            } else if (content.content?.getProviderCategoryId() != null) {
                // Shows promotional-content arguments for content that has a provider category id,
                // without setting quickActionData.
                viewComponent?.addQuickActionFragment(
                    QuickActionFragment.newInstance(
                        QuickActionFragment.createKidsPromotionalContentArguments(maskingData, content.content)
                    )
                )
            } else if (content.scheduleItem != null) {
                content.scheduleItem?.let { scheduledItem ->
                    viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                    viewComponent?.addQuickActionFragment(
                        QuickActionFragment.newInstance(
                            QuickActionFragment.createScheduledItemArguments(maskingData, scheduledItem)
                        )
                    )
                }
            } else if (content.content != null) {
                content.content?.let {
                    viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                    // customRecommendationWidget becomes preventInfoAndPlay, so
                    // recommendation-widget cards get a menu built with that flag.
                    val fragment = QuickActionFragment.newInstance(
                        QuickActionFragment.createContentArguments(
                            data = maskingData,
                            item = it,
                            preventInfoAndPlay = customRecommendationWidget
                        )
                    )
                    viewComponent?.addQuickActionFragment(fragment)
                }
            } else if (content.channelContent != null) {
                content.channelContent?.let {
                    viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                    viewComponent?.addQuickActionFragment(
                        QuickActionFragment.newInstance(
                            QuickActionFragment.createChannelArguments(maskingData, it, content.getType())
                        )
                    )
                }
            } else if (content.category != null) {
                // Category cards branch on the navigation action: category page or collection gets
                // collection arguments, character page gets character arguments, playlist page
                // gets playlist arguments, and any other action shows nothing.
                content.category?.let { category ->
                    when (action) {
                        GoToAction.GoToCategoryPage, GoToAction.GoToCollection -> {
                            viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                            viewComponent?.addQuickActionFragment(
                                QuickActionFragment.newInstance(
                                    QuickActionFragment.createCollectionArguments(maskingData, category)
                                )
                            )
                        }

                        GoToAction.GoToKidsCharacterItemPage -> {
                            viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                            viewComponent?.addQuickActionFragment(
                                QuickActionFragment.newInstance(
                                    QuickActionFragment.createCharacterArguments(maskingData, category)
                                )
                            )
                        }

                        GoToAction.GoToKidsPlayListPage -> {
                            viewComponent?.quickActionData = QuickActionViewData(index, action, content, view)
                            viewComponent?.addQuickActionFragment(
                                QuickActionFragment.newInstance(
                                    QuickActionFragment.createPlaylistArguments(maskingData, category)
                                )
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The error dialog cannot be cancelled and reports its dismissal back to this view model
     * through onDialogDismissed.
     */
    fun showUpdateDialog() {
        var errorDialogFragment = ErrorDialogFragment(ErrorType.ERROR_301)
        errorDialogFragment.mDismissListener = this
        errorDialogFragment.isCancelable = false
        viewComponent?.supportFragmentManager?.let { errorDialogFragment.show(it, ErrorDialogFragment.TAG) }
    }

    /**
     * Reacts only to the out-of-date title key. It opens the store through the market scheme and,
     * if no activity handles that, falls back to the web store page.
     */
    override fun onDialogDismissed(keyTitle: String?) {
        if (keyTitle == "kError301TitleAppIsOutOfDate") {
            val appPackageName = viewComponent?.packageName // getPackageName() from Context or Activity object
            try {
                viewComponent?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                viewComponent?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }
    }

    /**
     * Registers a callback wrapping function before the reload starts, so the reply is delivered
     * to it. The call is fully qualified because an unqualified refreshFavoriteCategories() would
     * resolve to this member and call itself.
     */
    private fun refreshFavoriteCategories(function: () -> Unit) {
        UserProfileManager.getInstance().setFavoriteCategoryGetCallback(FavoriteCategoriesCallback(function))
        viewModelScope.launch {
            com.zenbezo.yestv.ui.activities.kids.refreshFavoriteCategories()
        }
    }

    /**
     * Adds the channel and ignores the result, so no notification is shown.
     */
    fun addChannelToFavorite(channel: YTVChannel) {
        model?.addChannelToFavourites(channel) {}
    }

    /**
     * Runs on viewModelScope, so the model's result is assigned with value on the main thread,
     * null included.
     */
    fun getFullCategory(categoryId: String) {
        viewModelScope.launch {
            categoryLiveData.value =
                model.getFullCategory(categoryId)
        }
    }

    /**
     * Posted to the main handler. It finds the top-level fragment's current child with
     * firstOrNull, so with no TopLevelFragment nothing happens. Only a swimlane wrapper, a kids
     * inner page or the player get setFrameUnselected; other fragment types are ignored.
     */
    fun setFrameUnselected() {
        YTVApp.getMainHandler()?.post {
            when (((viewComponent as? KidsActivity)?.supportFragmentManager?.fragments?.firstOrNull { frag -> frag is TopLevelFragment } as? TopLevelFragment)?.currentFragment) {
                is SwimlaneWrapperFragment -> {
                    (((viewComponent as? KidsActivity)?.supportFragmentManager?.fragments?.firstOrNull { frag -> frag is TopLevelFragment } as? TopLevelFragment)?.currentFragment as? SwimlaneWrapperFragment)?.setFrameUnselected()
                }

                is SwimlaneInnerPageFragmentKids -> {
                    (((viewComponent as? KidsActivity)?.supportFragmentManager?.fragments?.firstOrNull { frag -> frag is TopLevelFragment } as? TopLevelFragment)?.currentFragment as? SwimlaneInnerPageFragmentKids)?.setFrameUnselected()
                }

                is PlayerFragment -> {
                    (((viewComponent as? KidsActivity)?.supportFragmentManager?.fragments?.firstOrNull { frag -> frag is TopLevelFragment } as? TopLevelFragment)?.currentFragment as? PlayerFragment)?.setFrameUnselected()
                }
            }
        }
    }
}
