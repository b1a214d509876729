/*
 * Wraps one YTVContent for ContentTypes, without a category.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class MovieMediumContent(
    override val content: YTVContent
) : ContentTypes(content)
