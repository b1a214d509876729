/*
 * Wraps a single category, forwarded to ContentTypes as its category argument.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class HeroOneOnOneCategory(override val category: YTVCategoryResponse) : ContentTypes(category = category), RefreshCell
