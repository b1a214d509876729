package com.zenbezo.yestv.views

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of a vertical list in step with its first visible item: whenever that item
 * falls under another header, the listener binds the new header.
 */
class StickVerticalHeaderItemDecoration(private val listener: StickyVerticalHeaderInterface) : RecyclerView.ItemDecoration() {

    private var currentHeaderPosition = RecyclerView.NO_POSITION

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return

        val headerPosition = listener.getHeaderPositionForItem(topChildPosition)
        if (headerPosition != currentHeaderPosition) {
            currentHeaderPosition = headerPosition
            listener.bindHeaderData(headerPosition)
        }
    }
}
