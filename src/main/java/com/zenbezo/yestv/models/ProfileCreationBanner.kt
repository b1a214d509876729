/*
 * Wraps a category response as ContentTypes, passing it to the base constructor, and implements
 * RefreshCell.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class ProfileCreationBanner(override val category: YTVCategoryResponse) : ContentTypes(category = category), RefreshCell
