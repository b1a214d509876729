/*
 * Drives one inner page of swimlanes (category, collection, mix, item page, season episodes,
 * actor, channel lists) and turns model results into a `ViewType` that is posted to `views` for
 * the fragment to render. Once a background image load finishes or fails, `updateAfterEnter`
 * animates the views container to fill the root, and the end of that transition calls `loadData`,
 * which chooses a fetch from `swimlaneInnerPageTypeLiveData`. Rows built by `buildSwimlanesViews`
 * and `makeRow` pile up in `tempViews` and `tempsSwimlane` until `resetViews` clears them.
 * Item-page navigation, booking removal and header updates all read and replace `contentLiveData`
 * and reach the header view through a fixed child path.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ChannelPageHeaderViewHolder
import com.zenbezo.yestv.databinding.FragmentInnnerPageSwimlaneBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.enums.shopNameToShopType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.helpers.BookingRemovalState
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.SVODableViewModel
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.HorizontalView
import com.zenbezo.yestv.models.ItemPageHeaderContent
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.models.VerticalView
import com.zenbezo.yestv.models.ViewType
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.main.MainActivityViewModel
import com.zenbezo.yestv.utils.extensions.filterPromotionalContents
import com.zenbezo.yestv.utils.extensions.isMovie
import com.zenbezo.yestv.utils.extensions.isSVODShop
import com.zenbezo.yestv.utils.extensions.isUserValidToPurchase
import com.zenbezo.yestv.utils.extensions.scaleInBackground
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.ItemPageHeaderView
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.launch

class SwimlaneInnerPageFragmentViewModel : LLBaseViewModel<SwimlaneInnerPageFragmentModel, SwimlaneInnerPageFragment>(),
    RequestListener<Drawable>, Transition.TransitionListener, SVODableViewModel {

    private var mLoaderAnimation: AnimationDrawable? = null

    /**
     * Parallel caches that must change together: `makeRow` appends to both, `removeCreditsRow`
     * removes from both, and `resetViews` nulls both. `buildSwimlanesViews` recreates them only
     * when both are null.
     */
    var tempViews: MutableList<View>? = null
    var tempsSwimlane: MutableList<Swimlane>? = null

    /**
     * Must be assigned before `loadData` or `updateFullItemPageByContent` runs. Otherwise reading
     * it throws `UninitializedPropertyAccessException`.
     */
    override lateinit var innerPageViewModelHelper: InnerPageViewModelHelper

    /**
     * Source category for the favourite channel fetches and for
     * `getCategoryDefaultBackgroundImage`.
     */
    var innerPageCategory: YTVCategoryResponse? = null
    /**
     * Passed as `providerCategoryId` when a CATEGORY or COLLECTION page is built in `loadData`.
     */
    var channelSvodCategoryId: String? = null

    /**
     * Starts true and is set false when the all-season-episodes page is loaded.
     */
    var isMovieGrid: Boolean = true
    /**
     * A plain field rather than LiveData. It is the item shown on item pages, replaced by
     * `scrollLeft`, `scrollRight` and booking removal, and read again by `loadData`.
     */
    var contentLiveData: YTVContent? = null
    /**
     * Cleared by both scroll methods before they rebuild the page for the neighbouring item.
     */
    var requestFocus: Boolean = true
    /**
     * `first` is the actor name and `second` the actor id, as `loadData` passes them to
     * `updateFullActorContent`. The ACTOR page loads only when `first` is non-null.
     */
    var actorNameLiveData: Pair<String?, String?>? = null
    var scheduledItemLiveData: YTVScheduledItem? = null
    /**
     * Every data path posts its result here. `null` is posted to clear the page, by `resetViews`
     * and at the start of `sortList`.
     */
    val views = MutableLiveData<ViewType>()
    /**
     * True for horizontal swimlane layouts (mix categories, item pages, channel page, horizontal
     * actor page) and false for vertical grids and channel lists.
     */
    val isMix = MutableLiveData<Boolean>()
    val swimlaneInnerPageTypeLiveData = MutableLiveData<SwimlaneInnerPageType?>()
    val nextFocusedAfterItemRemoved = MutableLiveData<View?>(null)

    /**
     * Set to true when a booking removal leaves nothing to show on this page.
     */
    val closeInnerPageLiveData = MutableLiveData(false)

    /**
     * Starts as editorial and is replaced by `sortList` for non-channel sort types.
     * `pagingDownVerticalRecycler` does nothing while it is null.
     */
    private var sortingTypeLiveData: SortingType? = SortingType.editorial
    /**
     * Index into `show.seasons` for the all-season-episodes page. It must be a valid index, or
     * `get` throws when the callback formats the title.
     */
    var allSeasonEpisodesSeasonIndex = 0
    var allSeasonEpisodesEpisodeIndex = 1
    var allSeasonEpisodesShow: YTVShow? = null
    var sortByGenreClicked: Boolean = false
    var currentImageUrl: String? = null
    var currentName: String? = null

    /**
     * Posted with `ERROR_USER_CANT_PURCHASE` when the purchase check fails.
     */
    val errorDialogType = MutableLiveData<ErrorType?>(null)
    val navigateToPromotionalScreen = MutableLiveData<PromotionalPurchaseData?>()

    val categoryLiveData = MutableLiveData<YTVCategoryResponse?>()
    /**
     * Reused as the `args` of `setAnim` when scrolling to a neighbouring item.
     */
    val argumentsLiveData = MutableLiveData<IntArray?>()
    var currentDrawable: Drawable? = null

    var showContentForInfo: YTVContent? = null

    /**
     * Written by `updateFullItemPageByContent` only when it finds an id. It is read to look up the
     * shop in `ConfigurationManager` for category pages and for the player decision.
     */
    var shopId: String? = null

    /**
     * The four background switch animations are loaded once, at construction, from the application
     * context. The setters pair them: "right" means the new image comes in from the right and the
     * old one leaves to the left, and "left" is the mirror.
     */
    private val inRightToCenter: Animation = AnimationUtils.loadAnimation(YTVApp.appContext, R.anim.img_switch_in_rc)
    private val outCenterToLeft: Animation = AnimationUtils.loadAnimation(YTVApp.appContext, R.anim.img_switch_out_cl)
    private val inLeftToCenter: Animation = AnimationUtils.loadAnimation(YTVApp.appContext, R.anim.img_switch_in_lc)
    private val outCenterToRight: Animation = AnimationUtils.loadAnimation(YTVApp.appContext, R.anim.img_switch_out_cr)

    val listener = BackgroundImageReadyListener(this)

    var marginStart: Int? = null
    var marginEnd: Int? = null
    var marginTop: Int? = null
    var marginBottom: Int? = null

    /**
     * Checked on resume so a loader that should still be visible is shown again when the view
     * comes back.
     */
    var shouldShowLoader = false

    override fun onViewResumed(resumed: Boolean) {
        super.onViewResumed(resumed)
        if (shouldShowLoader) {
            startLoader()
        }
    }

    /**
     * `isMix` is posted even when the category is null, and then nothing is fetched. The result
     * goes through `buildSwimlanesViews`, so swimlanes already cached are not rebuilt.
     */
    private fun updateFullMixCategoryByContent(
        it: YTVCategoryResponse?,
        swimlaneInnerPageType: SwimlaneInnerPageType
    ) {
        isMix.postValue(true)
        if (it != null) {
            getModel()?.getMixCategoryData(it, swimlaneInnerPageType) {
                views.postValue(
                    HorizontalView(buildSwimlanesViews(it)))
            }
        }
    }

    /**
     * A whole-show removal always closes the page. A single removal with no content also closes
     * it; otherwise the page is refreshed around the remaining bookings.
     */
    fun onBookingRemoval(bookingRemovalState: BookingRemovalState) {
        when (bookingRemovalState) {
            is BookingRemovalState.RemoveEntireShow -> {
                closeInnerPageLiveData.value = true
            }
            is BookingRemovalState.RemoveSingleContent -> {
                bookingRemovalState.content?.let { onSingleBookingRemoval(it) }
                    ?: run { closeInnerPageLiveData.value = true }
            }
        }
    }

    /**
     * Returns without closing when no item is shown. If the model finds no matching booked
     * content, the page is closed. Otherwise the item page is rebuilt around the match.
     */
    private fun onSingleBookingRemoval(content: YTVContent) {
        viewModelScope.launch {
            val currentContent = contentLiveData ?: return@launch
            getModel()!!.fetchEpisodesAndGetMatchBooking(currentContent)?.let {
                updateInnerPageAfterBookingRemoval(content, currentContent, it)
            } ?: run { closeInnerPageLiveData.value = true }
        }
    }

    /**
     * Clears rows and the credit runnable before rebuilding. The shown item is swapped for
     * `matchedContent` only when the removed item is the one on screen; removing any other item
     * rebuilds the same item. Focus is re-enabled 1000 ms later on the main handler.
     */
    private fun updateInnerPageAfterBookingRemoval(
        contentToRemove: YTVContent,
        currentContent: YTVContent,
        matchedContent: YTVContent
    ) {
        resetViews()
        viewComponent.removeCreditRunnable()
        if (contentToRemove.id == currentContent.id) {
            contentLiveData = matchedContent
        }
        updateFullItemPageByContent(contentLiveData, SwimlaneInnerPageType.ITEM_PAGE)

        YTVApp.mainHandler?.postDelayed({
            viewComponent.enableFocus()
        }, 1000)
    }

    fun updateFullItemPageByContent(
        content: YTVContent?,
        itemType: SwimlaneInnerPageType,
        item: YTVScheduledItem? = null
    ) {
        // A category is its own shop; any other content uses its provider category. The helper
        // always gets this id, and it is also stored as shopId.
        val shopId =
            if (content?.contentType == YTVContentType.category) content.id else content?.providerCategoryId

        // With no id (null content, or a non-category without a provider category), the generic
        // item-page fetch is used. In that case `this.shopId` keeps whatever value it held before.
        if (shopId != null) {
            this.shopId = shopId
            innerPageViewModelHelper.buildProviderCategoryInnerPage(shopId, content)
        } else {
            updateFullContentItemPage(content, itemType, item)
        }
    }

    /**
     * Fades the shadow to 0.85 over 450 ms and marks the layout as horizontal. With null content
     * nothing is fetched. Of the listener's arguments, only the view type is forwarded to `views`.
     */
    private fun updateFullContentItemPage(
        content: YTVContent?,
        type: SwimlaneInnerPageType,
        item: YTVScheduledItem?
    ) {
        val binding = viewComponent?.viewDataBinding
        (binding as FragmentInnnerPageSwimlaneBinding?)?.shadowImg?.animate()?.alpha(0.85f)?.setDuration(450)
        isMix.postValue(true)
        content?.let {
            viewModelScope.launch {
                getModel()?.getItemPageData(content, type, item, object : ItemPageDataListener {
                    override fun onItemPageDataFetched(
                        viewType: ViewType,
                        currentImageUrl: String?,
                    ) {
                        views.postValue(viewType)
                    }
                })
            }
        }
    }

    /**
     * Marks the page as a vertical, non-movie grid and fetches the season at
     * `allSeasonEpisodesSeasonIndex`. When the data arrives, the top bar shows the show title and
     * `currentName` becomes the localized season label filled with that season's number, before
     * the view is posted.
     */
    fun getAllSeasonEpisodesContent(show: YTVShow?) {
        val binding = viewComponent?.viewDataBinding
        (binding as FragmentInnnerPageSwimlaneBinding?)?.shadowImg?.animate()?.alpha(0.85f)?.setDuration(450)
        isMix.postValue(false)
        isMovieGrid = false
        show?.let {
            getModel()?.getAllSeasonEpisodesData(
                it,
                allSeasonEpisodesSeasonIndex
            ) { viewType ->

                val activity = viewComponent?.activity as? MainActivity
                val viewModel = activity?.viewModel as? MainActivityViewModel
                viewModel?.setTopBarTitleRoot(show.showContent.title)

                val title = StringProvider.getInstance().getString("kCellSeasonNumber")
                val seasonNumber = show.seasons?.get(allSeasonEpisodesSeasonIndex)?.season?.seasonNumber
                val formattedTitle = String.format(title, seasonNumber)
                currentName = formattedTitle
                views.postValue(viewType)
            }
        }
    }

    /**
     * Must run before a page is rebuilt in place. Otherwise `buildSwimlanesViews` would see the
     * old swimlanes in `tempsSwimlane`, skip them, and return the stale rows. Posting null also
     * clears the current view for observers.
     */
    private fun resetViews() {
        val binding = viewComponent?.viewDataBinding
        (binding as FragmentInnnerPageSwimlaneBinding?)?.horizontalNestedScrollId?.removeAllViews()
        viewComponent?.focusableLinearLayoutForRows = null
        views.postValue(null)
        tempsSwimlane = null
        tempViews = null
    }

    /**
     * Posted to the main handler so it runs as its own message on the main thread. The container
     * is pinned to all four root edges with zero margins, and the bounds change is animated over
     * 350 ms while the container fades in over 100 ms. Because this object listens to the
     * transition, `onTransitionEnd` then starts `loadData`. If the root or container is missing,
     * no transition runs and no load is started from here; the shadow still fades to 0.8.
     */
    private fun updateAfterEnter() {
        YTVApp.mainHandler?.post {
            val binding = viewComponent?.viewDataBinding as FragmentInnnerPageSwimlaneBinding?
            val root = binding?.rootMainContainerId
            val viewsContainer = binding?.clViewsContainer

            if (root != null && viewsContainer != null) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(root)
                constraintSet.connect(viewsContainer.id, ConstraintSet.START, root.id, ConstraintSet.START, 0)
                constraintSet.connect(viewsContainer.id, ConstraintSet.TOP, root.id, ConstraintSet.TOP, 0)
                constraintSet.connect(viewsContainer.id, ConstraintSet.END, root.id, ConstraintSet.END, 0)
                constraintSet.connect(viewsContainer.id, ConstraintSet.BOTTOM, root.id, ConstraintSet.BOTTOM, 0)
                val transition = TransitionSet()
                transition.addTransition(ChangeBounds())
                viewsContainer.animate().alpha(1.0f).setDuration(100)
                transition.setDuration(350)
                transition.addListener(this@SwimlaneInnerPageFragmentViewModel)
                TransitionManager.beginDelayedTransition(root, transition)
                constraintSet.applyTo(root)
            }

            binding?.shadowImg?.animate()?.alpha(0.8f)?.setDuration(350)
        }
    }

    /**
     * Dispatches the fetch for the current page type. A null type or any type not listed does
     * nothing. CATEGORY and COLLECTION go to the helper with the shop found by `shopId`.
     */
    internal fun loadData() {
        when (swimlaneInnerPageTypeLiveData.value) {
            SwimlaneInnerPageType.CATEGORY, SwimlaneInnerPageType.COLLECTION -> {
                innerPageViewModelHelper.buildInnerPageByCategory(
                    categoryResponse = categoryLiveData.value,
                    shop = ConfigurationManager.getInstance().shops[shopId],
                    providerCategoryId = channelSvodCategoryId
                )
            }

            SwimlaneInnerPageType.COLLECTION_MIX -> {
                updateFullMixCategoryByContent(
                    categoryLiveData.value,
                    SwimlaneInnerPageType.COLLECTION_MIX
                )
            }
            SwimlaneInnerPageType.CATEGORY_MIX -> {
                updateFullMixCategoryByContent(
                    categoryLiveData.value,
                    SwimlaneInnerPageType.CATEGORY_MIX
                )
            }
            SwimlaneInnerPageType.ITEM_PAGE -> {
                updateFullItemPageByContent(
                    contentLiveData,
                    SwimlaneInnerPageType.ITEM_PAGE
                )
            }
            SwimlaneInnerPageType.ALL_SEASON_EPISODES -> {
                getAllSeasonEpisodesContent(allSeasonEpisodesShow)
            }
            SwimlaneInnerPageType.ITEM_PAGE_SCHEDULED_ITEM -> {
                updateFullItemPageByContent(
                    contentLiveData,
                    SwimlaneInnerPageType.ITEM_PAGE_SCHEDULED_ITEM,
                    scheduledItemLiveData
                )
            }
            SwimlaneInnerPageType.ACTOR -> {
                actorNameLiveData?.first?.let {
                    updateFullActorContent(
                        it,
                        actorNameLiveData?.second
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Only Netflix and Disney shops send single series content straight to the player. Every other
     * shop, an unknown type or no shop gives false. The `when` covers all enum entries, so a new
     * `PromotionalShopTypes` entry needs a branch here.
     */
    fun shouldSeriesSingleContentGoToPlayer(): Boolean {
        val shopType = ConfigurationManager.getInstance().shops[shopId]?.type?.shopNameToShopType()
        return when (shopType) {
            null -> false
            PromotionalShopTypes.Netflix, PromotionalShopTypes.Disney -> true
            PromotionalShopTypes.ExternalChannelApps, PromotionalShopTypes.Hbo, PromotionalShopTypes.Terra -> false
        }
    }

    /**
     * The package-level function has the same name and signature. Without the fully qualified
     * name, the call would resolve to this member and recurse.
     */
    private fun fetchChannelsFromChannelsCategory(
        category: YTVCategoryResponse,
        callback: (ArrayList<YTVChannel>) -> Unit
    ) {
        viewModelScope.launch {
            com.zenbezo.yestv.ui.fragments.swimlane_inner_page.fetchChannelsFromChannelsCategory(category, callback)
        }
    }

    /**
     * The favourite path runs only when `innerPageCategory` is set. A favourite request without a
     * category falls back to listing all channels.
     */
    fun updateFullAllChannelsByContent(ifFavorite: Boolean) {
        isMix.postValue(false)
        if (ifFavorite && innerPageCategory != null) {
            fetchChannelsFromChannelsCategory(innerPageCategory!!) { favoriteChannels ->
                getModel()?.getAllChannelsData(favoriteChannels, PostAllChannelsViewAction(this))
            }
        } else {
            getModel()?.getAllChannelsData(null, allChannelsCallback = {
                views.postValue(it)
            })
        }
    }

    /**
     * Outside the favourite path, a vertical view is posted only when the first element of the
     * result is non-null; the second element is passed through as-is.
     */
    fun updateFullAllGenreChannelsByContent(ifFavorite: Boolean) {
        isMix.postValue(false)
        if (ifFavorite && innerPageCategory != null) {
            fetchChannelsFromChannelsCategory(innerPageCategory!!) { favoriteChannels ->
                getModel()?.getAllChannelsByGenreData(favoriteChannels, PostAllGenreChannelsViewAction(this))
            }
        } else {
            getModel()?.getAllChannelsByGenreData(null, genreChannelsCallback = {
                it.first?.let { swimlane -> views.postValue(VerticalView(swimlane, false, it.second)) }
            })
        }
    }

    /**
     * Channel pages are horizontal, and their swimlanes go through the same row cache as other
     * horizontal pages.
     */
    fun updateChannelPage(it: YTVChannel) {
        isMix.postValue(true)
        getModel()?.getChannelPageData(it) {
            views.postValue(
                HorizontalView(buildSwimlanesViews(it), true))
        }
    }

    /**
     * Prefers the background image from the category's branding media and falls back to the
     * category's own media. Returns null when no category is set.
     */
    fun getCategoryDefaultBackgroundImage(): String? {
        val url = innerPageCategory?.let { category ->
            MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, category.branding?.media) ?:
            MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, category.media)
        }

        return url
    }

    /**
     * `isMix` follows the layout of the result, and any view type other than vertical or
     * horizontal is ignored.
     */
    fun updateFullActorContent(
        actorName: String,
        actorId: String?
    ) {
        getModel()?.getActorData(actorName, actorId) {
            if (it is VerticalView) {
                isMix.postValue(false)
                views.postValue(it)
            }
            else if (it is HorizontalView) {
                isMix.postValue(true)
                views.postValue(it)
            }
        }
    }

    /**
     * Recently watched is always a vertical view built with the `true` flag, and nothing is posted
     * when the swimlane is null.
     */
    fun updateFullRecentlyWatchedByContent() {
        isMix.postValue(false)
        getModel()?.getRecentlyWatchedData {
            it.first?.let { swimlane -> views.postValue(VerticalView(swimlane, true, it.second)) }
        }
    }


    /**
     * The page is cleared before anything else, so a null sort type just leaves it empty. Channel
     * sorts detach the adapter and record whether genre sorting is active. Other sorts are stored
     * for later paging and refetch only when a category is set; a result that is not a
     * `VerticalView` posts null.
     */
    fun sortList(
        sortingType: SortingType?,
        ifFavorite: Boolean?
    ) {
        views.postValue(null)
        when (sortingType) {
            SortingType.channel_all -> {
                viewComponent?.setAdapter(null)
                sortByGenreClicked = false
                updateFullAllChannelsByContent(ifFavorite == true)
            }
            SortingType.channel_genre -> {
                viewComponent?.setAdapter(null)
                sortByGenreClicked = true
                updateFullAllGenreChannelsByContent(ifFavorite == true)
            }

            null -> Unit
            else -> {
                sortingType?.let {
                    sortingTypeLiveData = sortingType
                    categoryLiveData.value?.let {
                        getModel()?.getDataBySortType(
                            sortingType,
                            it) { view ->
                            views.postValue(view as? VerticalView)
                        }
                    }
                }
            }
        }
    }

    /**
     * Whether rows show shop items is decided from the first show of the first swimlane only. Only
     * swimlanes not yet cached get a row, and the whole accumulated list is returned. For example,
     * a call with [A, B] builds two rows, and a later call with [A, B, C] adds only C and returns
     * three rows. `position` is the index in the list of the current call.
     */
    fun buildSwimlanesViews(swimlaneList: List<Swimlane>): List<View> {
        if (tempViews == null && tempsSwimlane == null) {
            tempViews = ArrayList<View>()
            tempsSwimlane = ArrayList<Swimlane>()
        }
        val swimlane = swimlaneList.firstOrNull()
        val shows = swimlane?.shows
        val item = shows?.firstOrNull()
        val isShop = item is PromotionalPackageContent
        for ((position, swimlane) in swimlaneList.withIndex()) {
            if (tempsSwimlane?.contains(swimlane) == false) {
                makeRow(swimlane, position, isShop)
            }
        }

        return tempViews ?: ArrayList()
    }

    /**
     * Falls back to the application context when the fragment context is unavailable. For the
     * tweens audience, titles are white on ITEM_PAGE and COLLECTION_MIX pages. The new row is
     * registered in both caches before it is returned.
     */
    fun makeRow(
        swimlane: Swimlane,
        position: Int,
        isShop: Boolean = false
    ): HorizontalRecyclerRowView {
        val context = viewComponent?.context ?: YTVApp.appContext
        val rowBase = HorizontalRecyclerRowView(
            context,
            position,
            SwimlaneRowData(position, swimlane, SwimlaneRowType.NORMAL),
            isShop
        )

        val isWhiteCase = YTVContentManager.getInstance().audienceState == AudienceState.tweens
                && (swimlaneInnerPageTypeLiveData.value == SwimlaneInnerPageType.ITEM_PAGE ||
                swimlaneInnerPageTypeLiveData.value == SwimlaneInnerPageType.COLLECTION_MIX)

        if (isWhiteCase) {
            rowBase.setTitleTextColor(R.color.white)
        }

        swimlane.type?.let {
            addBackgroundColor(
                swimlane,
                it,
                rowBase
            )
        }
        tempsSwimlane?.add(swimlane)
        tempViews?.add(rowBase)
        return rowBase
    }

    /**
     * Drops the row from both caches, so a later `buildSwimlanesViews` call that still contains
     * that swimlane builds it again.
     */
    fun removeCreditsRow(rowBase: HorizontalRecyclerRowView) {
        tempsSwimlane?.remove(rowBase.swimlane)
        tempViews?.remove(rowBase)
    }

    /**
     * Applies only to swimlanes with a category that is not an SVOD shop and whose type has a
     * background or side image. The image comes from the first show's category media, so a present
     * but empty `shows` list makes `first()` throw. Without a landscape image URL, the colour from
     * the type is used instead.
     */
    private fun addBackgroundColor(swimlane: Swimlane, swimlaneType: SwimlaneType, rowView: HorizontalRecyclerRowView) {
        swimlane.category?.let {
            if (!it.isSVODShop() && swimlane.type != null && (swimlaneType.hasBackgroundImage || swimlaneType.hasSideImage)) {
                val categoryImage = swimlane.shows?.first()?.category?.media
                val landscapeImageUrl =
                    MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, categoryImage)

                landscapeImageUrl?.let {
                    rowView.setRecyclerViewBackgroundImageColor(it)
                } ?: run {
                    // The hex color is stored as dash-separated decimal components
                    swimlaneType.hexColor?.let { hexColor ->
                        val values = hexColor.split("-")
                        // Only the first three components are read, as red, green and blue, and
                        // the string needs at least three parts. A part that is not a decimal
                        // integer makes toInt throw NumberFormatException.
                        if (values.size >= 3) {
                            // For example, "30-60-90" gives `Color.rgb(30, 60, 90)`, and any parts
                            // after the third are ignored.
                            rowView.setRecyclerViewBackgroundColor(
                                Color.rgb(
                                    values[0].toInt(),
                                    values[1].toInt(),
                                    values[2].toInt()
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing runs when the main handler is null. Otherwise the arguments are passed to
     * `setAnimCoroutine` in a coroutine on `viewModelScope`, launched from a main-thread message,
     * with the parameter order changed.
     */
    fun setAnim(
        args: IntArray?,
        category: YTVCategoryResponse?,
        swimlaneInnerPageType: SwimlaneInnerPageType,
        content: YTVContent? = null,
        ifMovie: Boolean = true,
        singleContentShopId: String? = null,
        actorName: String? = null,
        scheduledItem: YTVScheduledItem? = null,
        contentProviderCategoryId: String? = null,
        backgroundImageUrl: String? = null,
    ) {
        YTVApp.mainHandler?.post {
            viewModelScope.launch {
                setAnimCoroutine(
                    content,
                    swimlaneInnerPageType,
                    category,
                    scheduledItem,
                    actorName,
                    backgroundImageUrl,
                    singleContentShopId,
                    contentProviderCategoryId,
                    args,
                    ifMovie)
            }
        }

    }

    /**
     * The focus key is a type prefix followed by `name`, or by a fallback id when `name` is null.
     * For example, an ACTOR page with no name and actor "X" gives "Actor_X". The item-page prefix
     * contains a literal dollar sign, and a missing id becomes the text "null".
     */
    fun updateFocusPageName(
        swimlaneInnerPageType: SwimlaneInnerPageType?,
        name: String? = null
    ) {
        when (swimlaneInnerPageType) {
            SwimlaneInnerPageType.CATEGORY,
            SwimlaneInnerPageType.COLLECTION,
            SwimlaneInnerPageType.COLLECTION_MIX,
            SwimlaneInnerPageType.CATEGORY_MIX -> {
                FocusManager.getInstance().setCurrentFocusPage("Category_" + (name?.let { name } ?: categoryLiveData.value?.id))
            }
            SwimlaneInnerPageType.ACTOR -> {
                FocusManager.getInstance().setCurrentFocusPage("Actor_" + (name?.let { name } ?: actorNameLiveData?.first))
            }
            else -> {
                FocusManager.getInstance().setCurrentFocusPage("item_page_$" + (name?.let { name } ?: contentLiveData?.id))
            }
        }
    }

    /**
     * Moves to the next item in the list cached under the current item's id, wrapping at the end.
     * For example, with three items and the current one at index 2, index 3 is out of range, so
     * the first item is shown. An item not found gives index 0. An empty list makes `first()`
     * throw. The filtered list is stored under the new item's id, so the next scroll can find it.
     */
    fun scrollLeft(v: View) {
        requestFocus = false
        if (ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr) {
            setBgImageRootIdAnimationRight()
        } else {
            setBgImageRootIdAnimationLeft()
        }

        val newFullContent = contentLiveData?.id?.let {
            (YTVContentManager.getInstance().itemPageContent[it] as? List<*>)?.filterIsInstance<YTVContent>()
        }

        if (newFullContent != null) {
            val indexOfContent = newFullContent.indexOf(contentLiveData)
            val currentIndex = indexOfContent + 1
            contentLiveData = if (currentIndex < newFullContent.indices.first || currentIndex > newFullContent.indices.last) newFullContent.first()
            else newFullContent[currentIndex]
            contentLiveData?.let {

                YTVContentManager.getInstance().itemPageContent.put(it.id, newFullContent.filterPromotionalContents())

                swimlaneInnerPageTypeLiveData.value?.let {
                    resetViews()
                    setAnim(argumentsLiveData.value, null, it, contentLiveData, ifMovie = false)
                }
            }
        }
    }

    /**
     * Mirror of `scrollLeft`: moves to the previous item and wraps to the last one. For example,
     * from index 0, index -1 is out of range, so the last item is shown. An item not found gives
     * -2, which also selects the last item. The direction of the background animation follows the
     * profile's layout direction.
     */
    fun scrollRight(v: View) {
        requestFocus = false
        if (ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr) {
            setBgImageRootIdAnimationLeft()
        } else {
            setBgImageRootIdAnimationRight()
        }

        val newFullContent = contentLiveData?.id?.let {
            (YTVContentManager.getInstance().itemPageContent[it] as? List<*>)?.filterIsInstance<YTVContent>()
        }

        if (newFullContent != null) {
            val indexOfContent = newFullContent.indexOf(contentLiveData)
            val currentIndex = indexOfContent - 1
            contentLiveData = if (currentIndex < newFullContent.indices.first || currentIndex > newFullContent.indices.last) newFullContent.last()
            else newFullContent[currentIndex]

            contentLiveData?.let {

                YTVContentManager.getInstance().itemPageContent.put(it.id, newFullContent.filterPromotionalContents())

                swimlaneInnerPageTypeLiveData.value?.let {
                    resetViews()
                    setAnim(argumentsLiveData.value, null, it, contentLiveData, ifMovie = false)
                }
            }
        }
    }

    /**
     * The non-null cast requires a live view component with this binding type, so it throws if
     * called without one.
     */
    private fun setBgImageRootIdAnimationRight() {
        val binding = viewComponent.viewDataBinding as FragmentInnnerPageSwimlaneBinding
        binding.bgImageRootId.inAnimation = inRightToCenter
        binding.bgImageRootId.outAnimation = outCenterToLeft
    }

    private fun setBgImageRootIdAnimationLeft() {
        val binding = viewComponent.viewDataBinding as FragmentInnnerPageSwimlaneBinding
        binding.bgImageRootId.inAnimation = inLeftToCenter
        binding.bgImageRootId.outAnimation = outCenterToRight
    }

    /**
     * The content is cached by id even when no header view is found. A header with a show updates
     * from the show's info and show buttons; otherwise it uses the content and movie buttons.
     * Either way, a scheduled item replaces those buttons with scheduled-item buttons. Content
     * that is not `ItemPageHeaderContent` is only cached.
     */
    fun updateContentTitleData(it: ContentTypes?, item: YTVScheduledItem? = null) {
        val itemPageHeaderView = getItemPageHeaderView()

        // Cache the content in the full-content map
        it?.content?.let { content ->
            YTVContentManager.getInstance().fullContent?.put(content.id, content)
        }

        ((it as? ItemPageHeaderContent)?.show)?.let { show ->
            itemPageHeaderView?.let {
                it.updateSeparatorText(show.contentForInfo, show)
                if (item != null)
                    it.updateScheduledItemButtons(item)
                else
                    it.updateShowButtons(show)
            }
            return
        } ?: run {
            ((it as? ItemPageHeaderContent)?.content)?.let { content ->
                itemPageHeaderView?.updateSeparatorText(content)

                if (item != null) {
                    itemPageHeaderView?.updateScheduledItemButtons(item)
                } else {
                    itemPageHeaderView?.updateMovieButtons(content)
                }

                return
            }
        }
    }

    /**
     * Buttons are always refreshed. The scheduled item is set as content and the view is
     * re-initialized only when the description is blank, so an existing description is kept.
     */
    fun updateScheduledItemTitleData(it: YTVScheduledItem? = null) {
        it?.let { scheduledItem ->
            getItemPageHeaderView()?.apply {
                updateScheduledItemButtons(scheduledItem)
                val descriptionView = findViewById<TextView>(R.id.item_page_description)
                if (descriptionView?.text.isNullOrBlank()) {
                    setContent(scheduledItem)
                    initView()
                }
            }
        }
    }

    /**
     * Walks fixed child positions: the first child of the scroll container, its second row, that
     * row's sixth child, and then the first item. Any type mismatch yields null, and callers then
     * skip their update. Reordering those layouts breaks every header update here.
     */
    private fun getItemPageHeaderView() = (((((viewComponent?.viewDataBinding as? FragmentInnnerPageSwimlaneBinding)?.horizontalNestedScrollId?.getChildAt(0) as? YTVFocusableLinearLayoutForRows)?.getChildAt(1) as? HorizontalRecyclerRowView)?.getChildAt(5) as? RowRecyclerView)?.getChildAt(0) as? ItemPageHeaderView)

    /**
     * Unlike `updateContentTitleData`, this refreshes only the separator text and never the
     * buttons.
     */
    fun updateIMDBContentTitleData(it: ContentTypes?) {
        ((it as? ItemPageHeaderContent)?.show)?.let { show ->
            getItemPageHeaderView()?.let {
                it.updateSeparatorText(show.contentForInfo, show)
                return
            }
        } ?: run {
            (it as? ItemPageHeaderContent)?.let {
                getItemPageHeaderView()?.updateSeparatorText(
                    it.content,
                    it.show
                )
            }
        }
    }

    /**
     * Purchase data is fetched only after the eligibility check passes, and the handler receives
     * this view model and the category. A failed check posts an error dialog type instead.
     */
    fun navigateToPromotionalScreen(shop: Shop, streamingForCustomer: GetStreamingForCustomerResponse, category: YTVCategoryResponse?, offerId: String) {
        isUserValidToPurchase { isUserValid ->
            if (isUserValid) {
                getModel()?.fetchPromotionalPurchaseData(
                    shop,
                    streamingForCustomer,
                    offerId,
                    NavigateToPromotionalScreenHandler(this, category))
            } else {
                errorDialogType.postValue(ErrorType.ERROR_USER_CANT_PURCHASE)
            }
        }
    }

    /**
     * A failed background load still starts the enter transition and so the data load. Returning
     * false lets Glide carry on with its default error handling.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        updateAfterEnter()
        return false
    }

    /**
     * Returning false lets Glide set the loaded drawable on its target as usual, while the enter
     * transition starts.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        updateAfterEnter()
        return false
    }

    override fun onTransitionStart(transition: Transition?) {}

    /**
     * The end of the enter transition is what starts the page's data load. The background is
     * scaled in first when an activity is attached.
     */
    override fun onTransitionEnd(transition: Transition?) {
        viewComponent?.activity?.let {
            it.scaleInBackground()
        }
        loadData()
    }

    override fun onTransitionCancel(transition: Transition?) {}

    override fun onTransitionPause(transition: Transition?) {}

    override fun onTransitionResume(transition: Transition?) {}

    fun onFavoriteAddedSuccessfully(isMovie: Boolean) {
        getItemPageHeaderView()?.onFavoriteAddedSuccessfully(isMovie)
    }

    fun onFavoriteRemovedSuccessfully(isMovie: Boolean) {
        getItemPageHeaderView()?.onFavoriteRemovedSuccessfully(isMovie)
    }

    /**
     * The result is sent only when something is listening for IS_CODE_SUCCEED.
     */
    fun codeAnswer(code: Boolean) {
        if (EventsBus.getInstance().hasListeners(EventType.IS_CODE_SUCCEED)) {
            EventsBus.getInstance().notifyEvent(EventType.IS_CODE_SUCCEED, code)
        }
    }

    /**
     * Hides the progress bar and reveals the vertical list. `startLoader` shows the progress bar
     * but does not hide the list.
     */
    fun stopLoader() {
        val binding = viewComponent?.viewDataBinding
        with(binding as FragmentInnnerPageSwimlaneBinding?) {
            this?.androidProgressBarId?.visibility = View.GONE
            this?.verticalRecyclerViewId?.visibility = View.VISIBLE
        }
    }

    fun startLoader() {
        val binding = viewComponent?.viewDataBinding
        with(binding as FragmentInnnerPageSwimlaneBinding?) {
            this?.androidProgressBarId?.visibility = View.VISIBLE
        }
    }

    /**
     * Skips categories that explicitly do not support paging, a missing category, or a null sort
     * type. The model receives `page - 1`, so page 2 requests index 1. The items returned are
     * appended to the current grid.
     */
    fun pagingDownVerticalRecycler(page: Int?) {
        if(categoryLiveData.value?.isSupportsPaging == false)
            return

        if (categoryLiveData.value == null)
            return

        page?.let{
            categoryLiveData.value?.let { category ->
                val sortingType = sortingTypeLiveData ?: return
                getModel()?.getCategoryPageDown(
                    page - 1,
                    category,
                    sortingType,
                    swimlaneInnerPageTypeLiveData.value) { list ->
                    updateVerticalRecycler(list)
                }
            }
        }
    }

    /**
     * The flag passed on is true when any existing entry has content that is not a movie. After
     * new items are appended, the scroll indicator is sized to a quarter of the item count, for
     * example 10 items give 2.
     */
    fun updateVerticalRecycler(list: List<YTVContent>) {
        ((viewComponent?.viewDataBinding as? FragmentInnnerPageSwimlaneBinding)?.verticalRecyclerViewId?.adapter as? InternalSwimlaneAdapter)?.let { adapter ->
            var isMovie = false
            adapter.contentList.find { it.content?.let { content -> !content.isMovie() } ?: false }?.let {
                isMovie = true
            }
            innerPageViewModelHelper.modelHelper?.getCategoryContentTypes(list, isMovie)?.let {
                adapter.addDataToEnd(it)
                (viewComponent?.viewDataBinding as? FragmentInnnerPageSwimlaneBinding)?.let { binding ->
                    binding.scrollIndicatorViewId?.setInsideViewSize(adapter.itemCount / 4)
                }
            }
        }
    }

    fun getCategory(): YTVCategoryResponse? {
        return categoryLiveData.value
    }

    /**
     * The synopsis holder is the adapter position 0 of the header's second child. Nothing is
     * updated when that holder is not currently bound.
     */
    fun updateChannelSynopsis(synopsis: String?) {
        val itemPageHeaderView = getItemPageHeaderView()
        val synopsisView = (itemPageHeaderView?.getChildAt(1) as? RowRecyclerView)?.findViewHolderForAdapterPosition(0) as? ChannelPageHeaderViewHolder
        synopsisView?.updateSynopsis(synopsis)
    }

    /**
     * Forwards the episode list to the header view and does nothing when the header cannot be
     * found.
     */
    fun updateBookingEpisodes(list: List<YTVContent>) {
        getItemPageHeaderView()?.updateBookingEpisodes(list)
    }
}
