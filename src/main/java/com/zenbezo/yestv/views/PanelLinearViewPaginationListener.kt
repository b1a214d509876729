/*
 * Feeds a PanelLinearView's loading flag into the pagination scroll logic, and asks the panel to
 * load the previous or next day's schedule for its current channel. The layout manager must be a
 * LinearLayoutManager, or construction throws.
 */
package com.zenbezo.yestv.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PanelLinearViewPaginationListener(private val panelView: PanelLinearView,private val recyclerView: RecyclerView?, layoutManager: RecyclerView.LayoutManager?):
    PaginationScrollListener(layoutManager as LinearLayoutManager) {

    override fun isLoading(): Boolean = panelView.isLoading

    override fun loadYesterdayItems() {
        // With no current channel id nothing is loaded; when a load goes ahead, recyclerView must
        // be non-null or the !! throws.
        val channelId = panelView.currentChannel?.channel?.id?: return
        panelView.updateYesterday(recyclerView!!, channelId)
    }

    override fun loadTomorrowItems() {
        val channelId = panelView.currentChannel?.channel?.id?: return
        panelView.updateTomorrow(recyclerView!!, channelId)
    }

}
