/*
 * Linear layout manager that filters focus movement inside its RecyclerView and tells a listener
 * about vertical moves. Flags, which can be changed after construction, can pin focus entirely,
 * block upward moves or block downward moves. Horizontal moves stop at the list's ends instead of
 * leaving it.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.view.FocusFinder
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class YTVExpandLayoutManager(
    context: Context,
    orientation: Int,
    private val recyclerView: RecyclerView,
    reverseLayout: Boolean,
    var mCallback: YTVExpandLayoutManagerListener,
    var preventUpNavigation: Boolean = false,
    var preventDownNavigation: Boolean = false,
    var preventFocusChange: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    interface YTVExpandLayoutManagerListener {
        fun exitFromSeasonSelector(direction: Int)
    }

    /**
     * Returning focused keeps focus in place. Up and down moves post exitFromSeasonSelector to run
     * after the current search, even when a down move is then blocked, while a blocked up move
     * does not notify. A left or right move with no next view inside the recycler keeps focus, so
     * focus does not escape at either end.
     */
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        return if(preventFocusChange) {
            focused
        } else if (direction == View.FOCUS_UP && preventUpNavigation) {
            focused
        } else {
            // The search is limited to recyclerView, so a null result means there is no candidate
            // inside the list.
            val result = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)
            if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
                recyclerView.post {
                    mCallback.exitFromSeasonSelector(direction)
                }
                if (direction == View.FOCUS_DOWN && preventDownNavigation) {
                    return focused
                }
            }
            return if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                return if (result == null) {
                    focused
                } else {
                    super.onInterceptFocusSearch(focused, direction)
                }
            }
            else {
                super.onInterceptFocusSearch(focused, direction)
            }
        }
    }
}
