/*
 * Wraps a single YTVContent as ContentTypes and also marks it as RefreshCell.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SmallCircles(override val content: YTVContent): ContentTypes(content), RefreshCell
