/*
 * ContentTypes item with changeable content, an optional show and a categoryTitle that must be
 * given.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class ItemPageHeaderContent(
    override var content: YTVContent,
    var show: YTVShow? = null,
    var categoryTitle: SwimlaneInnerPageType
): ContentTypes(content)
