/*
 * A linear layout manager whose focus search keeps focus inside the list and hands every downward
 * move to a callback. Left, right and up stay on the focused view when FocusFinder finds nothing
 * inside recyclerView. Down always calls goToExitButton and returns the focused view, so the
 * callback is left to move focus elsewhere.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class YTVTimerLayoutManager(context: Context, private val recyclerView: RecyclerView, orientation: Int, var mCallback: YTVTimerLayoutManagerCallBack) :
    LinearLayoutManager(context, orientation, false) {

    interface YTVTimerLayoutManagerCallBack {
        fun goToExitButton()
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)

        // Focus stays put when nothing lies left, right or up.
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT || direction == View.FOCUS_UP) {
            if (nextFocus == null)
                return focused
        }
        if (direction == View.FOCUS_DOWN) {
            mCallback.goToExitButton()
            return focused
        }

        return super.onInterceptFocusSearch(focused, direction)
    }

}
