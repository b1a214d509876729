/*
 * Runs a TV search screen. An on-screen keyboard passes typed text to the view model, and the
 * fragment observes the view model's swimlane and suggestion live data to rebuild the result rows
 * and suggestion chips. D-pad focus moves between the top bar, the keyboard, the suggestion list,
 * a clear-history control and the result rows through callbacks from custom views, and most moves
 * also shrink or expand the keyboard and refresh the breadcrumb title in the top bar. Observers
 * are attached in onResume and removed in onPause. After a backward return, the row and item saved
 * in FocusManager get focus again once the rows are rebuilt.
 */
package com.zenbezo.yestv.ui.fragments.search

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.SuggestionsAdapter
import com.zenbezo.yestv.databinding.FragmentSearchBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.managers.SearchHistoryManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClick
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.setScrollEnabledAllRowsScroll
import com.zenbezo.yestv.views.FocusableRecyclerView
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.HorizontalSpacingItemDecoration
import com.zenbezo.yestv.views.ItemPageCreditView
import com.zenbezo.yestv.views.KeyboardView
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.SpaceEndView
import com.zenbezo.yestv.views.YTVFocusableConstraintLayoutForSearchTop
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVCredits

/**
 * Acts as the listener for every custom view on the screen. Callbacks that have no role here are
 * left as empty overrides, so nothing happens when they fire.
 */
class SearchFragment : LLBaseFragment<SearchFragmentViewModel, FragmentSearchBinding>(),
    KeyboardView.OnKeyboardChangeText,
    YTVFocusableLinearLayoutForSearchRows.IYTVFocusChangeCallBack,
    ItemPageCreditView.ItemPageCreditViewHolderCallback,
    HorizontalRecyclerRowView.RowAdapterCallback,
    YTVFocusableConstraintLayoutForSearchTop.TopSearchFocusChangeCallBack,
    FocusableRecyclerView.OnFocusMoveOutOfRecyclerListener {

    /**
     * Holds only the delayed step of disableFocus. enableFocus clears every pending message on it,
     * which cancels that step if it has not run yet.
     */
    private val handler: Handler = Handler()
    /**
     * Keeps the view that had focus before disableFocus ran, so enableFocus can make it focusable
     * again and give focus back to it.
     */
    private val screenFocusHelper: ScreenFocusHelper = ScreenFocusHelper()
    /**
     * Set to true when focus leaves the top bar downward. updateBreadCrumbs changes the title only
     * while this is true.
     */
    var mIsFocusInScreen: Boolean = false
    /**
     * Decides what Back does in dispatchKeyEvent. If true, the recent channel starts playing. If
     * false, the screen scrolls back to the top and this flag is set to true again.
     */
    private var isFocusInTopBar: Boolean = true

    override fun getLayoutID(): Int {

        return R.layout.fragment_search
    }

    override fun bindViewModel(
        viewDataBinding: FragmentSearchBinding?,
        viewModel: SearchFragmentViewModel?
    ) {

        // Gives the layout's data binding the view model and the shared string provider, so bound
        // text can look up localized strings.
        viewDataBinding?.setSearchFragmentViewModel(viewModel)
        viewDataBinding?.setStringProvider(StringProvider.getInstance())
    }

    fun initListeners() {

        // Each keyboard text change reaches onKeyboardChangeText, which passes it to the view
        // model.
        viewDataBinding?.keyboardView?.setOnKeyboardChangeText(this)
    }

    /**
     * Returns true for events this screen consumes. DPAD_LEFT or DPAD_RIGHT ACTION_DOWN returns
     * true at the first check. Any D-pad ACTION_UP returns true. Back or Escape ACTION_DOWN is
     * handled and returns true. Anything else returns false, so DPAD_DOWN ACTION_DOWN still
     * reaches normal focus search. A null event matches no branch and returns false.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        if (event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            if (event?.action == KeyEvent.ACTION_DOWN)
                return true

        if (event?.action == KeyEvent.ACTION_UP) {

            if (event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                event?.keyCode == KeyEvent.KEYCODE_DPAD_UP
            ) {

                return true
            }
        } else if (event?.action == KeyEvent.ACTION_DOWN) {

            if (event?.keyCode == KeyEvent.KEYCODE_BACK || event?.keyCode == KeyEvent.KEYCODE_ESCAPE) {

                if (isFocusInTopBar)
                    // Focus is already at the top, so Back leaves search and starts the most
                    // recent channel in the player.
                    loadPlayerOnBackPressed()
                else {

                    // Focus is below the top bar: scroll the results to the top, call the
                    // keyboard's resize with false, and mark focus as back in the top bar. The
                    // next Back will then open the player.
                    viewDataBinding?.parentScrollSearch?.scrollTo(0, 0)
                    viewDataBinding?.keyboardView?.shrinkExpandKeyboard(false)
                    isFocusInTopBar = true
                }

                return true
            }
        } else return false

        return false
    }

    /**
     * Picks the recent channel for the current audience state (tweens, kids, or anything else) and
     * looks it up by id. It wraps the channel as kids panel content when isKids is set, and as
     * small channel content otherwise. If the lookup gives null, or there is no host activity,
     * nothing is opened.
     */
    private fun loadPlayerOnBackPressed() {

        var previousChannel: YTVChannel? = null

        // Does nothing unless focus is in the top bar.
        if (!isFocusInTopBar) return

        previousChannel = when (YTVContentManager.instance.getAudienceState()) {

            AudienceState.tweens ->
                YTVContentManager.instance.getChannelById(PlayerManager.getInstance().getRecentChannelTweens())
            AudienceState.kids ->
                YTVContentManager.instance.getChannelById(PlayerManager.getInstance().getRecentChannelKids())
            else ->
                YTVContentManager.instance.getChannelById(PlayerManager.getInstance().getRecentChannel())
        }

        val contentSend: ContentTypes?

        if (YTVContentManager.instance.isKids) {

            contentSend = previousChannel?.let {
                PlayerKidsChannelPanelContent(
                    it,
                    true
                )
            }
        } else {

            contentSend = previousChannel?.let { ChannelSmallContent(it) }
        }

        // The click goes through the activity with index 0 and a null view, because there is no
        // cell behind this action.
        contentSend?.let {
            activity?.let { hostActivity ->
                hostActivity.currentActivityOnItemClick(
                    0,
                    GoToAction.GoToPlayer,
                    it,
                    null
                )
            }
        }
    }

    /**
     * Needs a MainActivity host, because the cast throws for any other activity or when detached.
     */
    fun hideFocus() {
        (activity as MainActivity).stealFocus()
    }

    /**
     * Expects the first child of rootScroll to be a row whose second child is a RowRecyclerView.
     * An empty result list or a credits view in that place makes the casts throw.
     */
    fun returnFocus() {
        (viewDataBinding?.rootScroll?.getChildAt(0) as ViewGroup).getChildAt(1).let {
            (it as RowRecyclerView).requestFocusToItem()
        }
    }

    /**
     * Locks clicks, keeps the focused view and disables the whole view tree. After 900 ms it
     * optionally zooms the screen to 1.5x while fading it out over 400 ms, and makes the saved
     * view non-focusable. When hide is false there is no animation, so clicks stay off until
     * enableFocus turns them back on.
     */
    private fun disableFocus(hide: Boolean) {

        view?.let {
            activity?.isClickable(false)
            val focusedChild = it.findFocus()
            // The horizontal pivot is the focused child's centre, or 0 when nothing in the
            // view has focus.
            it.pivotX = ((focusedChild?.x ?: 0F) + (focusedChild?.x ?: 0F) + (focusedChild?.width ?: 0)) / 2
            // Example: on a 1080 px tall screen the vertical pivot is 1080 / 3.25 ≈ 332 px, so the
            // zoom grows from the upper third of the screen.
            it.pivotY = (YTVApp.screenHeight / 3.25).toFloat()
            // Row scrolling stays off for as long as the screen is disabled. enableFocus turns it
            // back on.
            focusedChild?.setScrollEnabledAllRowsScroll(false)
            screenFocusHelper.previousFocus = focusedChild
            screenFocusHelper.setEnableView(it as ViewGroup, false)
            // If enableFocus runs within the 900 ms, this step is removed and never runs.
            handler.postDelayed({

                if (hide)
                    view?.animate()
                        ?.setUpdateListener { activity?.isClickable(true) }
                        ?.scaleY(1.5.toFloat())
                        ?.scaleX(1.5.toFloat())
                        ?.alpha(0F)
                        ?.setDuration(400)

                screenFocusHelper.previousFocus?.isFocusable = false
            }, 900)
        }
    }

    /**
     * Undoes disableFocus. It cancels the pending delayed step, animates back to scale 1 and full
     * opacity over 200 ms, re-enables the views and gives focus back to the saved view.
     */
    fun enableFocus() {

        view?.let {
            activity?.isClickable(false)
            handler.removeCallbacksAndMessages(null)
            // Must come before requestFocus, because Android will not give focus to a view that is
            // not focusable.
            screenFocusHelper.previousFocus?.isFocusable = true
            view?.animate()
                ?.setUpdateListener { activity?.isClickable(true) }
                ?.scaleY(1.0F)
                ?.scaleX(1.0F)
                ?.alpha(1f)
                ?.setDuration(200)
            screenFocusHelper.setEnableView(it as ViewGroup, true)
            // Cleared only after the views are re-enabled, so each disableFocus starts from an
            // empty list.
            screenFocusHelper.focusableViews.clear()
            screenFocusHelper.previousFocus?.requestFocus()
            screenFocusHelper.previousFocus?.setScrollEnabledAllRowsScroll(true)
        }
    }

    //act as callback from pressing down in keyboard from the top.
    fun onFocusMoveDownFromTopBar() {

        // Leaving the top bar turns breadcrumbs on and makes Back return to the top instead of
        // opening the player.
        mIsFocusInScreen = true
        isFocusInTopBar = false
        viewDataBinding?.keyboardView?.requestFocusToKeyboard()
        updateBreadCrumbs(true)
    }

    /**
     * Returns at once when no result rows exist. Example: focus is on a result row, no search
     * results are available and mIsHistory holds true, so the title becomes kSearch + " | " +
     * kSearchResultsTypeHistory. When mIsHistory itself is null the title is left unchanged. When
     * it holds a null value, the !! throws.
     */
    fun updateBreadCrumbs(isFocusOnKeyboard: Boolean) {

        if (!isResultsShown()) return

        if (mIsFocusInScreen == true) {

            if (isFocusOnKeyboard) {

                (activity as MainActivity).updateTopBarTitle(StringProvider.getInstance()
                    .getString("kSearch"))
            } else {

                viewModel?.let {

                    if (it.isSearchResultsAvilable()) {

                        (activity as MainActivity).updateTopBarTitle(
                            StringProvider.getInstance().getString("kSearch") +
                                    " | " + StringProvider.getInstance()
                                .getString("kSearchResultsTypeSearch")
                        )
                    } else {

                        it.mIsHistory?.let { isHistory ->

                            if (isHistory.value!!) {

                                (activity as MainActivity).updateTopBarTitle(
                                    StringProvider.getInstance()
                                        .getString("kSearch") + " | " + StringProvider.getInstance()
                                        .getString("kSearchResultsTypeHistory")
                                )
                            } else {

                                (activity as MainActivity).updateTopBarTitle(
                                    StringProvider.getInstance()
                                        .getString("kSearch") + " | " + StringProvider.getInstance()
                                        .getString("kSearchResultsTypeToplist")
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the delete-all key when the search term is null or empty. A non-empty term leaves the
     * key as it is and never shows it.
     */
    fun hideDeleteAllInKeyboard() {

        viewModel?.mCleanSearchTerm?.value?.let {

            if (it.length == 0)
                viewDataBinding?.keyboardView?.showDeleteAll(false)
        } ?: run {
            viewDataBinding?.keyboardView?.showDeleteAll(false)
        }
    }

    /**
     * Removes both observers that setObservers attaches, so the view does not update while the
     * fragment is paused.
     */
    private fun removeObservers() {

        viewModel?.mSwinlanes?.removeObservers(this)
        viewModel?.mSuggestions?.removeObservers(this)
    }

    /**
     * Attaches the two observers that drive the screen. The swimlane observer rebuilds every row.
     * The suggestion observer shows, hides and fills the chip list.
     */
    private fun setObservers() {

        viewModel?.mSwinlanes?.observe(this) { swimlanes ->

            viewDataBinding.parentScrollSearch.scrollTo(0, 0);
            // Every emission throws away all rows, the end spacer included, and builds them again
            // from scratch.
            viewDataBinding.rootScroll.removeAllViews()

            swimlanes?.forEachIndexed { index, item ->

                val itemT: Swimlane = item as Swimlane
                var newSwimlane: View? = null
                // A swimlane with no type or title becomes a normal row. A title containing the
                // credits string becomes a credits view.
                itemT.type?.title?.let { title ->

                    if (!title.contains(StringProvider.getInstance()
                            .getString("kSearchSwimlaneCredits"))
                    ) {

                        // The swimlane index is passed in as the row's rowIndex. onItemClick reads
                        // it back to save the focused item position for that row.
                        newSwimlane = HorizontalRecyclerRowView(
                            context,
                            index,
                            SwimlaneRowData(index, itemT, SwimlaneRowType.NORMAL, this)
                        )
                        (newSwimlane as HorizontalRecyclerRowView).decreseBottomMargin(20)
                        (newSwimlane as HorizontalRecyclerRowView).setRowAdapterCallbackListener(this)
                        viewDataBinding.rootScroll.addView(newSwimlane)
                    } else {

                        // With no credit list, nothing is added for that swimlane. Every later
                        // child position in rootScroll is then one less than its swimlane index.
                        viewModel?.mCreditList?.value?.let { credits ->

                            newSwimlane = context?.let { ItemPageCreditView(it, this, credits) }
                            (newSwimlane as? ItemPageCreditView)?.showTitle(true)
                            (newSwimlane as? ItemPageCreditView)?.showSpace(true)
                            viewDataBinding.rootScroll.addView(newSwimlane)
                        }
                    }
                } ?: run {
                    newSwimlane = HorizontalRecyclerRowView(
                        context,
                        index,
                        SwimlaneRowData(index, itemT, SwimlaneRowType.NORMAL, this)
                    )
                    (newSwimlane as HorizontalRecyclerRowView).decreseBottomMargin(20)
                    (newSwimlane as HorizontalRecyclerRowView).setRowAdapterCallbackListener(this)
                    viewDataBinding.rootScroll.addView(newSwimlane)
                }

            }
            var lastView: View? = null

            if (context != null)
                // A spacer 500 px tall at the end lets the last row scroll up. isResultsShown
                // ignores it when it looks for real rows.
                lastView = SpaceEndView(context!!)

            (lastView as? SpaceEndView)?.changeSpaceHeight(500)
            viewDataBinding.rootScroll.addView(lastView)

            viewDataBinding.rootScroll.setListener(this)

            // Only a backward return restores focus. The movement is reset to IDLE first, so later
            // emissions do not restore it again.
            if (FocusManager.getInstance().getFocusMovment() == FocusMovment.MOVE_BACKWARD) {

                FocusManager.getInstance().setFocusMovment(FocusMovment.IDLE)
                // The saved row index is used directly as a child position in rootScroll. The item
                // index falls back to 0 when that row has no saved value.
                val rowIndex = FocusManager.getInstance().getLastFocusRowIndexForPage()
                rowIndex?.let { matc ->

                    val itemIndex = FocusManager.getInstance().getLastItemFocusIndexForRow(matc) ?: 0
                    if (itemIndex >= 0) {
                        // The nested 1 ms posts split the work into three steps. The first waits
                        // for the new rows to be laid out. The second scrolls the row to the item.
                        // The third asks for the item's view only after the scroll has created it.
                        // findViewByPosition returns null for an item that has not been laid out,
                        // and focus is then not moved.
                        YTVApp.mainHandler?.postDelayed({
                            if (matc != null) {
                                YTVApp.mainHandler?.postDelayed(
                                    {
                                        viewDataBinding?.rootScroll?.getChildAt(matc)?.findViewById<RowRecyclerView?>(
                                            R.id.rowItemRecyclerViewId
                                        )?.layoutManager?.scrollToPosition(
                                            itemIndex
                                        )

                                        YTVApp.mainHandler?.postDelayed({

                                            viewDataBinding?.rootScroll?.getChildAt(matc)
                                                ?.findViewById<RowRecyclerView>(R.id.rowItemRecyclerViewId)?.layoutManager?.findViewByPosition(
                                                    itemIndex
                                                )?.requestFocus()

                                        }, 1)
                                    },
                                    1
                                )
                            }
                        }, 1)
                    }
                }

            }
        }

        viewModel?.mSuggestions?.observe(this) {

            val suggestionsRecyclerView = viewDataBinding?.suggestionsList

            // The chips stay hidden for a null or empty list, while the keyboard is recording, and
            // also when there is no keyboard view, because a null isRecording is not equal to
            // false.
            if (it == null || it.isEmpty() || viewDataBinding?.keyboardView?.isRecording != false)
                suggestionsRecyclerView?.visibility = View.INVISIBLE
            else {

                suggestionsRecyclerView?.visibility = View.VISIBLE

                // The adapter is created once and then reused. Later emissions only replace its
                // data.
                if (suggestionsRecyclerView?.adapter == null) {
                    suggestionsRecyclerView?.adapter = SuggestionsAdapter(
                        SuggestionsAdapter.SuggestionSelectedCallback {

                            // Here it is the chosen suggestion, not the list. Its name is put into
                            // the keyboard as the new text.
                            viewDataBinding?.keyboardView?.setText(it.name)
                        })
                }

                (suggestionsRecyclerView?.adapter as SuggestionsAdapter).setSuggestions(it)
            }
        }
    }

    fun clearAllViews() {

        // This also removes the end spacer, so isResultsShown returns false until the swimlanes
        // emit again.
        viewDataBinding.rootScroll.removeAllViews()
    }

    override fun onKeyboardChangeText(text: String) {

        // Forwards every text change as it happens. Any delay or debounce is up to the view model.
        viewModel?.updateText(text)
    }

    /**
     * UP only marks an empty or blank term on the keyboard. DOWN moves focus to the first target
     * that exists, in this order: the clear-history control, the suggestion chips, the first
     * result row.
     */
    override fun onMoveOutOfKeyboard(direction: Int) {

        when (direction) {

            View.FOCUS_UP -> {

                val searchTerm = viewModel?.mCleanSearchTerm?.value

                if (searchTerm == null || searchTerm.isBlank())
                    viewDataBinding?.keyboardView?.setEmptySearchTerm(true)
            }
            View.FOCUS_DOWN -> {

                // The !! throws if mIsHistory or its value is null.
                if (viewModel?.mIsHistory?.value!!) {

                    viewDataBinding?.searchHistoryClearText?.requestFocus()
                } else if (viewDataBinding?.suggestionsList?.visibility == View.VISIBLE) {

                    viewDataBinding?.suggestionsList?.requestFocus()
                } else {

                    // Without a first result row there is nothing to move the focus to.
                    viewDataBinding?.rootScroll?.getChildAt(0)?.let {
                        (viewDataBinding?.rootScroll?.getChildAt(0) as? ViewGroup)?.getChildAt(1).let {
                            (it as? RowRecyclerView)?.requestFocusToItem()
                        }
                    } ?: return
                }

                // Runs only after a DOWN move that found a target. The early return above skips it
                // when there are no rows. The keyboard shrinks unless the chips are visible, and
                // the breadcrumb switches to the results type.
                YTVApp.mainHandler?.postDelayed({

                    if (viewDataBinding?.suggestionsList?.visibility != View.VISIBLE)
                        viewDataBinding?.keyboardView?.shrinkExpandKeyboard(true)

                    updateBreadCrumbs(false)
                }, 10)
            }
        }
    }

    override fun onKeyboardLongClicked() {

    }

    /**
     * Called by the suggestion list when focus leaves it. Going down, the keyboard shrinks even
     * when there is no result row to focus.
     */
    override fun onFocusMoveOutOfRecycler(direction: Int) {

        when (direction) {

            View.FOCUS_UP -> {

                viewDataBinding?.keyboardView?.requestFocusToKeyboardFromDown()
            }
            View.FOCUS_DOWN -> {

                viewDataBinding?.rootScroll?.getChildAt(0)?.let {
                    (it as? ViewGroup)?.getChildAt(1).let {
                        (it as? RowRecyclerView)?.requestFocusToItem()
                    }
                }

                viewDataBinding?.keyboardView?.shrinkExpandKeyboard(true)
            }
        }
    }

    override fun onItemPageButtonLongClick() {

    }

    override fun itemPageExpandEpisodeFocused(content: YTVContent?) {

    }

    override fun moveInGrid(direction: Int, nextFocus: View) {


    }

    /**
     * Calls the keyboard's resize with false and hides delete-all for an empty term. It then waits
     * 10 ms before focusing the keyboard and switching the breadcrumb back to kSearch.
     */
    override fun onFocusMoveUpFromClearHistory() {

        viewDataBinding?.keyboardView?.shrinkExpandKeyboard(false)
        hideDeleteAllInKeyboard()

        YTVApp.mainHandler?.postDelayed({

            viewDataBinding?.keyboardView?.requestFocusToKeyboardFromDown()

            updateBreadCrumbs(true)
        }, 10)
    }

    /**
     * Scrolls back to the top. History mode gives focus to the clear control. Otherwise focus goes
     * to the chips if they are visible, or to the keyboard.
     */
    override fun onFocusMoveUpFromContainer() {

        viewDataBinding.parentScrollSearch.scrollToNextItem(0)

        if (viewModel?.mIsHistory?.value!!) {

            viewDataBinding?.searchHistoryClearText?.requestFocus()
        } else {

            viewDataBinding?.keyboardView?.shrinkExpandKeyboard(false)
            hideDeleteAllInKeyboard()

            YTVApp.mainHandler?.postDelayed({

                if (viewDataBinding?.suggestionsList?.visibility == View.VISIBLE) {

                    viewDataBinding?.suggestionsList?.requestFocus()
                } else
                    viewDataBinding?.keyboardView?.requestFocusToKeyboardFromDown()

                updateBreadCrumbs(true)
            }, 10)
        }
    }

    /**
     * Works out how far to scroll from where the newly focused view sits. A view inside a
     * RowRecyclerView uses its row's top minus the top margin. A view inside any other
     * RecyclerView is taken to be in a credits view three parents up, and uses that view's top
     * minus the margin when the result is above 0. A whole row view uses its top plus the margin.
     * Any other view scrolls to 0.
     */
    override fun onFocusMovedUpOrDown(view: View, direction: Int) {

        val scrollTo: Int

        if (view.parent is RowRecyclerView) {

            (view.parent as RowRecyclerView).requestFocusToItem()
            scrollTo = (view.parent?.parent as View).top - YTVApp.appContext!!.resources
                .getDimensionPixelSize(R.dimen.top_margin_main_fragment)
        } else if (view.parent is RecyclerView) {

            (view.parent as RecyclerView).requestFocus()
            val creditsTop = (view.parent?.parent?.parent as ItemPageCreditView).top
            val creditsTopWithMargin = creditsTop - YTVApp.appContext!!.resources
                .getDimensionPixelSize(R.dimen.top_margin_main_fragment)
            // Example: creditsTop 40 and margin 60 gives -20, so the scroll target is 40.
            scrollTo = if (creditsTopWithMargin > 0) creditsTopWithMargin else creditsTop
        } else if (view is HorizontalRecyclerRowView) {

            // Example: row top 800 and margin 60 gives a scroll target of 860.
            scrollTo = view.top + YTVApp.appContext!!.resources
                .getDimensionPixelSize(R.dimen.top_margin_main_fragment)
        } else
            scrollTo = 0

        viewDataBinding.parentScrollSearch.scrollToNextItem(scrollTo)
    }

    override fun exitFromCredits(direction: Int) {

        var mView: View? = null

        when (direction) {

            View.FOCUS_UP -> {

                // Going up out of credits, indexOfKidsContentRow 3 maps to child 1 and 4 maps to
                // child 2. Any other value, null included, maps to child 0.
                val indexOfKidsContentRow = when (viewModel?.indexOfKidsContentRow) {

                    3 -> 1
                    4 -> 2
                    else -> 0
                }

                (viewDataBinding?.rootScroll?.getChildAt(indexOfKidsContentRow) as ViewGroup).getChildAt(
                    1
                )
                    .let {
                        (it as RowRecyclerView).requestFocusToItem()
                    }

                // The whole row is passed so that onFocusMovedUpOrDown takes its row branch when
                // the child is a HorizontalRecyclerRowView.
                mView = viewDataBinding?.rootScroll?.getChildAt(indexOfKidsContentRow)
                onFocusMovedUpOrDown(mView!!, direction)
            }
            else -> {

                // Any other direction focuses the row at indexOfKidsContentRow itself. If that
                // index is null, or the row has no second child, nothing happens.
                viewModel?.indexOfKidsContentRow?.let { rowIndex ->

                    val child = viewDataBinding?.rootScroll?.getChildAt(rowIndex) as ViewGroup

                    child.getChildAt(1)?.let {

                        val childMain = viewDataBinding?.rootScroll?.getChildAt(rowIndex)

                        (childMain as ViewGroup).getChildAt(1)
                            .let {
                                (it as RowRecyclerView).requestFocusToItem()
                            }

                        mView = viewDataBinding?.rootScroll?.getChildAt(rowIndex)
                        onFocusMovedUpOrDown(mView!!, direction)
                    }
                }
            }
        }
    }

    override fun goToViewSwitcher() {

    }

    override fun onItemFocusInRow(
        index: Int,
        view: View?,
        contentTypes: ContentTypes?,
        swimlane: Swimlane?
    ) {


    }

    override fun actorItemClicked(actor: YTVCredits) {
    }

    override fun onPurchaseClicked(content: YTVContent?, observer: ((Boolean) -> Unit)) {

    }

    override fun onItemClick(
        index: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?
    ) {

        // Defaults to row 0 when the focused child of rootScroll is not a row view, for example a
        // credits view.
        var rowIndex: Int = 0

        viewDataBinding?.rootScroll?.focusedChild?.let {

            if (it is HorizontalRecyclerRowView)
                rowIndex = it.rowIndex
        }

        // The clicked view must carry an Int under item_position_tag. A null view or a missing tag
        // makes the cast throw.
        FocusManager.getInstance()
            .setLastItemFocusToRow(rowIndex, view?.getTag(R.integer.item_position_tag) as Int)

        // Only movie and series item-page clicks are added to search history.
        if (action == GoToAction.GoToMovieItemPage || action == GoToAction.GoToSeriesItemPage)
            SearchHistoryManager.getInstance().addToSearchHistory(content)

        var newAction: GoToAction = action

        // Any content with a schedule item goes to the player, whatever action the row asked for.
        content.scheduleItem?.let {

            newAction = GoToAction.GoToPlayer
        }

        (activity as? MainActivity)?.onCellClick(index, newAction, content, view);
    }

    /**
     * Passes the long click on to the activity helper with the masking data. magicButtonBias is
     * not used.
     */
    override fun onItemLongClick(
        index: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?,
        magicButtonBias: Float?,
        maskingData: MaskingData?
    ) {

        activity?.let {

            it.currentActivityOnItemClickLong(
                index,
                action,
                content,
                view,
                maskingData = maskingData
            )
        }
    }

    override fun startCountDownItemForFocus(intArray: IntArray, item: YTVContent) {

    }

    override fun startCountDownChannelItemForFocus(intArray: IntArray?, item: YTVChannel?) {
    }

    override fun startCountDownCategoryForFocus(
        intArray: IntArray,
        category: YTVCategoryResponse
    ) {
    }

    override fun updateTopBarTitleFromInternalAdapter(title: String) {
    }

    /**
     * True when rootScroll has at least one child that is not the end spacer. Example: zero
     * swimlanes leave only the spacer, so this is false and updateBreadCrumbs returns at once.
     */
    override fun isResultsShown(): Boolean {

        val rootScroll = viewDataBinding?.rootScroll!!
        return (0 until rootScroll.childCount).any { rootScroll.getChildAt(it) !is SpaceEndView }
    }

    override fun onCollectionClicked() {
    }

    override fun onCreateView(savedInstanceState: Bundle?, hasViewModel: Boolean) {

        super.onCreateView(savedInstanceState, hasViewModel)

        // Adds spacing between the suggestion chips and routes focus leaving the chip list to
        // onFocusMoveOutOfRecycler.
        viewDataBinding?.suggestionsList?.let {
            it?.addItemDecoration(
                HorizontalSpacingItemDecoration(
                    it.resources.getDimensionPixelSize(
                        R.dimen.chip_spacing
                    )
                )
            )
            it?.setListener(this)
        }

        initListeners()
    }

    override fun onResume(newViewCreated: Boolean) {

        super.onResume(newViewCreated)
        activity?.isClickable(true)
        // Tells FocusManager that "search" is the current page, so the saved row and item
        // positions belong to this screen.
        FocusManager.getInstance().setCurrentFocusPage("search")
        viewDataBinding?.focusableSearchTop?.setListener(this)
        // Observers are attached on every resume and removed on pause, so they don't stack up.
        setObservers()

        when (FocusManager.getInstance().getFocusMovment()) {

            FocusMovment.MOVE_FORWARD -> {

                // On a forward entry, search history is loaded first. Empty-state handling waits
                // for the load callback.
                SearchHistoryManager.getInstance().loadSearchHistory { viewModel?.handleEmptyState() }
            }
            FocusMovment.MOVE_BACKWARD, FocusMovment.IDLE -> {

                // On a backward or idle return, the keyboard shrinks and gets back the search term
                // the view model still holds.
                viewDataBinding?.keyboardView?.shrinkExpandKeyboard(true)
                viewDataBinding?.keyboardView?.setInitValue(viewModel?.mCleanSearchTerm?.value)
            }
        }
    }

    override fun onPause() {

        super.onPause()
        removeObservers()
        // Detaches the top-bar callbacks so they do not reach a paused fragment. onResume attaches
        // them again.
        viewDataBinding?.focusableSearchTop?.setListener(null)
    }

    /**
     * Leaves through the fragment manager's custom back and always reports Back as handled.
     */
    override fun onBackPressed(): Boolean {

        activity?.supportFragmentManager?.customBack()

        return true
    }
}
