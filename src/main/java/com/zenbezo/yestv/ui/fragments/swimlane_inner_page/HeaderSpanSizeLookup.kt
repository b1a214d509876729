/*
 * Gives each header position a full grid row and every other item one span; with spanCount 3 and
 * headers [0], position 0 takes 3 spans. A null list gives every item one span.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import androidx.recyclerview.widget.GridLayoutManager

class HeaderSpanSizeLookup(
    private val headerPositions: List<Int>?,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if (headerPositions != null) {
            if (headerPositions.contains(position)) spanCount else 1
        } else 1
    }
}
