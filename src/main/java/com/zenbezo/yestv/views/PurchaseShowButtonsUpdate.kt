/*
 * Replaces the header's button row for a purchased show. When the purchase was triggered from the
 * play button, it moves focus to the row's first child 200 ms later.
 */
package com.zenbezo.yestv.views

import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal class PurchaseShowButtonsUpdate(
    private val headerView: ItemPageHeaderView,
    private val content: YTVContent,
    private val buttonsList: List<ButtonView>,
    private val isFromPlayButton: Boolean,
) {
    fun run() {
        // A mutable copy is passed, so the header's list does not share storage with buttonsList.
        headerView.updateButtonsRecyclerView(content, buttonsList.toMutableList())
        if (isFromPlayButton) {
            YTVApp.mainHandler?.postDelayed(
                {
                    // Index 0 is the first attached child view. If the row has no children or no
                    // main handler exists, focus does not move.
                    val firstChild = headerView.mButtonsView?.getChildAt(0)
                    firstChild?.requestFocus()
                },
                200,
            )
        }
    }
}
