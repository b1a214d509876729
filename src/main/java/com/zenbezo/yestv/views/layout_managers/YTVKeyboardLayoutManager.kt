/*
 * A LinearLayoutManager for a keyboard list in the given orientation, without reverse layout,
 * whose focus interception ends in LinearLayoutManager's default handling.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class YTVKeyboardLayoutManager(context: Context, private val recyclerView: RecyclerView, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)

        return super.onInterceptFocusSearch(focused, direction)
    }
}
