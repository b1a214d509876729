/*
 * Carries one required YTVContent to ContentTypes; equals and copy compare only that content.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SwimlaneSixteenOnNineNoPreview(override val content: YTVContent) : ContentTypes(content = content), RefreshCell
