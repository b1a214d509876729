/*
 * Keeps focus fixed in a quick-actions list on up, on down, and on right when no item lies further
 * right, by returning the focused view. Any other search, including left or right toward an
 * existing item, notifies the callback first and then uses the default handling.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class YTVQuickActionsLayoutManager(context: Context, private val recyclerView: RecyclerView, orientation: Int, val callBack: QuickActionsLayoutManagerCallBack) : LinearLayoutManager(context, orientation, false) {
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val nextFocusable = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)

        // A right move that finds a target falls through to the final branch.
        if (direction == View.FOCUS_RIGHT && nextFocusable == null) {
            //Do nothing
        } else if (direction == View.FOCUS_DOWN) {
            //Do nothing
        }  else if (direction == View.FOCUS_UP) {
            //Do nothing
        } else {
            callBack.onFocusChanged()
            return super.onInterceptFocusSearch(focused, direction)
        }
        return focused
    }

    interface QuickActionsLayoutManagerCallBack {
        fun onFocusChanged()
    }
}
