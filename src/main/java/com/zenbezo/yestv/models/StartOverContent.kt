/*
 * Wraps a required YTVContent as ContentTypes without the RefreshCell marker.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class StartOverContent(override val content: YTVContent): ContentTypes(content = content)
