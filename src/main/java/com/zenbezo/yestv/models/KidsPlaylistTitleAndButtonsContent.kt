/*
 * Pairs a category with a changeable button list and a collection flag, giving ContentTypes the
 * category and null content.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class KidsPlaylistTitleAndButtonsContent(
    override val category: YTVCategoryResponse,
    var buttons: List<ButtonView>,
    var isCollection: Boolean = false
) : ContentTypes(null, category)
