/*
 * Banner content model that extends ContentTypes. It adds optional swimlane layout data and shops
 * keyed by string, and both default to null.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSwimlaneLayoutData

data class WorldBannerContent(
    override val content: YTVContent?,
    val swimlaneLayoutData: YTVSwimlaneLayoutData? = null,
    val shops: HashMap<String, Shop>? = null
): ContentTypes()
