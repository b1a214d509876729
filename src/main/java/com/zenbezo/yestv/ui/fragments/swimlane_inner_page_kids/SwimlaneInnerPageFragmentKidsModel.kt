/*
 * Builds the swimlane lists for kids inner pages (series, movie, playlist, channel, tween channel
 * and collection), plus their header buttons and character billboards. Most builders assign one
 * callback object to a listener field on the shared content manager and only then start the
 * request. A later builder call therefore replaces the earlier listener, and results reach the
 * caller only through the observer passed in. The series and movie builders also write the player
 * panel lists on the content manager. Blocked items are removed with removeContentBlockItems,
 * except on the playlist page, which filters against the kids block list kept in shared
 * preferences.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ListType
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageModelHelper
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageKidsPurchaseButtonView
import com.zenbezo.yestv.models.BillboardKidsContent
import com.zenbezo.yestv.models.BillboardThreeContent
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.KidsItemPageTitleAndButtonsContent
import com.zenbezo.yestv.models.KidsPlaylistTitleAndButtonsContent
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.MovieSmallContent
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeNoPreviewBig
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.checkIfOneLine
import com.zenbezo.yestv.utils.extensions.getContentListType
import com.zenbezo.yestv.utils.extensions.getContentTypeForSwimlanesDivide
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.utils.extensions.isPurchaseTVOD
import com.zenbezo.yestv.utils.extensions.isShowForPurchase
import com.zenbezo.yestv.utils.extensions.removeContentBlockItems
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

/**
 * Always returns two buttons. The first is a wishlist toggle carrying the channel id: remove when
 * isFavorite is true, add otherwise. The second is More.
 */
fun getChannelPageButtons(id: String, isFavorite: Boolean): MutableList<ButtonView> {
	val buttons: MutableList<ButtonView> = mutableListOf()
	if (isFavorite) {
		buttons.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_selected, StringProvider.getInstance().getString("kRemoveFromWishlist"), GoToAction.ActionButtonRemoveFromFavorite, id))
	} else {
		buttons.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_unselected, StringProvider.getInstance().getString("kAddToWishlist"), GoToAction.ActionButtonAddToFavorite, id))
	}
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_more_button, StringProvider.getInstance().getString("kKidsItemPageHeaderMoreButton") ?: "", GoToAction.KidsActionButtonMore))
	return buttons
}

/**
 * TVOD-purchasable content gets a purchase button and More. Any other content gets an optional
 * trailer button, a wishlist toggle and More, so two or three buttons in all. Favorite state is
 * looked up in the content manager's favorites map by this content's id, and a null map counts as
 * not favorite.
 */
private fun YTVContent.getSeriesPageButtons(showTrailer : Boolean?): MutableList<ButtonView> {
	val buttons: MutableList<ButtonView> = mutableListOf()
	if (isPurchaseTVOD()) {
		// The label joins the currency symbol and price with no separator, then a space, then the
		// rental duration string.
		val rentalPrice = tvodPurchaseItem.currencySymbol + tvodPurchaseItem.getPrice() + " " + tvodPurchaseItem.getRentalDurationString()
		val purchaseLabel = StringProvider.getInstance().getString("kPurchaseContentLabelUnderButton")
		buttons.add(ActionItemPageKidsPurchaseButtonView(null, purchaseLabel, rentalPrice, false, GoToAction.GoToKidsPurchaseTVOD))
	} else {
		// A null showTrailer is treated as false, so no trailer button is added.
		if (showTrailer == true) {
			buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_play_trailer_button, StringProvider.getInstance().getString("kItemPageHeaderTrailerButton") ?: "", GoToAction.GoToTrailerPlayer))
		}
		val favorites = YTVContentManager.getInstance().favorites
		if (favorites != null && favorites.containsKey(this.id)) {
			buttons.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_selected, StringProvider.getInstance().getString("kRemoveFromWishlist"), GoToAction.ActionButtonRemoveFromFavorite, id))
		} else {
			buttons.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_unselected, StringProvider.getInstance().getString("kAddToWishlist"), GoToAction.ActionButtonAddToFavorite, id))
		}
	}
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_more_button, StringProvider.getInstance().getString("kKidsItemPageHeaderMoreButton") ?: "", GoToAction.KidsActionButtonMore))
	return buttons
}

/**
 * Always the same three buttons, in order: Play, Start Over, More.
 */
private fun getPlaylistPageButtons(): MutableList<ButtonView> {
	val buttons: MutableList<ButtonView> = mutableListOf()
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_play_button, StringProvider.getInstance().getString("kKidsItemPageHeaderPlayButton") ?: "", GoToAction.KidsActionButtonPlayer))
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_start_over, StringProvider.getInstance().getString("kKidsItemPageHeaderStartOverButton") ?: "", GoToAction.KidsActionButtonStartOver))
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_more_button, StringProvider.getInstance().getString("kKidsItemPageHeaderMoreButton") ?: "", GoToAction.KidsActionButtonMore))
	return buttons
}

/**
 * Starts with the category title, then appends cards by the list's detected type. A null list or
 * an unrecognised type leaves only the title.
 */
private fun convertListToSwimlane(response: YTVCategoryResponse, list: ArrayList<YTVContent>?, type: SwimlaneInnerPageType): MutableList<ContentTypes> {
	val swimlanes = mutableListOf<ContentTypes>()
	swimlanes.add(CategoryTitle(response, response.name ?: "", type))
	val contentType = list?.getContentListType()
	// A non-null content type means the list itself is non-null
	when (contentType) {
		ListType.series -> {
			// Series and mix items are each resolved to an episode through getEpisodeFromShow, and
			// items that resolve to null are dropped. Series show the episode as a series card,
			// while mix shows it as a medium movie card.
			swimlanes.addAll(list!!.mapNotNull {
				val content = YTVContentManager.getInstance().getEpisodeFromShow(it)
				if (content != null) {
					SeriesSingleContent(content)
				} else {
					null
				}
			}.toMutableList())
		}
		ListType.mix -> {
			swimlanes.addAll(list!!.mapNotNull {
				val content = YTVContentManager.getInstance().getEpisodeFromShow(it)
				if (content != null) {
					MovieMediumContent(content)
				} else {
					null
				}
			}.toMutableList())
		}
		ListType.movie -> {
			// Movies are wrapped directly: there is no episode lookup and nothing is dropped.
			swimlanes.addAll(list!!.map {
				MovieMediumContent(it)
			}.toMutableList())
		}
		else -> {

		}

	}
	return swimlanes
}

class SwimlaneInnerPageFragmentKidsModel : LLBaseModel<SwimlaneInnerPageFragmentKidsViewModel>()
{
    /**
     * Must be assigned before getSeriesPageData runs, because reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var innerPageModelHelper: InnerPageModelHelper
    /**
     * Read only by isContentBelongsToCategory. While it is null, that check returns false, and
     * getUpdateWatchedCharacterBillboard returns null.
     */
    private var recentCategory: YTVSubCategoryResponse? = null

    /**
     * Loads the full show asynchronously and waits for the entitled-offers step. It then builds a
     * header swimlane plus one swimlane per season. When the show comes back null, the observer is
     * never called.
     */
    fun getSeriesPageData(content: YTVContent, observer: (List<Swimlane>) -> Unit) {
        YTVContentManager.getInstance().getFullShow(content) { ytvShow: YTVShow? ->
            ytvShow?.let { show ->
                innerPageModelHelper.getEntitledOffers(
                    show.showContent.isPurchaseSVOD() && show.isShowForPurchase()
                ) {
                    // The header swimlane holds a billboard of the show and a title-and-buttons
                    // item. The buttons depend on TVOD status, trailer availability and favorite
                    // state.
                    val swimlanes = mutableListOf<Swimlane>()
                    swimlanes.add(Swimlane(
                        type = SwimlaneType("", 1, TitleType.NONE),
                        shows = mutableListOf(
                            BillboardThreeContent(show.showContent),
                            KidsItemPageTitleAndButtonsContent(
                                show.showContent.title,
                                show.showContent.getSeriesPageButtons(show.showContent.isTrailerAvailable),
                                item = SeriesSingleContent(show.showContent)
                            )
                        )
                    ))

                    // Sets the last played episode to the first episode of the first season, taken
                    // from the raw season list before blocked items are removed. The id is null
                    // when there are no seasons or no episodes.
                    YTVContentManager.getInstance()
                        .setLastPlayedEpisodeId(show.seasons.getOrNull(0)?.episodes?.getOrNull(0)?.id)

                    // Each season becomes a titled swimlane of its unblocked episodes, labelled
                    // with the literal prefix followed by the season number. Seasons left with no
                    // shows after checkIfOneLine are dropped.
                    val seasonsSwimlanes = show.seasons.map { season ->
                        Swimlane(
                            type = SwimlaneType(
                                "עונה " + season.season.seasonNumber,
                                2,
                                TitleType.ON_TOP
                            ),
                            shows = season.episodes.removeContentBlockItems().map { SeriesSingleContent(it) }
                        ).checkIfOneLine()
                    }.filter { it.shows?.isNotEmpty() == true }
                    swimlanes.addAll(seasonsSwimlanes)

                    // fill player panel seasons list
                    YTVContentManager.getInstance().episodesPanelList = swimlanes.flatMap { swimlane ->
                        if (swimlane.shows.isNullOrEmpty() || swimlane.shows[0] is BillboardThreeContent) {
                            // The header swimlane is skipped because its first item is the
                            // billboard. The panel therefore holds the season episodes flattened
                            // in season order, and only index 0 gets the true flag. For example,
                            // seasons of 3 and 2 episodes give 5 panel items, with only season 1
                            // episode 1 flagged.
                            listOf()
                        } else {
                            swimlane.shows
                        }
                    }.mapIndexed { index, contentTypes ->
                        contentTypes.content?.let { panelItem ->
                            PlayerKidsPanelSeriesContent(panelItem, index == 0)
                        }
                    }.map { it as ContentTypes }.toCollection(ArrayList())

                    // Runs only after the last played id and the episodes panel list have both
                    // been written.
                    observer(swimlanes)
                }
            }
        }
    }

    /**
     * Assigns a recommendation listener, then starts the recommendation and because-you-watched
     * requests. Only the recommendation callback builds the page.
     */
    fun getMoviePageData(content: YTVContent, observer: (Swimlane) -> Unit)
    {
        YTVContentManager.getInstance().onRecommendationCallbackListener = object : YTVContentManager.OnRecommendationCallback {
            override fun onRecommendationReceived(list: ArrayList<YTVContent>?) {
                // A header with this content's buttons comes first, followed by one card per
                // unblocked recommendation. A null list leaves only the header.
                val shows: MutableList<ContentTypes> = mutableListOf()

                shows.add(
                    KidsItemHeaderContent(
                        content = content,
                        buttons = content.getSeriesPageButtons(content.isTrailerAvailable)
                    )
                )

                list?.removeContentBlockItems()?.let { recommendations ->
                    shows.addAll(recommendations.map { SwimlaneTwoOnThreeNoPreviewBig(it) })
                }

                // moviesPanelList is reassigned for every non-null list, even when no
                // recommendation survives block removal.
                list?.removeContentBlockItems()
                    ?.map { PlayerKidsPanelMovieContent(it) }?.let { moviePanelItems ->
                        run {
                            // The first item is going to be this movie
                            val resultList = moviePanelItems.toMutableList()
                            resultList.add(0, PlayerKidsPanelMovieContent(content, true))
                            // The filter runs after the insertion, so the current content is
                            // dropped too unless it is standalone. For example, 3 recommendations
                            // of which one is an episode give this movie plus 2 panel items.
                            YTVContentManager.getInstance().moviesPanelList =
                                ArrayList<ContentTypes>(resultList.filter { it.content.contentType == YTVContentType.standalone })

                        }
                    }

                // The observer receives a single swimlane containing the header and every
                // recommendation card.
                observer(
                    Swimlane(
                        type = SwimlaneType("", 1, TitleType.NONE),
                        shows = shows
                    )
                )
            }

            // This result is ignored, so the because-you-watched request does not change this
            // page.
            override fun onBecauseYouWatchedGenre(list: ArrayList<YTVContent>?) {
            }
        }
        // The listener is assigned above, before these requests start, so the recommendation
        // result is handled by this page's listener.
        YTVContentManager.getInstance().getRecommendationsForGivenContent(content.id)
        YTVContentManager.getInstance().becauseYouWatchedGenre()
    }

    /**
     * Returns the first kids continue-watching item that belongs to the category. Episodes match
     * when their showId is among the category's non-standalone items, and every other item matches
     * by its own id. The continue-watching order decides which match wins, and the result is null
     * when nothing matches.
     */
    fun getWatchedCharacterContent(category: YTVCategoryResponse): YTVContent? {
        val episodesList = ArrayList<String?>()
        val movieList = ArrayList<String>()
        initCharacterContentLists(category, episodesList, movieList)

        YTVContentManager.getInstance().getContinueWatching(AudienceState.kids).forEach { contentItem ->
            if (contentItem.contentType == YTVContentType.episode) {
                if (episodesList.contains(contentItem.showId))
                    return contentItem
            } else {
                if (movieList.contains(contentItem.id))
                    return contentItem
            }
        }
        return null
    }

    /**
     * Walks the unblocked contents of every subcategory and fills both lists in place. A
     * standalone item adds its id to movieList, and any other item adds its showId, which may be
     * null, to episodesList.
     */
    private fun initCharacterContentLists(
        response: YTVCategoryResponse,
        episodesList: ArrayList<String?>,
        movieList: ArrayList<String>
    ) {
        response.subCategories?.forEach { category ->
            category.contentsCopy?.removeContentBlockItems()?.forEach { content ->
                if (content.contentType == YTVContentType.standalone)
                    movieList.add(content.id)
                else
                    episodesList.add(content.showId)
            }
        }
    }

    /**
     * Looks only at the first kids continue-watching item and returns a billboard for it when that
     * item belongs to recentCategory. An empty list or no match gives null. The continue-watching
     * list is fetched twice: once for the empty check and once for the first item.
     */
    fun getUpdateWatchedCharacterBillboard(): BillboardThreeContent? {
        return if (YTVContentManager.getInstance().getContinueWatching(AudienceState.kids)
                .isNullOrEmpty()
        )
            null
        else {
            val firstWatchedContent =
                YTVContentManager.getInstance().getContinueWatching(AudienceState.kids).first()
            return if (isContentBelongsToCategory(firstWatchedContent))
                BillboardThreeContent(
                    content = firstWatchedContent,
                    category = recentCategory
                )
            else
                null
        }
    }

    /**
     * Builds a billboard from the first unblocked item of the subcategory. A null response, null
     * contents, or a list where every item is blocked all give null.
     */
    fun getNextContentCharacterBillboard(response: YTVSubCategoryResponse?): BillboardThreeContent? {
        var content: BillboardThreeContent? = null
        response?.contentsCopy?.let {
            val list = it.removeContentBlockItems()
            if (list.isNullOrEmpty() == false) {
                content =  BillboardThreeContent(
                    content = list.first(),
                    category = response
                )
            }
        }
        return content
    }

    /**
     * True when any item in recentCategory has the same id, or shares a showId with the content.
     * The non-null check stops two items that both lack a showId from matching. A null
     * recentCategory gives false.
     */
    private fun isContentBelongsToCategory(content: YTVContent?): Boolean {
        recentCategory?.contentsCopy?.forEach {
            if (it.id == content?.id || (it.showId != null && (it.showId == content?.showId)))
                return true
        }
        return false
    }

    /**
     * By default returns only More; when includeStartAction is true, returns Start Over followed
     * by More.
     */
    fun getCollectionPageButtons(includeStartAction: Boolean = false): List<ButtonView> {
        return mutableListOf<ButtonView>().apply {
            if (includeStartAction) {
                KidsActionButtonViewItem(
                    image = R.drawable.kids_selector_start_over,
                    title = StringProvider.getInstance()
                        .getString("kKidsItemPageHeaderStartOverButton") ?: "",
                    action = GoToAction.KidsStartOverCharacterPage
                ).let { button ->
                    add(button)
                }
            }
            KidsActionButtonViewItem(
                image = R.drawable.kids_selector_more_button,
                title = StringProvider.getInstance()
                    .getString("kKidsItemPageHeaderMoreButton") ?: "",
                action = GoToAction.KidsActionButtonMore
            ).let { button ->
                add(button)
            }
        }
    }

    /**
     * Builds synchronously and calls the observer before returning. The result is a header
     * swimlane with the playlist buttons, then one swimlane of billboard cards.
     */
    fun getPlaylistPageData(category: YTVCategoryResponse, observer: (List<Swimlane>) -> Unit)
    {
        val listToObserve = mutableListOf<Swimlane>()
        listToObserve.add(
            Swimlane(
                type = SwimlaneType("", 1, TitleType.NONE),
                shows = mutableListOf(
                    KidsPlaylistTitleAndButtonsContent(
                        category,
                        getPlaylistPageButtons()
                    )
                )
            )
        )

        // Blocked ids come from the kids block list in shared preferences, and when that list is
        // null nothing is filtered. Filtering happens after wrapping, by comparing each card's
        // content id.
        val blockedContentsList = YTVAppSharedPrefsManager.getInstance()
            .getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: emptyList()
        val list = category.contentsCopy.map { BillboardKidsContent(it) }
        listToObserve.add(
            Swimlane(
                type = SwimlaneType("", 1, TitleType.NONE),
                shows = list.filter { !blockedContentsList.contains(it.content.id) }
            )
        )


        observer(listToObserve)
    }

    /**
     * Requests the category in editorial order and splits the reply by contentType into an
     * optional channel header, then a series swimlane, then a movies swimlane. Items of any other
     * type are left out. A type's swimlane appears only when at least one unblocked item of that
     * type exists.
     */
    fun getChannelPageData(
        channel: YTVChannel,
        category: YTVCategoryResponse,
        observer: (List<Swimlane>) -> Unit
    ) {
        YTVContentManager.getInstance().onFullContentCallbackListener = object : YTVContentManager.OnFullContentCallback{
            override fun onGetCategoryContent(
                categoryContentsCopy: java.util.ArrayList<YTVContent>?,
                page: Int,
                sortingType: SortingType?
            ) {
                val listToObserve: MutableList<Swimlane> = mutableListOf()
                val groupedList = categoryContentsCopy?.removeContentBlockItems()?.groupBy { it.contentType }

                // The header swimlane exists only when the channel has current scheduled content.
                // It pairs a billboard of that content with the channel name, favorite-aware
                // buttons, the color logo and a small channel item.
                channel.currentEpgScheduledItem?.content?.let { currentContent ->
                    listToObserve.add(
                        Swimlane(
                            type = SwimlaneType(
                                "kWishlistPageSwimlaneMySeriesTitle",
                                1,
                                TitleType.NONE
                            ),
                            shows = mutableListOf(
                                BillboardThreeContent(currentContent, channelContent = channel),
                                KidsItemPageTitleAndButtonsContent(
                                    channel.name,
                                    getChannelPageButtons(channel.id, channel.isFavorite),
                                    channel.channelColorImage,
                                    ChannelSmallContent(channel)
                                )
                            )
                        )
                    )
                }

                // add series
                groupedList?.get(YTVContentType.show)?.let { showsContent ->
                    listToObserve.add(
                        element = Swimlane(
                            type = SwimlaneType(
                                StringProvider.getInstance().getString("kWishlistPageSwimlaneMySeriesTitle"),
                                2,
                                TitleType.ON_TOP
                            ),
                            shows = showsContent.map { SeriesSingleContent(it) }
                        )
                    )
                }
                // add movies
                groupedList?.get(YTVContentType.standalone)?.let { moviesContent ->
                    listToObserve.add(
                        element = Swimlane(
                            type = SwimlaneType(
                                StringProvider.getInstance().getString("kWishlistPageSwimlaneMyMoviesTitle"),
                                2,
                                TitleType.ON_TOP
                            ),
                            shows = moviesContent.map { SeriesSingleContent(it) }
                        )
                    )
                }

                observer(listToObserve)
            }

            override fun onFullContentReceived(content: YTVContent?) {
            }

            // The failure and single-content callbacks do nothing, so a failed request never
            // reaches the observer.
            override fun onFullContentFailed(ytvNetworkException: YTVNetworkException?) {
            }
        }
        YTVContentManager.getInstance().getCategoryBySorting(category, SortingType.editorial)
    }

    /**
     * Uses the same request flow as the channel page but delivers one swimlane. It holds an
     * optional header for the current scheduled content with no buttons, then every unblocked item
     * in reply order, with no grouping.
     */
    fun getTweenChannelPageData(channel: YTVChannel, category: YTVCategoryResponse, observer: (Swimlane) -> Unit) {
        YTVContentManager.getInstance().onFullContentCallbackListener = object : YTVContentManager.OnFullContentCallback{
            override fun onGetCategoryContent(
                categoryContentsCopy: java.util.ArrayList<YTVContent>?,
                page: Int,
                sortingType: SortingType?
            ) {
                val objectsList = mutableListOf<ContentTypes>()
                val groupedList = categoryContentsCopy?.removeContentBlockItems()

                channel.currentEpgScheduledItem?.content?.let { currentContent ->
                    objectsList.add(
                        KidsItemHeaderContent(
                            content = currentContent,
                            buttons = emptyList(),
                            colorLogoImage = channel.channelColorImage,
                            channelId = channel.id
                        )
                    )
                }
                // Each item is shown as its resolved episode when getEpisodeFromShow finds one,
                // and otherwise as the item itself, so no item is dropped.
                groupedList?.let { content ->
                    objectsList.addAll(content.map { episodeOrShow ->
                        YTVContentManager.getInstance().getEpisodeFromShow(episodeOrShow)?.let {
                            SeriesSingleContent(it)
                        } ?: SeriesSingleContent(episodeOrShow)
                    })
                }

                observer(
                    Swimlane(
                        type = SwimlaneType("", 1, TitleType.NONE),
                        shows = objectsList
                    )
                )
            }

            override fun onFullContentReceived(content: YTVContent?) {
            }

            override fun onFullContentFailed(ytvNetworkException: YTVNetworkException?) {
            }
        }
        YTVContentManager.getInstance().getCategoryBySorting(category, SortingType.editorial)
    }

    /**
     * Builds the collection page from the editorial category request: a header with the collection
     * buttons, then movies, then series. That order is the reverse of the channel page. The header
     * has only More, because getCollectionPageButtons is called with its default. Grouping uses
     * getContentTypeForSwimlanesDivide instead of contentType. The header swimlane is added even
     * when both groups are missing.
     */
    fun getCollectionPageData(category: YTVCategoryResponse, observer: (List<Swimlane>) -> Unit) {
        YTVContentManager.getInstance().onFullContentCallbackListener = object : YTVContentManager.OnFullContentCallback{
            override fun onGetCategoryContent(
                categoryContentsCopy: java.util.ArrayList<YTVContent>?,
                page: Int,
                sortingType: SortingType?
            ) {
                val listToObserve: MutableList<Swimlane> = mutableListOf()
                // A null or empty callback list falls back to the category's own contents. Those
                // also pass through removeContentBlockItems before grouping.
                val groupedList = if (categoryContentsCopy.isNullOrEmpty())
                    category.contentsCopy?.removeContentBlockItems()?.groupBy { it.getContentTypeForSwimlanesDivide() }
                else
                    categoryContentsCopy.removeContentBlockItems()?.groupBy { it.getContentTypeForSwimlanesDivide() }

                // The header is built inside the callback, so nothing at all is delivered until
                // the category request answers.
                listToObserve.add(
                    Swimlane(
                        type = SwimlaneType(
                            "",
                            1,
                            TitleType.NONE
                        ),
                        shows = mutableListOf(
                            KidsPlaylistTitleAndButtonsContent(
                                category,
                                getCollectionPageButtons(),
                                isCollection = true
                            )
                        )
                    )
                )

                // add movies
                groupedList?.get(YTVContentType.standalone)?.let { moviesContent ->
                    listToObserve.add(
                        element = Swimlane(
                            type = SwimlaneType(
                                StringProvider.getInstance().getString("kPanelContentWatchedLabelMovies"),
                                1,
                                TitleType.ON_TOP
                            ),
                            shows = moviesContent.map { MovieSmallContent(it) }
                        )
                    )
                }
                // add series
                groupedList?.get(YTVContentType.show)?.let { showsContent ->
                    listToObserve.add(
                        element = Swimlane(
                            type = SwimlaneType(
                                StringProvider.getInstance().getString("kPanelContentWatchedLabelSeries"),
                                2,
                                TitleType.ON_TOP
                            ),
                            shows = showsContent.map { SeriesSingleContent(it) }
                        )
                    )
                }

                observer(listToObserve)
            }

            override fun onFullContentReceived(content: YTVContent?) {
            }

            // As on the other category pages, a failure leaves the observer uncalled.
            override fun onFullContentFailed(ytvNetworkException: YTVNetworkException?) {
            }
        }
        // The listener is a single field, so a later builder call made before this reply replaces
        // it.
        YTVContentManager.getInstance().getCategoryBySorting(category, SortingType.editorial)
    }
}
