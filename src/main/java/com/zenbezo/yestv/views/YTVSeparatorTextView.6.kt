package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zenbezo.yestv.R

class YTVSeparatorTextView : LinearLayout {

    companion object {}

    enum class TagParentViewType {
        PREVIEW,
        CELL,
        ITEM_PAGE,
        KIDS_BILLBOARD,
        DIALOG
    }

    sealed class Axis {
        object Horizontal : Axis()
        object Vertical : Axis()
    }

    /**
     * Image carries no text. ConstText holds text to show as given. ConstantKey and Dynamically
     * hold keys rather than display text.
     */
    sealed interface Types {
        object Image : Types
        data class ConstText(val text: String) : Types
        data class ConstantKey(val string: String) : Types
        data class Dynamically(val key: String) : Types
    }

    /**
     * Each subclass overrides parentViewType in its own primary constructor, so data-class equals,
     * hashCode and toString include it. The private type is not part of them. Two tags of the same
     * class and parent type are equal even if built elsewhere with different text keys.
     */
    sealed class YTVTags(open val parentViewType: TagParentViewType, private val type: Types) {

        data class CellText(override val parentViewType: TagParentViewType, val labelText: String) : YTVTags(parentViewType,
            Types.ConstText(labelText)
        )

        companion object {
            /**
             * Matching uses exact, case-sensitive string equality. "new" does not match "New" and
             * falls through to FreeText. An empty key also becomes FreeText with empty text.
             * Dolby, SeasonsEpisodes, AvailableUntil, Duration, Favorite and the YJag and Kids
             * tags are never returned here.
             */
            fun getTag(labelKey: String, parentView: TagParentViewType): YTVTags {
                return when (labelKey) {
                    "purchaseIcon" -> PurchaseIcon(parentView)
                    "vodPurchase" -> VodPurchase(parentView)
                    "channelPurchase" -> ChannelPurchase(parentView)
                    "purchaseNow" -> PurchaseNow(parentView)
                    "newEpisodeEveryMonday" -> NewEpisodeEveryMonday(parentView)
                    "newEpisodeEveryTuesday" -> NewEpisodeEveryTuesday(parentView)
                    "newEpisodeEveryWednesday" -> NewEpisodeEveryWednesday(parentView)
                    "kTagsNewEpisodeEveryThursday" -> NewEpisodeEveryThursday(parentView)
                    "newEpisodeEveryFriday" -> NewEpisodeEveryFriday(parentView)
                    "newEpisodeEverySaturday" -> NewEpisodeEverySaturday(parentView)
                    "newEpisodeEverySunday" -> NewEpisodeEverySunday(parentView)
                    "SeasonFinale" -> SeasonFinale(parentView)
                    "ShowFinale" -> ShowFinale(parentView)
                    "Premiere" -> Premiere(parentView)
                    "OnlyOnYes" -> OnlyOnYes(parentView)
                    "showOnBreak" -> ShowOnBreak(parentView)
                    "yesOriginal" -> YesOriginal(parentView)
                    "DoubleEpisode" -> DoubleEpisode(parentView)
                    "4K" -> FourK(parentView)
                    "FinalEpisode" -> FinalEpisode(parentView)
                    "dubbed" -> Dubbed(parentView)
                    "New" -> New(parentView)
                    "NewBinge" -> NewBinge(parentView)
                    "NewEpisode" -> NewEpisode(parentView)
                    "NewEpisodes" -> NewEpisodes(parentView)
                    "NewShow" -> NewShow(parentView)
                    "NewSeason" -> NewSeason(parentView)
                    // Unknown keys are shown as their own text
                    else -> FreeText(parentView, labelKey)
                }
            }
        }

        data class ChannelPurchase(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsChannelPurchase")
        )

        data class PurchaseNow(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsPurchaseNow")
        )

        data class PurchaseIcon(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)

        data class VodPurchase(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsVodPurchase"))

        data class Dolby(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class Dubbed(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsDubbed"))

        data class DoubleEpisode(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsDoubleEpisode"))
        data class SeasonsEpisodes(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsSeasonNEpisodeM"))

        /**
         * Unlike the other tags, the content kind is chosen by the caller. It can be an image,
         * literal text or a key.
         */
        data class AvailableUntil(override val parentViewType: TagParentViewType, val texType: Types) : YTVTags(parentViewType, texType)
        /**
         * The key is kept as a Dynamically value, not a ConstantKey, so it is carried as a
         * different Types case.
         */
        data class Duration(override val parentViewType: TagParentViewType, val labelKey: String) : YTVTags(parentViewType, Types.Dynamically(labelKey))
        data class Favorite(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)

        data class OnlyWhenTheFull(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsOnlyWhenTheFull"))

        /**
         * Same shape as CellText and ImaxAndRegular, but the classes differ. A FreeText never
         * equals a CellText holding the same string.
         */
        data class FreeText(override val parentViewType: TagParentViewType, val labelText: String) : YTVTags(parentViewType,
            Types.ConstText(labelText)
        )

        data class New(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNew")
        )
        data class NewBinge(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewBinge")
        )
        data class NewEpisode(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewEpisode")
        )
        data class NewEpisodes(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewEpisodes")
        )

        data class NewEpisodeEveryMonday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewEpisodeEveryMonday")
        )

        data class NewEpisodeEveryTuesday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewEpisodeEveryTuesday")
        )

        data class NewEpisodeEveryWednesday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewEpisodeEveryWednesday")
        )

        data class NewEpisodeEveryThursday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewEpisodeEveryThursday")
        )

        data class NewEpisodeEveryFriday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewEpisodeEveryFriday")
        )

        data class NewEpisodeEverySaturday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewEpisodeEverySaturday")
        )

        data class NewEpisodeEverySunday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewEpisodeEverySunday")
        )
        data class NewSeason(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewSeason")
        )
        data class NewShow(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsNewShow")
        )
        data class SeasonFinale(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsSeasonFinale")
        )

        data class FinalEpisode(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsHeadlineFinalEpisode")
        )
        data class ShowFinale(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsShowFinale")
        )
        data class Premiere(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsPremiere")
        )
        data class OnlyOnYes(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsOnlyOnYes")
        )
        data class ShowOnBreak(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsShowOnBreak")
        )
        data class TentativeSchedules(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsTentativeSchedules")
        )

        /**
         * FourK and YJagAc4k share the key "kTags4K" but are different classes, so they never
         * compare equal.
         */
        data class FourK(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTags4K"))

        data class YesOriginal(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYesOriginal"))
        data class YesDocu(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYesOriginalDocu"))
        data class YesInterAct(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYesInterAct"))
        data class YesBetween(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYesBetween"))

        data class YJagPurchase(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYjagPurchase"))
        data class YJagNew(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,Types.ConstantKey("kTagsYjagNew") )
        data class ImaxAndRegular(override val parentViewType: TagParentViewType, val labelText: String) : YTVTags(parentViewType,
            Types.ConstText(labelText)
        )
        data class YJagAc4k(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTags4K"))
        data class YJagDts(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYjagDts"))
        data class YJagDolby(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class ViewIssue(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYjagViewIssue"))
        data class YJagLockerFavorite(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)

        data class KidsNew(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsKidsNew"))
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Defaults to 0, and the copies below are taken at that value.
     */
    var margin = 0

    /**
     * Property initializers run in declaration order, so these copy margin while it is still 0.
     * Assigning margin later never changes either value, and the layout params built in init keep
     * whatever was copied here.
     */
    private val horizontalMargin = margin
    private val verticalMargin = margin
    /**
     * getDimension returns pixels as a Float, and toInt truncates toward zero. For example, 4.5 px
     * becomes 4.
     */
    private val radius = context.resources.getDimension(R.dimen.margin_4_5_6).toInt()

    private var linearLayoutSide : LinearLayout.LayoutParams
    private var linearLayoutTop: LinearLayout.LayoutParams

    /**
     * Resources are read again on every call rather than cached. The same truncation applies, so
     * 2.75 px gives 2.
     */
    private fun getLinearPadding(): Int {
        return context.resources.getDimension(R.dimen.margin_2).toInt()
    }
    /**
     * This block runs after the initializers above it, for every constructor. That order is what
     * gives horizontalMargin and verticalMargin their values before the params are built.
     */
    init {
        linearLayoutTop = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Margins are set on the left, top and bottom only. The right margin is always 0 for the
        // full-width params.
        linearLayoutTop.setMargins(
            horizontalMargin, verticalMargin, 0, verticalMargin
        )
        linearLayoutSide = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Margins are set on the top and right only. Left and bottom are always 0 for the
        // wrap-content params.
        linearLayoutSide.setMargins(0, verticalMargin, horizontalMargin, 0)
    }
}
