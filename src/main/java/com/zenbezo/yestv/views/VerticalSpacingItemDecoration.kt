package com.zenbezo.yestv.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing pixels above every item but the first of a vertical list.
 */
class VerticalSpacingItemDecoration(private var spacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Takes effect on the next layout, after invalidateItemDecorations.
     */
    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position > 0) spacing else 0
    }
}
