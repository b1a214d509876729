/*
 * Both content and category default to null and go straight to ContentTypes, so an instance may
 * carry either, both or neither.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SwimlaneTwoOnThreeNoPreview(override val content: YTVContent? = null, override val category: YTVCategoryResponse? = null) : ContentTypes(content = content, category = category), RefreshCell
