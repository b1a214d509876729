package com.zenbezo.yestv.views

import android.content.Context
import android.widget.LinearLayout

class YTVSeparatorTextView(context: Context): LinearLayout(context) {
    enum class TagParentViewType {
        PREVIEW,
        CELL,
        ITEM_PAGE,
        KIDS_BILLBOARD,
        DIALOG
    }

    /**
     * The type is private and set by each subclass, so callers pick a tag only by subclass.
     * parentViewType is open so each data class overrides it and includes it in equals and
     * hashCode.
     */
    sealed class YTVTags(open val parentViewType: TagParentViewType, private val type: Types) {
        /**
         * Tags with no other field are equal whenever their class and parentViewType match.
         */
        data class Premiere(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsPremiere"))
        data class NewShow(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewShow"))
        data class NewSeason(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewSeason"))
        data class NewEpisodes(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewEpisodes"))
        data class NewEpisodeEveryThursday(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("newEpisodeEveryThursday"))
        data class NewEpisodeEveryWednesday(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEveryWednesday"))
        data class NewEpisodeEveryTuesday(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("newEpisodeEveryTuesday"))
        data class NewEpisodeEverySunday(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEverySunday"))
        data class OnlyOnYes(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineOnlyOnYes"))
        /**
         * Equality here also compares labelKey, and in NumberOfContents labelText.
         */
        data class ParentalRating(override val parentViewType: TagParentViewType, val labelKey: String): YTVTags(parentViewType, Types.Dynamically(labelKey))
        data class NumberOfContents(override val parentViewType: TagParentViewType, val labelText: String): YTVTags(parentViewType, Types.ConstText(labelText))
    }
}
