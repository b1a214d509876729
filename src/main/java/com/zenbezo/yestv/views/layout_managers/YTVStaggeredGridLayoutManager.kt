/*
 * A staggered grid layout manager that keeps D-pad focus from leaving the list sideways, lets
 * callers switch off horizontal scrolling, and offers two smooth-scroll modes. Focus search first
 * asks FocusFinder for a target inside recyclerView, and an empty left or right result returns the
 * focused view. scrollToCenter uses CenterSmoothScroller, which aligns the item's middle with the
 * list's middle. smoothScrollToPosition uses StartLinearSmoothScroller only when isSticky is set.
 * isScrollEnabled is written by setScrollEnabled and read by canScrollHorizontally.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.DisplayMetrics
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class YTVStaggeredGridLayoutManager(
    spanCount: Int,
    orientation: Int,
    private val recyclerView: RecyclerView,
    private val isSticky: Boolean = false
) : StaggeredGridLayoutManager(spanCount, orientation) {

    /**
     * Read only by canScrollHorizontally, so vertical scrolling is not affected by this flag.
     */
    private var isScrollEnabled = true

    init {
        isItemPrefetchEnabled = true
    }

    /**
     * if there's no next item to the left or right, the focus stays on the focused item
     */
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)

        // Returning the focused view keeps focus in place at the list's sideways edge. Up and down
        // always go to the superclass.
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            if (nextFocus == null)
                return focused
        }

        return super.onInterceptFocusSearch(focused, direction)
    }

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    fun scrollToCenter(position: Int) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun onScrollStateChanged(state: Int) {
        try {
            // Any exception from the superclass's scroll-state handling is printed and swallowed,
            // so a state change never throws out of this method.
            super.onScrollStateChanged(state)
        }
        catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {

        // Without isSticky the superclass's own scroller handles the move.
        if (!isSticky) {
            super.smoothScrollToPosition(recyclerView, state, position)
            return
        }

        val linearSmoothScroller =
            StartLinearSmoothScroller(recyclerView!!.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)

    }

    /**
     * Both the flag and the superclass must agree, so a vertical layout stays horizontally
     * unscrollable even when the flag is true.
     */
    override fun canScrollHorizontally(): Boolean = isScrollEnabled && super.canScrollHorizontally()

    private class CenterSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        // Returns how far to shift the view so its midpoint meets the box midpoint, ignoring
        // snapPreference. Example: view 100..300 has middle 200, box 0..1000 has middle 500,
        // giving 300.
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Target view position.
            val elemWidth: Int = viewStart + (viewEnd - viewStart) / 2
            // RecyclerView center.
            val listWidth: Int = boxStart + (boxEnd - boxStart) / 2
            // Distance to the center of the list.
            return listWidth - elemWidth
        }

        // Milliseconds per pixel.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            val DIMENSION_PER_INCH = 200F
            // At 320 dpi this gives 200 / 320 = 0.625 ms per pixel.
            return DIMENSION_PER_INCH / displayMetrics.densityDpi
        }
    }
}
