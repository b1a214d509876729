/*
 * Holds one non-null YTVContent; as a data class, equality depends only on it.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SwimlaneSixteenOnNineContentEOF(override val content: YTVContent) : ContentTypes(content = content), RefreshCell
