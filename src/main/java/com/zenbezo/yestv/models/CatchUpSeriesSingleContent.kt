/*
 * Wraps a YTVContent as a ContentTypes item, passing it as content.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class CatchUpSeriesSingleContent(override val content: YTVContent) : ContentTypes(content = content)
