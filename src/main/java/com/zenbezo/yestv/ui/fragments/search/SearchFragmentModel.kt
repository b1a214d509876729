/*
 * Builds the rows of cards (swimlanes) for the search screen from three asynchronous sources and
 * pushes them to the view model. The sources are keyword results delivered by SearchThread,
 * top-list recommendations shown when a search finds nothing, and watch-history items resolved one
 * by one to full content. Every path clears and refills the shared response list before calling
 * updateSwimlane. The search path drops results whose term no longer matches mSearchTerm. The
 * history path counts finished fetches and renders only when the count reaches the history size.
 */
package com.zenbezo.yestv.ui.fragments.search

import android.text.TextUtils
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.CategorySearchContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeNoPreviewBig
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.threads.SearchThread
import com.zenbezo.yestv.utils.extensions.checkIfOneLine
import com.zenbezo.yestv.utils.extensions.convertContentsToCUSwimlane
import com.zenbezo.yestv.utils.extensions.convertContentsToSwimlane
import com.zenbezo.yestv.utils.extensions.onlyAdultList
import com.zenbezo.yestv.utils.extensions.tweensSafeList
import com.zenbezo.yestv.utils.extensions.getContentTypeForSwimlanes
import com.zenbezo.yestv.utils.extensions.sortRowOfTwo
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVCredits
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestion

/**
 * Serves as the callback target for all three sources; the boolean passed to updateSwimlane is
 * true only for real search results.
 */
class SearchFragmentModel : LLBaseModel<SearchFragmentViewModel>(), YTVContentManager.OnFullContentCallback,
	SearchThread.OnSearchComplete, YTVContentManager.OnRecommendationCallback {

	/**
	 * Holds the term of the newest search request; replies for any other term are ignored.
	 */
	var mSearchTerm: String? = null
	/**
	 * Filled by the first recommendation reply; once it is non-null, getTopListRecommendations
	 * rebuilds from it without a new request.
	 */
	private var recommendationList: ArrayList<YTVContent>? = null
	/**
	 * Set while a recommendation request from the empty-search path is pending; a search with hits
	 * clears it, so a late reply only fills the cache.
	 */
	private var awaitingRecommendations = false
	var historyList: List<HistoryItem>? = null
	/**
	 * Counts history fetches that have answered, whether they succeeded or failed.
	 */
	var historyCount = 0
	var historyItemFullContent: ArrayList<YTVContent>? = null

	/**
	 * Every path reuses this one list instance and clears it first, so the view model gets only
	 * the lanes of the latest build.
	 */
	val response = ArrayList<Swimlane>()

	/**
	 * The term is stored before the thread starts so the check in onSearchComplete matches this
	 * request; results are delivered back on the UI thread.
	 */
	fun startSearchForKeywork(keyword: String, types: ProfileLanguageTypes?) {
		mSearchTerm = keyword
		val searchThread = SearchThread(keyword, types)
		searchThread.setReturnToUIThread(true)
		searchThread.setOnSearchCompleteListener(this)
		searchThread.start()
	}

	override fun onSearchComplete(
		term: String?, contents: ArrayList<YTVContent>?, tweens: ArrayList<YTVContent>?,
		kids: ArrayList<YTVContent>?, scheduledItems: ArrayList<YTVScheduledItem>?,
		credits: ArrayList<YTVCredits>?, categories: ArrayList<YTVCategoryResponse>?,
		catchupItems: ArrayList<YTVScheduledItem>?, suggestions: ArrayList<YTVSuggestion>?
	) {

		// For example, if "ab" is searched and then "abc", the late reply for "ab" fails this
		// check and is dropped; TextUtils.equals also treats two nulls as equal.
		if (TextUtils.equals(term, mSearchTerm)) {
			viewModel?.resetAvailableList()

			// Categories, catchup items and suggestions alone do not count as hits; with only
			// those, the else branch shows recommendations instead.
			if (!contents.isNullOrEmpty() || !scheduledItems.isNullOrEmpty() || !credits.isNullOrEmpty()) {
				val items = ArrayList<ContentTypes>()
				awaitingRecommendations = false
				response.clear()

				// Both lanes come from the same contents: tweensSafeList feeds the kids lane and
				// onlyAdultList feeds the series-and-movies lane.
				val kidsContent = if (contents != null) contents.tweensSafeList() else null
				val adultContent = if (contents != null) contents.onlyAdultList() else null

				// Check for series and movies
				if (!adultContent.isNullOrEmpty()) {
					viewModel?.mIsSearchAdultsAvailable?.value = true
					response.add(
						convertContentsToSwimlane(
							adultContent,
							StringProvider.getInstance().getString("kSearchSwimlaneSeriesAndMoviesTitle")
						)
					)
				}

				// Check for Catchup and live services from channels
				if (!catchupItems.isNullOrEmpty()) {
					// Catchup items are wrapped the same way as live scheduled items but set no
					// availability flag.
					val catchupContents = ArrayList(catchupItems.map { ScheduledItemContent(it) })

					response.add(
						Swimlane(
							SwimlaneType(
								title = StringProvider.getInstance().getString("kSearchSwimlaneCatchupFromChannels"),
								rowNumber = 2,
								headerType = TitleType.ON_TOP
							), shows = catchupContents.sortRowOfTwo()
						).checkIfOneLine()
					)
				}
				if (!scheduledItems.isNullOrEmpty()) {
					viewModel?.mIsSearchLTVAvailable?.value = true
					val orderedItems = ArrayList(scheduledItems.map { ScheduledItemContent(it) })
					response.add(
						Swimlane(
							SwimlaneType(
								title = StringProvider.getInstance().getString("kSearchSwimlaneFromChannels"),
								rowNumber = 2,
								headerType = TitleType.ON_TOP
							), shows = orderedItems.sortRowOfTwo()
						).checkIfOneLine()
					)
				}

				// Collections and genres
				if (!categories.isNullOrEmpty()) {
					viewModel?.mIsSearchCategoriesAvailable?.value = true
					// Each category becomes a CategorySearchContent card in a two-row lane, like
					// the other lanes.
					val genresAndCategories = categories.map {
						CategorySearchContent(it as YTVSubCategoryResponse)
					} as ArrayList

					response.add(
						Swimlane(
							SwimlaneType(
								title = StringProvider.getInstance()
									.getString("kSearchSwimlaneCollectionsGenresAndCategories"),
								rowNumber = 2,
								headerType = TitleType.ON_TOP
							), shows = genresAndCategories.sortRowOfTwo()
						).checkIfOneLine()
					)
				}
				if (!credits.isNullOrEmpty()) {
					// The credits themselves go to the view model here; the lane added below
					// carries no shows of its own.
					viewModel?.mIsSearchCreditsAvailable?.value = true
					viewModel?.updateCreditList(credits)

					response.add(
						Swimlane(
							SwimlaneType(
								title = StringProvider.getInstance().getString("kSearchSwimlaneCredits"),
								rowNumber = 2,
								headerType = TitleType.ON_TOP
							), shows = null
						)
					)
				}

				// KIDS
				if (!kidsContent.isNullOrEmpty()) {
					viewModel?.mIsSearchKidsAvailable?.value = true
					// Unlike the other lanes, this title is a literal string rather than a
					// StringProvider key.
					response.add(convertContentsToSwimlane(kidsContent, "תכני ילדים"))
				}

				// Lanes reach the view model in the order they were added: series and movies,
				// catchup, live, categories, credits, then kids.
				viewModel?.updateSwimlane(response, true)

				if (!suggestions.isNullOrEmpty()) {
					viewModel?.updateSuggestions(suggestions)
				}

			} else {
				// The recommendation request starts before the empty state is shown, so cached
				// results can appear at once.
				getTopListRecommendations()
				viewModel?.updateEmptyState()
			}
		}
	}

	/**
	 * On the first call the result arrives later in onRecommendationReceived; later calls rebuild
	 * synchronously from the cache.
	 */
	fun getTopListRecommendations() {
		if (recommendationList == null) {
			awaitingRecommendations = true
			YTVContentManager.getInstance().onRecommendationCallbackListener = this;
			YTVContentManager.getInstance().getTopListRecommendations()
		} else {
			response.clear()

			recommendationList?.let {
				response.add(
					convertContentsToSwimlane(it, StringProvider.getInstance()
						.getString("kSearchSwimlaneSeriesAndMoviesTitle"))
				)
				viewModel?.updateSwimlane(response, false)
			}
		}
	}

	fun checkIfDone() {
		// Runs after every history callback. For example, with 3 history items the first two
		// callbacks return here and the third builds the lanes.
		if (historyList == null || historyCount != historyList!!.size)
			return

		if (!historyItemFullContent.isNullOrEmpty()) {
			response.clear()
			historyItemFullContent?.let { historyContents ->
				val catchupContents = ArrayList(historyContents.filter { it.isCatchup })
				val seriesAndMovies =
					ArrayList(historyContents.filter { it.isVod && !it.isCatchup })

				if (seriesAndMovies.isNotEmpty())
					response.add(
						seriesAndMovies.convertContentsToSwimlane(
							StringProvider.getInstance()
								.getString("kSearchSwimlaneSeriesAndMoviesTitle")
						)
					)

				if (catchupContents.isNotEmpty())
					response.add(
						catchupContents.convertContentsToCUSwimlane(StringProvider.getInstance()
								.getString("kSearchSwimlaneCatchupFromChannels"))
					)

				viewModel?.updateSwimlane(response, false)
			}
		} else
			viewModel?.handleEmptyState()
	}

	/**
	 * Content manager callbacks
	 */
	override fun onFullContentReceived(content: YTVContent?) {
		// A null result still counts toward completion but adds no card.
		content?.let {
			historyItemFullContent?.add(it)
		}

		historyCount += 1
		checkIfDone()
	}

	override fun onFullContentFailed(e: YTVNetworkException?) {
		// Failures also advance the count, so one failed fetch does not stop checkIfDone from
		// finishing.
		historyCount += 1

		e?.serverError?.let {
			if (TextUtils.equals("NOT_FOUND", it.id)) {
				val contentId = e.contentID
			}
		}

		checkIfDone()
	}

	override fun onRecommendationReceived(recommendationList: ArrayList<YTVContent>?) {
		// The list is cached even when no longer awaited; a null reply leaves the cache empty, so
		// the next call fetches again.
		this.recommendationList = recommendationList
		if (awaitingRecommendations) recommendationList?.let {

			response.clear()

			response.add(
				convertContentsToSwimlane(
					it, StringProvider.getInstance().getString("kSearchSwimlaneSeriesAndMoviesTitle")
				)
			)
			viewModel?.updateSwimlane(response, false)
		}
	}

	/**
	 * Helper functions to generate swimlanes
	 */
	fun convertContentsToSwimlane(contentArrayList: ArrayList<YTVContent>, title: String): Swimlane {
		// Episodes, seasons, shows and hybrids become 16:9 cards; every other type becomes a big
		// 2:3 card.
		val items = ArrayList(contentArrayList.map {

			when (it.getContentTypeForSwimlanes()) {
				YTVContentType.episode, YTVContentType.season, YTVContentType.show, YTVContentType.hybrid -> SwimlaneSixteenOnNineNoPreview(
					it
				)

				else -> SwimlaneTwoOnThreeNoPreviewBig(it)
			}
		})

		// The lane is declared with two rows and a header on top before sortRowOfTwo and
		// checkIfOneLine are applied.
		return Swimlane(
			SwimlaneType(
				title = title, rowNumber = 2, headerType = TitleType.ON_TOP
			), shows = items.sortRowOfTwo()
		).checkIfOneLine()
	}

	/**
	 * Resets the counter and the content list before any request, so callbacks from this batch
	 * count from zero. Each history item is sent as a bare YTVContent that carries only its id. An
	 * empty list sends no request, so checkIfDone is never reached from here.
	 */
	fun getHistoryList(historyList: List<HistoryItem>) {
		historyCount = 0
		this.historyList = historyList
		historyItemFullContent = ArrayList()

		YTVContentManager.getInstance().onFullContentCallbackListener = this

		historyList.forEach {
			val content = YTVContent()
			content.id = it.id

			YTVContentManager.getInstance().getFullContent(content)
		}

	}

	/**
	 * These two overrides are required by the callback interface; this model does nothing with
	 * them.
	 */
	override fun onBecauseYouWatchedGenre(contents: ArrayList<YTVContent>?) {}

	override fun onGetCategoryContent(contents: ArrayList<YTVContent>?, index: Int, sortingType: SortingType?) {}

}
