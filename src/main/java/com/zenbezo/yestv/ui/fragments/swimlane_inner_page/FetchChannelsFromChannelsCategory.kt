/*
 * Requests the channels of a category with the high request limit and passes the resulting list to
 * a caller-supplied callback.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.EMChannelsController
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse

suspend fun fetchChannelsFromChannelsCategory(
    category: YTVCategoryResponse,
    block: (ArrayList<YTVChannel>) -> Unit
) {
    val result = EMChannelsController(category).sendRequest(forceHighRequestLimit = true)
    ((result as? EMNetworkResult.Success<*>)?.data as YTVChannelsResponse?)?.let { channelsResponse ->
        channelsResponse.channels?.let { channels ->
            block(channels)
        }
    }
}
