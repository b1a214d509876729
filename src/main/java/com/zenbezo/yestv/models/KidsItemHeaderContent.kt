/*
 * A header for an item page that holds the content, a button list that can be replaced, and an
 * optional logo and channel id.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class KidsItemHeaderContent(override val content: YTVContent,
                                 var buttons: List<ButtonView>,
                                 val colorLogoImage: String? = null,
                                 val channelId: String? = null): ContentTypes()
