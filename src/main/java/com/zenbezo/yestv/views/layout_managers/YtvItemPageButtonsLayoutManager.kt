/*
 * A layout manager for a horizontal row of buttons that keeps D-pad focus inside the row. Left and
 * right move between buttons through FocusFinder and stay put at either end, while up is ignored.
 * Down also stays put but reports to MoveFromContainer the focused view and the index of its
 * parent among recyclerView's children, so the container decides where focus goes next.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class YtvItemPageButtonsLayoutManager(
    context: Context,
    private val recyclerView: RecyclerView,
    private val callback: MoveFromContainer
) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    interface MoveFromContainer {
        fun onFocusMoveDownFromButton(index: Int, view: View)
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        return when (direction) {
            FOCUS_LEFT, FOCUS_RIGHT -> {
                val nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)
                nextFocus ?: focused
            }
            FOCUS_UP -> {
                focused
            }
            FOCUS_DOWN -> {
                //Index of the focused button's container in the list
                callback.onFocusMoveDownFromButton(getViewIndex(focused),  focused)
                focused
            }
            else -> {
                super.onInterceptFocusSearch(focused, direction)
            }
        }
    }

    /**
     * Returns 0 when the view's parent is not a View. indexOfChild gives -1 when the parent is not
     * a direct child of recyclerView, so the callback may receive 0 or -1 for an unmatched view.
     */
    private fun getViewIndex(view: View): Int {
        var res = 0
        val parentView = (view.parent as? View)
        if (parentView != null) {
            res = recyclerView.indexOfChild(parentView)
        }
        return res
    }

}
