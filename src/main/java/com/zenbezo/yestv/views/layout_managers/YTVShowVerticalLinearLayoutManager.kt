/*
 * Handles D-pad focus in a vertical list of EPG shows and paging at its edges. Down with no target
 * in the list keeps focus and asks for the next page only when the focused show is the last
 * completely visible item, and up from the show tagged 0 asks for the previous page. The
 * language-mapped right saves the focused view in FocusManager and returns the view saved for the
 * channels list, while the mapped left keeps focus. Smooth scrolls centre the target, and vertical
 * scrolling can be switched off.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.DisplayMetrics
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ProfileLanguageManager

class YTVShowVerticalLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    private val recyclerView: RecyclerView,
    var mCallback: IYTVShowVerticalLinearLayoutManager
) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    private var isScrollEnabled = true

    companion object {
        val TAG: String = YTVShowVerticalLinearLayoutManager::class.java.simpleName
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val nextFocusable = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)
        // The show tag as a string, compared against adapter positions below; a view without the
        // tag gives null and never matches.
        val shwoIndex = focused.getTag(R.integer.item_epg_show_tag)?.toString()
        // A target whose parent is not the RecyclerView, such as a view nested inside an item,
        // counts as no target.
        if (nextFocusable == null || nextFocusable.parent !is RecyclerView) {
            if (direction == View.FOCUS_DOWN) {
                // Compared as strings, so tag "7" matches last completely visible position 7; a
                // partly visible last item does not trigger pageDown.
                if (findLastCompletelyVisibleItemPosition().toString() == shwoIndex) {
                    mCallback.pageDown()
                    return focused
                } else {
                    return focused
                }
            }
        }

        if (direction == View.FOCUS_UP && shwoIndex == "0") {
            mCallback.pageUp()
            return focused
        } else if (direction == ProfileLanguageManager.getInstance().getCurrentProfileLanguage().handleLayoutDirection(View.FOCUS_RIGHT)) {
            FocusManager.getInstance().putViewInEpgFocusMap(TAG, focused)
            return FocusManager.getInstance()
                .getEpgFocusMapViewByString(YTVChannelsVerticalLinearLayoutManager.TAG)
        } else if (direction == ProfileLanguageManager.getInstance().getCurrentProfileLanguage().handleLayoutDirection(View.FOCUS_LEFT)) {
            // do nothing
            return focused
        }

        // Up that reaches here without a usable target keeps focus; down never reaches here in
        // that case.
        return if ((direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) && (nextFocusable == null || nextFocusable.parent !is RecyclerView)) {
            focused
        } else {
            super.onInterceptFocusSearch(focused, direction)
        }
    }

    // Scrolls so that the target item ends up centered
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller = CenterSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    /**
     * Returns the flag regardless of orientation, so while it is false the list refuses vertical
     * scrolling.
     */
    override fun canScrollVertically(): Boolean {
        return isScrollEnabled
    }

    private class CenterSmoothScroller internal constructor(context: Context) :
        LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 200f / displayMetrics.densityDpi
        }

        /**
         * For a 0..1080 box and a 900..1100 view this returns 540 - 1000 - 20 = -480, leaving the
         * view's centre at 520.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Centers the view in the box, shifted by 20 pixels
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2) - 20
        }
    }

    interface IYTVShowVerticalLinearLayoutManager {
        fun pageUp()
        fun pageDown()
    }
}
