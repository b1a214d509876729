/*
 * Forwards a nullable YTVContent and a nullable YTVCategoryResponse to ContentTypes; omitting
 * either leaves it null, and data-class equality compares both.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SwimlaneTwoOnThreeNoPreviewBig(override val content: YTVContent? = null, override val category: YTVCategoryResponse? = null) : ContentTypes(content = content, category = category), RefreshCell
