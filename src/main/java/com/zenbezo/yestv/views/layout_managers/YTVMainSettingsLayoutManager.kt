/*
 * A layout manager for the settings list that hands vertical focus moves to a callback. Down calls
 * goToExitButton and up calls goToBar, and focus stays on the current item in both cases. A right
 * move with no target inside the list also keeps focus, and every other move uses the default
 * handling.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class YTVMainSettingsLayoutManager(
    context: Context,
    private val recyclerView: RecyclerView,
    orientation: Int,
    var mCallback: YTVMainSettingsLayoutManagerCallBack
) :
    LinearLayoutManager(context, orientation, false) {

    interface YTVMainSettingsLayoutManagerCallBack {
        fun goToExitButton()
        fun goToBar()
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)

        if (direction == View.FOCUS_RIGHT && nextFocus == null) {
            return focused
        }

        // Down and up are handed to the callback even when the list has another item in that
        // direction.
        if (direction == View.FOCUS_DOWN) {
            mCallback.goToExitButton()
            return focused
        }

        if (direction == View.FOCUS_UP) {
            mCallback.goToBar()
            return focused
        }

        return super.onInterceptFocusSearch(focused, direction)
    }

}
