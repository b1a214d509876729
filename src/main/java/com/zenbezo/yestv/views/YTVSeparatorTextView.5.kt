package com.zenbezo.yestv.views

import android.widget.LinearLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager

/**
 * A LinearLayout that also holds the tag model. TagParentViewType says where a tag is drawn, and
 * YTVTags picks the label for that place.
 */
class YTVSeparatorTextView : LinearLayout {


    /**
     * Each when (parentViewType) in getLabel names all five constants and has no else branch.
     * Adding a constant here stops the file compiling until every tag branch gives that constant a
     * label.
     */
    enum class TagParentViewType {
        PREVIEW,
        CELL,
        ITEM_PAGE,
        KIDS_BILLBOARD,
        DIALOG
    }

    /**
     * The outer when (this) in getLabel has no else branch, so it compiles only while it covers
     * every subclass of this sealed class; a new subclass must get its own branch. parentViewType
     * is a val, so one tag instance always resolves against the same parent type. Showing the same
     * tag in a cell and on an item page takes two instances.
     */
    sealed class YTVTags(val parentViewType: TagParentViewType) {

        // Picks the label to show for each kind of tag, by tag type and parent view.
        fun getLabel(): LabelTypes = when (this) {
            is MultipleBooking -> {
                // In every branch KIDS_BILLBOARD gets the same label as CELL, and DIALOG the same
                // as ITEM_PAGE. PREVIEW matches ITEM_PAGE in every branch except VodPurchase.
                // Changing one side of a pair without the other breaks this pattern.
                when (parentViewType) {
                    // Both booking tags return Undefined except in CELL and KIDS_BILLBOARD. Those
                    // two get the series or single record icon on black_tag_background.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_record_series, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_record_series, R.drawable.black_tag_background)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is SingleBooking -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_single_record, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_single_record, R.drawable.black_tag_background)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is Dolby -> {
                when (parentViewType) {
                    // Dolby is the only tag that returns LabelTypes.Dolby for all five parent
                    // types, with no text, color or background passed.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Dolby
                    TagParentViewType.PREVIEW -> LabelTypes.Dolby
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Dolby
                    TagParentViewType.CELL -> LabelTypes.Dolby
                    TagParentViewType.DIALOG -> LabelTypes.Dolby
                }
            }
            is NumberOfContents -> {
                when (parentViewType) {
                    // NumberOfContents and Year pass labelText. Duration, Genre, ParentalRating,
                    // VideoFormat and FreeText pass labelKey. CellText, IMDBRating and
                    // AvailableUntil pass text. NumberOfContents returns Undefined in CELL and
                    // KIDS_BILLBOARD.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.PREVIEW -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Undefined
                    TagParentViewType.CELL -> LabelTypes.Undefined
                    TagParentViewType.DIALOG -> LabelTypes.Text(labelText, R.color.white_90)
                }
            }
            is Duration -> {
                when (parentViewType) {
                    // Duration and Genre give plain white_90 text on every parent type, with no
                    // background.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.PREVIEW -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.CELL -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.DIALOG -> LabelTypes.Text(labelKey, R.color.white_90)
                }
            }
            is Genre -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.PREVIEW -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.CELL -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.DIALOG -> LabelTypes.Text(labelKey, R.color.white_90)
                }
            }
            is ParentalRating -> {
                when (parentViewType) {
                    // ParentalRating and VideoFormat share one look on all five parent types:
                    // label_white_20_background with white text.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.CELL -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                }
            }
            is ChannelPurchase -> {
                when(parentViewType) {
                    // ChannelPurchase shows the ic_nis image only in CELL and KIDS_BILLBOARD.
                    // PurchaseIcon shows the same image on all five parent types, and VodPurchase
                    // shows it in CELL and KIDS_BILLBOARD.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is IMDBRating -> {
                when (parentViewType) {
                    // IMDBRating passes only text, with no color or background, and returns
                    // Undefined in CELL and KIDS_BILLBOARD.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.IMDB(text)
                    TagParentViewType.PREVIEW -> LabelTypes.IMDB(text)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Undefined
                    TagParentViewType.CELL -> LabelTypes.Undefined
                    TagParentViewType.DIALOG -> LabelTypes.IMDB(text)
                }
            }
            is Year -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.PREVIEW -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.CELL -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.DIALOG -> LabelTypes.Text(labelText, R.color.white_90)
                }
            }
            is CellText -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    // The bold typeface is read from ProfileLanguageManager.getInstance() each
                    // time getLabel runs. The result therefore uses whatever font manager that
                    // instance holds at call time, not at tag creation. CellText is the only
                    // branch that passes a typeface.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled(text, R.drawable.white_tag_background, R.color.black, ProfileLanguageManager.getInstance().fontManager.bold)
                    TagParentViewType.CELL -> LabelTypes.TextStyled(text, R.drawable.white_tag_background, R.color.black, ProfileLanguageManager.getInstance().fontManager.bold)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is VideoFormat -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.CELL -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                }
            }
            is Favorite -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    // Favorite is the only Image label given a null background; the other image
                    // tags pass black_tag_background.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_wishlist, null)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_wishlist, null)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is New -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    // The quoted strings fill the same first-argument slot that labelKey fills in
                    // other branches, so they stay fixed per tag kind and do not depend on the
                    // tag's data. The New*, DoubleEpisode, finale, Premiere and weekday tags all
                    // use new_content_labek_bg with black text, and only in CELL and
                    // KIDS_BILLBOARD.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNew", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineNew", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewBinge -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewBinge", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineNewBinge", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewEpisode -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineNewEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewEpisodes -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewEpisodes", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL ->  LabelTypes.TextStyled("kTagsHeadlineNewEpisodes", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewSeason -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewSeason", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL ->  LabelTypes.TextStyled("kTagsHeadlineNewSeason", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewShow -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewShow", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL ->  LabelTypes.TextStyled("kTagsHeadlineNewShow", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is FreeText -> {
                when (parentViewType) {
                    // FreeText uses the same new_content_labek_bg look as the fixed-string tags
                    // but passes its own labelKey. Unlike them, it has a label on all five parent
                    // types.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL ->LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                }
            }
            is PurchaseNow -> {
                when (parentViewType) {
                    // PurchaseNow always passes the fixed string "kTagsPurchased" with the green
                    // background and green_preview text, whatever the parent type.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                }
            }
            is PurchaseIcon -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.PREVIEW -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.DIALOG -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                }
            }
            is AvailableUntil -> {
                when (parentViewType) {
                    // AvailableUntil uses the orange style and returns Undefined in CELL and
                    // KIDS_BILLBOARD.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled(text, R.drawable.label_orange_background, R.color.orange_preview)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled(text, R.drawable.label_orange_background, R.color.orange_preview)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Undefined
                    TagParentViewType.CELL -> LabelTypes.Undefined
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled(text, R.drawable.label_orange_background, R.color.orange_preview)
                }
            }
            is DoubleEpisode -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsDoubleEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsDoubleEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is Dubbed -> {
                when (parentViewType) {
                    // Dubbed returns the same preview_dubbed_bg label with dubbed_preview text on
                    // all five parent types.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                }
            }
            is NewEpisodeEverySunday -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEverySunday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEverySunday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is FinalEpisode -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineFinalEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineFinalEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryTuesday -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEveryTuesday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEveryTuesday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryWednesday -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEveryWednesday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEveryWednesday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is FourK -> {
                when (parentViewType) {
                    // From here on the branches list KIDS_BILLBOARD and CELL first. Arm order has
                    // no effect here, because each enum constant matches exactly one arm. FourK
                    // uses black_label_bg, not the black_tag_background used behind image tags.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTags4K", R.drawable.black_label_bg, R.color.white)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTags4K", R.drawable.black_label_bg, R.color.white)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is Premiere -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsPremiere", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsPremiere", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is ShowFinale -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsShowFinale", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsShowFinale", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is SeasonFinale -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsSeasonFinale", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsSeasonFinale", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEverySaturday -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEverySaturday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEverySaturday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryMonday -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEveryMonday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEveryMonday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryThursday -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("newEpisodeEveryThursday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("newEpisodeEveryThursday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryFriday -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEveryFriday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEveryFriday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is VodPurchase -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    // VodPurchase is the only tag whose PREVIEW label differs from ITEM_PAGE.
                    // DIALOG and ITEM_PAGE get item_page_vod_purchase_bg with bright_yellow text,
                    // PREVIEW gets label_white_20_background with white text, and CELL and
                    // KIDS_BILLBOARD get the ic_nis image.
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled("kTagsVodPurchase", R.drawable.item_page_vod_purchase_bg, R.color.bright_yellow)
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled("kTagsVodPurchase", R.drawable.item_page_vod_purchase_bg, R.color.bright_yellow)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled("kTagsVodPurchase", R.drawable.label_white_20_background, R.color.white)
                }
            }
            is YesOriginal -> {
                when (parentViewType) {
                    // YesOriginal is the only tag using yes_original_label_bg, and it has a label
                    // only in CELL and KIDS_BILLBOARD.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsYesOriginal", R.drawable.yes_original_label_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsYesOriginal", R.drawable.yes_original_label_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is OnlyOnYes -> {
                when(parentViewType) {
                    // OnlyOnYes has a label on all five parent types, in two looks. CELL and
                    // KIDS_BILLBOARD get only_on_yes_tag_bg with only_on_yes_text. ITEM_PAGE,
                    // PREVIEW and DIALOG get label_blue_background with blue_medium_sky_blue text.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.only_on_yes_tag_bg, R.color.only_on_yes_text)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.only_on_yes_tag_bg, R.color.only_on_yes_text)
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.label_blue_background, R.color.blue_medium_sky_blue)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.label_blue_background, R.color.blue_medium_sky_blue)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.label_blue_background, R.color.blue_medium_sky_blue)
                }
            }
            is ShowOnBreak -> {
                when(parentViewType) {
                    // ShowOnBreak is the only tag using binge_label_bg, and it returns Undefined
                    // outside CELL and KIDS_BILLBOARD.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsShowOnBreak", R.drawable.binge_label_bg, R.color.white)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsShowOnBreak", R.drawable.binge_label_bg, R.color.white)
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
        }

    }
}
