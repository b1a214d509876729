/*
 * Turns three SDK response kinds into one flat record of id, name, image URL and type, and the
 * Gson annotations map the JSON keys id, name, image and type. Each constructor copies fields from
 * its own source. Only the content constructor sets a type. Equality and hashing use the id alone.
 */
package com.zenbezo.yestv.models

import com.google.gson.annotations.SerializedName
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import java.util.Objects

class KidsBlockItem {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("image")
    var imageUrl: String? = null
        private set

    @SerializedName("type")
    var mType: YTVContentType? = null

    constructor(content: YTVContent) {
        id = content.id
        name = content.title
        // The image URL comes from MediaManager, which picks the large landscape image from the
        // content's media.
        imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, content.media)
        mType = content.contentType
    }

    constructor(content: YTVChannel) {
        id = content.id
        name = content.name
        // Channels use their color image as it is and leave the type null.
        imageUrl = content.channelColorImage
        mType = null
    }

    constructor(category: YTVCategoryResponse) {
        id = category.id
        name = category.name
        imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE,
            category.media)
        mType = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val item = other as KidsBlockItem
        // Two items with the same id are equal even if their names or images differ, and two items
        // with null ids also match.
        return id == item.id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

}
