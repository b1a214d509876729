/*
 * Runs a TV search screen for kids and tweens that combines an on-screen keyboard, a row of
 * suggestion chips and a vertical stack of result rows. Typed text goes to the view model through
 * onKeyboardChangeText. onResume attaches observers on the view model's swimlane and suggestion
 * LiveData, which rebuild the rows and chips, and onPause removes them again. D-pad moves between
 * keyboard, chips, the clear-history text and result rows come in through the callback interfaces,
 * which scroll parentScroll and update the top-bar breadcrumbs. Clicks save the focused row and
 * item in FocusManager before passing control to the host activity, and disableFocus and
 * enableFocus dim the screen and restore it around long clicks.
 */
package com.zenbezo.yestv.ui.fragments.search_kids

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.SuggestionsAdapter
import com.zenbezo.yestv.databinding.FragmentSearchKidsBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.managers.SearchHistoryManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.setScrollEnabledAllRowsScroll
import com.zenbezo.yestv.utils.extensions.stealFocus
import com.zenbezo.yestv.views.FocusableRecyclerView
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.HorizontalSpacingItemDecoration
import com.zenbezo.yestv.views.ItemPageCreditView
import com.zenbezo.yestv.views.KeyboardView
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.SpaceEndView
import com.zenbezo.yestv.views.YTVFocusableConstraintLayoutForSearchTop
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

import java.io.Serializable

class SearchKidsFragment : LLBaseFragment<SearchKidsFragmentViewModel, FragmentSearchKidsBinding>(),
    KeyboardView.OnKeyboardChangeText,
    YTVFocusableLinearLayoutForSearchRows.IYTVFocusChangeCallBack,
    HorizontalRecyclerRowView.RowAdapterCallback, YTVFocusableConstraintLayoutForSearchTop.TopSearchFocusChangeCallBack,
    FocusableRecyclerView.OnFocusMoveOutOfRecyclerListener {

    /**
     * A no-argument Handler, bound to the looper of the thread that builds the fragment. It
     * carries only the delayed step of disableFocus, and enableFocus clears every pending callback
     * on it.
     */
    private val handler = Handler()
    /**
     * Set to true by onFocusMoveDownFromTopBar and never set back to false in this class;
     * updateBreadCrumbs does nothing while it is false.
     */
    var mIsFocusInScreen = false
    /**
     * Holds this default until onCreateView reads the fragment argument and copies it into the
     * view model.
     */
    var mAudienceState = AudienceState.kids
    /**
     * Set by onPause. onResume reloads search history only while this is false.
     */
    var mIsBackFromPause = false
    /**
     * Remembers the view that held focus when disableFocus ran and turns the fragment's views off
     * and on again.
     */
    private val screenFocusHelper = ScreenFocusHelper()

    /**
     * Runs when focus leaves the clear-history text upward. It reverses the keyboard shrink that
     * is applied when focus moves down, then requests keyboard focus 10 ms later on the main
     * handler, after those state changes.
     */
    override fun onFocusMoveUpFromClearHistory() {
        viewDataBinding?.keyboardView?.shrinkExpandKeyboard(false)
        hideDeleteAllInKeyboard()
        YTVApp.getMainHandler()?.postDelayed({
            viewDataBinding?.keyboardView?.requestFocusToKeyboardFromDown()
        }, 10)
    }

    /**
     * Picks a scroll offset from the container of the newly focused view. In a RowRecyclerView
     * with a row top of 600 and a top margin of 120, the scroll is 480. For a
     * HorizontalRecyclerRowView the margin is added instead, so a top of 600 gives 720.
     */
    override fun onFocusMovedUpOrDown(view: View, direction: Int) {
        var scrollYDistance = 0
        if (view.parent is RowRecyclerView) {
            (view.parent as RowRecyclerView).requestFocusToItem()
            // The parent's parent is the row whose top inside the scroll content sets the offset.
            // The non-null cast throws if that ancestor is missing.
            val top: Int = (view.parent?.parent as View).top
            scrollYDistance =
                top - YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.top_margin_main_fragment)
        } else if (view.parent is RecyclerView) {
            (view.parent as RecyclerView).requestFocus()
            // Assumes the view three levels up is an ItemPageCreditView; any other hierarchy
            // throws ClassCastException.
            val top: Int = (view.parent?.parent?.parent as ItemPageCreditView).top
            scrollYDistance =
                top - YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.top_margin_main_fragment)
            // A credit view near the top gives a negative offset. For example, a top of 100 minus
            // a margin of 120 is -20, so the code falls back to the raw top of 100.
            if (scrollYDistance <= 0) {
                scrollYDistance = top
            }
        } else if (view is HorizontalRecyclerRowView) {
            val top: Int = view.top
            scrollYDistance =
                top + YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.top_margin_main_fragment)
        }
        viewDataBinding.parentScroll.scrollToNextItem(scrollYDistance)
    }

    /**
     * Runs when focus moves up past the first result row. Focus goes to the history clear text in
     * history mode, or else to the chips if they are visible, or else to the keyboard. The !!
     * throws if mIsHistory has no value yet.
     */
    override fun onFocusMoveUpFromContainer() {
        viewDataBinding.parentScroll.scrollToNextItem(0)
        if (viewModel?.mIsHistory?.value!!) {
            viewDataBinding?.searchHistoryClearText?.requestFocus()
        } else {
            viewDataBinding?.keyboardView?.shrinkExpandKeyboard(false)
            hideDeleteAllInKeyboard()
            YTVApp.getMainHandler()?.postDelayed({
                if (viewDataBinding?.suggestionsList?.visibility == View.VISIBLE) {
                    viewDataBinding?.suggestionsList?.requestFocus()
                } else {
                    viewDataBinding?.keyboardView?.requestFocusToKeyboardFromDown()
                }
                updateBreadCrumbs(true)
            }, 10)
        }
    }

    /**
     * Hides delete-all only when the clean term is null or empty. A non-empty term, including one
     * made only of spaces, leaves the button's state as it is.
     */
    fun hideDeleteAllInKeyboard() {
        val cleanSearchTerm: String? = viewModel?.mCleanSearchTerm?.value
        if (cleanSearchTerm != null && cleanSearchTerm.isEmpty()) {
            viewDataBinding?.keyboardView?.showDeleteAll(false)
        } else if (cleanSearchTerm == null) {
            viewDataBinding?.keyboardView?.showDeleteAll(false)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_search_kids
    }

    override fun bindViewModel(
        viewDataBinding: FragmentSearchKidsBinding?,
        viewModel: SearchKidsFragmentViewModel?
    ) {
        viewDataBinding?.searchFragmentViewModel = viewModel
        viewDataBinding?.stringProvider = StringProvider.getInstance()
    }

    /**
     * The cast throws when the fragment was created without an audience argument, so it must be
     * built with createArguments.
     */
    override fun onCreateView(savedInstanceState: Bundle?, hasViewModel: Boolean) {
        super.onCreateView(savedInstanceState, hasViewModel)
        mAudienceState = getAudienceState() as AudienceState
        viewModel?.mAudienceState = mAudienceState
        viewDataBinding?.suggestionsList?.apply {
            addItemDecoration(
                HorizontalSpacingItemDecoration(
                    resources.getDimensionPixelSize(
                        R.dimen.chip_spacing
                    )
                )
            )
            // Chip-row focus that leaves the list comes back through onFocusMoveOutOfRecycler.
            setListener(this@SearchKidsFragment)
        }
        initListeners()
    }


    /**
     * Observers and listeners are attached again on every resume because onPause removes them. The
     * history-load callback ignores the loaded items and only asks the view model to recompute the
     * empty state.
     */
    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)
        activity?.isClickable(true)
        FocusManager.getInstance().currentFocusPage = "search"
        setObservers()
        setListeners()
        if (!mIsBackFromPause) {
            SearchHistoryManager.getInstance().loadSearchHistory { searchItems ->
                viewModel?.handleEmptyState()
            }
            mIsBackFromPause = false
        }
    }

    override fun resetResultsList() {
        viewModel?.resetResultsList()
    }

    override fun handleEmptyState() {
        viewModel?.handleEmptyState()
    }

    override fun updateEmptyState() {
        viewModel?.updateEmptyState()
    }

    /**
     * Raises the clear-history text to elevation 16 while it has focus and lowers it to 0 when
     * focus leaves.
     */
    fun setListeners() {
        viewDataBinding?.focusableSearchTop?.setListener(this)
        viewDataBinding?.searchHistoryClearText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                viewDataBinding?.searchHistoryClearText?.elevation = 16f
            } else {
                viewDataBinding?.searchHistoryClearText?.elevation = 0f
            }
        }
    }

    fun removeListeners() {
        viewDataBinding?.searchHistoryClearText?.setOnFocusChangeListener(null)
        viewDataBinding?.focusableSearchTop?.setListener(null)
    }

    /**
     * Mirrors onResume: it detaches what onResume attached and sets the flag that skips the
     * history reload on the next resume.
     */
    override fun onPause() {
        super.onPause()
        removeObservers()
        removeListeners()
        mIsBackFromPause = true
    }

    private fun removeObservers() {
        // This removes only observers on mSwinlanes and mSuggestions that use this fragment as owner.
        viewModel?.mSwinlanes?.removeObservers(this)
        viewModel?.mSuggestions?.removeObservers(this)
    }

    /**
     * Entry point from the top bar. It turns on mIsFocusInScreen, so breadcrumbs start updating,
     * and focuses the keyboard.
     */
    fun onFocusMoveDownFromTopBar() {
        mIsFocusInScreen = true
        updateBreadCrumbs(true)
        viewDataBinding?.keyboardView?.requestFocusToKeyboard()
    }

    /**
     * Sends keyboard text changes to onKeyboardChangeText and turns off the keyboard's
     * delete-button listener.
     */
    fun initListeners() {
        viewDataBinding?.keyboardView?.setOnKeyboardChangeText(this)
        viewDataBinding?.keyboardView?.disableDeleteBtnListener()
    }

    override fun onKeyboardChangeText(text: String) {
        viewModel?.updateText(text)
    }

    /**
     * UP only flags the keyboard when the term is null or blank. DOWN tries, in order, the history
     * clear text, then the visible chips, then the second child of the first result row.
     */
    override fun onMoveOutOfKeyboard(direction: Int) {
        when (direction) {
            View.FOCUS_UP -> {
                activity
                val text = viewModel?.mCleanSearchTerm?.value
                if (text.isNullOrBlank()) {
                    viewDataBinding?.keyboardView?.setEmptySearchTerm(true)
                }
            }
            View.FOCUS_DOWN -> {
                // The !! throws if mIsHistory has no value yet.
                if (viewModel?.mIsHistory?.value!!) {
                    viewDataBinding?.searchHistoryClearText?.requestFocus()
                } else {
                    if (viewDataBinding?.suggestionsList?.visibility == View.VISIBLE) {
                        viewDataBinding?.suggestionsList?.requestFocus()
                    } else {
                        // Without a first result row there is nothing to move to
                        viewDataBinding?.rootScroll?.let {
                            if (it.getChildAt(0) != null) {
                                (it.getChildAt(0) as ViewGroup).getChildAt(1).let { result ->
                                    (result as RowRecyclerView).requestFocusToItem()
                                }
                            } else {
                                // Returning null here sends control to the ?: return, so the
                                // keyboard is not shrunk when no rows exist.
                                null
                            }
                        } ?: return
                    }
                }

                // After 10 ms the keyboard shrinks only when the chips are not showing, that is,
                // when focus went to results or history. The breadcrumb then switches to the
                // results title.
                YTVApp.getMainHandler()?.postDelayed({
                    if (viewDataBinding?.suggestionsList == null || viewDataBinding?.suggestionsList?.visibility != View.VISIBLE) {
                        viewDataBinding?.keyboardView?.shrinkExpandKeyboard(true)
                    }
                    updateBreadCrumbs(false)
                }, 10)
            }
        }
    }

    /**
     * Runs when focus leaves the chip row. UP goes back to the keyboard. DOWN focuses the first
     * result row if one exists and shrinks the keyboard either way.
     */
    override fun onFocusMoveOutOfRecycler(direction: Int) {
        when (direction) {
            View.FOCUS_UP -> {
                viewDataBinding?.keyboardView?.requestFocusToKeyboardFromDown()
            }
            View.FOCUS_DOWN -> {
                viewDataBinding?.rootScroll?.let {
                    if (it.getChildAt(0) != null) {
                        (it.getChildAt(0) as ViewGroup).getChildAt(1).let { result ->
                            (result as RowRecyclerView).requestFocusToItem()
                        }
                    }
                }
                viewDataBinding?.keyboardView?.shrinkExpandKeyboard(true)
            }
        }
    }

    /**
     * Dims the screen without the hide animation, then opens settings through the activity
     * extension with index 0 and empty content.
     */
    override fun onKeyboardLongClicked() {
        disableFocus(false)
        activity?.currentActivityOnItemClickLong(0, GoToAction.GoToSettings, EmptyCellSeriesSingle, null)
    }

    override fun isResultsShown(): Boolean {
        // The trailing SpaceEndView is not a result.
        val rootScroll = viewDataBinding.rootScroll
        // An empty rootScroll, or one that holds only the trailing SpaceEndView, gives false.
        return (0 until rootScroll.childCount).any { rootScroll.getChildAt(it) !is SpaceEndView }
    }

    /**
     * Each swimlane emission scrolls to the top and rebuilds every row. Row index i is both the
     * child index in rootScroll and the row index read later by onItemClick and
     * setFocusToLastSelectedItem, so that ordering must not change.
     */
    private fun setObservers() {
        viewModel?.mSwinlanes?.observe(this) { swinlanes ->
            viewDataBinding.parentScroll.scrollTo(0, 0)
            viewDataBinding.rootScroll.removeAllViews()

            swinlanes?.forEachIndexed { i, lane ->
                HorizontalRecyclerRowView(context, i, SwimlaneRowData(i, lane, SwimlaneRowType.NORMAL, this)).apply {
                    decreseBottomMargin(20)
                    setRowAdapterCallbackListener(this@SearchKidsFragment)
                    setTitleTextColor(R.color.black_kids)
                    viewDataBinding.rootScroll.addView(this)
                }
            }

            viewDataBinding.rootScroll.let {
                val view = SpaceEndView(requireContext())
                // A 500-high spacer after the last row leaves room to scroll the final row up to
                // the top margin.
                view.changeSpaceHeight(500)
                it.addView(view)
                it.setListener(this)
            }

            // When the screen is reached by moving backward, focus returns to the item saved in
            // FocusManager.
            if (FocusManager.getInstance().focusMovment == FocusMovment.MOVE_BACKWARD) {
                setFocusToLastSelectedItem()
            }
        }

        // The chip list becomes INVISIBLE, keeping its layout space, when there are no
        // suggestions, when there is no keyboard, or while the keyboard is recording. The adapter
        // is created once and its data is replaced on later emissions.
        viewModel?.mSuggestions?.observe(this) { suggestions ->
            viewDataBinding?.suggestionsList?.let { list ->
                val keyboard = viewDataBinding?.keyboardView
                if (suggestions.isNullOrEmpty() || keyboard == null || keyboard.isRecording) {
                    list.visibility = View.INVISIBLE
                } else {
                    list.visibility = View.VISIBLE
                    if (list.adapter == null) {
                        list.adapter = SuggestionsAdapter(SuggestionsAdapter.SuggestionSelectedCallback { suggestion ->
                            viewDataBinding?.keyboardView?.setText(suggestion.name)
                        })
                    }
                    (list.adapter as SuggestionsAdapter).setSuggestions(suggestions)
                }
            }
        }
    }

    /**
     * Also removes the spacer, so isResultsShown returns false afterwards.
     */
    fun clearAllViews() {
        viewDataBinding.rootScroll.removeAllViews()
    }

    /**
     * The row index comes from rootScroll's focused child and stays 0 when that child is not a
     * HorizontalRecyclerRowView. The item-position tag cast throws if view is null or the tag is
     * missing.
     */
    override fun onItemClick(
        index: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?
    ) {
        var rowIndex = 0
        viewDataBinding?.rootScroll?.let { root ->
            root.focusedChild?.let {
                if (it is HorizontalRecyclerRowView) rowIndex = it.rowIndex
            }
        }
        FocusManager.getInstance()
            .setLastItemFocusToRow(rowIndex, view?.getTag(R.integer.item_position_tag) as Int)

        SearchHistoryManager.getInstance().addToSearchHistory(content)

        // Scheduled content opens straight in the player
        var cellAction = action
        // Any content with a scheduleItem opens the player, whatever action the cell asked for.
        if (content.scheduleItem != null) {
            cellAction = GoToAction.GoToPlayer
        }

        // Only TweensActivity and KidsActivity hosts receive the click; with any other host
        // nothing happens after the history write.
        when (activity) {
            is TweensActivity -> {
                (activity as TweensActivity).onCellClick(
                    index,
                    cellAction,
                    content,
                    view
                )
            }
            is KidsActivity -> {
                (activity as KidsActivity).onCellClick(index, cellAction, content, view)
            }
        }
    }

    /**
     * The cast throws when the host is not a KidsActivity.
     */
    fun hideFocus() {
        (activity as KidsActivity).stealFocus()
    }

    /**
     * Uses as? casts, so a missing first row, or one without a RowRecyclerView as its second
     * child, does nothing.
     */
    fun returnFocus() {
        viewDataBinding?.rootScroll?.getChildAt(0)?.let { childAt ->
            ((childAt as? ViewGroup)?.getChildAt(1) as? RowRecyclerView)?.requestFocusToItem()
        }
    }

    override fun onItemLongClick(
        index: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?,
        magicButtonBias: Float?,
        maskingData: MaskingData?
    ) {
        // Dims the screen without the hide animation. maskingData is not passed on to the
        // activity.
        disableFocus(false)
        activity?.currentActivityOnItemClickLong(index, action, content, view, magicButtonBias)
    }

    /**
     * Nothing changes unless results are shown, focus has entered the screen and the host is a
     * KidsActivity. On the keyboard the title is the kSearch string. Off it, the title is kSearch,
     * then " | ", then the search-results or history label, and search results are checked first.
     */
    fun updateBreadCrumbs(isFocusOnKeyboard: Boolean) {
        if (!isResultsShown()) return
        if (mIsFocusInScreen) {
            viewModel?.let { viewModel ->
                if (activity is KidsActivity) {
                    if (isFocusOnKeyboard) {
                        (activity as KidsActivity).updateTopBarTitle(
                            StringProvider.getInstance().getString("kSearch")
                        )
                    } else {
                        if (viewModel.isSearchResults) {
                            (activity as KidsActivity).updateTopBarTitle(
                                StringProvider.getInstance()
                                    .getString("kSearch") + " | " + StringProvider.getInstance()
                                    .getString("kSearchResultsTypeSearch")
                            )
                        } else if (viewModel.mIsHistory?.value == true) {
                            (activity as KidsActivity).updateTopBarTitle(
                                StringProvider.getInstance()
                                    .getString("kSearch") + " | " + StringProvider.getInstance()
                                    .getString("kSearchResultsTypeHistory")
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on the focused item of a RecyclerView. It clears focus, then removes the item or
     * refreshes the whole adapter, then posts a focus request for the same adapter position.
     * runOnUiThread runs at once on the main thread, so the posted focus request comes after the
     * change.
     */
    fun updateSelectedSwimlaneUI(deleteItem: Boolean = false) {
        view?.let { v ->
            v.findFocus()?.let { result ->
                if (result.parent is RecyclerView) {
                    val recycler = result.parent as RecyclerView
                    val itemToRequestFocus = recycler.layoutManager?.getPosition(result)
                    itemToRequestFocus?.let { positionItem ->
                        activity?.stealFocus()
                        activity?.runOnUiThread {
                            recycler.adapter?.let { adapter ->
                                if (deleteItem) {
                                    (adapter as? InternalSwimlaneAdapter)?.removeAt(positionItem)
                                    // The !! throws when the row's adapter is not an
                                    // InternalSwimlaneAdapter.
                                    if ((adapter as? InternalSwimlaneAdapter)!!.contentList.size == 0) {
                                        // The row became empty: drop it and move focus back to the first row
                                        (result.parent.parent as? ViewGroup)?.removeAllViews()
                                        returnFocus()
                                        view?.findViewById<NestedScrollTV>(R.id.parent_scroll)?.smoothScrollTo(0, 0)
                                    } else {
                                        // After a removal, this position holds the next item, so
                                        // the posted request focuses it. If the last item was
                                        // removed, findViewByPosition gives null and nothing is
                                        // focused.
                                        recycler.scrollToPosition(positionItem)
                                    }
                                } else {
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                        YTVApp.getMainHandler()?.post {
                            recycler.layoutManager?.let { layout ->
                                layout.findViewByPosition(positionItem)?.requestFocus()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These row and item-page callbacks do nothing on this screen.
     */
    override fun startCountDownItemForFocus(intArray: IntArray, item: YTVContent) {

    }

    override fun startCountDownChannelItemForFocus(intArray: IntArray?, item: YTVChannel?) {

    }

    override fun startCountDownCategoryForFocus(intArray: IntArray, category: YTVCategoryResponse) {

    }

    override fun onCollectionClicked() {

    }

    override fun onPurchaseClicked(content: YTVContent?, observer: (Boolean) -> Unit) {

    }


    override fun itemPageExpandEpisodeFocused(content: YTVContent?) {

    }

    override fun moveInGrid(direction: Int, nextFocus: View) {

    }

    override fun updateTopBarTitleFromInternalAdapter(title: String) {

    }


    override fun onItemFocusInRow(
        index: Int,
        view: View?,
        contentTypes: ContentTypes?,
        swimlane: Swimlane?
    ) {

    }

    override fun onItemPageButtonLongClick() {

    }


    override fun goToViewSwitcher() {

    }

    override fun onBackPressed(): Boolean {
        return true
    }


    /**
     * Blocks clicks, records and disables the current focus, and sets the scale pivot. pivotX
     * works out to x + width/2, so x=200 and width=300 give 350. pivotY is screen height / 3.25,
     * so 1080 gives about 332.3. Both callers here pass false, so clicks stay blocked until
     * enableFocus or the next onResume.
     */
    private fun disableFocus(hide: Boolean) {
        if (view != null) {
            activity?.isClickable(false)
            val focusView = view?.findFocus()
            view?.pivotX = ((focusView?.x ?: 0f) + (focusView?.x ?: 0f) + (focusView?.width ?: 0)) / 2
            view?.pivotY = (YTVApp.getScreenHeight() / 3.25).toFloat()
            focusView?.setScrollEnabledAllRowsScroll(false)
            screenFocusHelper.previousFocus = focusView
            screenFocusHelper.setEnableView(view as ViewGroup, false)
            // After 900 ms the optional zoom-and-fade runs, and the remembered view is made
            // non-focusable. An enableFocus call within those 900 ms cancels this step.
            handler.postDelayed(
                {
                    if (hide) {
                        view?.animate()
                            ?.setUpdateListener { activity?.isClickable(true) }
                            ?.scaleY(1.5f)
                            ?.scaleX(1.5f)
                            ?.alpha(0f)
                            ?.setDuration(400)
                    }
                    screenFocusHelper.previousFocus?.isFocusable = false
                },
                900
            )
        }
    }

    /**
     * Cancels the pending disableFocus step, makes the remembered view focusable again, brings the
     * screen back to full scale and opacity over 200 ms, and turns views back on. previousFocus is
     * not cleared, so a later call refocuses the same view.
     */
    fun enableFocus() {
        FocusManager.getInstance().focusMovment = FocusMovment.IDLE
        if (view != null) {
            activity?.isClickable(false)
            handler.removeCallbacksAndMessages(null)
            screenFocusHelper.previousFocus?.isFocusable = true
            view?.animate()
                ?.setUpdateListener { activity?.isClickable(true) }
                ?.scaleY(1f)
                ?.scaleX(1f)
                ?.alpha(1f)
                ?.setDuration(200)
            screenFocusHelper.setEnableView(view as ViewGroup, true)
            screenFocusHelper.focusableViews.clear()
            var hasFocus = false
            screenFocusHelper.previousFocus?.let {
                it.requestFocus()
                hasFocus = true
                it.setScrollEnabledAllRowsScroll(true)
            }
            // With no remembered view, focus falls back to the row and item saved in FocusManager.
            if (!hasFocus) {
                FocusManager.getInstance().currentFocusPage = "search"
                setFocusToLastSelectedItem()
            }
        }
    }

    /**
     * Uses the saved row and item indexes, with the item defaulting to 0; a negative saved index
     * skips restoring. For row 2 and item 7, it scrolls row 2's recycler to position 7, then
     * focuses that item's view on a later 1 ms post, after the scroll.
     */
    private fun setFocusToLastSelectedItem() {
        FocusManager.getInstance().focusMovment = FocusMovment.IDLE

        val rowIndex = FocusManager.getInstance()?.lastFocusRowIndexForPage
        var lastFocusIndex = 0
        rowIndex?.let {
            lastFocusIndex =
                FocusManager.getInstance()?.getLastItemFocusIndexForRow(it) ?: lastFocusIndex
        }

        if (lastFocusIndex >= 0) {
            YTVApp.getMainHandler()?.postDelayed({
                if (rowIndex != null) {
                    YTVApp.getMainHandler()?.postDelayed({
                        // Scroll the row first, then focus the item once it is laid out
                        viewDataBinding?.rootScroll?.getChildAt(rowIndex)
                            ?.findViewById<RowRecyclerView>(R.id.rowItemRecyclerViewId)
                            ?.layoutManager?.scrollToPosition(lastFocusIndex)
                        YTVApp.getMainHandler()?.postDelayed({
                            viewDataBinding?.rootScroll?.getChildAt(rowIndex)
                                ?.findViewById<RowRecyclerView>(R.id.rowItemRecyclerViewId)
                                ?.layoutManager?.findViewByPosition(lastFocusIndex)?.requestFocus()
                        }, 1)
                    }, 1)
                }
            }, 1)
        }
    }

    /**
     * Never consumes a key event.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Returns null when there are no arguments or the key is absent, and onCreateView's cast then
     * throws.
     */
    fun getAudienceState(): Serializable? {
        if (arguments != null) {
            return arguments?.getSerializable(SEARCH_KIDS_KEY)
        }
        return null
    }

    companion object {

        /**
         * The same key is used by createArguments to write the audience and by getAudienceState to
         * read it back.
         */
        const val SEARCH_KIDS_KEY = "SEARCH_KIDS_KEY"
        val TAG: String = SearchKidsFragment::class.java.simpleName

        /**
         * Pass the Bundle from createArguments, for example
         * newInstance(createArguments(AudienceState.kids)), so that onCreateView finds an audience
         * state.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): SearchKidsFragment {
            val fragment = SearchKidsFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun createArguments(audienceState: AudienceState): Bundle {
            val mBundle = Bundle()
            mBundle.putSerializable(SEARCH_KIDS_KEY, audienceState)
            return mBundle
        }
    }
}
