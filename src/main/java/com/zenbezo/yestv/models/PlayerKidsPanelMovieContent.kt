/*
 * Pairs a content item with a nullable playing flag that starts false.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class PlayerKidsPanelMovieContent(
    override val content: YTVContent,
    var isPlaying: Boolean? = false): ContentTypes(content = content)
