/*
 * Builds the swimlane rows for a kids search screen from two sources: a live keyword search run on
 * a SearchThread, and a replay of saved history items whose full content is fetched through
 * YTVContentManager. Both paths write into the shared response list and then hand it to the view
 * model, either as a row update or as an empty state. The history path counts each settled item in
 * historyCount, and checkIfDone only builds rows once that count equals the size of historyList.
 * getHistoryList must therefore run first, because it resets the counter and the buffers.
 */
package com.zenbezo.yestv.ui.fragments.search_kids

import android.text.TextUtils
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.CategorySearchContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.threads.SearchThread
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.checkIfOneLine
import com.zenbezo.yestv.utils.extensions.convertCategoriesToSwimlane
import com.zenbezo.yestv.utils.extensions.convertContentsToCUSwimlane
import com.zenbezo.yestv.utils.extensions.convertContentsToSwimlane
import com.zenbezo.yestv.utils.extensions.kidsCharacters
import com.zenbezo.yestv.utils.extensions.removeContentBlockItems
import com.zenbezo.yestv.utils.extensions.initKidsAndTweensSearchCategories
import com.zenbezo.yestv.utils.extensions.searchCategoryId
import com.zenbezo.yestv.utils.extensions.sortRowOfTwo
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVCredits
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestion

class SearchKidsFragmentModel : LLBaseModel<SearchKidsFragmentViewModel>(), YTVContentManager.OnFullContentCallback, SearchThread.OnSearchComplete {

    /**
     * Number of history items settled so far, whether fetched, failed or resolved from a local
     * map; checkIfDone compares it with historyList.size.
     */
    var historyCount = 0
    var historyList: ArrayList<HistoryItem>? = null
    /**
     * Result buffers for the history path, recreated by getHistoryList; while they are still null,
     * the ?.add calls in the callbacks add nothing.
     */
    private var historyItemFullContent: ArrayList<YTVContent>? = null
    private var historyItemCategory: ArrayList<YTVCategoryResponse>? = null
    private var historyItemCharacter: ArrayList<YTVCategoryResponse>? = null
    /**
     * Output list shared by the search and history paths; it is cleared before each rebuild and
     * passed to the view model as the same instance each time.
     */
    val response = ArrayList<Swimlane>()
    /**
     * Latest keyword; onSearchComplete drops results whose term does not match it.
     */
    var mSearchTerm: String? = null

    /**
     * mSearchTerm is set before the thread starts, so a slower thread for an earlier keyword that
     * finishes later is ignored by onSearchComplete.
     */
    fun startSearchForKeywork(keyword: String, type: ProfileLanguageTypes?) {
        mSearchTerm = keyword
        val st = SearchThread(keyword, type)
        st.setReturnToUIThread(true)
        st.setOnSearchCompleteListener(this)
        st.start()
    }


    /**
     * Fetches the category whose id comes from searchCategoryId and hands it to
     * initKidsAndTweensSearchCategories; nothing happens if the id or the response is null.
     */
    suspend fun loadSearchCategories() {
        ConfigurationManager.getInstance().emMappingData.searchCategoryId?.let {
            val categoryResponse = YTVContentManager.getInstance().getFullCategory(it)
            categoryResponse?.initKidsAndTweensSearchCategories()
        }

    }

    suspend fun loadSearchCharacters() {

        ConfigurationManager.getInstance().emMappingData?.specialCategoryIds?.kidsCharacters?.let {
            val categoryResponse = YTVContentManager.getInstance().getFullCategory(it)
            categoryResponse?.let {
                // Creates the shared map only when absent, so repeated calls merge into it and
                // replace entries that have the same id.
                if (YTVContentManager.getInstance().kidsCharacters == null)
                    YTVContentManager.getInstance().kidsCharacters = HashMap()
                // map is used only for its side effect: each subcategory is stored under its own
                // id.
                categoryResponse.subCategories.map {

                    YTVContentManager.getInstance().kidsCharacters?.put(it.id, it)
                }
            }
        }
    }

    override fun onSearchComplete(searchterm: String?, adults: ArrayList<YTVContent>?, tweens: ArrayList<YTVContent>?, vod: ArrayList<YTVContent>?, scheduledItems: ArrayList<YTVScheduledItem>?, credits: ArrayList<YTVCredits>?, categories: ArrayList<YTVCategoryResponse>?, catchupItems: ArrayList<YTVScheduledItem>?, suggestions: ArrayList<YTVSuggestion>?) {
        // TextUtils.equals treats two nulls as equal, so a null term still matches a null
        // mSearchTerm.
        if (TextUtils.equals(searchterm, mSearchTerm)) {
            response.clear()

            // Ids of the blocked kids items; a null from prefs gives an empty list. Here it
            // filters only the character lane.
            val blockList =
                YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)
                    ?.map { it.id } ?: emptyList<String>()

            // Only the vod list is shown as content. The adults, tweens, scheduled, credits and
            // catch-up lists passed in are ignored here.
            vod?.removeContentBlockItems()?.let {
                if (it.isNotEmpty()) {
                    val title = StringProvider.getInstance().getString("kSearchSwimlaneSeriesAndMoviesTitle")
                    //convert to swimlane
                    it.convertContentsToSwimlane(title).let {
                        response.add(it)
                    }
                }
            }

            if (categories != null && categories.isNotEmpty()) {
                //Character swimlane
                categories.kidsCharacters().let {
                    // The character lane is built only for a kids profile. Otherwise the
                    // characters stay in categories and appear in the collections lane below.
                    if (it.isNotEmpty() && YTVContentManager.getInstance().isKids) {
                        val title = StringProvider.getInstance().getString("kSearchSwimlaneCharacthers")
                        it.mapNotNull {
                            if (blockList.contains(it.id))
                                null
                            else
                                CharacterKidsSingleContent(it as YTVSubCategoryResponse)

                        }.toMutableList().let {
                            if (it.isNotEmpty()) {
                                Swimlane(SwimlaneType(title, 2, TitleType.ON_TOP), it.sortRowOfTwo()).let {
                                    response.add(it.checkIfOneLine())
                                }
                            }
                        }
                        //remove from category list
                        it.map {
                            categories.remove(it)
                        }
                    }
                }

                if (categories.isNotEmpty()) {
                    //Add Categories And Playlist
                    categories.map { CategorySearchContent(it as YTVSubCategoryResponse) }.toMutableList().let {
                        val title = StringProvider.getInstance().getString("kSearchSwimlaneCollectionsAndPlaylists")
                        Swimlane(SwimlaneType(title, 2, TitleType.ON_TOP), it.sortRowOfTwo()).let { response.add(it.checkIfOneLine()) }
                    }
                }
            }

            // The empty state is shown only when no lane was built, and suggestions are forwarded
            // only when at least one lane exists.
            if (response.isEmpty()) {
                getViewModel()?.updateEmptyState()
            } else {
                getViewModel()?.updateSwimlane(response, true)
                if (suggestions != null && suggestions.isNotEmpty()) {
                    getViewModel()?.updateSuggestions(suggestions)
                }
            }

        }

    }


    /**
     * A null content still counts as settled, so the history build can reach the full count.
     */
    override fun onFullContentReceived(content: YTVContent?) {
        if (content != null) {
            historyItemFullContent?.add(content)
        }
        historyCount++
        checkIfDone()
    }


    /**
     * Needed by the callback interface; category content is not used by this model.
     */
    override fun onGetCategoryContent(p0: ArrayList<YTVContent>?, p1: Int, p2: SortingType?) {

    }

    /**
     * The counter and buffers are reset and the listener is registered before any fetch starts, so
     * callbacks from these requests land in fresh lists. Content items are counted when their
     * callback arrives, while category items are counted at once in the loop.
     */
    fun getHistoryList(historyList: ArrayList<HistoryItem>) {
        historyCount = 0
        this.historyList = historyList
        historyItemFullContent = ArrayList()
        historyItemCategory = ArrayList()
        historyItemCharacter = ArrayList()
        YTVContentManager.getInstance().setOnFullContentCallbackListener(this)
        for (item in historyList) {
            if (item.type == "content") {
                val contentToFetch = YTVContent()
                contentToFetch.id = item.id
                YTVContentManager.getInstance().getFullContent(contentToFetch)
            } else if (item.type == "category") {
                historyCount++
                //Kids categories
                val category = YTVContentManager.getInstance().kidsCategories?.get(item.id)
                if (category != null) {
                    historyItemCategory?.add(category)
                    checkIfDone()
                    continue
                }

                //Kids Characters
                YTVContentManager.getInstance().kidsCharacters?.get(item.id)?.let {
                    historyItemCharacter?.add(it)
                }
                checkIfDone()
            }
        }

    }

    /**
     * Called after each settled item and does nothing until all are counted. Example: with 2
     * content items and 1 category, the loop brings the count to 1, and the content callbacks
     * bring it to 2 and then 3. Rows are built only on the third call.
     */
    fun checkIfDone() {

        historyList?.let {
            if (historyCount == it.size) {
                val vodItems = historyItemFullContent
                val channelItems = historyItemCategory
                val functionsItems = historyItemCharacter

                // Rows are rebuilt only if at least one buffer has items; otherwise the empty
                // state is shown.
                if (!vodItems.isNullOrEmpty() || !channelItems.isNullOrEmpty() || !functionsItems.isNullOrEmpty()) {
                    response.clear()

                    if (!vodItems.isNullOrEmpty()) {

                        // Full content is split by flags: VOD items that are not catch-up go to
                        // the series lane, and catch-up items go to the catch-up lane. Content
                        // with neither flag is left out.
                        historyItemFullContent
                            ?.filterTo(ArrayList()) { it.isVod && !it.isCatchup }?.let {
                                if (it.isNotEmpty()) {
                                    val title = StringProvider.getInstance().getString("kSearchSwimlaneSeriesAndMoviesTitle")
                                    it.convertContentsToSwimlane(title).let {
                                        response.add(it)
                                    }
                                }
                            }


                        historyItemFullContent
                            ?.filterTo(ArrayList()) { it.isCatchup }?.let {
                                if (it.isNotEmpty()) {
                                    val title = StringProvider.getInstance().getString("kSearchSwimlaneCatchupFromChannels")
                                    it.convertContentsToCUSwimlane(title).let {
                                        response.add(it)
                                    }
                                }
                            }
                        // The view model is updated after each group with the growing list, so one
                        // build can push up to three updates of the same list.
                        getViewModel()?.updateSwimlane(response, false)

                    }
                    if (!channelItems.isNullOrEmpty()) {
                        val title = StringProvider.getInstance().getString("kSearchSwimlaneCollectionsAndPlaylists")

                        channelItems.convertCategoriesToSwimlane(title).let {
                            response.add(it)
                        }

                        getViewModel()?.updateSwimlane(response, false)
                    }

                    if (!functionsItems.isNullOrEmpty()) {
                        val title = StringProvider.getInstance().getString("kSearchSwimlaneCharacthers")

                        functionsItems.convertCategoriesToSwimlane(title).let {
                            response.add(it)
                        }

                        getViewModel()?.updateSwimlane(response, false)
                    }

                } else {
                    getViewModel()?.updateEmptyState()
                }
            }
        }
    }

    /**
     * A failed fetch counts as settled, so checkIfDone can still reach the history size and build
     * the rows.
     */
    override fun onFullContentFailed(exception: YTVNetworkException?) {
        historyCount++
        exception?.let {
            if (it.serverError != null && TextUtils.equals("NOT_FOUND", it.serverError.id)) {
                if (it.contentID != null) {
                }
            }
        }
        checkIfDone()
    }


}
