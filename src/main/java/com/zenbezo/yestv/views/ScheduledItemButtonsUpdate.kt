/*
 * Replaces the header's button row with the given buttons; a null scheduled item passes null
 * content.
 */
package com.zenbezo.yestv.views

import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

internal class ScheduledItemButtonsUpdate(
    private val headerView: ItemPageHeaderView,
    private val item: YTVScheduledItem?,
    private val buttons: List<ButtonView>,
) {
    fun run() {
        headerView.updateButtonsRecyclerView(item?.content, buttons.toMutableList())
    }
}
