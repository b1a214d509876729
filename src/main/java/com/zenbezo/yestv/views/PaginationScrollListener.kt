/*
 * Requests more items for a list managed by a LinearLayoutManager once scrolling stops. Near the
 * top it asks the subclass for earlier items, and near the end for later ones.
 */
package com.zenbezo.yestv.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(var layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val visibleItemCount = layoutManager.findFirstVisibleItemPosition()
        val pastItemCount = layoutManager.findLastVisibleItemPosition()
        // With 20 items totalCount is 16, so tomorrow items load once position 17 or later is
        // visible. A first visible position below 3 takes precedence.
        val totalCount = layoutManager.itemCount - 4

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (visibleItemCount < MIN_ITEMS_COUNT_FOR_PANEL_LOADING) {
                loadYesterdayItems()
            } else if (pastItemCount > totalCount){
                loadTomorrowItems()
            }
        }

        super.onScrollStateChanged(recyclerView, newState)
    }

    companion object {
        const val MIN_ITEMS_COUNT_FOR_PANEL_LOADING = 3
    }

    abstract fun loadYesterdayItems()
    abstract fun loadTomorrowItems()
    abstract fun isLoading(): Boolean
}
