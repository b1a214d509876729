package com.zenbezo.yestv.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds endSpacing pixels after the last item of a horizontal list, on the side the list ends.
 */
class EndSpacingItemDecoration(private val endSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position != state.itemCount - 1) return
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.left = endSpacing
        } else {
            outRect.right = endSpacing
        }
    }
}
