package com.zenbezo.yestv.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts horizontalSpacing pixels between the items of a horizontal list, on the end side given by
 * layoutDirection. With includeEdges the spacing also goes before the first item and after the
 * last.
 */
class HorizontalSpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val includeEdges: Boolean = false,
    private val layoutDirection: Int = View.LAYOUT_DIRECTION_LTR,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isLast = position == state.itemCount - 1
        val start = if (includeEdges && position == 0) horizontalSpacing else 0
        val end = if (!isLast || includeEdges) horizontalSpacing else 0
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(end, 0, start, 0)
        } else {
            outRect.set(start, 0, end, 0)
        }
    }
}
