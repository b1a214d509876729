/*
 * Drives the item detail page: it reads the navigation arguments from the saved state, maps their
 * content to a ScreenType, and loads the page data through the model. The load starts at once but
 * is shown only when the entry transition reports Completed. Preview entries wait on the
 * activity's transition state, and swimlane entries wait for the fragment to call
 * onOpenAnimTransitionEnd. Every later change is published as a UiModelState subtype through one
 * StateFlow, except rating labels, which go out on their own LiveData. Button actions are routed
 * to manager singletons, and each one-shot callback posts the resulting state and then unregisters
 * itself.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.utils.extensions.getCurrentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.enums.TransitionToItemPageState
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.SVODableViewModel
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ReminderManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.ImageModel
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.ReminderItem
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.ScrollToModel
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.ui.activities.getTransitionToItemPageState
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PreviewViewType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.UiAction
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.UiStatesModel
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.clearHeightForUrl
import com.zenbezo.yestv.utils.extensions.currentActivity
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.setPanelList
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.utils.extensions.isInProgressBooking
import com.zenbezo.yestv.utils.extensions.isPurchase
import com.zenbezo.yestv.utils.extensions.isRentedPurchase
import com.zenbezo.yestv.utils.extensions.isSeriesRecorded
import com.zenbezo.yestv.utils.extensions.makeAnEmptyContent
import com.zenbezo.yestv.utils.extensions.sendAddToFavoriteEvent
import com.zenbezo.yestv.utils.extensions.sendEntitledOffersRequest
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.request.Offer
import com.zenbezo.yestvsdk.network.request.RequestPurchase
import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * The ViewModel reads its arguments from the saved state under the key "ARGUMENTS", and it
 * implements SVODableViewModel through the helper that is assigned later.
 */
class ItemPageViewModel(private val savedStateHandle: SavedStateHandle) :
    LLBaseViewModel<ItemPageModel, ItemPageFragment>(), SVODableViewModel {

    /**
     * This is null when no arguments were saved under the key. A null location makes screenType
     * Undefined, and it makes fetchDataAndUpdateUi do nothing, so no state is ever published.
     */
    val location = savedStateHandle.get<ItemPageFragment.Arguments>("ARGUMENTS")

    /**
     * Resolved once, during construction. Later content changes live in the ScreenData model's
     * screenType, not here. onItemPageEnableFocus still passes this first value as initialContent.
     */
    private val screenType: ScreenType = getScreenTypeByArguments(location)

    /**
     * This is the single channel the fragment renders from, and it stays null until the first
     * load. StateFlow drops a value equal to the current one, so assigning a data-class state
     * equal to the one it holds emits nothing.
     */
    internal val _uiModelState = MutableStateFlow<UiModelState?>(null)
    val uiModelState = _uiModelState.asLiveData()

    /**
     * Carries the swimlane arguments to the fragment so it can run its opening animation. The
     * fragment must then call onOpenAnimTransitionEnd to release the pending data.
     */
    private val _doTransitionFromNoPreview =
        MutableStateFlow<ItemPageFragment.Arguments.AnimateFromSwimlane?>(null)

    val doTransitionFromNoPreview =
        _doTransitionFromNoPreview.asLiveData()

    /**
     * Gate for the swimlane entry path. It starts InProgress and only onOpenAnimTransitionEnd
     * moves it to Completed.
     */
    private val _noPreviewTransitionAnimationState =
        MutableStateFlow<TransitionToItemPageState>(TransitionToItemPageState.InProgress)

    /**
     * Public input for the rating. Only values above zero that arrive while the state is FirstLoad
     * take effect, as observeIMDBRating checks.
     */
    val imdbRating = MutableStateFlow<Double?>(null)

    /**
     * Labels are kept apart from _uiModelState. postValue lets them be set from any thread.
     */
    private val _labels = MutableLiveData<UiModelState.UpdateLabels?>(null)
    val labels: LiveData<UiModelState.UpdateLabels?> = _labels

    override lateinit var innerPageViewModelHelper: InnerPageViewModelHelper

    /**
     * The data fetch is launched before the rating observer, and both run in viewModelScope, so
     * they stop when the ViewModel is cleared.
     */
    init {
        fetchDataAndUpdateUi()
        observeIMDBRating()
    }

    /**
     * The fetch is started with async before waiting on any transition, so loading overlaps the
     * animation, and the result is awaited only after Completed. Collecting a StateFlow never
     * ends, so each coroutine keeps listening. The shared Deferred means a repeated Completed
     * reuses the same result instead of fetching again.
     */
    private fun fetchDataAndUpdateUi() {
        viewModelScope.launch {
            val modelDeferred = async { fetchData() }
            when (val location = location) {
                is ItemPageFragment.Arguments.AnimateFromPreview -> {
                    // If the current activity is not an LLBaseActivity, the coroutine ends and the
                    // page never gets its FirstLoad.
                    val activity =
                        getCurrentActivity() as? LLBaseActivity<*, *, *> ?: return@launch
                    // A missing transition state also ends the coroutine without publishing data.
                    val transitionState =
                        activity.getTransitionToItemPageState() ?: return@launch
                    // Shows the loaded data once the preview transition has finished
                    transitionState.collect { state ->
                        if (state == TransitionToItemPageState.Completed) {
                            // For preview entries the ScreenData carries no UiStatesModel, and the
                            // background uses the not-scrolled landscape image.
                            val modelData = modelDeferred.await()
                            updateScreenData(
                                UiModelState.FirstLoad(
                                    ScreenData(
                                        modelData,
                                        null,
                                        getLandscapeImageForContent(false, modelData.screenType.content)
                                    )
                                )
                            )
                        }
                    }
                }

                is ItemPageFragment.Arguments.AnimateFromSwimlane -> {
                    // Publishing the arguments lets the fragment start the animation. Its end
                    // comes back through onOpenAnimTransitionEnd.
                    _doTransitionFromNoPreview.value = location
                    // Shows the loaded data once the opening animation has finished
                    _noPreviewTransitionAnimationState.collect { state ->
                        if (state == TransitionToItemPageState.Completed) {
                            val modelData = modelDeferred.await()
                            // The UiStatesModel comes from the content's preview type. It is set
                            // only when getUiModel returns DataUpdated, and it stays null for any
                            // other result.
                            val uiStatesModel = (PreviewViewType.getType(modelData.screenType.content)
                                .getUiModel(YTVSeparatorTextView.TagParentViewType.ITEM_PAGE) as? UiAction.DataUpdated)
                                ?.uiStatesModel
                            updateScreenData(
                                UiModelState.FirstLoad(
                                    ScreenData(
                                        modelData,
                                        uiStatesModel,
                                        getLandscapeImageForContent(false, modelData.screenType.content)
                                    )
                                )
                            )
                        }
                    }
                }

                // Without arguments nothing is fetched into the state, and uiModelState stays
                // null.
                null -> {}
            }
        }
    }

    /**
     * combine fires whenever either the state or the rating changes, but it acts only while the
     * state is FirstLoad and the rating is above zero. For example, a rating of 7.4 after
     * FirstLoad writes 7.4 into the content object in place and posts new labels. A rating of 0.0,
     * or any rating that arrives after the state has moved on to UpdateBackgroundImage, is
     * ignored.
     */
    private fun observeIMDBRating() {
        _uiModelState.combine(imdbRating) { screenData, rating ->
            if (screenData is UiModelState.FirstLoad && rating != null && rating > .0) {
                // Reads the state again instead of using the combined value. The labels' location
                // falls back to a preview argument built from the content when no arguments exist.
                _uiModelState.value?.screenData?.let {
                    it.model.screenType.content.rating = rating
                    _labels.postValue(
                        UiModelState.UpdateLabels(
                            screenData = it,
                            labelsList = it.model.screenType.content.getPreviewLabel(YTVSeparatorTextView.TagParentViewType.ITEM_PAGE),
                            location = location
                                ?: ItemPageFragment.Arguments.AnimateFromPreview(it.model.screenType.content)
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Accepts null, which resets the page to its unloaded state.
     */
    internal fun updateScreenData(screenData: UiModelState?) {
        _uiModelState.value = screenData
    }

    /**
     * Must be called by the fragment when the swimlane opening animation ends. Without this call
     * the swimlane path never shows its data.
     */
    fun onOpenAnimTransitionEnd() {
        _noPreviewTransitionAnimationState.value = TransitionToItemPageState.Completed
    }

    /**
     * Maps the argument content to a screen kind. Scheduled items are split by time status, and
     * other content is split by content type and then by VOD or PVR. Null content, or a type not
     * handled, gives Undefined.
     */
    private fun getScreenTypeByArguments(itemPageArguments: ItemPageFragment.Arguments?) =
        when (val content = itemPageArguments?.content) {
            null -> ScreenType.Undefined
            is YTVScheduledItem -> {
                // For a show that is on now, the channel's current EPG item from the content
                // manager replaces the argument. If the channel or its item is missing, the
                // argument is kept.
                val item =
                    if (content.isCurrentShow()) YTVContentManager.getInstance().getChannelById(
                        content.channelID
                    )?.currentEpgScheduledItem ?: content else content
                // The status is read from the original argument, not from the replacement item.
                // now and future both give Linear, and past gives Catchup.
                when (content.showStatusTime) {
                    null -> ScreenType.Undefined
                    YTVShowTimeStatus.now, YTVShowTimeStatus.future -> ScreenType.Linear(item)
                    YTVShowTimeStatus.past -> ScreenType.Catchup(item)
                }
            }

            else -> when (content.contentType) {
                // These content types never get a dedicated screen.
                null, YTVContentType.season, YTVContentType.hybrid, YTVContentType.channel,
                YTVContentType.event, YTVContentType.category -> ScreenType.Undefined

                // isVod is checked before isPVR, so content that reports both becomes a Movie.
                YTVContentType.standalone -> when {
                    content.isVod() -> ScreenType.Movie(content)

                    content.isPVR() -> ScreenType.SingleBooking(content)

                    else -> ScreenType.Undefined
                }

                YTVContentType.episode -> when {
                    content.isVod() -> ScreenType.Series(content)

                    // An episode becomes a SeriesBooking only when its series is recorded and it
                    // has a showId. Otherwise it is treated as a single booking.
                    content.isPVR() -> {
                        val showId = content.showId
                        if (content.isSeriesRecorded && showId != null) ScreenType.SeriesBooking(
                            content,
                            showId,
                            null
                        )
                        else ScreenType.SingleBooking(content)
                    }

                    else -> ScreenType.Undefined
                }

                YTVContentType.show -> when {
                    content.isVod() -> ScreenType.Series(content)

                    // Unlike episodes, a PVR show needs only a showId to become a SeriesBooking,
                    // whatever its recording state.
                    content.isPVR() -> {
                        val showId = content.showId
                        if (showId != null) ScreenType.SeriesBooking(
                            content,
                            showId,
                            null
                        ) else ScreenType.SingleBooking(content)
                    }

                    else -> ScreenType.Undefined
                }
            }
        }

    /**
     * The model loads the data for the resolved screenType. shouldUpdatePreviewInfo is then set
     * only for preview entries. For a Movie it is set only if the movie has a rating above zero or
     * has been purchased or rented. For example, an unrated, unpurchased movie opened from a
     * preview keeps false.
     */
    internal suspend fun fetchData(): ModelData {
        val isAnimateFromPreview = location is ItemPageFragment.Arguments.AnimateFromPreview
        val modelData = model.getData(screenType)

        return when (val data = modelData.screenType) {
            is ScreenType.Catchup, is ScreenType.Linear -> modelData
            ScreenType.Undefined -> modelData
            is ScreenType.Movie ->
                if ((data.content.rating > .0 || data.content.isPurchase() || data.content.isRentedPurchase()))
                    modelData.copy(shouldUpdatePreviewInfo = isAnimateFromPreview)
                else modelData

            is ScreenType.Series -> modelData.copy(
                shouldUpdatePreviewInfo = isAnimateFromPreview
            )

            is ScreenType.SeriesBooking -> modelData.copy(
                shouldUpdatePreviewInfo = isAnimateFromPreview,
                bookingList = data.bookingList,
            )

            is ScreenType.SingleBooking -> modelData.copy(
                shouldUpdatePreviewInfo = isAnimateFromPreview,
            )
        }
    }

    /**
     * At swimlane index 0, Series and SeriesBooking pages keep their current background, so the
     * method returns early.
     */
    fun onScrollToLocation(scrollToModel: ScrollToModel) {
        scrollToModel.swimlaneIndex?.let { swimlaneIndex ->
            if (swimlaneIndex == 0) {
                val currentScreeType = uiModelState.value?.screenData?.model?.screenType
                if (currentScreeType is ScreenType.Series) return
                if (currentScreeType is ScreenType.SeriesBooking) return
            }
        }

        val scrollPosition = scrollToModel.scrollY
        // Any non-zero scrollY counts as scrolled down. For example, 0 selects the top image and
        // 240 selects the scrolled image.
        val scrolledDown = scrollPosition != 0

        // Calculate the new image model based on the scroll position
        val newImageModel: ImageModel =
            getLandscapeImageForContent(scrolledDown, uiModelState.value?.content)

        // Check if the new image model is different from the current image model
        if (uiModelState.value?.currentImageModel == newImageModel) return

        // Safely get the current screen data and update it with the new image model
        val previousScreenData = _uiModelState.value?.screenData
        // Before the first load there is no ScreenData, so the scroll is ignored.
        previousScreenData?.let {
            val newScreenData = previousScreenData.copy(imageModel = newImageModel)
            // The preview flag is passed on so the fragment knows this page was opened from a
            // preview.
            _uiModelState.value = UiModelState.UpdateBackgroundImage(
                newScreenData,
                location is ItemPageFragment.Arguments.AnimateFromPreview
            )
        }
    }

    /**
     * Switches the background to the focused episode's landscape image, always in the not-scrolled
     * form. The same equality check prevents a redundant emission.
     */
    fun onItemPageExpandEpisodeFocused(content: YTVContent?) {
        val newImageModel: ImageModel = getLandscapeImageForContent(false, content)

        // Check if the new image model is different from the current image model
        if (uiModelState.value?.currentImageModel == newImageModel) return

        // Safely get the current screen data and update it with the new image model
        val previousScreenData = _uiModelState.value?.screenData
        previousScreenData?.let {
            val newScreenData = previousScreenData.copy(imageModel = newImageModel)
            _uiModelState.value = UiModelState.UpdateBackgroundImage(
                newScreenData,
                location is ItemPageFragment.Arguments.AnimateFromPreview
            )
        }
    }

    /**
     * ImageModel equality, made of the flag and the URL, is what lets the scroll and focus
     * handlers skip unchanged images. The URL returned by clearHeightForUrl gets the fixed suffix
     * "?h=1080". Null content passes null media to MediaManager.
     */
    internal fun getLandscapeImageForContent(
        scrolledDown: Boolean,
        content: YTVContent?
    ) = ImageModel(
        scrolledDown,
        MediaManager.getImageUrl(
            MediaManager.ImageType.LANDSCAPE_LARGE,
            content?.media
        ).clearHeightForUrl() + "?h=1080"
    )

    @Suppress("UNUSED_ANONYMOUS_PARAMETER", "UNCHECKED_CAST")
    fun onActionItemClick(action: GoToAction, extra: String?) {
        // Each button action maps to a player navigation, a manager request with a one-shot
        // callback, or a purchase flow. Actions not listed fall through to play.
        when (action) {

            GoToAction.ActionButtonTrailer -> {
                onPlayTrailerClicked(screenType.content)
            }

            // The callback is registered before the request so the response can find it. Only the
            // success handler does work: it marks the wish list and emits
            // OnFavoriteAddedSuccessfully.
            GoToAction.ActionButtonAddToFavorite -> {
                YTVContentManager.getInstance()
                    .setOnFavouritesCallback(object : YTVContentManager.OnFavouritesCallback {
                        override fun onFavouriteAddedSuccessfully(isEpisode: Boolean) {
                            DataManager.getInstance().isUpdateWishListInnerPage = false
                            _uiModelState.value?.screenData?.let {
                                _uiModelState.value =
                                    UiModelState.OnFavoriteAddedSuccessfully(it, isEpisode)
                            }
                            YTVContentManager.getInstance().setOnFavouritesCallback(null)
                        }

                        override fun onChannelFavouriteAddedSuccessfully() {}
                        override fun onFavouriteRemovedSuccessfully(isEpisode: Boolean) {}
                        override fun onChannelFavouriteRemovedSuccessfully() {}
                        override fun onContinueWatchingRemovedSuccessfully() {}
                    })
                // Builds the favourite id. A showId of "abc" becomes "abc~vod", "abc~vod" stays as
                // it is, and content without a showId uses restartContentId, or id when that is
                // null.
                val itemId = uiModelState.value
                    ?.screenData?.model?.screenType?.content?.let {
                        if (it.showId != null) run {
                            if (it.showId?.contains("~vod") == false) "${it.showId}~vod"
                            else it.showId
                        } else it.restartContentId ?: it.id
                    }
                sendAddToFavoriteEvent(uiModelState.value?.screenData?.model?.screenType?.content)
                YTVContentManager.getInstance().addFavoriteContent(itemId)
            }

            // Mirrors the add flow, but it sets the wish-list flag to true where adding sets it to
            // false. It derives the id with the same "~vod" rule.
            GoToAction.ActionButtonRemoveFromFavorite -> {
                YTVContentManager.getInstance()
                    .setOnFavouritesCallback(object : YTVContentManager.OnFavouritesCallback {
                        override fun onFavouriteRemovedSuccessfully(isEpisode: Boolean) {
                            DataManager.getInstance().isUpdateWishListInnerPage = true
                            _uiModelState.value?.screenData?.let {
                                _uiModelState.value = UiModelState.OnFavoriteRemovedSuccessfully(it, isEpisode)
                            }
                            YTVContentManager.getInstance().setOnFavouritesCallback(null)
                        }
                        override fun onFavouriteAddedSuccessfully(isEpisode: Boolean) {}
                        override fun onChannelFavouriteAddedSuccessfully() {}
                        override fun onChannelFavouriteRemovedSuccessfully() {}
                        override fun onContinueWatchingRemovedSuccessfully() {}
                    })
                val itemId = uiModelState.value
                    ?.screenData?.model?.screenType?.content
                    ?.let { if (it.showId != null) if (it.showId?.contains("~vod") == false) "${it.showId}~vod" else it.showId else it.restartContentId ?: it.id }
                YTVContentManager.getInstance().removeFavoriteContent(itemId)
            }

            GoToAction.ActionButtonGoToLive -> {
                // Only Catchup and Linear states expose a channel, so this action does nothing for
                // other screens.
                uiModelState.value?.channel?.let {
                    onPlayChannelClicked(it)
                }
            }

            GoToAction.ActionButtonGoToCatchUp -> {
                // Catch-up needs the current content to be a scheduled item. For anything else it
                // returns without acting.
                val scheduledItem =
                    (uiModelState.value?.screenData?.model?.screenType?.content as? YTVScheduledItem)
                        ?: return
                onPlayCatchUpClicked(ScheduledItemContent(scheduledItem))
            }

            GoToAction.GoToPlayer -> {
                val screenData = uiModelState.value?.screenData?.model?.screenType?.content
                screenData?.let {
                    onPlayClicked(it)
                }

            }

            GoToAction.ActionButtonStartOver -> {
                // Scheduled items restart through onStartOverClicked, and then the player's
                // current item gets its last play position reset to 0.
                when (val type = uiModelState.value?.screenData?.model?.screenType) {
                    is ScreenType.Catchup -> {
                        setPanelList(type.content, null)
                        onStartOverClicked(type.content)
                        PlayerManager.getInstance()?.currentScheduledItem?.content?.lastPlayPosition =
                            0
                    }

                    is ScreenType.Linear -> {
                        setPanelList(type.content, null)
                        onStartOverClicked(type.content)
                        PlayerManager.getInstance()?.currentScheduledItem?.content?.lastPlayPosition =
                            0
                    }

                    is ScreenType.SingleBooking,
                    is ScreenType.SeriesBooking,
                    is ScreenType.Movie,
                    is ScreenType.Series -> {
                        uiModelState.value?.screenData?.model?.screenType?.content?.let { ytvContent ->
                            setPanelList(ytvContent, null)
                            // An in-progress booking whose content has a channel logical number
                            // restarts from that channel's current EPG item. The full content is
                            // fetched, the player's channel is set, and the live-from-booking
                            // action is used. If no channel matches, or for any other content, the
                            // content restarts directly.
                            if (ytvContent.channel?.logicalNumber != null && ytvContent.isInProgressBooking()) {

                                val currentChannel =
                                    YTVContentManager.getInstance()
                                        .getChannelBy(
                                            ytvContent.channel?.logicalNumber
                                        )
                                currentChannel?.let {
                                    YTVContentManager.getInstance().getFullContentExtension(
                                        it.currentEpgScheduledItem.content
                                    ) { fullContent ->
                                        PlayerManager.getInstance().setCurrentChannel(fullContent.channel.id)
                                        onVodStartOverClicked(
                                            fullContent,
                                            GoToAction.GoToPlayerStartOverLiveFromBooking
                                        )
                                    }
                                } ?: onVodStartOverClicked(ytvContent)
                            } else
                                onVodStartOverClicked(ytvContent)
                        }
                    }

                    ScreenType.Undefined, null -> return
                }
            }
            GoToAction.ActionButtonAddReminder -> {
                // The first attempt uses the scheduled item's own image, title and current channel
                // id. Any missing value leaves reminderAdded false.
                var reminderAdded = false
                (uiModelState.value?.screenData?.model?.screenType?.content as? YTVScheduledItem)
                    ?.let { content ->
                        val imgUrl = content.imgUrl
                        val title = content.getTitle()
                        val channelId = content.currentChannelId
                        val startDate = content.startDate
                        if (imgUrl != null && title != null && channelId != null) {
                            ReminderManager.getInstance().setReminder(
                                ReminderItem(
                                    content.id, title, imgUrl, channelId, startDate
                                )
                            )
                            reminderAdded = true
                        }
                    }
                // The fallback covers non-scheduled content, or a scheduled item with missing
                // fields. It uses the content's channel id and the landscape image, and it skips
                // silently if there is no channel.
                if (!reminderAdded) {
                    uiModelState.value?.screenData?.model?.screenType?.content?.let {
                        val channelId = it.channel?.id ?: return@let
                        val imgUrl =
                            MediaManager.getImageUrl(
                                MediaManager.ImageType.LANDSCAPE_LARGE,
                                it.media
                            )
                        val title = it.getTitle()
                        if (imgUrl != null && title != null) {
                            ReminderManager.getInstance().setReminder(
                                ReminderItem(
                                    it.id, title, imgUrl, channelId, it.startDate
                                )
                            )
                        }
                    }
                }
                // OnAddReminder is emitted even if neither attempt set a reminder.
                uiModelState.value?.screenData?.let {
                    _uiModelState.value = UiModelState.OnAddReminder(it)
                }
            }

            // Cancels by the current content id. The state is emitted only when that content
            // exists.
            GoToAction.ActionButtonRemoveReminder -> {
                uiModelState.value?.screenData?.model?.screenType?.content?.let {
                    ReminderManager.getInstance().cancelReminder(it.id)
                    uiModelState.value?.screenData?.let { data ->
                        _uiModelState.value = UiModelState.OnRemoveReminder(data)
                    }
                }
            }

            // The listener is registered before the delete request and cleared on the first
            // response. Only a successful delete navigates back with GoBackAfterDeleteShow and
            // emits OnDeleteBooking. A failure emits nothing.
            GoToAction.ActionButtonRemoveShowFromBooking -> {
                YTVContentManager.getInstance()
                    .setOnBookingCallbackListener(object : YTVContentManager.OnBookingCallback {
                        override fun onDeleteBooking(didSucceed: Boolean) {
                            YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                            if (didSucceed) {
                                DataManager.getInstance().isUpdateWishListInnerPage = true
                                uiModelState.value?.content?.let { content ->
                                    viewComponent?.onItemClick(
                                        0, GoToAction.GoBackAfterDeleteShow,
                                        SeriesSingleContent(content), null
                                    )
                                }

                                _uiModelState.value?.screenData?.let {
                                    _uiModelState.value = UiModelState.OnDeleteBooking(it)
                                }
                            }
                        }

                        override fun onCreateShowNewBooking(
                            didSucceed: Boolean, showBookingId: String?, error: YTVErrorResponse?
                        ) {
                        }

                        override fun onCreateSingleNewBooking(
                            didSucceed: Boolean,
                            bookingId: String?,
                            error: YTVErrorResponse?
                        ) {
                        }
                    })
                YTVContentManager.getInstance().deleteShowBooking(
                    uiModelState.value?.content?.id, uiModelState.value?.content?.showId
                )
            }

            // Unlike delete, the result is emitted for success and for failure, with didSucceed
            // telling the fragment which.
            GoToAction.ActionButtonAddToShowBooking -> {
                YTVContentManager.getInstance()
                    .setOnBookingCallbackListener(object : YTVContentManager.OnBookingCallback {
                        override fun onCreateShowNewBooking(
                            didSucceed: Boolean, showBookingId: String?, error: YTVErrorResponse?
                        ) {
                            YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                            _uiModelState.value?.screenData?.let {
                                _uiModelState.value = UiModelState.OnAddShowBooking(it, didSucceed)
                            }
                        }

                        override fun onDeleteBooking(didSucceed: Boolean) {}
                        override fun onCreateSingleNewBooking(
                            didSucceed: Boolean, bookingId: String?, error: YTVErrorResponse?
                        ) {
                        }
                    })
                uiModelState.value?.let {
                    YTVContentManager.getInstance().addShowBooking(it.content)
                }
            }

            // Same flow as the show delete, but only the current content id is sent.
            GoToAction.ActionButtonRemoveSingleFromBooking -> {
                YTVContentManager.getInstance()
                    .setOnBookingCallbackListener(object : YTVContentManager.OnBookingCallback {
                        override fun onDeleteBooking(didSucceed: Boolean) {
                            YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                            if (didSucceed) {
                                DataManager.getInstance().isUpdateWishListInnerPage = true
                                uiModelState.value?.content?.let { content ->
                                    viewComponent?.onItemClick(
                                        0, GoToAction.GoBackAfterDeleteShow,
                                        SeriesSingleContent(content), null
                                    )
                                }
                                _uiModelState.value?.screenData?.let {
                                    _uiModelState.value = UiModelState.OnDeleteBooking(it)
                                }
                            }
                        }

                        override fun onCreateShowNewBooking(
                            didSucceed: Boolean,
                            showBookingId: String?,
                            error: YTVErrorResponse?
                        ) {
                        }

                        override fun onCreateSingleNewBooking(
                            didSucceed: Boolean,
                            bookingId: String?,
                            error: YTVErrorResponse?
                        ) {}
                    })
                YTVContentManager.getInstance()
                    .deleteSingleBooking(uiModelState.value?.content?.id)
            }

            // The booking prefers the content instance id of an existing booking, falling back to
            // the content id. The result is emitted with didSucceed either way.
            GoToAction.ActionButtonAddToSingleBooking -> {
                YTVContentManager.getInstance()
                    .setOnBookingCallbackListener(object : YTVContentManager.OnBookingCallback {
                        override fun onCreateSingleNewBooking(
                            didSucceed: Boolean, bookingId: String?, error: YTVErrorResponse?
                        ) {
                            YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                            _uiModelState.value?.screenData?.let {
                                _uiModelState.value = UiModelState.OnAddSingleBooking(it, didSucceed)
                            }
                        }

                        override fun onDeleteBooking(didSucceed: Boolean) {}
                        override fun onCreateShowNewBooking(
                            didSucceed: Boolean, showBookingId: String?, error: YTVErrorResponse?
                        ) {
                        }
                    })
                YTVContentManager.getInstance()
                    .addSingleBooking(uiModelState.value?.content?.booking?.contentInstanceId
                        ?: uiModelState.value?.content?.id)
            }

            GoToAction.GoToPurchaseTVOD -> {
                onPurchaseTVODClicked(null)
            }
            GoToAction.ClickOnSVODDetailsAndPurchase ,GoToAction.GoToPurchaseSVOD -> {
                // Both SVOD actions open the purchase screen for the current content, passing the
                // action through to the helper.
                viewComponent.innerPageViewHelper
                    .goToPurchase(
                        PromotionalPackageContent(
                            content = uiModelState.value?.content
                        ),
                        action
                    )
            }

            else -> {
                uiModelState.value?.screenData?.model?.screenType?.content.let {
                    onPlayClicked(it)
                }
            }
        }
    }

    /**
     * The content for the purchase is, in order, the given content, then for a show an episode
     * taken from it, then the current content. A cached full version with the same id replaces it
     * when present. Only a verified confirmation from the fragment starts the post-purchase
     * update.
     */
    fun onPurchaseTVODClicked(content: YTVContent?) {
        val contentForAnalytics =
            (content ?: if (uiModelState.value?.content?.contentType == YTVContentType.show)
                YTVContentManager.getInstance().getEpisodeFromShow(uiModelState.value?.content)
            else uiModelState.value?.content)
                .let {
                    YTVContentManager.getInstance().fullContent?.get(it?.id) ?: it
                }
        (viewComponent as ItemPageFragment).onPurchaseClicked(contentForAnalytics) { isVerified ->
            if (isVerified) {
                viewModelScope.launch {
                    updateAfterTVODPurchase(contentForAnalytics, isVerified)
                }
            }
        }
    }

    /**
     * Fetches the full content again and copies the original rating onto it. A purchase is
     * requested only when the fetch succeeded and the content has a TVOD offer id. Otherwise the
     * fragment shows a purchase error.
     */
    internal suspend fun updateAfterTVODPurchase(
        content: YTVContent?,
        isVerified: Boolean
    ) {
        if (!isVerified) return
        content ?: return
        val updatedContent = model?.getFullContent(content).let {
            (it as? Completion.Success<*>)?.data as YTVContent?
        }
        // Keeps the rating already known on the page, since the re-fetched content replaces the
        // object.
        updatedContent?.rating = content.rating
        val offerId = updatedContent?.tvodPurchaseItem?.offerId
        if (updatedContent != null && offerId != null) {
            YTVContentManager.getInstance().addSinglePurchase(
                arrayListOf(
                    RequestPurchase(
                        updatedContent.id,
                        Offer(offerId)
                    )
                ),
                AddPurchaseCallbackImpl(updatedContent, this, content)
            )
        } else viewComponent.onPurchaseError(null)
    }

    private fun onVodStartOverClicked(
        content: YTVContent?,
        action: GoToAction = GoToAction.GoToPlayer
    ) {
        // Standalone content restarts as a movie, live content as start-over, and any other
        // content as a series item. isVodRestart is set only when there is content to open.
        val types: ContentTypes? = when {
            content?.contentType == YTVContentType.standalone -> MovieMediumContent(content)
            content?.isLive() == true -> StartOverContent(content)
            content != null -> SeriesSingleContent(content)
            else -> null
        }

        types?.let {
            DataManager.getInstance().isVodRestart = true
            viewComponent?.onItemClick(0, action, types, null)
        }
    }

    /**
     * isVodRestart is set before the null check, so it becomes true even when no navigation
     * happens.
     */
    private fun onStartOverClicked(item: YTVScheduledItem?) {
        DataManager.getInstance().isVodRestart = true
        if (item != null) {
            viewComponent?.onItemClick(
                0,
                GoToAction.ActionButtonStartOver,
                StartOverContent(item),
                null
            )
        }
    }

    /**
     * The panel list gets the SeriesBooking booking list when there is one, and null otherwise.
     * isVodRestart is cleared before navigating.
     */
    internal fun onPlayClicked(content: YTVContent?) {
        if (content != null) {
            setPanelList(
                content,
                (uiModelState.value?.screenData?.model?.screenType as? ScreenType.SeriesBooking)?.bookingList
            )
        }
        DataManager.getInstance().isVodRestart = false
        val types: ContentTypes? = when {
            // An in-progress booking opens its channel instead of the recording. This check comes
            // before the standalone check.
            content != null && content.isInProgressBooking() -> ChannelSmallContent(content.channel)
            content?.contentType == YTVContentType.standalone -> MovieMediumContent(content)
            content != null -> SeriesSingleContent(content)
            else -> null
        }

        types?.let {
            viewComponent?.onItemClick(0, GoToAction.GoToPlayer, types, null)
        }
    }

    private fun onPlayCatchUpClicked(content: ScheduledItemContent) {
        viewComponent?.onItemClick(0, GoToAction.ActionButtonGoToCatchUp, content, null)
    }

    private fun onPlayTrailerClicked(content: YTVContent?) {
        // Content without a trailer id does nothing. Standalone content opens as a movie and
        // everything else opens as a series item.
        if (content?.trailerContentID == null) return
        val types: ContentTypes =
            if (content.contentType == YTVContentType.standalone) MovieMediumContent(content)
            else SeriesSingleContent(content)

        viewComponent?.onItemClick(0, GoToAction.GoToTrailerPlayer, types, null)
    }

    private fun onPlayChannelClicked(channel: YTVChannel) {
        viewComponent?.onItemClick(
            0, GoToAction.GoToPlayer, ChannelSmallContent(channel), null
        )
    }

    /**
     * Clears any entitled-offers callback and sends the entitlement request again, then refetches
     * the page. The result is published at once as FirstLoad, without waiting for a transition.
     * The UPDATE_AFTER_PURCHASE event with the content id is sent only when listeners exist.
     */
    fun rebuildInnerPageAfterPurchase() {
        viewModelScope.launch {
            UserProfileManager.getInstance().setGetEntitledOffersCallback(null)
            UserProfileManager.getInstance().sendEntitledOffersRequest()
            val innerPageData = fetchData()
            val uiStatesModel: UiStatesModel? = when (location) {
                is ItemPageFragment.Arguments.AnimateFromPreview -> null
                is ItemPageFragment.Arguments.AnimateFromSwimlane -> PreviewViewType.getType(
                    innerPageData.screenType.content
                ).getUiModel(YTVSeparatorTextView.TagParentViewType.ITEM_PAGE)
                    .let { (it as? UiAction.DataUpdated)?.uiStatesModel }

                null -> null
            }
            val screenData = ScreenData(
                innerPageData,
                uiStatesModel,
                getLandscapeImageForContent(
                    false,
                    innerPageData.screenType.content,
                )
            )
            updateScreenData(UiModelState.FirstLoad(screenData))
            val eventsBus = EventsBus.getInstance()
            val eventType = EventType.UPDATE_AFTER_PURCHASE
            if (eventsBus.hasListeners(eventType)) {
                eventsBus.notifyEvent(eventType, uiModelState.value?.content?.id)
            }
        }
    }

    /**
     * Recomputes the action buttons from the current state. For a SeriesBooking it passes the
     * episodes now held by the expand-session adapter, and otherwise an empty list. Both the
     * buttons and the screen type's content are updated, and isShow is true only for Series.
     */
    fun onItemPageEnableFocus() {
        viewModelScope.launch {
            val screenData = _uiModelState.value ?: return@launch
            val screenType = screenData.screenData?.model?.screenType ?: return@launch
            val contentList = if(screenType is ScreenType.SeriesBooking) {
                viewComponent?.getItemPageExpandSessionView()?.mEpisodesAdapter?.contentList?.mapNotNull { it.content }
            } else {
                listOf()
            }
            val actionButtonsContent =
                model.getUpdateButtons(
                    screenType = screenType,
                    showEpisodes = contentList,
                    initialContent = this@ItemPageViewModel.screenType.content
                )

            val actionButtonList =
                _uiModelState.value?.screenData?.model?.copy(actionButtonList = actionButtonsContent.buttons)
            val updatedScreenType =
                getUpdatedScreenType(screenType, actionButtonsContent.content)
            actionButtonList?.let {
                _uiModelState.value?.screenData?.let {
                    updateScreenData(
                        UiModelState.UpdateButtons(
                            it.copy(
                                model = actionButtonList.copy(screenType = updatedScreenType)
                            ), isShow = screenType is ScreenType.Series
                        )
                    )
                }

            }
        }
    }

    /**
     * Swaps in the content returned with the buttons. Null content keeps the screen type as it is.
     * Linear and Catchup accept only a scheduled item: a plain YTVContent leaves their content
     * unchanged, while other kinds take any content.
     */
    internal fun getUpdatedScreenType(screenType: ScreenType, ytvContent: YTVContent?) =
        ytvContent?.let { content ->
            val scheduledItem = (content as? YTVScheduledItem)
            when (screenType) {
                is ScreenType.Catchup -> screenType.copy(content = scheduledItem ?: screenType.content)

                is ScreenType.Linear -> screenType.copy(content = scheduledItem ?: screenType.content)

                is ScreenType.Movie -> screenType.copy(content = content)

                is ScreenType.Series -> screenType.copy(content = content)

                is ScreenType.SeriesBooking -> screenType.copy(content = content)

                is ScreenType.SingleBooking -> screenType.copy(content = content)

                ScreenType.Undefined -> screenType

            }
        } ?: screenType

    /**
     * Every kind carries non-null content. Undefined uses an empty content, so callers can read
     * content without a null check.
     */
    sealed class ScreenType(open val content: YTVContent) {
        data class Linear(override val content: YTVScheduledItem) : ScreenType(content)
        data class Catchup(override val content: YTVScheduledItem) : ScreenType(content)
        data class Movie(override val content: YTVContent) : ScreenType(content)
        data class Series(override val content: YTVContent) : ScreenType(content)
        data class SingleBooking(override val content: YTVContent) : ScreenType(content)
        data class SeriesBooking(
            override val content: YTVContent,
            val showId: String,
            val bookingList: List<YTVContent>?
        ) :
            ScreenType(content)

        data object Undefined : ScreenType(makeAnEmptyContent())

        /**
         * Subtitles are hidden for every kind except a Series whose content is PVR.
         */
        val shouldHideSubTitle: Boolean
            get() = when (this) {

                is Undefined, is Catchup, is Linear,
                is Movie, is SeriesBooking, is SingleBooking -> true

                is Series -> !content.isPVR()

            }
    }

    /**
     * Every state carries the full ScreenData, so the fragment can render from any variant. The
     * subtype says what changed.
     */
    sealed class UiModelState(open val screenData: ScreenData) {

        val content
            get() = screenData.model.screenType.content

        /**
         * Only scheduled-item screens have a channel, and every other kind gives null. This drives
         * the go-to-live action.
         */
        val channel: YTVChannel?
            get() {
                return when (val type = screenData.model.screenType) {
                    is ScreenType.Catchup -> type.content.channel
                    is ScreenType.Linear -> type.content.channel
                    is ScreenType.Movie,
                    is ScreenType.SeriesBooking,
                    is ScreenType.SingleBooking,
                    is ScreenType.Series,
                    ScreenType.Undefined -> null
                }
            }
        val currentImageModel: ImageModel
            get() = screenData.imageModel

        data class FirstLoad(override val screenData: ScreenData) :
            UiModelState(screenData)

        /**
         * isPreviewImage is true when the page was opened from a preview.
         */
        data class UpdateBackgroundImage(
            override val screenData: ScreenData,
            val isPreviewImage: Boolean
        ) : UiModelState(screenData)

        /**
         * Emitted only through the separate labels LiveData, never through _uiModelState.
         */
        data class UpdateLabels(
            override val screenData: ScreenData,
            val labelsList: List<YTVSeparatorTextView.YTVTags>,
            val location: ItemPageFragment.Arguments
        ) : UiModelState(screenData)

        /**
         * isShow is true when the screen is a Series.
         */
        data class UpdateButtons(
            override val screenData: ScreenData,
            val isShow: Boolean,
        ) : UiModelState(screenData)

        data class OnAddReminder(override val screenData: ScreenData) : UiModelState(screenData)
        data class OnRemoveReminder(override val screenData: ScreenData) : UiModelState(screenData)
        data class OnAddShowBooking(override val screenData: ScreenData, val didSucceed: Boolean) :
            UiModelState(screenData)

        data class OnDeleteBooking(override val screenData: ScreenData) : UiModelState(screenData)
        data class OnAddSingleBooking(override val screenData: ScreenData, val didSucceed: Boolean) :
            UiModelState(screenData)

        data class OnFavoriteAddedSuccessfully(
            override val screenData: ScreenData,
            val isEpisode: Boolean
        ) : UiModelState(screenData)

        data class OnFavoriteRemovedSuccessfully(
            override val screenData: ScreenData,
            val isEpisode: Boolean
        ) : UiModelState(screenData)
    }

    data class ScreenData(
        val model: ModelData,
        val uiStatesModel: UiStatesModel?,
        val imageModel: ImageModel
    )
    /**
     * shouldUpdatePreviewInfo defaults to false and is set only by fetchData for preview entries.
     * bookingList is filled only for SeriesBooking screens.
     */
    data class ModelData(
        val screenType: ScreenType,
        val actionButtonList: List<ButtonView>,
        val swimlanes: List<Swimlane>,
        val shouldUpdatePreviewInfo: Boolean = false,
        val bookingList: List<YTVContent>? = null
    )
}
