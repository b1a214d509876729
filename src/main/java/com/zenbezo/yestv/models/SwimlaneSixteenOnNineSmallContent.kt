/*
 * Wraps one non-null YTVContent, forwarded to ContentTypes; it is also a RefreshCell.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SwimlaneSixteenOnNineSmallContent(override val content: YTVContent) : ContentTypes(content = content), RefreshCell
