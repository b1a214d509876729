/*
 * ItemPageData variant whose type alone sets it apart from its siblings.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class ItemPageCast(
    override val content: YTVContent
): ItemPageData(content)
