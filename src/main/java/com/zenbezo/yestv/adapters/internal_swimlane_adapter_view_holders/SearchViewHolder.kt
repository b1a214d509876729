/*
 * Runs a TV search screen held in one RecyclerView cell. Keyboard text goes through updateText,
 * which does one of three things: it shows history or top-list recommendations, warns that the
 * term is too short, or starts a SearchThread. The thread's completion callback builds
 * audience-specific Swimlane rows into the shared response list, and updateSwimlane draws them as
 * HorizontalRecyclerRowView children of rootScroll. With no term, handleEmptyState resolves the
 * search history through YTVContentManager callbacks that checkIfDone counts, or it falls back to
 * the cached top list. The mIsSearch flags, mIsHistory and the drawn rows decide the breadcrumb,
 * and the focus callbacks move focus between the keyboard, suggestion chips and rows after short
 * main-thread delays.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.SuggestionsAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.SearchHistoryManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.CatchUpSeriesSingleContent
import com.zenbezo.yestv.models.CategorySearchContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.models.SearchContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.threads.SearchThread
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.sortRowOfTwo
import com.zenbezo.yestv.utils.extensions.checkIfOneLine
import com.zenbezo.yestv.utils.extensions.convertCategoriesToSwimlane
import com.zenbezo.yestv.utils.extensions.convertContentsToCUSwimlane
import com.zenbezo.yestv.utils.extensions.convertContentsToSwimlane
import com.zenbezo.yestv.utils.extensions.kidsCharacters
import com.zenbezo.yestv.utils.extensions.kidsSafeList
import com.zenbezo.yestv.utils.extensions.removeContentBlockItems
import com.zenbezo.yestv.utils.extensions.tweensSafeList
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.FocusableRecyclerView
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.HorizontalSpacingItemDecoration
import com.zenbezo.yestv.views.ItemPageCreditView
import com.zenbezo.yestv.views.KeyboardView
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.YTVFocusableConstraintLayoutForSearchTop
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVStaggeredGridLayoutManager
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

/**
 * Implements many callback interfaces so that the keyboard, suggestion list, rows, content manager
 * and event bus all report back to this one holder. callback may be null, and every forward to it
 * is then skipped.
 */
class SearchViewHolder(
    itemView: View,
    val callback: InternalSwimlaneAdapter.RowItemsAdapterCallback?
) :
    RecyclerView.ViewHolder(itemView), KeyboardView.OnKeyboardChangeText,
    HorizontalRecyclerRowView.RowAdapterCallback, YTVFocusableLinearLayoutForSearchRows.IYTVFocusChangeCallBack,
    YTVContentManager.OnFullContentCallback, YTVFocusableConstraintLayoutForSearchTop.TopSearchFocusChangeCallBack,
    EventObserver, YTVContentManager.OnRecommendationCallback,
    FocusableRecyclerView.OnFocusMoveOutOfRecyclerListener {
    private var fragmentView: FrameLayout? = null
    private var keyboard: KeyboardView? = null
    /**
     * Vertical scroller for the whole page. initViews picks its layout id by audience, and the
     * focus handlers scroll it through scrollToNextItem.
     */
    private var scrollView: NestedScrollTV? = null
    private var historyText: YTVTextView? = null
    private var searchNoResultsKidsImg: ImageView? = null
    private var searchNoHistoryKidsImg: ImageView? = null
    private var searchNoResultsTweensImg: ImageView? = null
    private var searchNotHighlightedTitle: YTVTextView? = null
    private var searchSubTitle: YTVTextView? = null
    private var searchTitleSearchTerm: YTVTextView? = null
    private var focusableSearchTop: YTVFocusableConstraintLayoutForSearchTop? = null
    private var suggestionsList: FocusableRecyclerView? = null
    /**
     * Only the latest SearchThread is referenced. stop() drops the reference, and results for an
     * older term are still filtered out by the term comparison in the completion callback.
     */
    private var searchThread: SearchThread? = null

    /**
     * Term of the current search. It is null when the text is empty or shorter than two
     * characters, so no completion can match it then.
     */
    private var mSearchTerm: String? = null
    /**
     * Latest raw keyboard text, including empty and one-letter text. It is read to decide whether
     * the delete-all key is hidden and whether an empty term is flagged when focus leaves upward.
     */
    private val mCleanSearchTerm = MutableLiveData<String>()
    /**
     * Availability flags are set while rows are built for the current term and cleared by
     * resetAvailableList. Any true flag makes the breadcrumb read as search results.
     */
    private var mIsSearchAdultsAvailable: Boolean = false
    private var mIsSearchCategoriesAvailable: Boolean = false
    private var mIsSearchCreditsAvailable: Boolean = false
    private var mIsSearchKidsAvailable: Boolean = false
    private var mIsSearchLTVAvailable: Boolean = false
    private var mHistoryList: List<HistoryItem>? = null

    /**
     * Holds one row view per non-empty swimlane. Its child count is what isResultsShown reports.
     */
    private var rootScroll: YTVFocusableLinearLayoutForSearchRows? = null
    /**
     * Set by the delete-history event so the next drawn rows take focus right away. updateSwimlane
     * clears it once used.
     */
    private var isInitiateEmpty = false
    /**
     * True from a chip pick until the resulting rows are drawn. While it is true, incoming
     * suggestions are not made visible again.
     */
    private var isSuggestionClicked = false
    /**
     * True while history rows are shown. Focus moves upward and downward then target the
     * clear-history text instead of the keyboard or rows.
     */
    private var mIsHistory = false

    /**
     * Top-list cache. Null means it has not been fetched, so getTopListRecommendations requests
     * it; once filled, later calls reuse it without a new request.
     */
    private var recommendationList: ArrayList<YTVContent>? = null

    private var historyList: List<HistoryItem>? = null
    private var historyItemFullContent: ArrayList<YTVContent>? = null
    /**
     * Number of history items resolved so far, whether by callback or synchronously. checkIfDone
     * compares it with the size of historyList.
     */
    private var historyCount: Int = 0
    private var historyItemCategory: ArrayList<YTVCategoryResponse>? = null
    /**
     * Shared row list rebuilt by search results, recommendations and history. Each builder clears
     * it first, and isSwimLaneEmpty reads it to choose a focus fallback.
     */
    var response: MutableList<Swimlane> = mutableListOf<Swimlane>()
    var mIsBackFromDelete: Boolean = false

    /**
     * Binds the views and sets the starting header state: the results-for title is visible with
     * its string, and both kids images are hidden.
     */
    private fun initViews(view: View){
        keyboard = view.findViewById(R.id.keyboard_view)
        fragmentView = view.findViewById(R.id.searchFragmentId)
        // Adults and tweens scroll parent_scroll_search; any other audience scrolls parent_scroll.
        scrollView =
            if (YTVContentManager.getInstance().audienceState == AudienceState.adults  || YTVContentManager.getInstance().audienceState == AudienceState.tweens)
                view.findViewById(R.id.parent_scroll_search)
            else
                view.findViewById(R.id.parent_scroll)
        rootScroll = view.findViewById(R.id.root_scroll)
        historyText = view.findViewById(R.id.search_history_clear_text)
        searchNotHighlightedTitle = view.findViewById(R.id.search_not_highlighted_title)
        searchSubTitle = view.findViewById(R.id.search_sub_title)
        searchTitleSearchTerm = view.findViewById(R.id.search_title_search_term)
        focusableSearchTop = view.findViewById(R.id.focusableSearchTop)
        suggestionsList = view.findViewById(R.id.suggestions_list)
        // The chips get horizontal spacing from the chip_spacing dimension. It is added once,
        // since initViews is called only from init.
        suggestionsList?.addItemDecoration(HorizontalSpacingItemDecoration(view.resources.getDimensionPixelSize(R.dimen.chip_spacing)))
        searchNoResultsKidsImg = view.findViewById(R.id.search_no_results_kids_img)
        searchNoHistoryKidsImg = view.findViewById(R.id.search_no_history_kids_img)
        searchNotHighlightedTitle?.visibility = View.VISIBLE
        searchNotHighlightedTitle?.text = StringProvider.getInstance().getString("kSearchResultsFor")
        searchNoResultsKidsImg?.visibility = View.GONE
        searchNoHistoryKidsImg?.visibility = View.GONE
    }

    /**
     * Order matters here. Views must exist before listeners and the history button are attached,
     * and the history load runs last so that handleEmptyState finds every view bound.
     */
    init {
        FocusManager.getInstance().setCurrentFocusPage("Search")
        initViews(itemView)
        setListeners()
        setHistory()
        // The empty-state content, either history or the top list, is drawn once the manager's
        // load completes.
        SearchHistoryManager.getInstance().loadSearchHistory { handleEmptyState() }
    }

    /**
     * Registers this holder with the top area, keyboard, suggestion list and event bus. The bus
     * registration is what lets a history deletion made elsewhere reach onEvent.
     */
    fun setListeners() {
        focusableSearchTop?.setListener(this)
        keyboard?.setOnKeyboardChangeText(this)
        keyboard?.disableDeleteBtnListener()
        suggestionsList?.setListener(this)
        EventsBus.getInstance().registerEvent(EventType.DELETE_HISTORY_SEARCH, this)
    }

    /**
     * A click on the clear-history text asks the host to open the delete-history flow. A long
     * press opens settings, as a keyboard long press does, and returns true to consume the event.
     */
    private fun setHistory() {
        historyText?.text =
            StringProvider.getInstance().getString("kSearchClearSearchResultsButton")
        historyText?.setOnClickListener{
            callback?.onItemClick(adapterPosition, GoToAction.OpenSearchDeleteHistory,
                SearchContent,
                itemView)
        }
        historyText?.setOnLongClickListener{
            callback?.onItemLongClick(0, GoToAction.GoToSettings, EmptyCellSeriesSingle,null,null)
            true
        }
    }

    /**
     * Replaces any current search with a new SearchThread for the term and the keyboard's current
     * language type, then shows the progress bar. The completion listener is attached before start
     * so that no result can arrive without it.
     */
    private fun startSearchForKeyword(searchTerm: String?) {
        mSearchTerm = searchTerm
        stop()
        searchThread = SearchThread(mSearchTerm, keyboard?.currentLanguageType)
        // Asks for the completion to be delivered on the UI thread, which the direct view updates
        // in the callback below rely on.
        searchThread?.setReturnToUIThread(true)
        searchThread?.setOnSearchCompleteListener { searchTerm, shows, contentsA, contentsB, channels, credits, categories, catchup, suggestions ->

            if (suggestionsList != null && suggestions != null && !suggestions.isEmpty()) {
                // After a chip pick, the search it triggers must not bring the chips back.
                if (!isSuggestionClicked) {
                    suggestionsList?.visibility = View.VISIBLE
                }
                // The adapter is built once and then only refilled. Picking a chip hides the list,
                // marks isSuggestionClicked and puts the chip name into the keyboard.
                if (suggestionsList!!.adapter == null) {
                    val listener = SuggestionsAdapter.SuggestionSelectedCallback {
                        isSuggestionClicked = true
                        suggestionsList?.visibility = View.GONE
                        keyboard?.setText(it.name)
                    }
                    suggestionsList!!.adapter = SuggestionsAdapter(
                        listener,
                        object : SuggestionsAdapter.SuggestionGotFocusListener{
                            override fun onGotFocus() {
                                // Focus on a chip calls shrinkExpandKeyboard(false), the same call
                                // used when focus returns up to the keyboard.
                                keyboard?.shrinkExpandKeyboard(false)
                            }
                        }
                    )
                }
                (suggestionsList!!.adapter as SuggestionsAdapter).setSuggestions(suggestions.take(5))
            } else {
                suggestionsList?.visibility = View.INVISIBLE
            }

            // Kids and tweens get a reduced row set; every other audience takes the full branch
            // further down.
            when (YTVContentManager.getInstance().audienceState) {
                AudienceState.kids, AudienceState.tweens -> {
                    // Results for a term other than the current one are dropped. For example,
                    // typing abc and then abcd ignores the abc completion if it arrives after abcd
                    // was started.
                    if (TextUtils.equals(searchTerm, mSearchTerm)) {
                        resetAvailableList()
                        // With none of these five lists filled, top-list recommendations are drawn
                        // instead, and the no-results header is set only after a voice search.
                        if ((contentsA == null || contentsA.isEmpty())
                            && (contentsB == null || contentsB.isEmpty())
                            && (channels == null || channels.isEmpty())
                            && (credits == null || credits.isEmpty())
                            && (categories == null || categories.isEmpty())) {
                            if (keyboard != null && keyboard!!.isLastSearchIsVoiceSearch) {
                                updateEmptyState()
                            }
                            getTopListRecommendations()
                        } else {
                            response.clear()
                            // Kids see only contentsB. Tweens see contentsA followed by contentsB,
                            // with a null list treated as empty.
                            val contents = when (YTVContentManager.getInstance().audienceState) {
                                AudienceState.kids -> contentsB
                                AudienceState.tweens -> ArrayList((contentsA ?: emptyList()) + (contentsB ?: emptyList()))
                                else -> null
                            }

                            // Ids from the kids block list drop blocked characters from the
                            // character row below.
                            val kidsBlockList = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(
                                AudienceState.kids)
                            val blockedIds = kidsBlockList?.map { it.id } ?: emptyList()
                            // Blocked items are removed before the series-and-movies row is built.
                            // If nothing is left, no row is added.
                            contents?.removeContentBlockItems()?.let {
                                if (!it.isEmpty()) {
                                    val item = it.convertContentsToSwimlane(
                                        StringProvider.getInstance().getString("kSearchSwimlaneSeriesAndMoviesTitle"))
                                    response.add(item)
                                }
                            }
                            // Catch-up and channel rows appear only when isTweens holds, drawn as
                            // SwimlaneSixteenOnNineNoPreview cells.
                            if (YTVContentManager.getInstance().isTweens) {
                                if (catchup != null && !catchup.isEmpty()) {
                                    val title = SwimlaneType(
                                        StringProvider.getInstance().getString("kSearchSwimlaneCatchupFromChannels"), if (catchup.size < 10) 1 else 2, TitleType.ON_TOP)
                                    val catchUps = ArrayList<ContentTypes>()
                                    for (ytvAirItem in catchup) {
                                        catchUps.add(SwimlaneSixteenOnNineNoPreview(ytvAirItem))
                                    }
                                    response.add(Swimlane(title, catchUps))
                                }
                                if (channels != null && !channels.isEmpty()) {
                                    // The channels row sets an availability flag here, and these
                                    // flags decide whether the breadcrumb reads as search results.
                                    mIsSearchLTVAvailable = true
                                    val title = SwimlaneType(
                                        StringProvider.getInstance().getString("kSearchSwimlaneFromChannels"), if (channels.size < 10) 1 else 2, TitleType.ON_TOP)
                                    val ts = ArrayList<ContentTypes>()
                                    for (ytvAirItem in channels) {
                                        ts.add(SwimlaneSixteenOnNineNoPreview(ytvAirItem))
                                    }
                                    response.add(Swimlane(title, ts))
                                }
                            }
                            categories?.let {categoryResponses ->
                                if (!categoryResponses.isEmpty()) {
                                    // Characters get their own row only when isKids holds. Blocked
                                    // ids map to null and are filtered out, and the rest pass
                                    // through sortRowOfTwo and checkIfOneLine.
                                    val characters = categoryResponses.kidsCharacters()
                                    if (!characters.isEmpty() && YTVContentManager.getInstance().isKids) {
                                        characters.map { characterCategory ->
                                            when {
                                                blockedIds.contains(characterCategory.id) -> null
                                                else ->  CharacterKidsSingleContent(characterCategory as YTVSubCategoryResponse)
                                            }
                                        }.filterNotNull().toMutableList().let {
                                            val item = Swimlane(
                                                SwimlaneType(
                                                    StringProvider.getInstance().getString("kSearchSwimlaneCharacthers"),
                                                    2,
                                                    TitleType.ON_TOP
                                                ), it.sortRowOfTwo()
                                            )
                                            response.add(item.checkIfOneLine())
                                        }
                                        // The characters are removed from the category list passed
                                        // by the thread, mutating it in place.
                                        characters.forEach { categoryResponses.remove(it) }
                                    }
                                    // Outside isKids, every remaining category becomes a
                                    // collections row, ordered by sortRowOfTwo.
                                    if (!categoryResponses.isEmpty() && !YTVContentManager.getInstance().isKids) {
                                        val cats = categoryResponses.map {
                                            CategorySearchContent(
                                                it as YTVSubCategoryResponse
                                            )
                                        }.toMutableList()
                                        val item = Swimlane(SwimlaneType(StringProvider.getInstance().getString("kSearchSwimlaneCollectionsAndPlaylists"), 2, TitleType.ON_TOP), cats.sortRowOfTwo())
                                        response.add(item.checkIfOneLine())
                                    }
                                }
                            }
                            // Only a non-empty response sets the kids flag and redraws. An empty
                            // one leaves whatever rows were already on screen.
                            if (!response.isEmpty()) {
                                mIsSearchKidsAvailable = true
                                updateSwimlane(response, true)
                            }
                        }
                    }
                }
                else -> {
                    if (TextUtils.equals(searchTerm, mSearchTerm)) {
                        resetAvailableList()
                        // All seven lists are checked here. With none filled, the top list is
                        // requested or redrawn, and the no-results header is set every time.
                        if ((shows == null || shows.isEmpty())
                            && (channels == null || channels.isEmpty())
                            && (credits == null || credits.isEmpty())
                            && (contentsA == null || contentsA.isEmpty())
                            && (contentsB == null || contentsB.isEmpty())
                            && (categories == null || categories.isEmpty())
                            && (catchup == null || catchup.isEmpty())) {
                            getTopListRecommendations()
                            updateEmptyState()
                        } else {
                            response.clear()
                            // Combined contentsA and contentsB, shown as the kids contents row
                            val contents = ArrayList((contentsA?: emptyList()) + if(contentsB != null) contentsB else emptyList())

                            // Each show is replaced by an episode from YTVContentManager. Shows
                            // with no episode are skipped, but the row is added even if that
                            // leaves it empty.
                            if (shows != null && !shows.isEmpty()) {
                                mIsSearchAdultsAvailable = true
                                // Episodes of the found shows
                                val episodes = ArrayList<YTVContent>()
                                for (show in shows) {
                                    YTVContentManager.getInstance().getEpisodeFromShow(show)?.let { episodes.add(it) }
                                }
                                val item =
                                    episodes.convertContentsToSwimlane(
                                        StringProvider.getInstance().getString(
                                            "kSearchSwimlaneSeriesAndMoviesTitle"
                                        )
                                    )
                                response.add(item)
                            }
                            if (catchup != null && !catchup.isEmpty()) {
                                val title = SwimlaneType(
                                    StringProvider.getInstance().getString("kSearchSwimlaneCatchupFromChannels"), if (catchup.size < 10) 1 else 2, TitleType.ON_TOP)
                                val catchUps = ArrayList<ContentTypes>()
                                for (ytvAirItem in catchup) {
                                    // Catch-up and channel items here use
                                    // CatchUpSeriesSingleContent cells, unlike the tweens branch.
                                    catchUps.add(CatchUpSeriesSingleContent(ytvAirItem))
                                }
                                response.add(Swimlane(title, catchUps))
                            }
                            if (channels != null && !channels.isEmpty()) {
                                mIsSearchLTVAvailable = true
                                val title = SwimlaneType(
                                    StringProvider.getInstance().getString("kSearchSwimlaneFromChannels"), if (channels.size < 10) 1 else 2, TitleType.ON_TOP)
                                val ts = ArrayList<ContentTypes>()
                                for (ytvAirItem in channels) {
                                    ts.add(CatchUpSeriesSingleContent(ytvAirItem))
                                }
                                response.add(Swimlane(title, ts))
                            }
                            if (categories != null && !categories.isEmpty()) {
                                mIsSearchCategoriesAvailable = true
                                val title = SwimlaneType(
                                    StringProvider.getInstance().getString("kSearchSwimlaneCollectionsGenresAndCategories"), if (categories.size < 10) 1 else 2, TitleType.ON_TOP)
                                val cats = ArrayList<ContentTypes>()
                                // Each category must be a YTVSubCategoryResponse for this cast to
                                // succeed.
                                for (ytvCategoryResponse in categories) {
                                    cats.add(CategorySearchContent(ytvCategoryResponse as YTVSubCategoryResponse))
                                }
                                response.add(Swimlane(title, cats))
                            }
                            if (credits != null && !credits.isEmpty()) {
                                mIsSearchCreditsAvailable = true
                                // Credits always use the value 1, whatever their count.
                                val title =
                                    SwimlaneType(
                                        StringProvider.getInstance().getString("kSearchSwimlaneCredits"), 1, TitleType.ON_TOP)
                                val cr = ArrayList<ContentTypes>()
                                for (ytvCredits in credits) {
                                    cr.add(CreditsContent(ytvCredits))
                                }
                                response.add(Swimlane(title, cr))
                            }
                            // Rows are appended in a fixed order: series and movies, catch-up,
                            // channels, categories, credits, and last this combined contents row
                            // with its literal title.
                            if (!contents.isEmpty()) {
                                mIsSearchKidsAvailable = true
                                response.add(contents.convertContentsToSwimlane("תכני ילדים"))
                            }
                            if (!response.isEmpty()) {
                                updateSwimlane(response, true)
                            } else {
                                when (YTVContentManager.getInstance().audienceState) {
                                    AudienceState.kids -> searchNoResultsKidsImg?.visibility = View.VISIBLE
                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }
        }

        // Started only after the listener is set. The progress bar stays on until stop() or
        // updateSwimlane hides it.
        searchThread?.start()
        keyboard?.setProgressBarVisibility(true)
    }

    /**
     * Hides the progress bar and forgets the current thread. A late completion is still filtered
     * by the term comparison.
     */
    private fun stop() {
        keyboard?.setProgressBarVisibility(false)
        searchThread = null
    }

    /**
     * Rebuilds rootScroll from scratch. Old rows are removed and page focus is cleared even for an
     * empty list, and then one HorizontalRecyclerRowView is added per swimlane that has shows.
     * isSearchResults only toggles the results-for title. The index i is the position in content,
     * so a skipped empty swimlane leaves a gap, for example rows built at 0 and 2.
     */
    private fun updateSwimlane(content: List<Swimlane>, isSearchResults: Boolean) {
        searchNotHighlightedTitle?.visibility = if (isSearchResults) View.VISIBLE else View.GONE
        keyboard?.setProgressBarVisibility(false)
        rootScroll?.removeAllViews()
        FocusManager.getInstance().clearFocusForPage()
        if (content.isNotEmpty()) {
            // Without an app context nothing is drawn, and the focus moves below are skipped.
            val context = YTVApp.getAppContext() ?: return
            rootScroll?.removeAllViews()
            for (i in content.indices) {
                val swimlane = content[i]
                if (!swimlane.shows.isNullOrEmpty()) {
                    HorizontalRecyclerRowView(
                        context,  i,
                        SwimlaneRowData(
                                i,
                                swimlane,
                                SwimlaneRowType.NORMAL, this@SearchViewHolder
                        )
                    ).apply{
                        setRowAdapterCallbackListener(this@SearchViewHolder)
                        decreseBottomMargin(40)
                        this@SearchViewHolder.rootScroll?.addView(this)
                    }
                    rootScroll?.setListener(this@SearchViewHolder)
                }
            }

            // Move focus if search completed from suggestions view, prevent loss focus from
            // keyboard, (because suggestionsList is GONE) and clear list from receiving focus.
            if (isSuggestionClicked) {
                isSuggestionClicked = false
                YTVApp.getMainHandler()?.postDelayed({
                    moveDownFromKeyboard()
                }, 200L)
            } else if (isInitiateEmpty) {
                // After a history deletion, the fresh rows take focus at once, without the delay
                // used for chips.
                isInitiateEmpty = false
                moveDownFromKeyboard()
            }
        }
    }

    /**
     * Hides the delete-all key when the last text is empty or was never set. Non-empty text leaves
     * the key as it is.
     */
    private fun hideDeleteAllInKeyboard() {
        mCleanSearchTerm.value?.let {
            if (it.isEmpty()) {
                keyboard?.showDeleteAll(false)
            }
        } ?: keyboard?.showDeleteAll(false)
    }

    /**
     * A voice search that was not recognized gets the recording header, with the subtitle hidden.
     * Any other case shows the no-results subtitle. The chips are hidden either way.
     */
    override fun updateEmptyState() {
        searchNotHighlightedTitle?.visibility = View.GONE
        (keyboard?.isLastSearchIsVoiceSearch == true &&
                keyboard?.isLastVoiceSearchRecognized == false).also { empty ->
            if (empty) {
                searchTitleSearchTerm?.text = StringProvider.getInstance().getString("kSearchHeaderNoResultsRecordingTitle")
                searchSubTitle?.visibility = View.INVISIBLE
            } else {
                searchSubTitle?.visibility = View.VISIBLE
                searchSubTitle?.text = StringProvider.getInstance().getString("kSearchHeaderNoResults")
            }
        }
        suggestionsList?.visibility = View.INVISIBLE
    }

    /**
     * Routes keyboard text by length. An empty text goes back to history or the top list, one
     * character only shows the not-enough-letters note, and two or more start a search. For
     * example, an empty text reloads history, a clears the rows, and ab searches. The header shows
     * the text in quotes, or nothing when it is empty.
     */
    private fun updateText(text: String) {
        val searchTitleStringBuilder = StringBuilder()
        if (text.isNotEmpty()) {
            searchTitleStringBuilder.append("\"").append(text).append("\"")
        }
        // Stored before branching, so mCleanSearchTerm holds even one-letter text.
        mCleanSearchTerm.value = text
        searchTitleSearchTerm?.text = searchTitleStringBuilder.toString()
        when {
            text.isEmpty() -> {
                // Clearing mSearchTerm makes a still-running search fail the term check when it
                // completes.
                mSearchTerm = null
                resetAvailableList()
                SearchHistoryManager.getInstance().loadSearchHistory { handleEmptyState() }
                searchNotHighlightedTitle?.visibility = View.GONE
                keyboard?.showDeleteAll(false)
                keyboard?.setEmptySearchTerm(false)
            }
            text.length < 2 -> {
                mSearchTerm = null
                // One letter removes every row and leaves history mode, so the clear-history text
                // is hidden too.
                rootScroll?.removeAllViews()
                mIsHistory = false
                searchNotHighlightedTitle?.visibility = View.GONE
                historyText?.visibility = View.GONE
                searchSubTitle?.text = StringProvider.getInstance().getString("kSearchNotEnoughLettersNotification")
                suggestionsList?.visibility = View.INVISIBLE
                keyboard?.showDeleteAll(true)
            }
            else -> {
                mIsHistory = false
                startSearchForKeyword(text)
                searchSubTitle?.text = ""
                keyboard?.showDeleteAll(true)
            }
        }
    }

    private fun resetAvailableList() {
        mIsSearchAdultsAvailable = false
        mIsSearchLTVAvailable = false
        mIsSearchCategoriesAvailable = false
        mIsSearchCreditsAvailable = false
        mIsSearchKidsAvailable = false
    }

    /**
     * Every keyboard edit passes through updateText.
     */
    override fun onKeyboardChangeText(text: String) {
        updateText(text)
    }

    override fun onKeyboardLongClicked() {
        callback?.onItemLongClick(0, GoToAction.GoToSettings, EmptyCellSeriesSingle,null,null)
    }

    /**
     * Wipes the rows, header texts and chips. The results-for title text is blanked, while its
     * visibility is left to the other methods.
     */
    override fun resetResultsList() {
        rootScroll?.removeAllViews()
        searchTitleSearchTerm?.text = ""
        searchSubTitle?.text = ""
        suggestionsList?.visibility = View.GONE
        searchNotHighlightedTitle?.text = ""
    }

    /**
     * Moving up leaves the search page: an empty or blank term is flagged on the keyboard, the
     * progress bar is hidden, and the host gets GoToSearch. Moving down hands focus to the content
     * below.
     */
    override fun onMoveOutOfKeyboard(direction: Int) {
        when (direction) {
            View.FOCUS_UP -> {
                if (mCleanSearchTerm.value.isNullOrBlank()) keyboard?.setEmptySearchTerm(true)
                stop()
                callback?.onItemClick(adapterPosition, GoToAction.GoToSearch,
                    SearchContent,
                    itemView)
            }
            View.FOCUS_DOWN -> {
                FocusManager.getInstance().setCurrentFocusPage("search")
                moveDownFromKeyboard()
            }
        }
    }

    /**
     * Checks only direct children and returns the first RowRecyclerView. It returns null for a
     * null view or when no such child exists.
     */
    private fun getRowRecyclerView(view : ViewGroup?): RowRecyclerView? {
        view?.let {
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                if (child is RowRecyclerView)
                    return child

            }
        }
        return null
    }

    /**
     * Focus goes to the first case that applies: the clear-history text in history mode, then
     * visible chips, then the first item of the first row. 10 ms later, an empty first swimlane
     * with no chip focus sends focus back up. Otherwise the breadcrumb is set for a non-root view,
     * and the keyboard is shrunk unless chips are visible after a typed search.
     */
    private fun moveDownFromKeyboard() {
        var movedFocusOnSuggestions = false
        if (mIsHistory && historyText?.visibility == View.VISIBLE) {
            historyText?.requestFocus()
        } else {
            if (suggestionsList?.visibility == View.VISIBLE) {
                movedFocusOnSuggestions = true
                suggestionsList?.requestFocus()
            } else if (rootScroll?.getChildAt(0) != null) {
                getRowRecyclerView(rootScroll?.getChildAt(0) as? ViewGroup)?.let {
                    lm ->
                    // Keep the row from scrolling while the first item takes focus
                    val lmTV = lm.layoutManager
                    if (lmTV is YTVStaggeredGridLayoutManager) {
                        lmTV.setScrollEnabled(false)
                    }
                    lm.requestFocusToItem()
                    // Scrolling is re-enabled on a 25 ms delay so that later navigation in the row
                    // scrolls normally.
                    YTVApp.getMainHandler()?.postDelayed( {
                        val lmTVAfter = lm.layoutManager
                            if (lmTVAfter is YTVStaggeredGridLayoutManager) {
                                lmTVAfter.setScrollEnabled(true)
                            }
                        },25L)
                }
            }
        }
        YTVApp.getMainHandler()?.postDelayed( {
            if (isSwimLaneEmpty() && !movedFocusOnSuggestions) {
                onFocusMoveUpFromClearHistory()
                searchTitleSearchTerm?.text = ""
            } else if (suggestionsList?.visibility != View.VISIBLE ||
                        keyboard?.isLastSearchIsVoiceSearch == true) {
                keyboard?.shrinkExpandKeyboard(true)
                updateBreadCrumbs(false)
            } else {
                updateBreadCrumbs(false)
            }
        },10L)
    }

    /**
     * True when there are no rows or the first row has no shows. Later rows are not checked, so a
     * list of an empty row followed by a full one counts as empty.
     */
    private fun isSwimLaneEmpty() : Boolean {
        return response.isEmpty() || response[0].shows.isNullOrEmpty()
    }

    /**
     * Counts any drawn row, including history and top-list rows, not only search results.
     */
    override fun isResultsShown(): Boolean {
        return (rootScroll?.childCount?: 0) > 0
    }

    /**
     * Every item clicked in a row is saved to search history before the host handles the click.
     */
    override fun onItemClick(
        adapterPosition: Int,
        goToAction: GoToAction,
        type: ContentTypes,
        view: View?
    ) {
        SearchHistoryManager.getInstance().addToSearchHistory(type)
        callback?.onItemClick(adapterPosition, goToAction,type,view)
    }

    private fun setDataForPanel(item: YTVScheduledItem) {
        YTVContentManager.getInstance().getEpgForChannel(item.channel.id, item.startDate)
        YTVContentManager.getInstance().setOnEpgCallbackListener(object : YTVContentManager.OnEpgCallback {
            override fun onEpgPaging(ytvChannel: YTVChannel?, ytvScheduledItems: ArrayList<YTVScheduledItem>?) {
                YTVContentManager.getInstance().setOnEpgCallbackListener(null)
            }
            override fun onChannelInfo(ytvChannel: YTVChannel?) {
            }

            override fun onEPGUpdated() {
                YTVContentManager.getInstance().setOnEpgCallbackListener(null)
            }

            override fun onEPGUpdatedChannel(ytvChannel: YTVChannel?) {
                YTVContentManager.getInstance().setOnEpgCallbackListener(null)
            }

            override fun onEpgPagingEnd() {
                YTVContentManager.getInstance().setOnEpgCallbackListener(null)
            }
        })
        PlayerManager.getInstance().setCurrentChannel(item.channel.id)
        PlayerManager.getInstance().setCurrentScheduledItem(item)
    }

    /**
     * Forwards long presses to the host; floatValue is not passed on.
     */
    override fun onItemLongClick(
        position: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?,
        floatValue: Float?,
        maskingData: MaskingData?
    ) {
        callback?.onItemLongClick(position,action,content,view,maskingData)
    }

    /**
     * Registered on the suggestion list in setListeners. Moving down enters the first row the same
     * way moveDownFromKeyboard does, expands the keyboard state and hides both header titles.
     * Moving up returns focus to the keyboard.
     */
    override fun onFocusMoveOutOfRecycler(direction: Int) {
        when (direction) {
            View.FOCUS_DOWN -> {
                if (rootScroll?.getChildAt(0)!= null) {
                    getRowRecyclerView(rootScroll?.getChildAt(0) as? ViewGroup)?.let {
                        lm ->
                        val lmTV = lm.layoutManager
                        if (lmTV is YTVStaggeredGridLayoutManager) {
                            lmTV.setScrollEnabled(false)
                        }
                        lm.requestFocusToItem()
                    YTVApp.getMainHandler()?.postDelayed({
                        val lmTVAfter =  lm.layoutManager
                        if(lmTVAfter is YTVStaggeredGridLayoutManager){
                            lmTVAfter.setScrollEnabled(true)
                        }
                    },25)
                    }
                }
                keyboard?.shrinkExpandKeyboard(true)
                searchNotHighlightedTitle?.visibility = View.GONE
                searchTitleSearchTerm?.visibility = View.GONE
            }
            View.FOCUS_UP -> keyboard?.requestFocusToKeyboardFromDown()
        }
    }

    /**
     * Scrolls the page to the top first. Outside history mode, or with the clear text hidden, the
     * keyboard, delete-all state and header titles are restored. 10 ms later focus goes to the
     * chips if they are visible, otherwise to the keyboard, and the root breadcrumb is set. In
     * history mode the clear text takes focus instead.
     */
    override fun onFocusMoveUpFromContainer() {
        scrollView?.scrollToNextItem(0)
        if (!mIsHistory || historyText?.visibility != View.VISIBLE) {
            keyboard?.shrinkExpandKeyboard(false)
            hideDeleteAllInKeyboard()
            searchNotHighlightedTitle?.visibility = View.VISIBLE
            searchTitleSearchTerm?.visibility = View.VISIBLE
            YTVApp.getMainHandler()?.postDelayed( {
                if (suggestionsList?.visibility == View.VISIBLE) {
                    suggestionsList?.requestFocus()
                } else {
                    keyboard?.requestFocusToKeyboardFromDown()
                }
                updateBreadCrumbs(true)
            },10L)
        } else {
            historyText?.requestFocus()
        }
    }

    override fun onFocusMovedUpOrDown(view: View, direction: Int) {
        var y = 0
        if (view.parent is RowRecyclerView) {
            (view.parent as RowRecyclerView).requestFocusToItem()

            // For an item inside a row, the target is the row's top minus (-2 times
            // top_margin_main_fragment plus 55). For example, a top of 400 and a 20 px margin give
            // 400 - (-40 + 55) = 385.
            y = (view.parent?.parent as View).top - (-2 * YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.top_margin_main_fragment) + 55)

        } else  if (view.parent is RecyclerView) {
            (view.parent as RecyclerView).requestFocus()

            // For a credit item, the view three parents up must be an ItemPageCreditView for this
            // cast. A computed value at or below zero falls back to its plain top.
            val top = (view.parent?.parent?.parent as ItemPageCreditView).top
            val tempY = top - (-2 * YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.top_margin_main_fragment) + 55)
            y = if(tempY > 0) tempY else top
        }
        else if (view is HorizontalRecyclerRowView){
            // A whole row view uses the opposite sign: a top of 400 and a 20 px margin give 400 +
            // (-40 + 55) = 415.
            y = view.top + (-2 * YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.top_margin_main_fragment) + 55)
        }
       // If none of the three cases match, y stays 0 and the page scrolls to the top.
       scrollView?.scrollToNextItem(y)
    }

    /**
     * Countdown focus callbacks are left empty; search rows start no countdowns.
     */
    override fun startCountDownItemForFocus(intArray: IntArray, item: YTVContent) {
    }

    override fun startCountDownChannelItemForFocus(intArray: IntArray?, channel: YTVChannel?) {
    }

    override fun startCountDownCategoryForFocus(intArray: IntArray, category: YTVCategoryResponse) {
    }

    /**
     * Does nothing while no rows are drawn. Otherwise the first match wins: a root view shows the
     * plain search title, and search results, history or the top list add their suffix, checked in
     * that order.
     */
    private fun updateBreadCrumbs(isRoot: Boolean) {
        if (!isResultsShown()){
            return
        }
        when {
            isRoot -> callback?.updateTopBarTitleFromInternalAdapter(
                StringProvider.getInstance().getString("kSearch")
            )
            isSearchResultsAvailable() -> callback?.updateTopBarTitleFromInternalAdapter(
                "${StringProvider.getInstance().getString("kSearch")} | ${StringProvider.getInstance().getString("kSearchResultsTypeSearch")}")
            mIsHistory -> callback?.updateTopBarTitleFromInternalAdapter(
                "${StringProvider.getInstance().getString("kSearch")} | ${StringProvider.getInstance().getString("kSearchResultsTypeHistory")}")
            else -> callback?.updateTopBarTitleFromInternalAdapter(
                "${StringProvider.getInstance().getString("kSearch")} | ${StringProvider.getInstance().getString("kSearchResultsTypeToplist")}")
        }
    }

    /**
     * True if any row type was found for the current term.
     */
    private fun isSearchResultsAvailable() : Boolean {
        return mIsSearchAdultsAvailable || mIsSearchCategoriesAvailable ||
                mIsSearchLTVAvailable|| mIsSearchKidsAvailable || mIsSearchCreditsAvailable
    }

    /**
     * These remaining row callbacks are left empty on the search page.
     */
    override fun goToViewSwitcher() {
    }

    override fun itemPageExpandEpisodeFocused(content: YTVContent?) {
    }

    override fun moveInGrid(position: Int, nextFocus: View) {
    }

    override fun onBecauseYouWatchedGenre(contents: ArrayList<YTVContent>?) {
    }

    override fun onCollectionClicked() {
    }

    override fun onGetCategoryContent(contents: ArrayList<YTVContent>?, position: Int, sortingType: SortingType?) {
    }

    override fun onItemPageButtonLongClick() {
    }

    override fun onPurchaseClicked(content: YTVContent?, observer: (Boolean) -> Unit) {
    }

    /**
     * Resets the subtitle and hides the chips. It then shows history when the manager has any, or
     * the top list otherwise, and only adults get the top-list header text.
     */
    override fun handleEmptyState() {
        searchSubTitle?.text = ""
        suggestionsList?.visibility = View.INVISIBLE
        val historyList = SearchHistoryManager.getInstance().getSearchHistory()
        if (historyList != null && !historyList.isEmpty()) {
            getHistoryList(historyList)
        } else {
            mIsHistory = false
            searchNotHighlightedTitle?.visibility = View.GONE
            historyText?.visibility = View.GONE
            if (YTVContentManager.getInstance().isAdults)
                searchTitleSearchTerm?.text =
                    StringProvider.getInstance().getString("kSearchResultsTypeToplist")
            getTopListRecommendations()
        }
    }

    /**
     * The first call registers for the top list and requests it, and the answer arrives in
     * onRecommendationReceived. Later calls redraw from the cache, filtered with kidsSafeList or
     * tweensSafeList by audience.
     */
    private fun getTopListRecommendations() {
        if (recommendationList == null) {
            YTVContentManager.getInstance().setOnRecommendationCallbackListener(this)
            YTVContentManager.getInstance().getTopListRecommendations()
        } else {
            response.clear()
            val contents = when (YTVContentManager.getInstance().audienceState) {
                AudienceState.kids -> recommendationList?.kidsSafeList()
                AudienceState.tweens -> recommendationList?.tweensSafeList()
                else -> recommendationList
            }
            if (contents != null) {
                val item = contents.convertContentsToSwimlane(
                    StringProvider.getInstance().getString("kSearchSwimlaneSeriesAndMoviesTitle"))
                response.add(item)
                updateSwimlane(response, false)
            }
        }
    }

    /**
     * Enters history mode: shows the clear text and the last-searches header, then starts
     * resolving the items.
     */
    private fun getHistoryList(mHistoryList: List<HistoryItem>?) {
        this.mHistoryList = mHistoryList
        historyText?.visibility = View.VISIBLE
        searchTitleSearchTerm?.text =
            StringProvider.getInstance().getString("kSearchLastSearchesButton")
        mIsHistory = true
        getHistoryListFromModel(mHistoryList)
    }

    /**
     * Resolves each history item. Content ids are fetched one by one with getFullContent, and each
     * answer is counted in onFullContentReceived or onFullContentFailed. Categories are looked up
     * synchronously and counted at once, even when missing from the map, so checkIfDone can still
     * finish.
     */
    private fun getHistoryListFromModel(historyList: List<HistoryItem>?) {
        historyCount = 0
        this.historyList = historyList
        historyItemFullContent = ArrayList()
        historyItemCategory = ArrayList()
        if (historyList != null) {
            YTVContentManager.getInstance().setOnFullContentCallbackListener(this)
        }
        historyList?.forEach { history ->
            when (history.type) {
                "content" -> {
                    val content = YTVContent()
                    content.id = history.id
                    YTVContentManager.getInstance().getFullContent(content)
                }
                "category" -> {
                    historyCount++
                    val category = when (YTVContentManager.getInstance().audienceState) {
                        AudienceState.kids, AudienceState.tweens -> {
                            YTVContentManager.getInstance().kidsCategories?.get(history.id)
                        }
                        AudienceState.adults ->
                            YTVContentManager.getInstance().allAppCategories?.get(history.id)
                    }
                    if (category != null) {
                        historyItemCategory?.add(category)
                    }
                    checkIfDone()
                }
            }
        }
    }

    /**
     * The delivery is cached and drawn, filtered for kids or tweens as in
     * getTopListRecommendations.
     */
    override fun onRecommendationReceived(recommendationList: ArrayList<YTVContent>?) {
        // The list is cached even when null, so after a null delivery the next
        // getTopListRecommendations call requests it again.
        this.recommendationList = recommendationList
        if (recommendationList != null) {
            response.clear()
            val contents = when (YTVContentManager.getInstance().audienceState) {
                AudienceState.kids -> recommendationList.kidsSafeList()
                AudienceState.tweens -> recommendationList.tweensSafeList()
                else -> recommendationList
            }
            val item = contents.convertContentsToSwimlane(
                StringProvider.getInstance().getString("kSearchSwimlaneSeriesAndMoviesTitle")
            )
            response.add(item)
            updateSwimlane(response, false)
        }
    }

    /**
     * A null content still counts toward completion.
     */
    override fun onFullContentReceived(content: YTVContent?) {
        content?.let {
            historyItemFullContent?.add(it)
        }
        historyCount++
        checkIfDone()
    }

    /**
     * A failed fetch counts as resolved, so one missing item does not hold back the history rows.
     */
    override fun onFullContentFailed(e: YTVNetworkException?) {
        historyCount++
        if (e?.serverError != null && TextUtils.equals("NOT_FOUND", e.serverError?.id)) {
            e.contentID?.let { }
        }
        checkIfDone()
    }

    /**
     * Runs after each resolved item and acts only once all are counted. For example, with 3 items
     * including 1 category, the category makes the count 1 and two content callbacks make it 3. If
     * nothing resolved, it falls back to handleEmptyState.
     */
    fun checkIfDone() {
        if (historyList != null && historyCount == historyList?.size) {
            if (
                (historyItemFullContent == null || historyItemFullContent?.isEmpty() == true) &&
                (historyItemCategory == null || historyItemCategory?.isEmpty() == true)) {
                handleEmptyState()
            } else {
                response.clear()
                if (historyItemFullContent != null) {
                    val historyCatchup = ArrayList<YTVContent>()
                    // Catch-up items form their own row. VOD items that are not catch-up form the
                    // series-and-movies row, which is added first.
                    historyItemFullContent?.filter {
                        it.isCatchup
                    }?.forEach{
                        historyCatchup.add(it)
                    }
                    val historyItem = ArrayList<YTVContent>()
                    historyItemFullContent?.filter {
                        it.isVod && !it.isCatchup
                    }?.forEach {
                        historyItem.add(it)
                    }
                    if (!historyItem.isEmpty()) {
                        val title =
                            StringProvider.getInstance().getString("kSearchSwimlaneSeriesAndMoviesTitle")
                        response.add(historyItem.convertContentsToSwimlane(title))
                    }
                    if (!historyCatchup.isEmpty()) {
                        val catchupTitle =
                            StringProvider.getInstance().getString("kSearchSwimlaneCatchupFromChannels")
                        response.add(historyCatchup.convertContentsToCUSwimlane(catchupTitle))
                    }
                    updateSwimlane(response, false)
                }
                historyItemCategory?.let {
                    response.add(it.convertCategoriesToSwimlane(StringProvider.getInstance().getString("kSearchSwimlaneCollectionsGenresAndCategories")))
                    updateSwimlane(response, false)
                }
            }
        }
    }

    /**
     * A history deletion redraws the empty state, and isInitiateEmpty makes the new rows take
     * focus.
     */
    override fun onEvent(eventType: EventType, data: Any?) {
        if (eventType == EventType.DELETE_HISTORY_SEARCH){
            isInitiateEmpty = true
            handleEmptyState()
        }
    }

    /**
     * Restores the keyboard and delete-all state. 10 ms later it focuses the keyboard and sets the
     * root breadcrumb.
     */
    override fun onFocusMoveUpFromClearHistory() {
        keyboard?.shrinkExpandKeyboard(false)
        hideDeleteAllInKeyboard()
        YTVApp.getMainHandler()?.postDelayed( {
            keyboard?.requestFocusToKeyboardFromDown()
            updateBreadCrumbs(true)
        },10L)
    }

    /**
     * Any focus inside a row marks the current page as search.
     */
    override fun onItemFocusInRow(position : Int, view: View?, content: ContentTypes?, swimlane: Swimlane?) {
        FocusManager.getInstance().setCurrentFocusPage("search")
    }

    override fun updateTopBarTitleFromInternalAdapter(title: String) {
    }
}
