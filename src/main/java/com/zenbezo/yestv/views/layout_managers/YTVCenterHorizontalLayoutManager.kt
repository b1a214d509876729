/*
 * A horizontal row that keeps focus inside itself. Up and down never leave the current item, and
 * left or right at either end of the row keeps focus where it is. Horizontal scrolling can be
 * turned off through setScrollEnabled.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class YTVCenterHorizontalLayoutManager(context: Context, private val recyclerView: RecyclerView) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    /**
     * Read by canScrollHorizontally, which RecyclerView checks before it scrolls horizontally.
     */
    private var isScrollEnabled = true

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        // The search is rooted at the RecyclerView, so null means there is no focusable item
        // further that way inside the list.
        val view = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)
        return when (direction) {
            // Returning focused keeps focus in place; otherwise the default handling picks the
            // next item.
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> if (view == null) {
                focused
            } else {
                super.onInterceptFocusSearch(focused, direction)
            }
            View.FOCUS_UP -> focused
            View.FOCUS_DOWN -> focused
            else -> super.onInterceptFocusSearch(focused, direction)
        }
    }

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled
    }
}
