package com.zenbezo.yestv.views

import android.widget.LinearLayout
import com.zenbezo.yestv.utils.extensions.getFreeText
import com.zenbezo.yestvsdk.managers.StringProvider

// Holds the tag parent view types, the sealed text types used to describe a tag's label,
// and the YTVTags base class with its tag names, string keys and text resolution.
class YTVSeparatorTextView : LinearLayout {

    enum class TagParentViewType{PREVIEW,CELL,ITEM_PAGE,KIDS_BILLBOARD,DIALOG}

    /**
     * ConstText and Dynamically both hold literal text. ConstantKey and FreeText hold keys that
     * are resolved later through different lookups.
     */
    sealed interface Types {
        data object Image : Types
        data class ConstText(val text: String) : Types
        data class ConstantKey(val stringKey: String) : Types
        data class FreeText(val stringKey: String) : Types
        data class Dynamically(val text: String) : Types
    }

    /**
     * parentViewType is open so a subclass can override it, while type is fixed at construction.
     */
    sealed class YTVTags(open val parentViewType: TagParentViewType,val type: Types) {

        // Resolves the label: literal text, a localized string key or a free-text key;
        // images have no text.
        val text: String
            get() {
                // Computed on every read rather than stored, so a key lookup returns whatever the
                // provider holds at that moment. The when is exhaustive over the sealed Types, so
                // adding a type forces a new branch here. A missing free text yields an empty
                // string, so the result is never null.
                return when(type){
                    // Image tags carry no label, so their text is always empty.
                    Types.Image -> ""
                    is Types.ConstText -> type.text
                    is Types.ConstantKey -> StringProvider.getInstance().getString(type.stringKey)
                    is Types.Dynamically -> type.text
                    is Types.FreeText -> getFreeText(type.stringKey, false) ?: ""
                }
            }


        /**
         * The tag is the runtime class's simple name, so every subclass yields its own value, and
         * renaming a subclass changes the tag.
         */
        val viewTag: String
            get() = this::class.java.simpleName

        /**
         * Most tag names are paired with a constant ending in _KEY that holds its string key.
         * PURCHASE_ICON has no such pair.
         */
        companion object {
            const val VOD_PURCHASE = "vodPurchase"
            const val NEW_SEASON = "NewSeason"
            const val SHOW_FINALE = "ShowFinale"
            const val FINAL_EPISODE = "FinalEpisode"
            const val SHOW_ON_BREAK = "showOnBreak"
            const val NEW_SHOW = "NewShow"
            const val ONLY_ON_YES = "OnlyOnYes"
            const val NEW_BINGE = "NewBinge"
            const val YES_ORIGINAL = "yesOriginal"
            const val NEW_EPISODES = "NewEpisodes"
            const val NEW_EPISODE = "NewEpisode"
            const val SEASON_FINALE = "SeasonFinale"
            const val PREMIERE = "Premiere"
            const val PURCHASE_NOW = "purchaseNow"
            const val CHANNEL_PURCHASE = "channelPurchase"
            const val VOD_PURCHASE_KEY = "kTagsVodPurchase"
            const val NEW_SEASON_KEY = "kTagsHeadlineNewSeason"
            const val SHOW_FINALE_KEY = "kTagsShowFinale"
            const val FINAL_EPISODE_KEY = "kTagsHeadlineFinalEpisode"
            const val SHOW_ON_BREAK_KEY = "kTagsShowOnBreak"
            const val NEW_SHOW_KEY = "kTagsHeadlineNewShow"
            const val ONLY_ON_YES_KEY = "kTagsHeadlineOnlyOnYes"
            const val NEW_BINGE_KEY = "kTagsHeadlineNewBinge"
            const val YES_ORIGINAL_KEY = "kTagsYesOriginal"
            const val NEW_EPISODES_KEY = "kTagsHeadlineNewEpisodes"
            const val NEW_EPISODE_KEY = "kTagsHeadlineNewEpisode"
            const val SEASON_FINALE_KEY = "kTagsSeasonFinale"
            const val PREMIERE_KEY = "kTagsPremiere"
            const val PURCHASE_NOW_KEY = "kTagsPurchased"
            const val CHANNEL_PURCHASE_KEY = "kTagsChannelPurchase"
            const val NEW = "New"
            const val NEW_KEY = "kTagsHeadlineNew"
            const val DUBBED = "dubbed"
            const val DUBBED_KEY = "kTagsDubbed"
            const val FOUR_K = "4K"
            const val FOUR_K_KEY = "kTags4K"
            const val NEW_EPISODE_EVERY_MONDAY = "newEpisodeEveryMonday"
            const val NEW_EPISODE_EVERY_MONDAY_KEY = "kTagsNewEpisodeEveryMonday"
            const val NEW_EPISODE_EVERY_TUESDAY = "newEpisodeEveryTuesday"
            const val NEW_EPISODE_EVERY_TUESDAY_KEY = "kTagsNewEpisodeEveryTuesday"
            const val NEW_EPISODE_EVERY_WEDNESDAY = "newEpisodeEveryWednesday"
            const val NEW_EPISODE_EVERY_WEDNESDAY_KEY = "kTagsNewEpisodeEveryWednesday"
            const val NEW_EPISODE_EVERY_THURSDAY = "kTagsNewEpisodeEveryThursday"
            const val NEW_EPISODE_EVERY_THURSDAY_KEY = "newEpisodeEveryThursday"
            const val NEW_EPISODE_EVERY_FRIDAY = "newEpisodeEveryFriday"
            const val NEW_EPISODE_EVERY_FRIDAY_KEY = "kTagsNewEpisodeEveryFriday"
            const val NEW_EPISODE_EVERY_SATURDAY = "newEpisodeEverySaturday"
            const val NEW_EPISODE_EVERY_SATURDAY_KEY = "kTagsNewEpisodeEverySaturday"
            const val NEW_EPISODE_EVERY_SUNDAY = "newEpisodeEverySunday"
            const val NEW_EPISODE_EVERY_SUNDAY_KEY = "kTagsNewEpisodeEverySunday"
            const val PURCHASE_ICON = "purchaseIcon"
            const val DOUBLE_EPISODE = "DoubleEpisode"
            const val DOUBLE_EPISODE_KEY = "kTagsDoubleEpisode"
        }
    }
}
