package com.zenbezo.yestv.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first and the last item of a horizontal list by half of what the list leaves around
 * them, so that both can be scrolled to the centre.
 */
class CenterHorizontalItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isFirst = position == 0
        val isLast = position == state.itemCount - 1
        if (position == RecyclerView.NO_POSITION || (!isFirst && !isLast)) return
        if (view.measuredWidth == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
        val offset = ((parent.width - view.measuredWidth) / 2).coerceAtLeast(0)
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if (isFirst) {
            if (rtl) outRect.right = offset else outRect.left = offset
        }
        if (isLast) {
            if (rtl) outRect.left = offset else outRect.right = offset
        }
    }
}
