/*
 * Holds a content item, a nullable list of ButtonView entries and a playing flag.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class PlayerPanelMovieContent(override val content: YTVContent, var buttons: List<ButtonView>?, var isPlaying: Boolean? = false): ContentTypes(content = content)
