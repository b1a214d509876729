/*
 * Builds the swimlane models that inner pages show, from data held by the content, search and VOD
 * manager singletons. Most methods register a callback on a manager, start a request, and pass the
 * built Swimlane, ViewType or (Swimlane, header positions) pair to an observer when the callback
 * fires. getDataBySortType and getCategoryPageDown instead run suspend fetches in the view model's
 * scope. Grids go through the grid helper, which puts a CategoryTitle at index 0 and reports index
 * 0 as a header position. Content cells come from innerPageModelHelper once it is set, and fall
 * back to medium movie cells otherwise.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageModelHelper
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.AllSeasonEpisodesFooter
import com.zenbezo.yestv.models.AllSeasonEpisodesHeader
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ChannelMediumContent
import com.zenbezo.yestv.models.ChannelPageHeaderContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.HorizontalView
import com.zenbezo.yestv.models.ItemPageExpandContent
import com.zenbezo.yestv.models.ItemPageHeaderContent
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.models.VerticalView
import com.zenbezo.yestv.models.ViewType
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.fragments.dialogs.svod_offers.MultipleOffersModel
import com.zenbezo.yestv.utils.extensions.byAudienceState
import com.zenbezo.yestv.utils.extensions.getBookingsForShow
import com.zenbezo.yestv.utils.extensions.getCategoryContentKt
import com.zenbezo.yestv.utils.extensions.getContentTypeForSwimlanesDivide
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.isMovie
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.SearchManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.VODManager
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.launch

/** Receives the built item page and the background image it chose. */
interface ItemPageDataListener {
    fun onItemPageDataFetched(viewType: ViewType, currentImageUrl: String?)
}

/**
 * Data of the adult and tweens inner pages: item pages of movies, series and scheduled items, the
 * season page, channel pages, all channels (by number or by genre), actor pages, recently watched
 * and sorted or paged category grids. Grids carry a title cell at position 0, which spans the row.
 */
class SwimlaneInnerPageFragmentModel : LLBaseModel<SwimlaneInnerPageFragmentViewModel>() {

    /**
     * May stay unset: contentCells checks isInitialized and then uses plain medium movie cells,
     * and no other method reads it.
     */
    lateinit var innerPageModelHelper: InnerPageModelHelper

    /**
     * The arguments go to SwimlaneType unchanged. Callers number the rows of one page 1 to 4 in
     * the order they add them, and give a title only to rows shown with TitleType.ON_TOP.
     */
    private fun rowType(title: String = "", rowNumber: Int = 1, titleType: TitleType = TitleType.NONE) =
        SwimlaneType(title, rowNumber, titleType)

    /**
     * The helper gets the sixteenOnNine flag, but the fallback ignores it. For example, two
     * contents with the helper unset give two MovieMediumContent cells.
     */
    private fun contentCells(list: List<YTVContent>, sixteenOnNine: Boolean = false): List<ContentTypes> =
        if (::innerPageModelHelper.isInitialized) innerPageModelHelper.getCategoryContentTypes(list, sixteenOnNine)
        else list.map { MovieMediumContent(it) }

    /**
     * The title cell is added ahead of the cells, so five cells give a list of six with the title
     * at index 0. The header list is always [0]. The category goes both to the title cell and to
     * the Swimlane.
     */
    private fun grid(title: String, cells: List<ContentTypes>, type: SwimlaneInnerPageType, category: YTVCategoryResponse? = null): Pair<Swimlane, List<Int>> {
        val shows = mutableListOf<ContentTypes>(CategoryTitle(category, title, type, isFirstTitle = true))
        shows.addAll(cells)
        return Pair(Swimlane(rowType(title), shows, category), listOf(0))
    }

    /** Series and movies of the category, each in its own row under the category title. */
    fun getMixCategoryData(category: YTVCategoryResponse, type: SwimlaneInnerPageType, observer: (List<Swimlane>) -> Unit) {
        // The listener is assigned before getCategoryBySorting is called, so it is in place if the
        // answer arrives during that call.
        YTVContentManager.getInstance().onFullContentCallbackListener = object : YTVContentManager.OnFullContentCallback {
            override fun onGetCategoryContent(categoryContentsCopy: java.util.ArrayList<YTVContent>?, page: Int, sortingType: SortingType?) {
                // A null or empty answer falls back to the contents the category already carries.
                // If those are null too, grouped is null and only the title row is delivered.
                val contents = if (categoryContentsCopy.isNullOrEmpty()) category.contentsCopy else categoryContentsCopy
                // Only the show and standalone groups become rows; any other type is dropped. For
                // example, 3 series, 2 movies and 1 episode give a title row, a series row of 3
                // and a movies row of 2.
                val grouped = contents?.groupBy { it.getContentTypeForSwimlanesDivide() }
                val swimlanes = mutableListOf(Swimlane(rowType(), listOf(CategoryTitle(category, category.name ?: "", type, isFirstTitle = true))))
                grouped?.get(YTVContentType.show)?.let { shows ->
                    swimlanes.add(Swimlane(rowType(StringProvider.getInstance().getString("kPanelContentWatchedLabelSeries") ?: "", 2, TitleType.ON_TOP), shows.map { SeriesSingleContent(it) }, category))
                }
                grouped?.get(YTVContentType.standalone)?.let { movies ->
                    swimlanes.add(Swimlane(rowType(StringProvider.getInstance().getString("kPanelContentWatchedLabelMovies") ?: "", 3, TitleType.ON_TOP), movies.map { MovieMediumContent(it) }, category))
                }
                observer(swimlanes)
            }

            // Full-content answers are ignored. A failure never reaches the observer, so the
            // caller gets no result in that case.
            override fun onFullContentReceived(content: YTVContent?) {}

            override fun onFullContentFailed(ytvNetworkException: YTVNetworkException?) {}
        }
        // The answer's page and sortingType are not used; the rows only reflect editorial order as
        // returned.
        YTVContentManager.getInstance().getCategoryBySorting(category, SortingType.editorial)
    }

    /**
     * The booking among the show's recorded episodes that matches the content (same id, else the
     * first recorded episode); null when nothing of the show is recorded.
     */
    suspend fun fetchEpisodesAndGetMatchBooking(content: YTVContent): YTVContent? {
        // A suspend call, so this must run in a coroutine.
        val bookings = content.getBookingsForShow()
        // The booking with the same id is preferred, otherwise the first one. With bookings [A,
        // B], content B gives B, content C gives A, and no bookings give null.
        return bookings.firstOrNull { it.id == content.id } ?: bookings.firstOrNull()
    }

    /**
     * Header with the title, labels and buttons, the season strip for a series, the cast and the
     * recommendations for the content.
     */
    fun getItemPageData(content: YTVContent, type: SwimlaneInnerPageType, item: YTVScheduledItem?, listener: ItemPageDataListener) {
        // Read once at request time, so the listener gets the image that was current when the page
        // was asked for, even if it changed while fetching.
        val imageUrl = viewModel?.currentImageUrl
        // Shared by both branches below; the show is null whenever no full show was fetched.
        val build: (YTVShow?) -> Unit = { show ->
            val swimlanes = mutableListOf<Swimlane>()
            val pageContent = show?.contentForInfo ?: content
            swimlanes.add(Swimlane(rowType(), listOf(ItemPageHeaderContent(pageContent, show, type))))
            if (show != null) {
                // The expand row (season strip) exists only when a full show was fetched, so
                // movies and scheduled items have no row 2.
                swimlanes.add(Swimlane(rowType(rowNumber = 2), listOf(ItemPageExpandContent(pageContent, show))))
            }
            pageContent.credits?.takeIf { it.isNotEmpty() }?.let { credits ->
                swimlanes.add(Swimlane(rowType(StringProvider.getInstance().getString("kItemPageSwimlaneCreditsTitle") ?: "", 3, TitleType.ON_TOP), credits.map { CreditsContent(it) }))
            }
            YTVContentManager.getInstance().onRecommendationCallbackListener = object : YTVContentManager.OnRecommendationCallback {
                // The page is delivered only from this callback, so rows 1 to 3 wait for the
                // recommendation answer. Empty recommendations add no row 4 but still deliver the
                // page.
                override fun onRecommendationReceived(list: ArrayList<YTVContent>?) {
                    list?.takeIf { it.isNotEmpty() }?.let { recommendations ->
                        swimlanes.add(Swimlane(rowType("kItemPageSwimlanePeopleAlsoWatchedTitle".getFormattedString(pageContent.title), 4, TitleType.ON_TOP), recommendations.map { MovieMediumContent(it) }))
                    }
                    // With no view model the view list is empty, yet the listener is still called.
                    listener.onItemPageDataFetched(HorizontalView(viewModel?.buildSwimlanesViews(swimlanes) ?: listOf(), true), imageUrl)
                }

                override fun onBecauseYouWatchedGenre(list: ArrayList<YTVContent>?) {}
            }
            YTVContentManager.getInstance().getRecommendationsForGivenContent(pageContent.id)
        }
        // A full show is fetched only for shows and episodes opened without a scheduled item.
        // Scheduled items and all other types build at once with a null show; item is not used
        // otherwise.
        if (item == null && (content.contentType == YTVContentType.show || content.contentType == YTVContentType.episode)) {
            YTVContentManager.getInstance().getFullShow(content) { show: YTVShow? -> build(show) }
        } else {
            build(null)
        }
    }

    /** The episodes of one season as a grid between a season header and a next/previous footer. */
    fun getAllSeasonEpisodesData(show: YTVShow, seasonIndex: Int, observer: (ViewType) -> Unit) {
        // Seasons being null or an index out of range returns without calling the observer.
        val season = show.seasons?.getOrNull(seasonIndex) ?: return
        val title = String.format(StringProvider.getInstance().getString("kCellSeasonNumber") ?: "", season.season?.seasonNumber)
        val shows = mutableListOf<ContentTypes>(AllSeasonEpisodesHeader(title, show, seasonIndex))
        shows.addAll(season.episodes?.map { SeriesSingleContent(it) } ?: listOf())
        shows.add(AllSeasonEpisodesFooter(show, seasonIndex))
        // Both the season header (index 0) and the footer (last index) are headers. For example,
        // 10 episodes give 12 cells with headers [0, 11].
        observer(VerticalView(Swimlane(rowType(title), shows), false, listOf(0, shows.size - 1)))
    }

    private fun channelsOfAudience(favoriteChannels: ArrayList<YTVChannel>?): List<YTVChannel> {
        // Favourites are used as given, without the audience filter. Otherwise every known channel
        // is filtered by byAudienceState, and an absent map gives an empty list.
        val channels = favoriteChannels ?: ArrayList(YTVContentManager.getInstance().allChannels?.values ?: listOf()).byAudienceState()
        // Logical numbers that do not parse count as 0 and sort first; sortedBy keeps the order of
        // equal keys. For example, "12", "x", "3" sort as x, 3, 12.
        return channels.sortedBy { it.logicalNumber?.toIntOrNull() ?: 0 }
    }

    /** All channels of the audience (or the given favourites), by logical number. */
    fun getAllChannelsData(favoriteChannels: ArrayList<YTVChannel>?, allChannelsCallback: (VerticalView) -> Unit) {
        val (swimlane, headers) = grid(StringProvider.getInstance().getString("kAllChannelsTitle") ?: "",
            channelsOfAudience(favoriteChannels).map { ChannelMediumContent(it) }, SwimlaneInnerPageType.ALL_CHANNELS)
        allChannelsCallback(VerticalView(swimlane, false, headers))
    }

    /** The same channels grouped under a title cell per genre; the positions of the titles span the row. */
    fun getAllChannelsByGenreData(favoriteChannels: ArrayList<YTVChannel>?, genreChannelsCallback: (Pair<Swimlane?, List<Int>?>) -> Unit) {
        val shows = mutableListOf<ContentTypes>()
        val headers = mutableListOf<Int>()
        // groupBy keeps the order in which genres first appear in the number-sorted list. Channels
        // without a genre share the group titled "".
        channelsOfAudience(favoriteChannels)
            .groupBy { it.generes?.firstOrNull()?.name ?: "" }
            .forEach { (genre, channels) ->
                headers.add(shows.size)
                // Unlike the grid helper, this title has no category and is not marked as the
                // first title.
                shows.add(CategoryTitle(null, genre, SwimlaneInnerPageType.ALL_CHANNELS))
                shows.addAll(channels.map { ChannelMediumContent(it) })
            }
        genreChannelsCallback(Pair(Swimlane(rowType(), shows), headers))
    }

    /** The channel's header (now playing, synopsis, buttons) and its shows and movies. */
    fun getChannelPageData(channel: YTVChannel, observer: (List<Swimlane>) -> Unit) {
        val swimlanes = mutableListOf(Swimlane(rowType(), listOf(ChannelPageHeaderContent(channel))))
        val schedule = channel.currentEpgScheduledItem?.content
        // Without current EPG content, the header alone is delivered at once and no
        // recommendations are requested.
        if (schedule == null) {
            observer(swimlanes)
            return
        }
        // As on the item page, the observer is called only when recommendations arrive, with row 2
        // added only if the list is non-empty.
        YTVContentManager.getInstance().onRecommendationCallbackListener = object : YTVContentManager.OnRecommendationCallback {
            override fun onRecommendationReceived(list: ArrayList<YTVContent>?) {
                list?.takeIf { it.isNotEmpty() }?.let { recommendations ->
                    swimlanes.add(Swimlane(rowType("kItemPageSwimlanePeopleAlsoWatchedTitle".getFormattedString(schedule.title), 2, TitleType.ON_TOP), recommendations.map { MovieMediumContent(it) }))
                }
                observer(swimlanes)
            }

            override fun onBecauseYouWatchedGenre(list: ArrayList<YTVContent>?) {}
        }
        YTVContentManager.getInstance().getRecommendationsForGivenContent(schedule.id)
    }

    /** Titles with the actor, found by searching the actor's name, as a grid under the actor's name. */
    fun getActorData(actorName: String, actorId: String?, observer: (ViewType) -> Unit) {
        // The callback clears itself on its first answer. A null result still delivers a grid
        // holding only the actor's title cell, which also carries actorId.
        SearchManager.getInstance().setOnSearchActorCallbackListener { contentList ->
            SearchManager.getInstance().setOnSearchActorCallbackListener(null)
            val contents = contentList ?: arrayListOf()
            val shows = mutableListOf<ContentTypes>(CategoryTitle(null, actorName, SwimlaneInnerPageType.ACTOR, actorId, true))
            shows.addAll(contentCells(contents))
            observer(VerticalView(Swimlane(rowType(actorName), shows), false, listOf(0)))
        }
        SearchManager.getInstance().searchForActor(actorName, null)
    }

    /** What the profile watched lately, newest first, as a grid. */
    fun getRecentlyWatchedData(observer: (Pair<Swimlane?, List<Int>?>) -> Unit) {
        // The listener removes itself on both the result and the error path, so it serves one
        // request only. Errors deliver (null, null) instead of a grid.
        val listener = object : VODManager.VODContentCallback {
            override fun onGetRecentlyWatched(ytvContentArrayList: ArrayList<YTVContent>?) {
                VODManager.getInstance().removeVODContentCallbackListener(this)
                observer(grid(StringProvider.getInstance().getString("kRecentlyWatchedTitle") ?: "",
                    contentCells(ytvContentArrayList ?: listOf()), SwimlaneInnerPageType.RECENTLY_WATCHED))
            }

            override fun onGetShow(ytvContentArrayList: ArrayList<YTVContent>?) {}
            override fun onGetSeason(ytvContentArrayList: ArrayList<YTVContent>?) {}
            override fun onGetContent(ytvContent: YTVContent?) {}
            override fun onGetNextEpisode(contentWrapper: YTVContent?) {}
            override fun onGetContinueWatching(continueWatching: ArrayList<YTVContent>?) {}
            override fun onGetCatchupContinueWatching(ytvScheduledItemArrayList: ArrayList<YTVScheduledItem>?) {}
            override fun onVodContentError(responseType: com.zenbezo.yestvsdk.network.response.base.ResponseType?, msg: String?) {
                VODManager.getInstance().removeVODContentCallbackListener(this)
                observer(Pair(null, null))
            }

            // Forwards only the exception's message to the string error path, so both errors end
            // the same way.
            override fun onVodContentErrorException(responseType: com.zenbezo.yestvsdk.network.response.base.ResponseType?, msg: YTVNetworkException?) {
                onVodContentError(responseType, msg?.message)
            }
        }
        // Added before the request starts, so an immediate answer is still received.
        VODManager.getInstance().addVODContentCallbackListener(listener)
        VODManager.getInstance().getRecentlyWatched(null, YTVContentManager.getInstance().currentTopFilterTag)
    }

    /** The category's contents in the chosen order, as a grid under the category title. */
    fun getDataBySortType(sortingType: SortingType, category: YTVCategoryResponse, observer: (ViewType?) -> Unit) {
        // With no view model nothing runs and the observer is never called. The work is tied to
        // the view model's scope.
        viewModel?.viewModelScope?.launch {
            // Page 0 is the first page; a null result is treated as empty.
            val contents = VODManager.getInstance().getCategoryContentKt(category.id, 0, sortingType) ?: listOf()
            // Any non-movie switches the cells to 16:9. An empty list counts as all movies, since
            // all() is true for it.
            val isMovie = contents.all { it.isMovie() }
            val (swimlane, headers) = grid(category.name ?: "", contentCells(contents, !isMovie), SwimlaneInnerPageType.CATEGORY, category)
            observer(VerticalView(swimlane, true, headers))
        }
    }

    /** The next page of the category in the same order. */
    fun getCategoryPageDown(page: Int, category: YTVCategoryResponse, sortingType: SortingType, type: SwimlaneInnerPageType?, observer: (List<YTVContent>) -> Unit) {
        viewModel?.viewModelScope?.launch {
            // A null page skips the observer, so the caller gets nothing rather than an empty
            // list.
            VODManager.getInstance().getCategoryContentKt(category.id, page, sortingType)?.let { observer(it) }
        }
    }

    fun fetchPromotionalPurchaseData(shop: Shop, streamingForCustomer: GetStreamingForCustomerResponse, offerId: String, callback: (PromotionalPurchaseData?) -> Unit) {
        // Delegates to a new MultipleOffersModel on each call; the callback receives its result
        // directly.
        MultipleOffersModel().fetchPromotionalPurchaseData(shop, streamingForCustomer, offerId, callback)
    }

    /** Continue-watching items of the audience, as a grid. */
    fun getContinueWatchingData(observer: (Pair<Swimlane?, List<Int>?>) -> Unit) {
        // When no audience is set, adults is assumed. Continue-watching is read synchronously, so
        // the observer is called before this method returns.
        val audience = YTVContentManager.getInstance().audienceState ?: AudienceState.adults
        observer(grid(StringProvider.getInstance().getString("kContinueWatchingTitle") ?: "",
            contentCells(YTVContentManager.getInstance().getContinueWatching(audience), true), SwimlaneInnerPageType.CONTINUE_WATCHING))
    }
}
