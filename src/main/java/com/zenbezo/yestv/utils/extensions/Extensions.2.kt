package com.zenbezo.yestv.utils.extensions

import android.content.Context
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.AllSeasonEpisodesFooter
import com.zenbezo.yestv.models.AllSeasonEpisodesHeader
import com.zenbezo.yestv.models.AvatarContent
import com.zenbezo.yestv.models.BannerStartSeeMore
import com.zenbezo.yestv.models.BillboardKidsContent
import com.zenbezo.yestv.models.BillboardOneContent
import com.zenbezo.yestv.models.BillboardThreeContent
import com.zenbezo.yestv.models.BillboardTwoContent
import com.zenbezo.yestv.models.BottomButtons
import com.zenbezo.yestv.models.ButtonCell
import com.zenbezo.yestv.models.CatchUpChannelsContent
import com.zenbezo.yestv.models.CatchUpSeriesSingleContent
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.CategorySearchContent
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.CellForJumpingToSectionContent
import com.zenbezo.yestv.models.ChannelCatchupSideHeader
import com.zenbezo.yestv.models.ChannelKidsContent
import com.zenbezo.yestv.models.ChannelLargeContent
import com.zenbezo.yestv.models.ChannelLargeLiveContent
import com.zenbezo.yestv.models.ChannelMediumContent
import com.zenbezo.yestv.models.ChannelPageHeaderContent
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ChannelSmallSideHeader
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.CharacterKidsDoubleContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.CollectionContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.DayInPanel
import com.zenbezo.yestv.models.EmptyCell
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.models.ExternalChannelAppPanelContent
import com.zenbezo.yestv.models.HboRecommendationCell
import com.zenbezo.yestv.models.HboRecommendationCircleCell
import com.zenbezo.yestv.models.HeroCircleContent
import com.zenbezo.yestv.models.HeroOneOnOneCategory
import com.zenbezo.yestv.models.HeroOneOnOneChannel
import com.zenbezo.yestv.models.HeroSixTeenOnNine
import com.zenbezo.yestv.models.HeroTwentyOneOnNineContent
import com.zenbezo.yestv.models.ItemPageExpandContent
import com.zenbezo.yestv.models.ItemPageHeaderContent
import com.zenbezo.yestv.models.KidsCategoryBanner
import com.zenbezo.yestv.models.KidsContentBanner
import com.zenbezo.yestv.models.KidsEntranceContent
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.KidsItemPageTitleAndButtonsContent
import com.zenbezo.yestv.models.KidsPlaylistContent
import com.zenbezo.yestv.models.KidsPlaylistTitleAndButtonsContent
import com.zenbezo.yestv.models.MovieLargeContent
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.MovieSmallContent
import com.zenbezo.yestv.models.NextSeasonCell
import com.zenbezo.yestv.models.PagerBanner
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.PlayerKidsChannelProgramsPanelContent
import com.zenbezo.yestv.models.PlayerKidsCharacterPanelContent
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.PrevSeasonCell
import com.zenbezo.yestv.models.ProfileCreationBanner
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.PromotionalPackageContentTerra
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.RadioStationContent
import com.zenbezo.yestv.models.RadioStationPanelContent
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.SearchContent
import com.zenbezo.yestv.models.SeriesDoubleContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SeriesSingleHeaderContent
import com.zenbezo.yestv.models.SettingsContent
import com.zenbezo.yestv.models.SettingsKidsContent
import com.zenbezo.yestv.models.SideHeader
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.models.SmallCircles
import com.zenbezo.yestv.models.SmallOneOnOne
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.models.SwimlaneCirclesContent
import com.zenbezo.yestv.models.SwimlaneOneOnOne
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContent
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContentEOF
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineSmallContent
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeContent
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeNoPreview
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeNoPreviewBig
import com.zenbezo.yestv.models.WorldBannerContent
import com.zenbezo.yestv.utils.ImageCacheSignature

/**
 * Kotlin accepts this `when` with no `else` only because every subtype of ContentTypes has a
 * branch. Adding a subtype without a branch here stops the build, which forces each new content
 * model to get a GridItemType. The first matching `is` wins, so a subtype of another listed model
 * must come before its parent. DayInPanel and ChannelCatchupSideHeader both return
 * CHANNEL_CATCHUP_SEE_MORE, so the number alone cannot tell them apart.
 */
fun ContentTypes.getType() = when (this) {
    is SeriesSingleContent -> GridItemType.SERIES_SINGLE.intType
    is SeriesDoubleContent -> GridItemType.SERIES_DOUBLE.intType
    is MovieSmallContent -> GridItemType.MOVIE_SMALL.intType
    is MovieMediumContent -> GridItemType.MOVIE_MEDIUM.intType
    is MovieLargeContent -> GridItemType.MOVIE_LARGE.intType
    is CollectionContent -> GridItemType.COLLECTION.intType
    is KidsPlaylistContent -> GridItemType.PLAYLIST_KIDS.intType
    is BillboardOneContent -> GridItemType.BILLBOARD_1.intType
    is BillboardTwoContent -> GridItemType.BILLBOARD_2.intType
    is BillboardThreeContent -> GridItemType.BILLBOARD_3.intType
    is CategoryContent -> GridItemType.CATEGORY_ITEM.intType
    is CategorySearchContent -> GridItemType.CATEGORY_SEARCH_ITEM.intType
    is BillboardKidsContent -> GridItemType.BILLBOARD_KIDS.intType
    is ChannelSmallContent -> GridItemType.CHANNEL_SMALL.intType
    is ChannelMediumContent -> GridItemType.CHANNEL_MEDIUM.intType
    is ChannelLargeContent -> GridItemType.CHANNEL_LARGE.intType
    is ChannelLargeLiveContent -> GridItemType.CHANNEL_LARGE_LIVE.intType
    is ChannelKidsContent -> GridItemType.CHANNEL_KIDS.intType
    is ChannelsScheduleContent -> GridItemType.CHANNEL_SCHEDULE.intType
    is CharacterKidsSingleContent -> GridItemType.CHARACTER_KIDS_SINGLE.intType
    is CharacterKidsDoubleContent -> GridItemType.CHARACTER_KIDS_DOUBLE.intType
    is CellForJumpingToSectionContent -> GridItemType.CELL_FOR_JUMPING_TO_SECTION.intType
    is CreditsContent -> GridItemType.CREDITS_CELL.intType
    is AvatarContent -> GridItemType.AVATAR_CELL.intType
    is SideHeader -> GridItemType.HEADER.intType
    is SideHeaderNotFocusable -> GridItemType.HEADER_NOT_FOCUSABLE.intType
    is EndSeeMoreCell -> GridItemType.SEE_MORE.intType
    is NextSeasonCell -> GridItemType.NEXT_SEASON_CELL.intType
    is PrevSeasonCell -> GridItemType.PREV_SEASON_CELL.intType
    is AllSeasonEpisodesCell -> GridItemType.ALL_SEASON_EPISODES_CELL.intType
    is ButtonCell -> GridItemType.BUTTON.intType
    is SeriesSingleHeaderContent -> GridItemType.SERIES_SINGLE_HEADER.intType
    is EmptyCell -> GridItemType.EMPTY_CELL.intType
    is ChannelSmallSideHeader -> GridItemType.CHANNELS_SEE_MORE.intType
    is RadioStationContent -> GridItemType.RADIO_STATION.intType
    is RadioStationPanelContent -> GridItemType.RADIO_STATION_PANEL.intType
    is ScheduledItemContent -> GridItemType.SCHEDULED_ITEM.intType
    is KidsItemPageTitleAndButtonsContent -> GridItemType.ITEM_PAGE_TITLE_AND_BUTTONS.intType
    is KidsPlaylistTitleAndButtonsContent -> GridItemType.ITEM_PLAYLIST_TITLE_AND_BUTTONS.intType
    is KidsEntranceContent -> GridItemType.KIDS_ENTRANCE.intType
    is CategoryTitle -> GridItemType.CATEGORY_TITLE.intType
    is AllSeasonEpisodesHeader -> GridItemType.ALL_SEASON_EPISODES_HEADER.intType
    is AllSeasonEpisodesFooter -> GridItemType.ALL_SEASON_EPISODES_FOOTER.intType
    is ItemPageHeaderContent -> GridItemType.ITEM_PAGE_HEADER.intType
    is ItemPageExpandContent -> GridItemType.ITEM_PAGE_EXPANDED.intType
    is EmptyCellSeriesSingle -> GridItemType.SERIES_SINGLE_EMPTY.intType
    is PlayerPanelMovieContent -> GridItemType.PLAYER_PANEL_MOVIE.intType
    is PlayerPanelSeriesContent -> GridItemType.PLAYER_PANEL_SERIES.intType
    is ExternalChannelAppPanelContent -> GridItemType.PLAYER_PANEL_EXTERNAL_CHANNEL.intType
    is PlayerKidsPanelSeriesContent -> GridItemType.PLAYER_KIDS_PANEL_SERIES.intType
    is PlayerKidsPanelMovieContent -> GridItemType.PLAYER_KIDS_PANEL_MOVIE.intType
    is KidsItemHeaderContent -> GridItemType.KIDS_ITEM_MOVIE_HEADER_CONTENT.intType
    is PlayerKidsCharacterPanelContent -> GridItemType.PLAYER_CHARACTER_KIDS_PANEL.intType
    is PlayerKidsChannelPanelContent -> GridItemType.PLAYER_CHANNEL_KIDS_PANEL.intType
    is PlayerKidsChannelProgramsPanelContent -> GridItemType.PLAYER_PROGRAMS_CHANNEL_KIDS_PANEL.intType
    is StartOverContent -> GridItemType.START_OVER_CONTENT.intType
    is SearchContent -> GridItemType.SEARCH.intType
    is SettingsContent -> GridItemType.SETTINGS.intType
    is SettingsKidsContent -> GridItemType.SETTINGS_KIDS.intType
    is ChannelPageHeaderContent -> GridItemType.CHANNEL_PAGE_HEADER.intType
    is CatchUpChannelsContent -> GridItemType.CATCHUP_CHANNEL_COLLECTION.intType
    is CatchUpSeriesSingleContent -> GridItemType.CATCHUP_SERIES_SINGLE.intType
    is ChannelCatchupSideHeader -> GridItemType.CHANNEL_CATCHUP_SEE_MORE.intType
    is DayInPanel -> GridItemType.CHANNEL_CATCHUP_SEE_MORE.intType
    is WorldBannerContent -> GridItemType.WORLDS_BANNER.intType
    is PromotionalTrailerContent -> GridItemType.PROMOTIONAL_WORLD_TRAILER.intType
    is PromotionalPackageContent -> GridItemType.PROMOTIONAL_PACKAGE.intType
    is PromotionalPackageContentTerra -> GridItemType.PROMOTIONAL_PACKAGE_TERRA.intType
    is HeroTwentyOneOnNineContent -> GridItemType.HERO_21_9.intType
    is SwimlaneSixteenOnNineContent -> GridItemType.SWIMLANE_16_9.intType
    is SwimlaneSixteenOnNineContentEOF -> GridItemType.SWIMLANE_16_9_EOF.intType
    is SwimlaneSixteenOnNineSmallContent -> GridItemType.SWIMLANE_16_9_SMALL.intType
    is SwimlaneTwoOnThreeContent -> GridItemType.SWIMLANE_2_3.intType
    is SwimlaneCirclesContent -> GridItemType.CIRCLE_CONTENT.intType
    is HeroCircleContent -> GridItemType.HERO_CIRCLE_CONTENT.intType
    is KidsCategoryBanner -> GridItemType.KIDS_CATEGORY_BANNER.intType
    is KidsContentBanner -> GridItemType.KIDS_CONTENT_BANNER.intType
    is PagerBanner -> GridItemType.PAGER_BANNER.intType
    is HeroOneOnOneChannel -> GridItemType.HERO_1_1_CHANNEL.intType
    is SwimlaneOneOnOne -> GridItemType.SWIMLANE_1_1.intType
    is StartSeeMore -> GridItemType.START_SEE_MORE.intType
    is SmallOneOnOne -> GridItemType.SMALL_1_1.intType
    is SmallCircles -> GridItemType.SMALL_CIRCLES.intType
    is HeroOneOnOneCategory -> GridItemType.HERO_1_1_CATEGORY.intType
    is BannerStartSeeMore -> GridItemType.BANNER_START_SEE_MORE.intType
    is HeroSixTeenOnNine -> GridItemType.HERO_16_9.intType
    is SwimlaneSixteenOnNineNoPreview -> GridItemType.SWIMLANE_16_9_NO_PREVIEW.intType
    is SwimlaneTwoOnThreeNoPreview -> GridItemType.SWIMLANE_2_3_NO_PREVIEW.intType
    is SwimlaneTwoOnThreeNoPreviewBig -> GridItemType.SWIMLANE_2_3_NO_PREVIEW_BIG.intType
    is ProfileCreationBanner -> GridItemType.PROFILE_CREATION_BANNER.intType
    is BottomButtons -> GridItemType.BOTTOM_BUTTON_CELL.intType
    is HboRecommendationCell -> GridItemType.HBO_RECOMMENDATION_CELL.intType
    is HboRecommendationCircleCell -> GridItemType.HBO_RECOMMENDATION_CIRCLE_CELL.intType
}

/**
 * True for every PlayType except the three trailer kinds. A new trailer PlayType must be added
 * here too, or it will count as a non-trailer.
 */
fun PlayType.isNotTrailer() = this != PlayType.TRAILER && this!= PlayType.PROMOTIONAL_SMALL_TRAILER && this != PlayType.PROMOTIONAL_FULL_TRAILER

/**
 * Resolves a dimension attribute against this context's theme, so the same attribute can give
 * different sizes under different themes.
 */
fun Context.dimensionFromAttribute(@AttrRes attr: Int): Int {
    // A one-element array keeps the lookup to a single attribute, which is why the read below uses
    // index 0.
    return obtainStyledAttributes(intArrayOf(attr)).run {
        // Index 0 is the one attribute passed in. If the theme does not define it, the result is
        // 0. The value is converted to whole pixels, so 1.5dp at a density of 2.0 gives 3. The
        // local name says height, but any dimension attribute works.
        val height = this.getDimensionPixelSize(0, 0)
        // The TypedArray is recycled only after the value has been read from it, because it must
        // not be used after recycle().
        this.recycle()
        height
    }
}

/** Image from Url **/

fun ImageView.loadImageWithHandelError(
    imageUrl: String,
    @DrawableRes errorPlaceholderId: Int?) {
    // The request goes through the application context, not the view's context. Glide therefore
    // does not tie it to an Activity or Fragment lifecycle, so it is not paused or cleared when
    // that screen stops. If appContext is null, nothing is loaded and the view keeps whatever it
    // showed before, with no error image.
    YTVApp.appContext?.let {
        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk.
        // Whether a cached entry is reused depends on how ImageCacheSignature defines equality,
        // because it is part of the cache key. override(width, height) decodes to the view's size
        // at the moment of the call.
        GlideApp.with(it)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(200))
            .error(errorPlaceholderId)
            .signature(ImageCacheSignature())
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).dontAnimate())
            .into(this)
    }
}

/**
 * The url is nullable. A null model makes Glide skip the network and show the placeholder, if one
 * is set.
 */
fun ImageView.loadImage(
    url: String?,
    placeholderRes : Int? = null,
    requestOptions: RequestOptions = RequestOptions()
) {

    // Like the error-handling variant, this loads through the application context and does nothing
    // when appContext is null.
    YTVApp.appContext?.let {
        // A null placeholderRes becomes 0, which Glide treats as no placeholder resource. The
        // caller's requestOptions receive the disk strategy, size and placeholder settings on top
        // of whatever they already carry, so options passed in cannot turn off disk caching or the
        // size override.
        GlideApp.with(it)
            .load(url)
            .signature(ImageCacheSignature())
            .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).placeholder(placeholderRes ?: 0).dontAnimate())
            .into(this)
    }
}
