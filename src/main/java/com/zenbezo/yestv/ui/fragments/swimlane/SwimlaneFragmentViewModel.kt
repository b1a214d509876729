/*
 * Builds and refreshes the rows of one top-menu tab for a TV interface, and forwards row clicks
 * and focus events to the fragment. Construction starts the first build. The tab index read from
 * the SavedStateHandle selects a search row (index -1), a settings row (the settings index) or the
 * model's swimlanes, which are stacked in a vertical rows container inside a NestedScrollTV. The
 * result is published through uiStateFlow as Loading, Loaded or Error. Later, refreshUIifNeeded
 * and refreshIfNeeded choose between rebuilding the whole tab and refreshing personal rows in
 * place. An in-place refresh compares each row's current data with EMTabsLayoutManager's data,
 * then adds, empties or replaces the row and can hand a view to focus through
 * nextFocusedAfterItemRemoved.
 */
package com.zenbezo.yestv.ui.fragments.swimlane

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.perf.metrics.Trace
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.experience_manager.managers.LockedChannelsManager
import com.zenbezo.yestv.helpers.EmUIState
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.helpers.UpdateBookingsCase
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.SVODableViewModel
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.PerformanceManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.BottomButtons
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.SearchContent
import com.zenbezo.yestv.models.SettingsContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.Consts
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.addEmptyRow
import com.zenbezo.yestv.utils.extensions.addNewRow
import com.zenbezo.yestv.utils.extensions.dataIsDifferent
import com.zenbezo.yestv.utils.extensions.getCurrentData
import com.zenbezo.yestv.utils.extensions.getLastRefreshTime
import com.zenbezo.yestv.utils.extensions.getSearchCategoryId
import com.zenbezo.yestv.utils.extensions.getSwimlaneType
import com.zenbezo.yestv.utils.extensions.initAdultsSearchCategories
import com.zenbezo.yestv.utils.extensions.initKidsAndTweensSearchCategories
import com.zenbezo.yestv.utils.extensions.isPersonal
import com.zenbezo.yestv.utils.extensions.sendBookingRequests
import com.zenbezo.yestv.utils.extensions.updateSwimlane
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.SpaceStartView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.experience_manager.model.EMRefreshType
import com.zenbezo.yestvsdk.managers.CDVRManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Serves as the row adapter callback and the focus-change listener for the views it builds, so
 * those views report back here and most events are passed on to the fragment (viewComponent).
 */
class SwimlaneFragmentViewModel(val state: SavedStateHandle) :
    LLBaseViewModel<SwimlaneFragmentModel, SwimlaneFragment>(), HorizontalRecyclerRowView.RowAdapterCallback,
    YTVFocusableLinearLayoutForRows.IYTVFocusChangeCallBack, SVODableViewModel
{
    var isRowLoaded: Boolean = false

    // Performance trace started when a tab begins loading and stopped once its view is published;
    // null while no trace is held.
    private var loadingTabTrace: Trace? = null
    // Index of the last tab built; null before the first build. Each new build compares its index
    // with this value to set isGoingLeft.
    private var currentIndex:Int? = null

    // Starts as Loading(NONE) and becomes Loading(FORCE_REFRESH) before a forced rebuild,
    // Loaded(scrollView, type) after a build, and Error when a tab yields no swimlanes. The
    // refresh methods take the rows container from the Loaded value, so in any other state they
    // find no container and leave the rows untouched.
    val uiStateFlow =
        MutableStateFlow<EmUIState<NestedScrollTV?, EMRefreshType?>>(EmUIState.Loading(EMRefreshType.NONE))

    // View that should take focus after a row update; gainFocusBack posts to it only when the
    // caller asked for focus.
    val nextFocusedAfterItemRemoved = MutableLiveData<View?>(null)

    // Created in onViewResumed; because it is lateinit, reading it before the first resume throws.
    override lateinit var innerPageViewModelHelper: InnerPageViewModelHelper

    // Set to 1 at construction and to 0 at the start of every build.
    private val isFirstLoad = MutableLiveData<Int>()

    // True when the newly built tab index is greater than the previous one, or greater than 0 on
    // the first build. For example, moving from tab 2 to tab 4 gives true, and moving from tab 4
    // to tab 1 gives false.
    var isGoingLeft = true

    // The first build uses NONE, so it sends no booking requests.
    init {
        isFirstLoad.value = 1

        updateSwimlanes(EMRefreshType.NONE)
    }

    // True only when a stored top-menu position exists and equals SEARCH_INDEX.
    fun isSearchSwimlane(): Boolean {
        val index = SwimlaneFragment.getTopMenuPosition(state, false)

        return index != null && index == Consts.TopMenuIndexes.SEARCH_INDEX
    }

    // Compares the position with getSettingsIndex() + 2. For example, for adults with 5 root
    // categories the settings index is 5, so this returns true for position 7.
    fun isSettingsSwimlane(): Boolean {
        val index = SwimlaneFragment.getTopMenuPosition(state, false)

        return index != null && index == getSettingsIndex() + 2
    }

    // Runs in viewModelScope, sets the focus movement to forward and then builds the tab at the
    // stored position. When no position is stored, nothing is built and uiStateFlow keeps its
    // current value.
    private fun updateSwimlanes(type: EMRefreshType) {
        viewModelScope.launch {
            FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_FORWARD)

            SwimlaneFragment.getTopMenuPosition(state)?.let {
                val audienceState = YTVContentManager.getInstance().getAudienceState()

                updateSwimlanes(it, audienceState, type)
            }
        }
    }

    // Recreated on every resume, combining the model's helper data, this view model and the
    // fragment's view helper.
    override fun onViewResumed(isInitialized: Boolean) {
        super.onViewResumed(isInitialized)

        innerPageViewModelHelper =
            InnerPageViewModelHelper(
                model?.innerPageModelHelper, this, viewComponent.innerPageViewHelper
            )
    }

    // Refreshes in place every subcategory of the tab that has refresh actions, then refreshes the
    // button rows. The index advances for every subcategory, skipped ones included, so it stays
    // equal to the row's position.
    fun refreshPersonalSwimlanes(
        parentCategory: YTVCategoryResponse, data: PersonalActionData? = null,
        requestFocus: Boolean = false
    ) {
        YTVLog.getInstance()
            .personalLog("\n -------------- refresh personal swimlanes in tab ${parentCategory.name} -------------- \n")

        viewModelScope.launch {
            var index = -1

            // Taken from the first child of the Loaded scroll view. When it is null,
            // refreshPersonalRow still computes and logs but changes no views.
            val rowsContainer =
                uiStateFlow.value.let { it as? EmUIState.Loaded<NestedScrollTV?, EMRefreshType?> }?.data?.getChildAt(
                    0
                ) as? YTVFocusableLinearLayoutForRows

            parentCategory.subCategories?.let {
                // Iterates over a copy, so changes to the subcategory list while a refresh is
                // suspended do not disturb the loop.
                for (subcategory in ArrayList(it)) {
                    index++

                    if (subcategory.getmDisplayInfo()?.refreshActions == null)
                        continue

                    refreshPersonalRow(
                        index, parentCategory, subcategory, rowsContainer, requestFocus, data
                    )
                }

            } ?: run {
                // A tab without subcategories still gets its button rows updated before the
                // coroutine ends.
                updateButtonsSwimlanesIfNeeded()

                return@launch
            }

            updateButtonsSwimlanesIfNeeded()
        }
    }

    // Picks one of four outcomes. If the new data is empty and the old was not, the row is
    // replaced by an empty row (for example, 3 items becoming 0). If the old data was empty and
    // the new data holds a real item, a new row is added. Otherwise the row is updated when the
    // data differs, or only logged when it does not.
    private suspend fun refreshPersonalRow(
        index: Int,
        parentCategory: YTVCategoryResponse,
        subcategory: YTVSubCategoryResponse,
        rowsContainer: YTVFocusableLinearLayoutForRows?,
        requestFocus: Boolean,
        data: PersonalActionData?
    ) {
        val currentData = subcategory.getCurrentData()

        val shouldBeEmpty: Boolean = currentData.isEmpty()

        // Null entries are dropped before any emptiness or difference check.
        val updatedData = EMTabsLayoutManager.getInstance().getUpdateDataForSwimlane(subcategory).filterNotNull()

        // Only these two subcategory ids get the detailed comparison log.
        if (subcategory.id == "watchedListRecordingsMixed~watchedListRecordingsMixed" ||
            subcategory.id == "continueWatching~continueWatching")
            logRefreshPersonalRow(index, subcategory, rowsContainer, currentData, updatedData)

        // Nothing below runs without a rows container. The refresh mark is recorded only when the
        // parent already has an entry in refreshSwimlanes.
        rowsContainer?.let { rowsContainer ->
            EMTabsLayoutManager.getInstance().refreshSwimlanes[parentCategory.id]?.put(
                subcategory.id, true
            )

            if (updatedData.isEmpty() && !shouldBeEmpty) {
                rowsContainer.addEmptyRow(index)

                return@let
            }

            if (updatedData.isNotEmpty()) {
                // True when no item carries content, channel content, a category, a radio station
                // or a schedule item. If the old data was also empty, such placeholder-only data
                // falls through to the difference check.
                val isEmpty = updatedData.firstOrNull {
                    it.content != null || it.channelContent != null || it.category != null
                            || it.radioStationContent != null || it.scheduleItem != null
                } == null

                // The row was empty before and now has content: add it as a new row
                if (!isEmpty && shouldBeEmpty) {
                    EMTabsLayoutManager.getInstance().refreshSwimlanes[parentCategory.id]?.put(
                        subcategory.id, true
                    )

                    rowsContainer.addNewRow(subcategory, updatedData, index, this)

                    return@let
                }
            }

            if (updatedData.dataIsDifferent(currentData)) {
                updateExistRow(
                    parentCategory, subcategory, rowsContainer, index, requestFocus, updatedData
                )
            } else {
                YTVLog.getInstance().personalLog("do nothing for ${subcategory.name} ")
            }
        }
    }

    // Launched on Dispatchers.Default instead of viewModelScope's main dispatcher, and not
    // awaited, so the refresh continues while the log is written.
    private fun logRefreshPersonalRow(
        index: Int, subcategory: YTVSubCategoryResponse,
        rowsContainer: YTVFocusableLinearLayoutForRows?, currentData: List<Any>,
        updatedData: List<ContentTypes>
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            // The qualified name selects the package-level function rather than this member of the
            // same name.
            com.zenbezo.yestv.ui.fragments.swimlane.logRefreshPersonalRow(
                currentData, updatedData, subcategory, index,
                rowsContainer
            )
        }
    }

    // Rebuilds the whole row when it is circular now or will be circular with the new data. For
    // example, a normal row whose new data makes it circular is rebuilt with addNewRow. Any other
    // row is updated in place.
    private suspend fun updateExistRow(
        parentCategory: YTVCategoryResponse,
        subcategory: YTVSubCategoryResponse,
        rowsContainer: YTVFocusableLinearLayoutForRows,
        index: Int,
        requestFocus: Boolean,
        updatedData: List<ContentTypes>
    ) {
        EMTabsLayoutManager.getInstance().refreshSwimlanes[parentCategory.id]?.put(
            subcategory.id, true
        )

        // The row's child index is the subcategory index, plus one when a spacer view comes first.
        val spacerOffset = if (rowsContainer.getChildAt(0) is SpaceStartView) 1 else 0
        // When that child is not a HorizontalRecyclerRowView, rowView is null and the row counts
        // as not circular.
        val rowView = rowsContainer.getChildAt(index + spacerOffset) as? HorizontalRecyclerRowView

        val isCircularRow = rowView?.swimlane?.shouldBeCircular() == true

        val willBeCircularRow =
            Swimlane(subcategory.getSwimlaneType(), updatedData, subcategory).shouldBeCircular()

        if (isCircularRow || willBeCircularRow) {
            updateCircularSwimlane(subcategory, index, this, requestFocus, rowsContainer, updatedData)

            return
        } 

        updateNormalSwimlane(
            subcategory, this, parentCategory, requestFocus, rowsContainer, updatedData
        )
    }

    // Passes the fragment's currently focused item so that updateSwimlane can return the view that
    // should hold focus after the update. No focus change happens when it returns null.
    private suspend fun updateNormalSwimlane(
        subcategory: YTVSubCategoryResponse, model: SwimlaneFragmentViewModel,
        parentCategory: YTVCategoryResponse, requestFocus: Boolean,
        rowsContainer: YTVFocusableLinearLayoutForRows,
        updatedData: List<ContentTypes>
    ) {
        val currentFocusedItem = model.viewComponent.currentFocusItemInRow

        val nextView = subcategory.updateSwimlane(
            rowsContainer, currentFocusedItem, updatedData, parentCategory
        )

        nextView?.let {
            gainFocusBack(requestFocus, model, nextView)
        }
    }

    // Replaces the row at the index with a freshly built one, and may move focus to the view that
    // addNewRow returns.
    private fun updateCircularSwimlane(
        subcategory: YTVSubCategoryResponse, index: Int, model: SwimlaneFragmentViewModel,
        requestFocus: Boolean, rowsContainer: YTVFocusableLinearLayoutForRows,
        updatedData: List<ContentTypes>
    ) {
        val nextView = rowsContainer.addNewRow(subcategory, updatedData, index, model)

        nextView?.let {
            gainFocusBack(requestFocus, model, nextView)
        }
    }

    // Does nothing unless requestFocus is true. Otherwise the view is stored as the screen
    // helper's previous focus and posted with postValue, so observers receive it later on the main
    // thread.
    private fun gainFocusBack(
        requestFocus: Boolean, model: SwimlaneFragmentViewModel,
        nextView: View
    ) {
        if (requestFocus) {
            model.viewComponent?.screenFocusHelper?.previousFocus = nextView
            model.nextFocusedAfterItemRemoved.postValue(nextView)
        }
    }

    // Finds button rows by their first show being BottomButtons. It takes the recycler from child
    // 1 of each such row and replaces that list with the current bottom-buttons swimlane. Rows
    // whose child 1 is not a RowRecyclerView with an InternalSwimlaneAdapter are skipped.
    private fun updateButtonsSwimlanesIfNeeded() {
        val rowsContainer =
            uiStateFlow.value.let { it as? EmUIState.Loaded<NestedScrollTV?, EMRefreshType?> }?.data?.getChildAt(
                0
            ) as? YTVFocusableLinearLayoutForRows
        rowsContainer?.let { container ->
            container.children.forEachIndexed { index, view ->
                (view as? HorizontalRecyclerRowView)?.let { row ->
                    row.swimlane?.shows?.let { shows ->
                        val isButtonsSwimlane = shows.firstOrNull() is BottomButtons

                        if (isButtonsSwimlane) {
                            ((row.getChildAt(1) as? RowRecyclerView)?.adapter as? InternalSwimlaneAdapter)?.updateList(
                                EMTabsLayoutManager.getInstance().getBottomButtonsSwimlane().filterNotNull()
                            )
                        }
                    }
                }
            }
        }
    }

    // Runs the package-level function of the same name in viewModelScope, so the caller does not
    // wait for it.
    fun refreshNextPersonalSwimlane(
        parentCategory: YTVCategoryResponse,
        subcategory: YTVSubCategoryResponse,
        ytvFocusableLinearLayoutForRows: YTVFocusableLinearLayoutForRows,
        index: Int
    ) {
        viewModelScope.launch {
            com.zenbezo.yestv.ui.fragments.swimlane.refreshNextPersonalSwimlane(
                subcategory, ytvFocusableLinearLayoutForRows, index, parentCategory
            )
        }
    }

    // The steps run in this order: log, booking requests, loading trace, content manager update,
    // then the build. The bounds check and getOrNull mean an index of -1 (search) or any index
    // past the root categories starts no trace.
    private suspend fun updateSwimlanes(
        index: Int,
        audienceState: AudienceState,
        type: EMRefreshType
    ) {
        YTVLog.getInstance().apiLog("***** MOVE TO SWIMLANE INDEX $index")

        // Only refresh types other than NONE, such as the FORCE_REFRESH used by forced and regular
        // refreshes, send booking requests.
        if (type != EMRefreshType.NONE) CDVRManager.getInstance().sendBookingRequests(UpdateBookingsCase.TAB_REFRESH)

        YTVContentManager.getInstance().getRootCategories()?.let {
            if (index < it.size) {
                it.getOrNull(index)?.let { category -> startLoadingTabTraceIfNeeded(type, category) }
            }
        }

        YTVContentManager.getInstance().updateDataFromSwimLane(false)

        buildSwimlaneView(index, audienceState, type)
    }

    // Starts a trace for a forced refresh, or when refreshTabs has no entry for the category's id.
    private fun startLoadingTabTraceIfNeeded(type: EMRefreshType, category: YTVCategoryResponse) {
        if (type == EMRefreshType.FORCE_REFRESH || EMTabsLayoutManager.getInstance().refreshTabs[category.id] == null) {
            loadingTabTrace = PerformanceManager.getInstance().startTrace(PerformanceManager.TraceEvent.LOADING_TAB, category.name)
        }
    }

    // The refresh type has no effect on the result.
    private fun stopLoadingTabTraceIfNeeded(type: EMRefreshType) {
        // Stops the held trace, if any, and clears it.
        loadingTabTrace?.let { PerformanceManager.getInstance().stopTrace(it) }
        loadingTabTrace = null
    }

    // True only when refreshContent holds a non-empty entry for the tab's category. A missing
    // category or entry gives false.
    private fun shouldRefreshSwimlanes(index: Int): Boolean {
        YTVContentManager.getInstance().getRootCategories()?.getOrNull(index)?.let {
            EMTabsLayoutManager.getInstance().refreshContent[it.id]?.let { refreshCMs ->
                return refreshCMs.isNotEmpty()
            } ?: return false
        } ?: return false
    }

    // Refreshes the tab's personal rows in place without focus handling or action data; an unknown
    // index does nothing.
    private fun forceRefreshSwimlanes(index: Int) {
        YTVContentManager.getInstance().getRootCategories()?.getOrNull(index)
            ?.let { tabCategory ->
                refreshPersonalSwimlanes(tabCategory)
            }
    }

    // For tab 0, the package-level forceRefreshTab is launched without waiting for it.
    // Loading(FORCE_REFRESH) is published before the rebuild, and the rebuild reads the tab
    // position from state rather than from this index.
    private fun forceRefreshTab(index: Int) {
        if (index == 0) viewModelScope.launch {
            com.zenbezo.yestv.ui.fragments.swimlane.forceRefreshTab()
        }

        uiStateFlow.value = EmUIState.Loading(EMRefreshType.FORCE_REFRESH)

        updateSwimlanes(EMRefreshType.FORCE_REFRESH)
    }

    // Uses the on-exit rule and rebuilds the given tab with FORCE_REFRESH. Unlike forceRefreshTab,
    // it does not publish Loading first.
    fun refreshIfNeeded(tabPosition: Int) {
        if (isTabShouldRefresh(tabPosition, TabRefreshType.REGULAR)) {

            YTVLog.getInstance()
                .personalLog("\n -------------- Regular refresh tab $tabPosition -------------- \n")

            viewModelScope.launch {
                val audienceState = YTVContentManager.getInstance().getAudienceState()

                updateSwimlanes(tabPosition, audienceState, EMRefreshType.FORCE_REFRESH)
            }
        }
    }

    // Returns false when the category or the mapping data is missing. Otherwise it passes the
    // tab's last refresh time and personal flag to the mapping data's rule: shouldForceRefresh for
    // FORCE, shouldRefreshOnExit for REGULAR.
    private fun isTabShouldRefresh(
        index: Int,
        type: TabRefreshType
    ): Boolean {
        YTVContentManager.getInstance().getRootCategories()?.getOrNull(index)
            ?.let {
                when (type) {
                    TabRefreshType.FORCE -> ConfigurationManager.getInstance().getEmMappingData()?.shouldForceRefresh(
                        it.getLastRefreshTime(), it.isPersonal()
                    )?.let { shouldRefresh ->
                        return shouldRefresh
                    } ?: return false


                    TabRefreshType.REGULAR -> ConfigurationManager.getInstance().getEmMappingData()?.shouldRefreshOnExit(
                        it.getLastRefreshTime(), it.isPersonal()
                    )?.let { shouldRefresh ->
                        return shouldRefresh
                    } ?: return false

                }
            } ?: return false
    }

    private suspend fun buildSwimlaneView(
        index: Int,
        audienceState: AudienceState, type: EMRefreshType
    ) {
        // currentIndex must still hold the previous tab here, because isGoingLeft is computed from
        // it before it is overwritten.
        isFirstLoad.value = 0

        isGoingLeft = index > (currentIndex ?: 0)

        currentIndex = index

        // The branches are checked in order, so -1 always means search even if the settings index
        // were to match it.
        val rowData = when (index) {
            -1 -> {
                buildSearchView()
            }

            getSettingsIndex() -> {
                buildSettingsView()
            }

            else -> {
                buildSwimlanesViews(index, type)
            }
        }

        val root = buildRoot(rowData, index, audienceState)

        val scrollView = buildScrollView(root)

        // The trace is stopped before Loaded is published, so it covers building the rows and
        // views.
        stopLoadingTabTraceIfNeeded(type)

        uiStateFlow.value = EmUIState.Loaded(scrollView, type)
    }

    // For kids the index is the number of root categories plus 1; for tweens and adults it is the
    // number of categories. For example, kids with 4 categories give 5, and adults with none give
    // 0.
    private fun getSettingsIndex(): Int {
        return when (YTVContentManager.getInstance().getAudienceState()) {
            AudienceState.kids -> (YTVContentManager.getInstance().getRootCategories()
                ?.size ?: 0) + 1

            AudienceState.tweens -> YTVContentManager.getInstance().getRootCategories()?.size ?: 0

            AudienceState.adults -> YTVContentManager.getInstance().getRootCategories()?.size ?: 0
        }
    }

    // One row holding SearchContent, built after the search categories are loaded so they are
    // ready when the row appears.
    private suspend fun buildSearchView(): MutableList<SwimlaneRowData> {
        val swimlane =
            Swimlane(SwimlaneType("", 1, TitleType.NONE), mutableListOf(SearchContent))

        loadSearchCategories()

        return mutableListOf(SwimlaneRowData(0, swimlane, SwimlaneRowType.SEARCH, this))
    }

    // Returns early when the mapping data or its search category id is missing. Otherwise it
    // fetches the full category and sets it up for the audience, with kids and tweens sharing one
    // setup.
    private suspend fun loadSearchCategories() {
        val emMappingData = ConfigurationManager.getInstance().getEmMappingData() ?: return

        val id = emMappingData.getSearchCategoryId() ?: return

        model.getFullCategory(id)?.let {
            when (YTVContentManager.getInstance().getAudienceState()) {
                AudienceState.kids -> it.initKidsAndTweensSearchCategories()
                AudienceState.adults -> it.initAdultsSearchCategories()
                AudienceState.tweens -> it.initKidsAndTweensSearchCategories()
            }
        }
    }

    // One row holding SettingsContent; unlike search, nothing is loaded first.
    private fun buildSettingsView(): MutableList<SwimlaneRowData> {
        val swimlane =
            Swimlane(
                SwimlaneType("", 1, TitleType.NONE),
                mutableListOf(SettingsContent)
            )

        return mutableListOf(SwimlaneRowData(0, swimlane, SwimlaneRowType.SETTINGS, this))
    }

    // Creates a new LockedChannelsManager on each call.
    fun loadLockedChannels() {
        LockedChannelsManager().loadLockedChannels()
    }

    // Row positions follow the order returned by getSwimlanes, and every row is a NORMAL row at
    // the MenuCategory location.
    private suspend fun buildSwimlanesViews(
        index: Int,
        type: EMRefreshType
    ): MutableList<SwimlaneRowData> {

        val rowsList = mutableListOf<SwimlaneRowData>()

        getSwimlanes(index, type).forEachIndexed { i, swimlane ->
            rowsList.add(
                SwimlaneRowData(
                    i, swimlane, SwimlaneRowType.NORMAL, this,
                    HorizontalRecyclerRowView.Location.MenuCategory
                )
            )
        }

        return rowsList
    }

    // An empty result publishes Error but still returns the empty list, so buildSwimlaneView goes
    // on to build and publish a tab with no rows.
    private suspend fun getSwimlanes(
        index: Int,
        type: EMRefreshType
    ): List<Swimlane> {
        val swimlanes = model.getSwimlanes(index, type)

        if (swimlanes.isNotEmpty()) return swimlanes

        uiStateFlow.value = EmUIState.Error()

        return swimlanes
    }

    // Returns null when there is no app context, and that null is what gets published in Loaded.
    // The root reports focus changes to this view model through setListener.
    private fun buildScrollView(root: YTVFocusableLinearLayoutForRows): NestedScrollTV? {
        val scrollView = YTVApp.appContext?.let { NestedScrollTV(it) }

        scrollView?.clipChildren = false

        scrollView?.clipToPadding = false

        root.setListener(this)

        scrollView?.addView(root)

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        scrollView?.layoutParams = params
        return scrollView
    }

    // The outer conditions skip only adults or tweens on their own search and settings top-list
    // positions. For kids both conditions always hold, so the spacer depends only on the first row
    // being NORMAL. This spacer is the child that updateExistRow's offset accounts for.
    private fun buildRoot(
        rowDataList: MutableList<SwimlaneRowData>,
        index: Int,
        audienceState: AudienceState
    ): YTVFocusableLinearLayoutForRows {
        val root = YTVFocusableLinearLayoutForRows(YTVApp.appContext)

        root.orientation = LinearLayout.VERTICAL

        root.clipChildren = true

        root.clipToPadding = true

        if (!(index == ConfigurationManager.getInstance().getSearchIndexOnTopList() || index == ConfigurationManager.getInstance().getSettingsIndexOnTopList()) ||
            !(audienceState == AudienceState.adults)
        ) {
            if (!(index == ConfigurationManager.getInstance().getTweensSearchIndexOnTopList() || index == ConfigurationManager.getInstance().getTweensSettingsIndexOnTopList()) ||
                !(audienceState == AudienceState.tweens)
            ) {
                YTVApp.appContext?.let {
                    when (audienceState) {
                        AudienceState.kids -> {
                            if (rowDataList.firstOrNull()?.type == SwimlaneRowType.NORMAL) {
                                root.addView(
                                    SpaceStartView(
                                        it, it.resources.getDimensionPixelSize(
                                            R.dimen.top_menu_height
                                        )
                                    )
                                )
                            }
                        }

                        AudienceState.tweens -> {

                        }

                        else -> {

                        }
                    }
                }
            }
        }

        // Rows go in after any spacer, so the rows come before it only when no spacer was added.
        root.addSwimlanes(rowDataList)

        return root
    }

    override fun onItemClick(
        position: Int,
        action: GoToAction,
        content: ContentTypes,
        currentView: View?
    ) {
        viewComponent?.onItemClick(position, action, content, currentView)
    }

    override fun onItemLongClick(
        position: Int,
        action: GoToAction,
        content: ContentTypes,
        currentView: View?,
        rowWeight: Float?,
        maskingData: MaskingData?
    ) {
        viewComponent?.onItemLongClick(
            position, action, content, currentView, rowWeight, maskingData
        )
    }

    override fun updateTopBarTitleFromInternalAdapter(topBarTitle: String) {
        viewComponent?.updateTopBarTitle(topBarTitle)
    }

    override fun startCountDownItemForFocus(ids: IntArray, data: YTVContent) {
        viewComponent?.startCountDownItemForFocus(ids, data)
    }

    // Category countdowns are ignored; only content and channel countdowns reach the fragment.
    override fun startCountDownCategoryForFocus(ids: IntArray, item: YTVCategoryResponse) {
    }

    override fun startCountDownChannelItemForFocus(ids: IntArray?, data: YTVChannel?) {
        // Forwarded only when both ids and data are present.
        if (ids != null && data != null) viewComponent?.startCountDownChannelItemForFocus(ids, data)
    }

    override fun onItemFocusInRow(
        position: Int,
        view: View?,
        data: ContentTypes?,
        swimlane: Swimlane?
    ) {
        // Forwarded only when a view is present, though the view itself is not passed on.
        view?.let {
            viewComponent?.onItemFocusInRow(position, data, swimlane)
        }
    }

    override fun moveInGrid(position: Int, view: View) {
        viewComponent?.moveInGrid(position, view)
    }

    override fun onFocusMovedUpOrDown(
        oldFocus: View,
        newFocus: View?,
        changedFocusIndex: Int
    ) {
        viewComponent?.onFocusMovedUpOrDown(oldFocus, newFocus, changedFocusIndex)

    }

    // In TweensActivity the event is dropped while the inner page fragment is on top; in every
    // other case it goes to the fragment.
    override fun onFocusMoveUpFromContainer() {
        (viewComponent.activity as? TweensActivity)?.let {
            if (it.isSwimlaneInnerPageFragmentTop()) return
        }

        viewComponent?.onFocusMoveUpFromContainer()
    }

    // This override and the four that follow have empty bodies, so these events cause no action
    // here.
    override fun itemPageExpandEpisodeFocused(content: YTVContent?) {
    }

    override fun onPurchaseClicked(item: YTVContent?, classicMode: (Boolean) -> Unit) {
    }

    override fun onCollectionClicked() {
    }

    override fun onItemPageButtonLongClick() {
    }

    override fun goToViewSwitcher() {
    }

    // Works on whatever scroll view uiStateFlow currently holds. It marks row 0 as focused,
    // scrolls to it and focuses its first item, then shows the top bar buttons in KidsActivity.
    fun scrollToFirstItem() {
        uiStateFlow.value.data?.let {
            it.onRowFocused(0, null)

            it.scrollToNextItem(0)

            requestFocusOnFirstItem(it)
        }

        (viewComponent?.activity as? KidsActivity)?.showTopBarButtons()

    }

    // Uses child 1 of the rows container, which is the first row when a kids spacer sits at child
    // 0. The focus request is posted to the main handler, so it runs after the scroll has laid out
    // item 0. If the view is still missing, no focus is taken.
    private fun requestFocusOnFirstItem(scrollView: NestedScrollTV) {
        ((((((scrollView.getChildAt(0) as? YTVFocusableLinearLayoutForRows)?.getChildAt(1) as? HorizontalRecyclerRowView)?.getChildAt(
            1
        ) as? RecyclerView)?.layoutManager)?.scrollToPosition(0)))

        YTVApp.mainHandler?.post {
            (((((scrollView.getChildAt(0) as? YTVFocusableLinearLayoutForRows)?.getChildAt(1) as? HorizontalRecyclerRowView)?.getChildAt(
                1
            ) as? RecyclerView)?.layoutManager)?.findViewByPosition(0)?.requestFocus())
        }
    }

    // Checks the force rule first: a full rebuild returns true. Otherwise, pending personal-action
    // content updates the cells and then the rows in place. All other paths, including having no
    // stored position, return false.
    fun refreshUIifNeeded(): Boolean {
        SwimlaneFragment.getTopMenuPosition(state)?.let { tabIndex ->
            if (isTabShouldRefresh(tabIndex, TabRefreshType.FORCE)) {
                YTVLog.getInstance()
                    .personalLog("\n -------------- Force refresh tab $tabIndex -------------- \n")

                forceRefreshTab(tabIndex)

                return true
            }

            if (shouldRefreshSwimlanes(tabIndex)) {
                // Cells are updated and their pending entry removed before the rows are refreshed.
                updateCellsAfterPersonalAction(tabIndex)

                forceRefreshSwimlanes(tabIndex)
            }
        }

        return false
    }

    // Hands each pending item for the tab to the fragment, then removes the tab's entry. After
    // that, shouldRefreshSwimlanes returns false for the tab until new entries are added.
    private fun updateCellsAfterPersonalAction(tabIndex: Int) {
        YTVContentManager.getInstance().getRootCategories()?.get(tabIndex)?.let { tabCategory ->
            EMTabsLayoutManager.getInstance().refreshContent[tabCategory.id]?.let { refreshCMs ->
                refreshCMs.forEach {
                    viewComponent.updateAfterEvent(it)
                }
            }

            EMTabsLayoutManager.getInstance().refreshContent.remove(tabCategory.id)
        }
    }

    // FORCE selects the mapping data's shouldForceRefresh rule, and REGULAR selects
    // shouldRefreshOnExit.
    enum class TabRefreshType {
        FORCE, REGULAR;
    }
}
