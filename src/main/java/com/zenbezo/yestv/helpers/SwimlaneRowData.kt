package com.zenbezo.yestv.helpers

import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.views.HorizontalRecyclerRowView

/**
 *
 * swimlaneIndex - The swimlane position, also used as the tag
 * swimlane - the swimlane object itself that holds the actual data
 * location - the location of the swimlane row, null when not given
 * callback - used when we need to "call back", null when not given
 * 
 */
data class SwimlaneRowData(
    val swimlaneIndex: Int,
    val swimlane: Swimlane,
    val type: SwimlaneRowType,
    val callback: HorizontalRecyclerRowView.RowAdapterCallback? = null,
    val location: HorizontalRecyclerRowView.Location? = null,
) {
    /**
     * Declared in the body, so equals, hashCode and toString ignore it; copy() recomputes it from
     * the new swimlaneIndex.
     */
    val tag = swimlaneIndex
}
