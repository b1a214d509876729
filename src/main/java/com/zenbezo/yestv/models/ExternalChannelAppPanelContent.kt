/*
 * A ContentTypes entry wrapping non-null content, which is passed up to the base constructor.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class ExternalChannelAppPanelContent(
    override val content: YTVContent
) : ContentTypes(content = content)
