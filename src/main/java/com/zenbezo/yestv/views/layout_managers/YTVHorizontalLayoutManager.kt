/*
 * A horizontal RecyclerView layout manager that keeps left and right focus inside the list at its
 * ends and lets callers switch horizontal scrolling on and off. In sticky mode,
 * smoothScrollToPosition runs a StartLinearSmoothScroller instead of the default scroller.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class YTVHorizontalLayoutManager(
    context: Context,
    private val recyclerView: RecyclerView,
    private val isSticky: Boolean = false
) : LinearLayoutManager(context, HORIZONTAL, false) {

    /**
     * canScrollHorizontally reads this flag, so false stops horizontal scrolling until
     * setScrollEnabled(true) is called.
     */
    private var isScrollEnabled = true

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)

        // At the first or last item a left or right search finds nothing inside the list, so focus
        // stays on the current item instead of escaping. Up and down moves fall through to the
        // default handling.
        if ((direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) && nextFocus == null) {
            return focused
        }

        return super.onInterceptFocusSearch(focused, direction)
    }

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        if (!isSticky) {
            super.smoothScrollToPosition(recyclerView, state, position)
        } else {
            // In sticky mode recyclerView must be non-null, because its context builds the
            // scroller that is then aimed at position.
            val smoothScroller: RecyclerView.SmoothScroller =
                StartLinearSmoothScroller(recyclerView!!.context)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }


}
