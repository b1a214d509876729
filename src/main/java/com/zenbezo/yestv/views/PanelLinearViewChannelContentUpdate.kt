/*
 * A suspend function object that, when run in a coroutine, rebuilds the linear panel's
 * single-series list from the list, index, channel and focus flag given at construction.
 */
package com.zenbezo.yestv.views

import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import kotlinx.coroutines.CoroutineScope

internal class PanelLinearViewChannelContentUpdate(private val panelView: PanelLinearView,private val list: List<ContentTypes>,private val index: Int, private val channel: YTVChannel,private val focusItem: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope){
        // The values pass through unchanged; the scope argument plays no part.
        panelView.initLinearSingleSeriesRecyclerView(list,index,channel,focusItem)
    }

}
