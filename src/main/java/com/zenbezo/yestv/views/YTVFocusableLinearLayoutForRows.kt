/*
 * Stacks swimlane rows vertically and steers D-pad focus between them by row index rather than by
 * screen position, handing each vertical move to a listener. Only the first rows are created up
 * front. The rest wait in swimlanesRemaining, and addNextRows appends them as focusedOnRow reaches
 * the end of the built rows. focusedOnRow also shows rows within VISIBLE_SWIMLANES of the focused
 * one, hides the others, and moves the focused state from the previous row to the new one.
 * Vertical moves record the leaving item's position in FocusManager under its row index.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get
import com.zenbezo.yestv.R
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.utils.extensions.horizontalRecyclerRowViewParent
import com.zenbezo.yestv.utils.extensions.parentRowRV

class YTVFocusableLinearLayoutForRows : LinearLayout {

    interface IYTVFocusChangeCallBack {
        fun onFocusMoveUpFromContainer()
        fun onFocusMovedUpOrDown(newFocus: View, oldFocus: View?, direction: Int)
    }

    private var mCallback: IYTVFocusChangeCallBack? = null

    /**
     * Holds rows set aside by addSwimlanes and addViews. addNextRows consumes them front-first,
     * while updateRemainingSwimlane and removeView edit the list in place.
     */
    private val swimlanesRemaining = arrayListOf<SwimlaneRowData>()

    /**
     * Returns the live queue, not a copy, so later changes show through it.
     */
    fun getRemainingSwimlanes(): List<SwimlaneRowData> {
        return swimlanesRemaining
    }

    companion object {
        /**
         * Also sets the radius of the shown window in focusedOnRow and the number of typed rows
         * that addSwimlanes and addViews build before queueing the rest.
         */
        const val VISIBLE_SWIMLANES = 5 // how many swimlanes should be created at first
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Walks children from startIndex, stepping back for FOCUS_UP and forward otherwise. It skips
     * children that are not rows, and rows whose rowIndex is not exactly one away from
     * currentRowIndex. It returns null once the index leaves the child range, where getChildAt
     * yields null.
     */
    private fun getHRVChildAt(
        startIndex: Int,
        currentRowIndex: Int,
        direction: Int,
    ): HorizontalRecyclerRowView? {
        var currIndex = startIndex
        while (true) {
            if (getChildAt(currIndex) == null) {
                return null
            }

            val childView = getChildAt(currIndex) as? HorizontalRecyclerRowView
            if (childView != null) {

                if (direction == FOCUS_UP) {
                    if (currentRowIndex - childView.rowIndex == 1) {
                        return childView
                    } else {
                        currIndex--
                    }
                } else {
                    // direction down
                    if (childView.rowIndex - currentRowIndex == 1) {
                        return childView
                    } else {
                        currIndex++
                    }
                }
            } else {
                // child is not a row view, keep searching
                if (direction == FOCUS_UP) {
                    currIndex--
                } else {
                    currIndex++
                }
            }
        }
    }


    private fun getNextFocus(currentRowIndex: Int, direction: Int): View? {

        // The child index is taken as the row index plus or minus one. For example, row 3 moving
        // down starts at child 4, looking for rowIndex 4. If that row has no swimlane type, the
        // search recurses from row 4, looking for rowIndex 5.
        val plusNegative = if (direction == FOCUS_UP) -1 else 1

        try {
            val nextHRV = getHRVChildAt(currentRowIndex + plusNegative, currentRowIndex, direction)
            if (nextHRV != null) {

                //  row with no swimlane type is skipped
                if (nextHRV.swimlane?.type == null) {
                    return getNextFocus(currentRowIndex + plusNegative, direction)
                } else {
                    val child = nextHRV.rowRecyclerView
                    // Focus lands on the row's first item. A missing recycler gives null. Calling
                    // get on an empty recycler throws into the catch below, which also yields
                    // null.
                    return child?.get(0)
                }
            }

            return null
        } catch (e: Exception) {
        }

        return null
    }


    override fun focusSearch(v: View?, direction: Int): View? {
        // parent view get it from the view
        val parentRV = v?.parentRowRV
        // A view outside any row is treated as row 0.
        val currentRowIndex = parentRV?.rowIndex ?: 0
        var nextFocus: View?

        if (direction == FOCUS_UP || direction == FOCUS_DOWN) {
            nextFocus = getNextFocus(currentRowIndex, direction)
            if (nextFocus == null) {
                // When no row-based target exists, geometric search inside this layout is the
                // fallback.
                nextFocus = FocusFinder.getInstance().findNextFocus(this, v, direction)
            }
        } else {
            nextFocus = FocusFinder.getInstance().findNextFocus(this, v, direction)
        }

        // TOP
        if (nextFocus == null && direction == FOCUS_UP) {
            // At the top edge, the position is read from item_position_tag, while vertical moves
            // below read not_modulo_item_position_tag. Either defaults to 0 and is saved only for
            // a view directly inside a RowRecyclerView.
            val lastFocused = v?.getTag(R.integer.item_position_tag) as? Int ?: 0
            if (v?.parent is RowRecyclerView) {
                val rowIndex = (v.parent as RowRecyclerView).rowIndex
                FocusManager.getInstance().setLastItemFocusToRow(rowIndex, lastFocused)
            }
            mCallback?.onFocusMoveUpFromContainer()
            // Returning v keeps focus where it is after the listener is told.
            return v
        }

        // BOTTOM
        if (nextFocus == null && direction == FOCUS_DOWN) {
            return v
        }

        if (direction == FOCUS_UP || direction == FOCUS_DOWN) {
            val lastFocused = (v?.getTag(R.integer.not_modulo_item_position_tag)) as? Int ?: 0
            if (v?.parent is RowRecyclerView) {
                val rowIndex = (v.parent as RowRecyclerView).rowIndex
                FocusManager.getInstance().setLastItemFocusToRow(rowIndex, lastFocused)
            }

            // send the callback both the new focus and the old one
            mCallback?.onFocusMovedUpOrDown(nextFocus!!, v, direction)
        }

        //  restrict FOCUS from jumping from one row to another
        if ((direction == FOCUS_LEFT || direction == FOCUS_RIGHT) && v?.parent != nextFocus?.parent) {
            // A horizontal candidate in another row, or no candidate at all (its parent is then
            // null), keeps focus on v. Otherwise, including every vertical move, the method
            // returns null.
            return v
        } else {
            return null
        }

    }

    override fun dispatchUnhandledMove(focused: View?, direction: Int): Boolean {
        return super.dispatchUnhandledMove(focused, direction)
    }

    fun setListener(callback: IYTVFocusChangeCallBack) {
        mCallback = callback
    }


    /**
     * Shows rows within VISIBLE_SWIMLANES children of index and hides the rest. E.g. index 2 with
     * 20 children shows children 0..6 and hides 7..19; index 7 with 12 children shows 2..11, hides
     * 0..1 and appends queued rows.
     */
    fun focusedOnRow(index: Int, prevViewFocused: View?) {
        val numberOfChild = childCount

        var startIndex = index - VISIBLE_SWIMLANES
        if (startIndex <= 0) startIndex = 0

        var endIndex = index + VISIBLE_SWIMLANES
        if (endIndex >= numberOfChild) endIndex = numberOfChild

        var childView: HorizontalRecyclerRowView? = null
        for (i in startIndex..<endIndex) {
            childView = getChildAt(i) as? HorizontalRecyclerRowView
            // Each shown row receives the focused index, not its own.
            childView?.showRow(index)
        }

        // hide show rows
        if (startIndex > 0) {
            val endRow = startIndex
            hideRowsBelow(endRow)
        }

        // Queued rows are appended once the window reaches the last child or the one before it.
        // With 10 children and index 4, endIndex is 9, which equals 10 - 1, so addNextRows runs.
        if (endIndex < numberOfChild - 1) {
            val startRow = endIndex - 1
            hideRowsAbove(startRow)
        } else {
            // we reached the last of the swimlane rows we created, add the next remaining ones
            addNextRows()

        }

        getChildAt(index)?.let {
            val currentChild = getChildAt(index) as? HorizontalRecyclerRowView
            // The new row gains its focused state before the previous view's row loses it. If both
            // are the same row, onLoseFocus runs last.
            currentChild?.onGetFocused()
        }

        if (prevViewFocused != null) {
            val parentHRV = prevViewFocused.horizontalRecyclerRowViewParent
            parentHRV?.onLoseFocus()
        }
    }

    /**
     * Each call appends at most one row with a swimlane type, together with any untyped rows
     * queued ahead of it. Each new row gets the current child count as its index.
     */
    private fun addNextRows() {

        // rows without a swimlane type are added until one with a type is added
        var nextSwimlane = swimlanesRemaining.removeFirstOrNull()
        while (nextSwimlane != null && nextSwimlane.swimlane.type == null) {
            createAndAddNewHorizontalRowView(getChildCount(), nextSwimlane)
            nextSwimlane = swimlanesRemaining.removeFirstOrNull()
        }
        if (nextSwimlane != null) {
            createAndAddNewHorizontalRowView(getChildCount(), nextSwimlane)
        }
    }

    /**
     * Hides children from 0 up to, but not including, currentIndex.
     */
    fun hideRowsBelow(currentIndex: Int) {
        for (i in  0..<currentIndex) {
            val currentChild = getChildAt(i) as? HorizontalRecyclerRowView
            currentChild?.hideRow()
        }
    }

    /**
     * Hides the children after currentIndex, through the last one.
     */
    fun hideRowsAbove(currentIndex: Int) {
        val maxIndex = childCount - 1
        for (i in currentIndex+1..maxIndex) {
            val currentChild = getChildAt(i) as? HorizontalRecyclerRowView
            currentChild?.hideRow()
        }
    }

    /**
     * Entries are built until five entries have been passed and five typed rows exist. From then
     * on, every entry is queued, since neither counter moves back. For example, with entries 0 and
     * 1 untyped and 2 to 7 typed, entries 0 to 6 are built and entry 7 is queued.
     */
    fun addSwimlanes(swimlanesData: List<SwimlaneRowData>) {
        var numOfTypes = 0
        swimlanesData.forEachIndexed { index, swimlaneRowData ->
            if (index >= VISIBLE_SWIMLANES && numOfTypes >= VISIBLE_SWIMLANES) {
                swimlanesRemaining.add(swimlaneRowData)
            } else {
                if (swimlaneRowData.swimlane.type != null) {
                    numOfTypes++
                }
                createAndAddNewHorizontalRowView(index, swimlaneRowData)
            }
        }
    }

    /**
     * Uses the same cut-off as addSwimlanes. Past it, only row views with a swimlane are queued,
     * rebuilt as NORMAL rows that carry their rowIndex and the given callback. Other views past
     * the cut-off are neither added nor queued.
     */
    fun addViews(
        views: List<View>,
        swimlaneFragmentViewModel: HorizontalRecyclerRowView.RowAdapterCallback
    ) {

        var numOfTypes = 0

        views.forEachIndexed { index, child ->

            if (index >= VISIBLE_SWIMLANES && numOfTypes >= VISIBLE_SWIMLANES) {
                val childView = child as? HorizontalRecyclerRowView
                childView?.setRowAdapterCallbackListener(swimlaneFragmentViewModel)

                // add to remaining swimlane rows
                childView?.swimlane?.let { swimlane ->
                    swimlanesRemaining.add(
                        SwimlaneRowData(
                            childView.rowIndex,
                            swimlane,
                            SwimlaneRowType.NORMAL,
                            swimlaneFragmentViewModel
                        )
                    )
                }
            } else {
                val childView = child as? HorizontalRecyclerRowView
                if (childView?.swimlane?.type != null) {
                    numOfTypes++
                }
                childView?.setRowAdapterCallbackListener(swimlaneFragmentViewModel)
                addView(child)
            }


        }
    }

    private fun createAndAddNewHorizontalRowView(
        index: Int,
        swimlaneData: SwimlaneRowData
    ) {
        val horizontalRowView = HorizontalRecyclerRowView(context, index, swimlaneData).apply {
            setRowAdapterCallbackListener(swimlaneData.callback)
        }
        addView(horizontalRowView)
    }

    /**
     * Sets the callback, then inserts the child only when index is below the child count.
     * Otherwise the child is not added.
     */
    fun addView(child: View, swimlaneFragmentViewModel: HorizontalRecyclerRowView.RowAdapterCallback, index: Int) {
        val childView = child as? HorizontalRecyclerRowView
        childView?.setRowAdapterCallbackListener(swimlaneFragmentViewModel)
        if (index < childCount)
            addView(child, index)

    }

    /**
     * Replaces the queued entry with the same swimlaneIndex. A swimlane not in the queue leaves
     * the queue unchanged.
     */
    fun updateRemainingSwimlane(newSwimlaneData: SwimlaneRowData) {
        val indexToReplace = swimlanesRemaining.indexOfFirst { it.swimlaneIndex == newSwimlaneData.swimlaneIndex }
        if (indexToReplace >= 0 && indexToReplace < swimlanesRemaining.size) {
            swimlanesRemaining[indexToReplace] = newSwimlaneData
        }
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        // Besides detaching the view, drops the first queued entry that shares the removed row's
        // category id.
        val categoryId = (view as? HorizontalRecyclerRowView)?.swimlane?.category?.id
        val toRemove = swimlanesRemaining.firstOrNull { it.swimlane.category?.id == categoryId }
        if (toRemove != null) {
            swimlanesRemaining.remove(toRemove)
        }
    }

}
