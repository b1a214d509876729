/*
 * Suspending extension that returns sendPresentChannelsRequest's result unchanged, so callers must
 * handle a null response.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse

suspend fun ChannelsManager.presentChannelsDef(): YTVChannelsResponse? =
    sendPresentChannelsRequest()
