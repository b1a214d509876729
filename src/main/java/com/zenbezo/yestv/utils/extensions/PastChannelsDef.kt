/*
 * Suspending extension that returns sendPastChannelsRequest's result unchanged, so callers must
 * handle a null response.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse

suspend fun ChannelsManager.pastChannelsDef(): YTVChannelsResponse? =
    sendPastChannelsRequest()
