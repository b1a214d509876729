package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * JvmOverloads emits the one-, two- and three-argument constructors that layout inflation and
 * callers in code need.
 */
class YTVSeparatorTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {}

    enum class TagParentViewType {
        PREVIEW,
        CELL,
        ITEM_PAGE,
        KIDS_BILLBOARD,
        DIALOG
    }

    /**
     * Subclasses pass type up because it is private. Equality and hashing of each data subclass
     * cover only its own constructor values, never type.
     */
    sealed class YTVTags(open val parentViewType: TagParentViewType, private val type: Types) {
        data class Year(override val parentViewType: TagParentViewType, val labelText: String) : YTVTags(parentViewType, Types.ConstText(labelText))
        data class SeasonFinale(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsSeasonFinale"))
        data class ShowFinale(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsShowFinale"))
        /**
         * labelKey is wrapped in ConstText, the same as Year's text, not in ConstantKey like the
         * fixed tags.
         */
        data class VideoFormat(override val parentViewType: TagParentViewType, val labelKey: String) : YTVTags(parentViewType, Types.ConstText(labelKey))
        data class VodPurchase(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsVodPurchase"))
        data class ShowOnBreak(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsShowOnBreak"))
        data class YesOriginal(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYesOriginal"))
        data class PurchaseNow(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsPurchased"))
        /**
         * PurchaseIcon and SingleBooking both carry Types.Image, so only their class tells them
         * apart.
         */
        data class PurchaseIcon(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class SingleBooking(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)

        /**
         * Matching on externalFlagValue is exact and case-sensitive, so "yesOriginal" matches but
         * "YesOriginal" does not. Flag values must stay unique, since a duplicate would leave the
         * later entry unreachable. An empty flag matches nothing.
         */
        enum class TextTags(private val externalFlagValue: String, private val textKey: String) {
            NEW_BINGE("NewBinge", "kTagsHeadlineNewBinge"),
            NEW_EPISODES("NewEpisodes", "kTagsHeadlineNewEpisodes"),
            FINAL_EPISODE("FinalEpisode", "kTagsHeadlineFinalEpisode"),
            NEW_SHOW("NewShow", "kTagsHeadlineNewShow"),
            NEW_SEASON("NewSeason", "kTagsHeadlineNewSeason"),
            NEW_EPISODE("NewEpisode", "kTagsHeadlineNewEpisode"),
            DOUBLE_EPISODE("DoubleEpisode", "kTagsDoubleEpisode"),
            NEW("New", "kTagsHeadlineNew"),
            YES_ORIGINAL("yesOriginal", "kTagsYesOriginal"),
            PREMIERE("Premiere", "kTagsPremiere"),
            SHOW_FINALE("ShowFinale", "kTagsShowFinale"),
            SEASON_FINALE("SeasonFinale", "kTagsSeasonFinale"),
            FOUR_K("4K", "kTags4K"),
            NEW_EPISODE_EVERY_SATURDAY("newEpisodeEverySaturday", "kTagsNewEpisodeEverySaturday"),
            NEW_EPISODE_EVERY_FRIDAY("newEpisodeEveryFriday", "kTagsNewEpisodeEveryFriday"),
            NEW_EPISODE_EVERY_THURSDAY("newEpisodeEveryThursday", "kTagsNewEpisodeEveryThursday"),
            NEW_EPISODE_EVERY_WEDNESDAY("newEpisodeEveryWednesday", "kTagsNewEpisodeEveryWednesday"),
            NEW_EPISODE_EVERY_TUESDAY("newEpisodeEveryTuesday", "kTagsNewEpisodeEveryTuesday"),
            NEW_EPISODE_EVERY_MONDAY("newEpisodeEveryMonday", "kTagsNewEpisodeEveryMonday"),
            NEW_EPISODE_EVERY_SUNDAY("newEpisodeEverySunday", "kTagsNewEpisodeEverySunday"),
            SHOW_ON_BREAK("showOnBreak", "kTagsShowOnBreak");

            companion object {
                // Text key of the first tag whose external flag value matches, or null if none does
                fun getMatchKey(externalFlag: String) = entries.firstOrNull { it.externalFlagValue == externalFlag }?.textKey
            }
        }

        companion object
    }
}
