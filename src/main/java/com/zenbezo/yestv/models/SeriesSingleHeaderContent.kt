/*
 * Another ContentTypes case that holds a YTVContent and passes it to the base constructor.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SeriesSingleHeaderContent(
    override val content: YTVContent
) : ContentTypes(
    content = content
)
