/*
 * Holds a cast member's name and image id, both possibly null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class YTVCastItem(
    val name: String?,
    val imageId: String?
)
