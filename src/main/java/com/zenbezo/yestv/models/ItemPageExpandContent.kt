/*
 * ContentTypes item whose content, optional show and optional bookings list can all be changed
 * after creation.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class ItemPageExpandContent(
    override var content: YTVContent,
    var show: YTVShow? = null,
    var bookings: List<YTVContent>? = null
): ContentTypes(content)
