/*
 * ItemPageData variant holding one YTVContent, matched by type in a when.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class ItemPageSeriesInfo(
    override val content: YTVContent
): ItemPageData(content)
