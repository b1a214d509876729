/*
 * Wraps a YTVContent as a ContentTypes case and forwards it to the base.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SeriesDoubleContent(
    override val content: YTVContent
) : ContentTypes(
    content = content
)
