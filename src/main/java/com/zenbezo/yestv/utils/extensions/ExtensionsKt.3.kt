package com.zenbezo.yestv.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ListType
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.BillboardThreeContent
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.CollectionContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EPGHeaderItem
import com.zenbezo.yestv.models.EPGShowItem
import com.zenbezo.yestv.models.ExternalChannelAppPanelContent
import com.zenbezo.yestv.models.HboRecommendationCell
import com.zenbezo.yestv.models.HboRecommendationCircleCell
import com.zenbezo.yestv.models.KidsContentBanner
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.models.SmallOneOnOne
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.YTVEPGShowItem
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.enums.YTVSpecialSwimlaneType
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

fun ContentTypes.getCategoryInnerPageAction():GoToAction?{

    // && binds tighter than ||, so channel SVOD content always goes to the collection. The
    // category-type and missing-provider checks only apply to purchase SVOD.
    if (this.content?.isChannelSvod() == true || this.content?.isPurchaseSVOD() == true && this.content?.contentType == YTVContentType.category && this.content?.externalViewingOptions?.providers?.firstOrNull()?.providerId == null){
        return GoToAction.GoToCollection
    }
    // Checked before the type dispatch, so external channel app content overrides every subclass
    // branch below.
    if (this.content.isExternalChannelAppContent()){
        return GoToAction.ActionExternalChannelApp
    }
    // HBO cells are matched before their category is looked at.
    if(this is HboRecommendationCell || this is HboRecommendationCircleCell){
        return GoToAction.ActionHboRecommendation
    }
    return when(this){
        is CollectionContent -> GoToAction.GoToCollection
        is CharacterKidsSingleContent -> GoToAction.GoToKidsCharacterItemPage
        is PromotionalTrailerContent -> GoToAction.ClickPromotionalTrailer
        is ExternalChannelAppPanelContent -> GoToAction.ActionExternalChannelApp
        is KidsContentBanner -> null
        is ChannelSmallContent, is SmallOneOnOne ->  {
            // Kids and tweens audiences route channels by audience, whatever the category.
            when (YTVContentManager.instance.audienceState) {
                AudienceState.kids ->  GoToAction.GoToKidsChannelItemPage
                AudienceState.tweens -> GoToAction.GoToTweensChannelItemPage
                else -> this.category?.let {
                    // This `return` exits the whole function, so the let never yields a value. The
                    // run below is reached only when category is null.
                    return when{
                        it.isAllChannels() -> GoToAction.GoToAllChannels
                        it.mContentUxInfo?.swimlaneCatchupOnly == true -> GoToAction.GoToAllCatchupChannels
                        this is BillboardThreeContent && YTVContentManager.instance.isKids -> null
                        else -> GoToAction.GoToCategoryPage
                    }
                }?:run {
                    // A provider category id means movie content. This `return@let` leaves only
                    // the let, not the function.
                    this.content?.providerCategoryId?.let {
                        return@let if (YTVContentManager.instance.isKids) GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
                    }?: run {
                        // Content whose first provider has an id opens as a movie. Without one,
                        // only category-type content maps to a series page, and any other type
                        // gives null.
                        if(this.content?.externalViewingOptions?.providers?.firstOrNull()?.providerId != null){
                            GoToAction.GoToMovieItemPage
                        }else{
                            this.content?.let {
                                when(it.contentType){
                                    YTVContentType.category -> GoToAction.GoToSeriesItemPage
                                    else -> null
                                }
                            }
                        }
                    }
                }
            }
        }
        else ->  {
            // Every path inside this let returns from the function, so the run below runs only
            // when category is null.
            this.category?.let {
                it.takeIf { category ->  category.isAllChannels()}?.let {
                    return  GoToAction.GoToAllChannels
                }
                // takeIf { it } lets only a true flag through; null and false fall through to the
                // category page.
                it.mContentUxInfo?.swimlaneCatchupOnly?.takeIf { it }?.let { return GoToAction.GoToAllCatchupChannels}


                return if (this is BillboardThreeContent && YTVContentManager.instance.isKids){
                    null
                }else{
                    GoToAction.GoToCategoryPage
                }
            }?:run {
                this.content?.let { content ->
                    val contentType = content.providerCategoryId?.let {
                        if (YTVContentManager.instance.isKids )GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
                    }?: run {
                        if(content.externalViewingOptions?.providers?.firstOrNull()?.providerId != null){
                            GoToAction.GoToMovieItemPage
                        }else{
                            when(content.contentType){
                                YTVContentType.category -> GoToAction.GoToSeriesItemPage
                                else -> null
                            }
                        }
                    }
                    contentType
                }
            }
        }
    }
}
// Returns the show airing now; otherwise the last header matching the date, or the first/last item as fallback.
fun List<YTVEPGShowItem>.getShowIndexByTime(time: Long): Int{
    // When time is later than the current clock, the fallback is the first item. Otherwise it is
    // the last item.
    val isNow = System.currentTimeMillis() < time
    var index = if(isNow) 0 else this.size - 1

    for ((i, item: YTVEPGShowItem) in this.withIndex()){
        (item as? EPGShowItem)?.let {
            // The first show whose status at `time` is now wins at once, ahead of any header
            // match.
            if(it.scheduledItem?.getShowStatusTime(time) == YTVShowTimeStatus.now){
                index = i
                return@getShowIndexByTime index
            }
        }

        // Later matching headers overwrite earlier ones, so the last header whose title equals the
        // date wins. With an empty list the result is -1 when time is not in the future.
        if(item is EPGHeaderItem && time.toDateString() == (item as EPGHeaderItem).title) index = i
    }

    return index
}
fun YTVScheduledItem.getFixedTitle(): Pair<CharSequence, CharSequence?>{
    val title = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(this.title)
    // The second element is always null.
    return Pair(title, null)
}

fun Swimlane.getCategoryName(): String{
    // Skips null shows and null names. Returns "" when no category name is found.
    return this.shows?.takeIf { it.isNotEmpty() }?.firstNotNullOfOrNull { it?.content?.categoryName } ?: ""
}

fun Swimlane.checkIfOneLine(): Swimlane{
    // Wishlist rows are always forced to two rows, and the one-line checks below are skipped.
    if(this.type?.ytvSpecialSwimlaneType?.specialSwimlaneEnumType == YTVSpecialSwimlaneType.WISHLIST) {
        this.type?.rowNumber = 2
        return this
    }

    this.shows?.let{
        if(it.isNotEmpty())
        {
            if(this.type != null){
                // Rows led by a side header keep their configured row count.
                if (it.first() is SideHeaderNotFocusable){
                    return this
                }
                // A row becomes one line only if it has fewer than 10 items, does not start with
                // StartSeeMore and is not a mixed list. Otherwise rowNumber is left unchanged. The
                // swimlane is changed in place and returned for chaining.
                if(
                    it.isNotEmpty() &&
                    it.first() !is StartSeeMore &&
                    it.size < 10 &&
                    it.toMutableList().getListType() != ListType.mix
                ){
                    this.type?.rowNumber = 1
                }
            }
        }
    }
    return this
}

fun View.setAllParentsClip(enabled: Boolean) {
    var view = this
    // Climbs the parent chain and stops once the parent is a YTVFocusableLinearLayoutForRows, so
    // that row container keeps its own clip flags. Without one, it goes up to the topmost
    // ViewGroup.
    while (view.parent is ViewGroup) {
        val viewGroup = view.parent as ViewGroup
        viewGroup.clipChildren = enabled
        viewGroup.clipToPadding = enabled
        view = viewGroup
        if (view.parent is YTVFocusableLinearLayoutForRows)
            break
    }
}

fun View.intArrayOfLocationArguments(): IntArray {
    // Layout is [screenX, screenY, bottom, right, left, top, height, width]. Slots 0–1 are screen
    // coordinates and slots 2–5 are relative to the parent, so readers depend on this order.
    val intArray = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    val tempLocation = IntArray(2)
    this.getLocationOnScreen(tempLocation)
    intArray[0] = tempLocation.first()
    intArray[1] = tempLocation.last()
    intArray[2] = this.bottom
    intArray[3] = this.right
    intArray[4] = this.left
    intArray[5] = this.top

    intArray[6] = this.height
    intArray[7] = this.width

    return intArray
}

fun View.getMaskingData(): MaskingData {
    // Views that are not a CardView get a radius of 1f.
    val cornerRadius = if (this is CardView) this.radius else 1f
    val x = IntArray(2)
    this.getLocationOnScreen(x)
    // Width and height are unscaled; the scale is passed separately.
    return MaskingData(x[0], x[1], this.width, this.height, this.scaleX, this.scaleY)
        .apply { this.cornerRadius = cornerRadius }
}

fun getCellConfigName(intType: Int): SwimlaneConfigNameEnum =
    if (intType == GridItemType.SWIMLANE_2_3_NO_PREVIEW_BIG.intType ||
        intType == GridItemType.SWIMLANE_2_3_NO_PREVIEW.intType ||
        intType == GridItemType.SWIMLANE_2_3.intType
    ) {
        SwimlaneConfigNameEnum.SWIMLANE_2_3
    } else if (
        intType == GridItemType.SWIMLANE_16_9_NO_PREVIEW.intType ||
        intType == GridItemType.SWIMLANE_16_9.intType
    ) {
        SwimlaneConfigNameEnum.SWIMLANE_16_9
    } else if (
        intType == GridItemType.HERO_21_9.intType
    ) {
        SwimlaneConfigNameEnum.HERO_21_9
    } else if (
        intType == GridItemType.HERO_CIRCLE_CONTENT.intType
    ) {
        SwimlaneConfigNameEnum.HERO_CIRCLES
    } else if (
        intType == GridItemType.CIRCLE_CONTENT.intType
    ) {
        SwimlaneConfigNameEnum.SWIMLANE_CIRCLES
    } else if (
        intType == GridItemType.CATEGORY_ITEM.intType ||
        intType == GridItemType.SWIMLANE_1_1.intType
    ) {
        SwimlaneConfigNameEnum.SWIMLANE_1_1
    }
    else if (
        intType == GridItemType.HERO_1_1_CATEGORY.intType ||
        intType == GridItemType.HERO_1_1_CHANNEL.intType
    ) {
        SwimlaneConfigNameEnum.HERO_1_1
    }
    else if (
        intType == GridItemType.SMALL_1_1.intType
    ) {
        SwimlaneConfigNameEnum.SMALL_1_1
    }
    else if (
        intType == GridItemType.SMALL_CIRCLES.intType
    ) {
        SwimlaneConfigNameEnum.SMALL_CIRCLES
    }
    else {
        // Types not listed above fall back to SWIMLANE_16_9.
        SwimlaneConfigNameEnum.SWIMLANE_16_9
    }


fun String?.getSizeType(): Int =
    when (this) {
        GridItemType.CHARACTER_KIDS_DOUBLE.type -> GridItemType.CHARACTER_KIDS_DOUBLE.intType
        GridItemType.CHANNEL_MEDIUM.type -> GridItemType.CHANNEL_MEDIUM.intType
        GridItemType.SERIES_DOUBLE.type -> GridItemType.SERIES_DOUBLE.intType
        GridItemType.MOVIE_MEDIUM.type -> GridItemType.MOVIE_MEDIUM.intType
        GridItemType.COLLECTION.type -> GridItemType.COLLECTION.intType
        GridItemType.BILLBOARD_1.type -> GridItemType.BILLBOARD_1.intType
        GridItemType.BILLBOARD_2.type -> GridItemType.BILLBOARD_2.intType
        GridItemType.BILLBOARD_3.type -> GridItemType.BILLBOARD_3.intType
        GridItemType.CATEGORY_ITEM.type -> GridItemType.CATEGORY_ITEM.intType
        GridItemType.CATEGORY_SEARCH_ITEM.type -> GridItemType.CATEGORY_SEARCH_ITEM.intType
        GridItemType.BILLBOARD_KIDS.type -> GridItemType.BILLBOARD_KIDS.intType
        GridItemType.CHANNEL_SMALL.type -> GridItemType.CHANNEL_SMALL.intType
        GridItemType.CHANNEL_SCHEDULE.type -> GridItemType.CHANNEL_SCHEDULE.intType
        GridItemType.CHANNEL_KIDS.type -> GridItemType.CHANNEL_KIDS.intType
        GridItemType.CHARACTER_KIDS_SINGLE.type -> GridItemType.CHARACTER_KIDS_SINGLE.intType
        GridItemType.CREDITS_CELL.type -> GridItemType.CREDITS_CELL.intType
        GridItemType.RADIO_STATION.type -> GridItemType.RADIO_STATION.intType
        GridItemType.RADIO_STATION_PANEL.type -> GridItemType.RADIO_STATION_PANEL.intType
        GridItemType.MOVIE_SMALL.type -> GridItemType.MOVIE_SMALL.intType
        GridItemType.SERIES_SINGLE_HEADER.type -> GridItemType.SERIES_SINGLE_HEADER.intType
        GridItemType.SERIES_SINGLE.type -> GridItemType.SERIES_SINGLE.intType
        GridItemType.PLAYLIST_KIDS.type -> GridItemType.PLAYLIST_KIDS.intType
        GridItemType.MOVIE_LARGE.type -> GridItemType.MOVIE_LARGE.intType
        GridItemType.CHANNEL_LARGE.type -> GridItemType.CHANNEL_LARGE.intType
        GridItemType.CELL_FOR_JUMPING_TO_SECTION.type -> GridItemType.CELL_FOR_JUMPING_TO_SECTION.intType
        GridItemType.EMPTY_CELL.type -> GridItemType.EMPTY_CELL.intType
        GridItemType.SCHEDULED_ITEM.type -> GridItemType.SCHEDULED_ITEM.intType
        GridItemType.PLAYER_PANEL_MOVIE.type -> GridItemType.PLAYER_PANEL_MOVIE.intType
        GridItemType.PLAYER_PANEL_SERIES.type -> GridItemType.PLAYER_PANEL_SERIES.intType
        GridItemType.PLAYER_KIDS_PANEL_SERIES.type -> GridItemType.PLAYER_KIDS_PANEL_SERIES.intType
        GridItemType.PLAYER_CHARACTER_KIDS_PANEL.type -> GridItemType.PLAYER_CHARACTER_KIDS_PANEL.intType
        GridItemType.PLAYER_CHANNEL_KIDS_PANEL.type -> GridItemType.PLAYER_CHANNEL_KIDS_PANEL.intType
        GridItemType.PLAYER_PROGRAMS_CHANNEL_KIDS_PANEL.type -> GridItemType.PLAYER_PROGRAMS_CHANNEL_KIDS_PANEL.intType
        GridItemType.PLAYER_KIDS_PANEL_MOVIE.type -> GridItemType.PLAYER_KIDS_PANEL_MOVIE.intType
        GridItemType.PROMOTIONAL_PACKAGE.type -> GridItemType.PROMOTIONAL_PACKAGE.intType
        GridItemType.PROMOTIONAL_PACKAGE_TERRA.type -> GridItemType.PROMOTIONAL_PACKAGE_TERRA.intType
        else -> GridItemType.SERIES_SINGLE.intType
    }
