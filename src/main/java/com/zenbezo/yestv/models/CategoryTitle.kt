/*
 * Title entry with text and a mutable SwimlaneInnerPageType; category is overridden but not passed
 * to ContentTypes().
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class CategoryTitle(
    override val category: YTVCategoryResponse?,
    val title: String,
    var type: SwimlaneInnerPageType,
    val actorImageUrl: String? = null,
    val isFirstTitle: Boolean = false
) : ContentTypes()
