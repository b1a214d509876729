package com.zenbezo.yestv.views

import android.content.Context
import android.widget.LinearLayout

class YTVSeparatorTextView(context: Context) : LinearLayout(context) {
    enum class TagParentViewType {
        PREVIEW, CELL, ITEM_PAGE, KIDS_BILLBOARD, DIALOG
    }

    // Tag kinds, each tied to the view it is shown in and the way its label is resolved.
    sealed class YTVTags(open val parentViewType: TagParentViewType, private val type: Types) {
        /**
         * Data-class equality covers only the constructor properties, so two tags of one kind with
         * the same parentViewType compare equal; the private type is not part of it.
         */
        data class NewEpisodeEveryMonday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEveryMonday"))
        data class NewEpisodeEveryFriday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEveryFriday"))
        data class NewEpisodeEverySaturday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEverySaturday"))
        data class New(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNew"))
        data class NewEpisode(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewEpisode"))
        data class NewBinge(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewBinge"))
        /**
         * Genre and FreeText both take a labelKey but wrap it in different Types kinds.
         */
        data class Genre(override val parentViewType: TagParentViewType, val labelKey: String) : YTVTags(parentViewType, Types.Dynamically(labelKey))
        /**
         * The rating string goes into ConstText unchanged; no formatting happens here.
         */
        data class IMDBRating(override val parentViewType: TagParentViewType, val rating: String) : YTVTags(parentViewType, Types.ConstText(rating))
        /**
         * The only kind whose Types takes no string.
         */
        data class MultipleBooking(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class FreeText(override val parentViewType: TagParentViewType, val labelKey: String) : YTVTags(parentViewType, Types.FreeText(labelKey))
        data class FourK(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTags4K"))
    }

}
