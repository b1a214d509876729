/*
 * Acts as the view model for the swimlane wrapper screen, turning the model's stream of preview
 * view types into screen actions for the fragment and relaying player, top bar, loader and item
 * page events. A preview type flow, shared eagerly in the view model scope, feeds observeModels,
 * which maps each type to a UiAction, records its background image and posts it as ScreenData.
 * Item page callbacks post UpdateDataFromItemPage actions only while the current preview type is
 * previewable. Player callbacks compare play ids with either the preview's player data or the
 * activity's player data, so events for another play id are ignored. Focus handling remembers the
 * last swimlane, and tab selection clears that memory.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.ImageModel
import com.zenbezo.yestv.models.PlayerData
import com.zenbezo.yestv.models.PreviewCellModel
import com.zenbezo.yestv.models.PreviewPlayerUpdateModel
import com.zenbezo.yestv.models.ScrollTypeModel
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.ui.activities.getPlayerData
import com.zenbezo.yestv.ui.activities.isSwimlaneWrapperFragmentOnTop
import com.zenbezo.yestv.ui.activities.postPreviewPlayerLiveData
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.BackgroundImageUiModel.Size
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.utils.extensions.isPurchase
import com.zenbezo.yestv.utils.extensions.isRentedPurchase
import com.zenbezo.yestv.utils.extensions.isSpecialEvents
import com.zenbezo.yestv.utils.extensions.shouldShowDolbyTag
import com.zenbezo.yestv.views.TopMenuItemType
import com.zenbezo.yestv.views.TopMenuState
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVSeparatorTextView.YTVTags
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SwimlaneWrapperViewModel(
    private val savedStateHandle: SavedStateHandle
) :
    LLBaseViewModel<SwimlaneWrapperModel, SwimlaneWrapperFragment>() {

    /**
     * Null when getModel() returns null at construction. SharingStarted.Eagerly begins collecting
     * at once, so value holds the latest preview type (Undefined until the model emits) even
     * before any collector attaches. Synchronous reads in getPreviewType, onPlayerReadyOnPreview
     * and handelEnableFocus rely on this.
     */
    private val previewViewTypeState =
        getModel()?.previewViewTypeState?.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            PreviewViewType.Undefined
        )


    /**
     * Holds the last background image, set either from a DataUpdated preview or by the item page.
     * onRequestUpdateImageFromItemPage compares against it to skip repeated posts.
     */
    var currentBackgroundImage: ImageModel? = null
    /**
     * The swimlane of the last focused item. onItemFocus uses it to tell a move to a new swimlane
     * from the first focus after a tab change or reset.
     */
    private var prevSwimlane: Swimlane? = null
    private var previewCellModel: PreviewCellModel? = null

    private val _topBarState: MutableLiveData<TopMenuState> = MutableLiveData<TopMenuState>()
    val topBarState: LiveData<TopMenuState> = _topBarState

    private val _topBarPosition: MutableLiveData<Int> = MutableLiveData<Int>()
    val topBarPosition: LiveData<Int> = _topBarPosition

    data class ScreenData(
        val uiAction: UiAction,
        val isScreenStateChanged: Boolean,
    )

    /**
     * Starts as ShowFullScreen with isScreenStateChanged true. Every later post sets false or
     * keeps the current flag through copy.
     */
    internal val _screenData = MutableLiveData(
        ScreenData(
            uiAction = UiAction.ShowFullScreen,
            isScreenStateChanged = true
        )
    )
    val screenData: LiveData<ScreenData> = _screenData

    data class OnSwimlaneChangedModel(
        val content: ContentTypes?,
        val swimlane: Swimlane?,
        val scrollTypeModel: ScrollTypeModel?
    )


    private val _topMenuVisibility: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)
    val topMenuVisibility: LiveData<Boolean?> = _topMenuVisibility

    /**
     * Defaults to linear full screen playback of the channel stored under "CHANNEL_ID" in the
     * saved state, or an empty id when that key is absent.
     */
    private val _playerData: MutableLiveData<PlayerData> = MutableLiveData<PlayerData>(
        PlayerData.LinearFullScreen(
            channelId = savedStateHandle["CHANNEL_ID"] ?: "",
            playType = PlayType.LINEAR
        )
    )
    val playerData: LiveData<PlayerData> = _playerData


    private val _stopPlayerLoader: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val stopPlayerLoader: LiveData<Boolean> = _stopPlayerLoader

    //In preview
    private val _showLoader: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val showLoader: LiveData<Boolean> = _showLoader

    //In full screen
    private val _showFullScreenLoader: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * Exposes the full screen loader flag set by changeFullScreenLoader.
     */
    val showFullScreenProfile: LiveData<Boolean> = _showFullScreenLoader

    private val _transitionState = MutableLiveData<TransitionState>(TransitionState.End)
    val transitionState: LiveData<TransitionState> = _transitionState

    private val _shouldUpdateSwimlaneFocusPage = MutableLiveData<Boolean>(false)
    val shouldUpdateSwimlaneFocusPage: LiveData<Boolean> = _shouldUpdateSwimlaneFocusPage

    /**
     * Reads the size from the last dispatched DataUpdated action. Any other action, or a missing
     * background model or size, falls back to EightyPercent.
     */
    fun getCurrentBackgroundImageSize(): Size {
        return (screenData.value?.uiAction as? UiAction.DataUpdated)?.uiStatesModel?.backgroundImageUiModel?.size
            ?: Size.EightyPercent
    }

    fun animateTransitionToFullScreen() {
        getViewComponent().animateTransitionToFullScreen()
    }

    fun animateTransitionToPreview() {
        getViewComponent().animateTransitionToPreview()
    }

    fun resetPrevSwimlane() {
        prevSwimlane = null
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below
     * previewViewTypeState and _screenData, which observeModels uses.
     */
    init {
        observeModels()
    }

    private fun observeModels() {
        // collectLatest cancels an unfinished block when a newer preview type arrives. Each type
        // is logged by class name, its background image is recorded, and then its UiAction is
        // posted with isScreenStateChanged false.
        viewModelScope.launch {
            previewViewTypeState
                ?.collectLatest { previewViewType ->
                    YTVLog.getInstance()
                        .previewLog(previewViewType::class.java.simpleName)
                    previewViewType.getUiModel().also {
                        updateImageUrl(it)
                        _screenData.postValue(
                            ScreenData(
                                uiAction = it,
                                isScreenStateChanged = false
                            )
                        )
                    }
                }
        }
    }


    fun setTransitionState(transitionState: TransitionState) {
        _transitionState.postValue(transitionState)
    }

    fun getPreviewTypeForContentType(types: ContentTypes?): PreviewViewType {
        return getModel().getPreviewType(types)
    }

    /**
     * Only a DataUpdated action whose background model yields a non-null URL replaces
     * currentBackgroundImage. Any other action leaves the previous image in place.
     */
    internal fun updateImageUrl(
        uiAction: UiAction
    ) {
        (uiAction as? UiAction.DataUpdated)?.uiStatesModel?.backgroundImageUiModel?.getImageUrl()?.also {
            currentBackgroundImage =
                ImageModel(
                    false,
                    it
                )
        }
    }

    /**
     * The fragment's activity must be an LLBaseActivity that reports this wrapper fragment on top
     * before the model is updated. forRefresh true skips that check, so a refresh updates the
     * preview even when another fragment is on top.
     */
    fun onSwimlaneViewTabLoaded(
        content: ContentTypes?,
        swimlane: Swimlane?,
        forRefresh: Boolean = false
    ) {
        val activity = getViewComponent()?.activity as? LLBaseActivity<*, *, *>
        if ((activity != null && activity.isSwimlaneWrapperFragmentOnTop()) || forRefresh)
            getModel()?.setPreviewViewType(content, swimlane)
    }


    fun loadProfileImage() {
        getViewComponent()?.loadProfileImage()
    }

    fun goToTopBar() {
        _topBarState.postValue(TopMenuState.Focus)
    }

    fun goToTab(position: Int) {
        _topBarPosition.postValue(position)
    }

    /**
     * Both paths hand the content to the model and remember the swimlane. The first path runs only
     * when focus moves to a different swimlane than a remembered one without focus being lost. For
     * example, moving from swimlane A to B takes it, but the first focus after
     * clearPreviousTabData (prevSwimlane null) or a focus loss takes the second.
     */
    fun onItemFocus(content: ContentTypes?, swimlane: Swimlane?, isFocusLost: Boolean = false) {

        if (prevSwimlane != null && prevSwimlane != swimlane && !isFocusLost) {
            prevSwimlane = swimlane
            previewCellModel = PreviewCellModel(
                content,
                swimlane,
            )
            getModel()?.setPreviewViewType(content, swimlane)
            return
        }

        getModel()?.setPreviewViewType(content, swimlane)
        prevSwimlane = swimlane
    }


    private fun getPreviewLabelByContent(
        contentItem: YTVContent,
    ): MutableList<YTVTags> {
        val labels = mutableListOf<YTVTags>()
        if (!contentItem.genres.isNullOrEmpty()) {
            var genere = ""
            contentItem.genres.forEach {
                genere = if (genere.isEmpty()) {
                    it.name ?: ""
                } else if (it.name.isNullOrEmpty()) {
                    ""
                } else {
                    genere + ", " + it.name
                }
            }
            if (genere.isNotEmpty()) {
                labels.add(
                    YTVTags.Genre(
                        YTVSeparatorTextView.TagParentViewType.PREVIEW,
                        genere
                    )
                )
            }
            contentItem.parentalRatingForTitle?.also {
                labels.add(
                    YTVTags.ParentalRating(
                        YTVSeparatorTextView.TagParentViewType.PREVIEW,
                        it
                    )
                )
            }
            if (contentItem.isDolby && shouldShowDolbyTag()) {
                labels.add(
                    YTVTags.Dolby(
                        YTVSeparatorTextView.TagParentViewType.PREVIEW
                    )
                )
            }
            if (!contentItem.externalFlags.isNullOrEmpty()) {
                if (contentItem.externalFlags.contains("kTagsHeadlineOnlyOnYes")) {
                    labels.add(
                        YTVTags.OnlyOnYes(
                            YTVSeparatorTextView.TagParentViewType.PREVIEW
                        )
                    )
                }
                if (contentItem.externalFlags.contains("kTagsDubbed")) {
                    labels.add(
                        YTVTags.Dubbed(
                            YTVSeparatorTextView.TagParentViewType.PREVIEW
                        )
                    )
                }
            }
            if (contentItem.isPurchase() ||
                (contentItem.isRentedPurchase() && contentItem.contentType !== YTVContentType.standalone)
            ) {
                labels.add(
                    YTVTags.VodPurchase(
                        YTVSeparatorTextView.TagParentViewType.PREVIEW
                    )
                )
            }
        }
        return labels
    }

    /**
     * After this runs, the next onItemFocus takes its second path because prevSwimlane is null.
     */
    private fun clearPreviousTabData() {
        prevSwimlane = null
        previewCellModel = null
    }

    /**
     * Clears focus memory and asks the content manager to refresh the EPG and config before
     * setting the preview type. Category tabs reset it to Undefined, which lets handelEnableFocus
     * reload the tab later. Profile, Search, Settings and TimeLimit mark it NotPreviewable, and
     * any other tab type leaves the current preview type unchanged.
     */
    fun onTabSelected(type: TopMenuItemType) {
        clearPreviousTabData()

        isSpecialEvents()
        YTVContentManager.getInstance().onEpgRefreshTriggered()
        YTVContentManager.getInstance().updateConfig()

        if (type is TopMenuItemType.Category) {
            getModel().setPreviewType(PreviewViewType.Undefined)
        } else if (type is TopMenuItemType.Profile
            || type is TopMenuItemType.Search
            || type is TopMenuItemType.Settings
            || type is TopMenuItemType.TimeLimit
        ) {
            getModel()?.setPreviewType(PreviewViewType.NotPreviewable)
        }

    }

    /**
     * The varargs become a list inside a Scroll state. Zero arguments give an empty list.
     */
    fun showBreadCrumbs(vararg breadCrumbs: String) {
        _topBarState.postValue(TopMenuState.Scroll(breadCrumbs.toList()))
    }

    fun showTopBar() {
        _topBarState.postValue(TopMenuState.Selected)
    }

    /**
     * Only these five player data kinds reach the activity's view model, and any other kind is
     * dropped. requireActivity throws if the fragment is not attached, and a host activity that is
     * not an LLBaseActivity also drops the request.
     */
    fun requestPlayPreview(
        playerData: PlayerData
    ) {
        if (playerData is PlayerData.Content ||
            playerData is PlayerData.Linear ||
            playerData is PlayerData.Radio ||
            playerData is PlayerData.Trailer ||
            playerData is PlayerData.LinearFullScreen
        ) {
            (getViewComponent()?.requireActivity() as? LLBaseActivity<*, *, *>)?.viewModel?.postPreviewPlayerLiveData(
                playerData
            )
        }
    }


    fun onSwimlaneFragmentRequestChangeLoader(show: Boolean) {
        _showLoader.postValue(show)
    }

    fun changeFullScreenLoader(show: Boolean) {
        _showFullScreenLoader.postValue(show)
    }

    /**
     * The ready event counts only if it belongs to the play id of the current preview and no
     * transition is starting. In that case the fragment animates the background only when the
     * player data asks for it. Any other event, such as ready for "a" while the preview now holds
     * "b", releases the preview player.
     */
    fun onPlayerReadyOnPreview(playId: String) {
        if (
            playId == (previewViewTypeState?.value?.getUiModel() as? UiAction.DataUpdated)?.uiStatesModel?.playerData?.playId &&
            transitionState.value !is TransitionState.Start
        ) {
            if ((previewViewTypeState.value.getUiModel() as? UiAction.DataUpdated)?.uiStatesModel?.playerData?.shouldAnimateBackgroundImage == true) {
                getViewComponent()?.onPlayerReadyOnPreview()
            }
            return
        }

        // The preview no longer matches the player, so the preview player is released
        (getViewComponent()
            ?.requireActivity() as? LLBaseActivity<*, *, *>)?.viewModel?.postPreviewPlayerLiveData(
            PreviewPlayerUpdateModel(
                shouldReleasePlayer = true,
            )
        )
    }

    /**
     * Matches against the activity's current player data, not the preview state. A null result
     * from a missing activity or player data never equals playId, so the event is ignored.
     */
    fun onPlayerEndOnPreview(playId: String) {
        val playerTypeId =
            (getViewComponent()?.requireActivity() as? LLBaseActivity<*, *, *>)?.viewModel?.getPlayerData()?.playId

        if (playId == playerTypeId) {
            getViewComponent()?.onPlayerEndOnPreview()
        }
    }

    /**
     * Same play id check as onPlayerEndOnPreview, forwarding only stopped events for the active
     * player.
     */
    fun onPlayerStoppedPlaying(playId: String) {
        val playerTypeId =
            (getViewComponent()?.requireActivity() as? LLBaseActivity<*, *, *>)?.viewModel?.getPlayerData()?.playId

        if (playId == playerTypeId) {
            getViewComponent()?.onPlayerStoppedPlaying()
        }
    }

    /**
     * Same play id check, so a failure reported for an earlier play id does not reach the
     * fragment.
     */
    fun onPlayFailed(playId: String) {
        val playerTypeId =
            (getViewComponent()?.requireActivity() as? LLBaseActivity<*, *, *>)?.viewModel?.getPlayerData()?.playId

        if (playId == playerTypeId) {
            getViewComponent()?.onPlayFailed()
        }
    }

    fun getPreviewType(): PreviewViewType? {
        return previewViewTypeState?.value
    }

    /**
     * Uses setValue rather than postValue, so it updates observers synchronously and must be
     * called on the main thread.
     */
    fun changeTopMenuVisibility(visible: Boolean) {
        _topMenuVisibility.value = visible
    }

    /**
     * Does nothing unless the current preview type is previewable. Catchup, Linear, Movie and
     * Series add labels only. SeriesBooking also passes its booking list and the synopsis, and
     * SingleBooking adds labels and the synopsis. Undefined returns without posting, and any other
     * screen type posts empty labels and a null description.
     */
    fun onItemPageGetFullContent(
        itemPageScreenType: ItemPageViewModel.ScreenType,
    ) {
        getPreviewType().apply {
            if (this?.isPreviewable == true) {
                val labels: MutableList<YTVTags> = mutableListOf()
                var description: String? = null
                if (itemPageScreenType is ItemPageViewModel.ScreenType.Catchup ||
                    itemPageScreenType is ItemPageViewModel.ScreenType.Linear ||
                    itemPageScreenType is ItemPageViewModel.ScreenType.Movie ||
                    itemPageScreenType is ItemPageViewModel.ScreenType.Series
                )
                    labels.addAll(
                        itemPageScreenType.content.getPreviewLabel(
                            YTVSeparatorTextView.TagParentViewType.ITEM_PAGE
                        )
                    )
                else if (itemPageScreenType is ItemPageViewModel.ScreenType.SeriesBooking) {
                    labels.addAll(
                        itemPageScreenType.content.getPreviewLabel(
                            YTVSeparatorTextView.TagParentViewType.ITEM_PAGE,
                            itemPageScreenType.bookingList
                        )
                    )
                    description = itemPageScreenType.content.synopsis
                } else if (itemPageScreenType is ItemPageViewModel.ScreenType.SingleBooking) {
                    labels.addAll(
                        itemPageScreenType.content.getPreviewLabel(
                            YTVSeparatorTextView.TagParentViewType.ITEM_PAGE
                        )
                    )
                    description = itemPageScreenType.content.synopsis
                } else if (itemPageScreenType == ItemPageViewModel.ScreenType.Undefined)
                    return

                // copy keeps isScreenStateChanged from the last dispatched value. A postValue that
                // has not been dispatched yet is not seen here and is overwritten if this post
                // lands later.
                _screenData.postValue(
                    screenData.value?.copy(
                        uiAction = UiAction.UpdateDataFromItemPage(
                            updateUiModel = UpdateUiModel(
                                labels = labels,
                                description
                            )
                        )
                    )
                )

            }
        }
    }

    /**
     * Forwards the item page scroll offset only while the preview is previewable, so the preview
     * info can follow the scroll.
     */
    fun onScrollChangeOnItemPage(y: Int) {
        getPreviewType().apply {
            if (this?.isPreviewable == true)
                _screenData.postValue(
                    screenData.value?.copy(
                        uiAction = UiAction.UpdateDataFromItemPage(
                            updateUiModel = UpdateUiModel(
                                previewContentInfoScrollYPosition = y
                            )
                        )
                    )
                )
        }

    }

    /**
     * False when there is no preview state or its UiModel is not DataUpdated.
     */
    fun isPreviewPlayerTypeIsLinear() = (previewViewTypeState?.value
        ?.getUiModel() as? UiAction.DataUpdated)?.uiStatesModel?.playerData is PlayerData.Linear

    /**
     * Null in the same cases as isPreviewPlayerTypeIsLinear, or when the preview has no player
     * data.
     */
    fun getPreviewPlayerTypeId() = (previewViewTypeState?.value
        ?.getUiModel() as? UiAction.DataUpdated)?.uiStatesModel?.playerData?.playId

    /**
     * Returns true, meaning the focus request is handled, only when no preview type is set yet and
     * the top menu holds focus. In that case the current swimlane fragment reloads its tab, which
     * sets a preview type again.
     */
    fun handelEnableFocus(): Boolean {
        if (previewViewTypeState?.value == PreviewViewType.Undefined
            && getViewComponent()?.isTopMenuFocused() == true
        ) {
            getViewComponent()?.getCurrentSwimlaneFragment()?.onSwimlaneViewTabLoaded()
            return true
        }

        return false
    }

    /**
     * Repeated requests with an equal image post nothing, which avoids reloading the same
     * background.
     */
    fun onRequestUpdateImageFromItemPage(imageModel: ImageModel) {
        if (currentBackgroundImage == imageModel)
            return
        currentBackgroundImage = imageModel
        _screenData.postValue(
            screenData.value?.copy(
                uiAction = UiAction.UpdateDataFromItemPage(
                    updateUiModel = UpdateUiModel(
                        updateBackgroundImage = currentBackgroundImage
                    )
                )
            )
        )
    }

    /**
     * Asks the screen to show the background image again, only for previewable preview types.
     */
    fun onItemPageEnableFocus() {
        getPreviewType().apply {
            if (this?.isPreviewable == true)
                _screenData.postValue(
                    screenData.value?.copy(
                        uiAction = UiAction.UpdateDataFromItemPage(
                            updateUiModel = UpdateUiModel(
                                showBackgroundImage = true
                            )
                        )
                    )
                )
        }
    }

    /**
     * The item page opens only when no transition is in progress, since Start blocks it.
     */
    fun shouldOpenItemPage(): Boolean {
        return transitionState.value is TransitionState.End
    }

    fun requestUpdateCurrentFocusPage() {
        _shouldUpdateSwimlaneFocusPage.postValue(true)
    }

    /**
     * Start carries whether the preview should show during the transition. End always uses the
     * default false.
     */
    sealed class TransitionState(open val shouldShowPreview: Boolean = false) {
        data class Start(override val shouldShowPreview: Boolean) : TransitionState(
            shouldShowPreview
        )

        data object End : TransitionState()
    }
}
