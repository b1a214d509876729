/*
 * Content holder with an optional offer, category and content; offer is var, so it can be set
 * after construction.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.ITOffer
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class PromotionalPackageContent(
    var offer: ITOffer? = null,
    override val category: YTVCategoryResponse? = null,
    override val content: YTVContent? = null
) : ContentTypes()
