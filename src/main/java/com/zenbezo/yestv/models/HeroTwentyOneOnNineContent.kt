/*
 * Content wrapper with an empty body, so equality depends only on content.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class HeroTwentyOneOnNineContent(override val content: YTVContent): ContentTypes(content = content),RefreshCell {
}
