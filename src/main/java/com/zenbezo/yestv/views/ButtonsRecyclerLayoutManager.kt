/*
 * A horizontal, non-reversed linear layout for the header's button row that watches focus
 * searches. When focus moves toward the row's start and nothing focusable remains there, it tells
 * the header listener and hides the next arrow.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.managers.ProfileLanguageManager

class ButtonsRecyclerLayoutManager(
    private val mRecyclerView: RecyclerView,
    private val thisRun: ItemPageHeaderView,
    context: Context?,
) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        // The search is limited to this recycler, so null means no focusable view lies further in
        // that direction inside the row.
        val foundView = FocusFinder.getInstance().findNextFocus(mRecyclerView, focused, direction)
        // Focus is leaving the start edge of the buttons row
        if (direction == ProfileLanguageManager.getInstance().currentProfileLanguage.handleLayoutDirection(
                View.FOCUS_LEFT,
            ) && foundView == null
        ) {
            thisRun.mHeaderCallBacksListener?.onLeftChildFocused()
            thisRun.mItemPageHeaderNextArrow?.visibility = View.INVISIBLE
        }
        // The side effects above do not change which view is returned; the default search decides.
        return super.onInterceptFocusSearch(focused, direction)
    }
}
