/*
 * Sealed base, so a when over its variants can be exhaustive; each variant holds one YTVContent.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

sealed class ItemPageData(
    open val content: YTVContent
)
