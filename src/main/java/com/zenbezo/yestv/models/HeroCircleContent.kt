/*
 * Wraps one content item, overriding the parent's content property and forwarding it to
 * ContentTypes.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class HeroCircleContent(override val content: YTVContent):ContentTypes(content = content), RefreshCell
