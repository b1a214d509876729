/*
 * Wraps one required YTVContent and passes it to ContentTypes; also a RefreshCell.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SwimlaneSixteenOnNineContent(override val content: YTVContent) : ContentTypes(content = content), RefreshCell
