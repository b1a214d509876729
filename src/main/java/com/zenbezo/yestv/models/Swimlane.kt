/*
 * Describes one row of content cells and decides whether that row should be sticky and whether it
 * should scroll circularly. Both decisions return false at once for left-to-right profile
 * languages, so only right-to-left layouts ever get sticky or circular rows. The circular decision
 * compares the cell count against thresholds. The category's banner type picks the threshold
 * first. Without a banner type, the class of the row's second cell and the audience state from
 * YTVContentManager pick it. The nested ScrollTransparent enum maps each mode to two transparency
 * flags, and a top-level extension reads the HboRecommendation carried by the two recommendation
 * cell types.
 */
package com.zenbezo.yestv.models

import android.util.Log
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.BannersType
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.extensions.getBannerType
import com.zenbezo.yestv.utils.extensions.getContentRowCount
import com.zenbezo.yestvsdk.network.response.models.HboRecommendation
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

/**
 * type supplies rowNumber, category supplies the mixed flag, content row count and banner type,
 * and preventCircular lets the creator turn circular scrolling off whatever the other inputs say.
 */
class Swimlane(
    val type: SwimlaneType?,
    val shows: List<ContentTypes>? = null,
    val category: YTVCategoryResponse? = null,
    val scrollTransparent: ScrollTransparent = ScrollTransparent.Regular,
    val preventCircular: Boolean = false
) {

    /**
     * Only the first cell's class matters, and only four classes give false
     * (CharacterKidsSingleContent, HeroSixTeenOnNine, BottomButtons, ProfileCreationBanner). Every
     * other listed class and the else branch give true, so a right-to-left row with two or more
     * cells is usually sticky.
     */
    fun shouldBeSticky(): Boolean {
        // Left-to-right profile languages never get sticky rows, whatever the cells are.
        if (ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr) {
            return false
        }

        // Rows with at most one item are never sticky
        if ((shows?.size ?: 0) <= 1) {
            return false
        }
        // first() cannot throw here, because the size check above has already returned for null or
        // one-item lists.
        val firstStrippedType = shows?.first()

        return when (firstStrippedType) {
            is CharacterKidsSingleContent -> false
            is HeroSixTeenOnNine -> false
            is BottomButtons -> false
            is ProfileCreationBanner -> false
            is AllSeasonEpisodesCell,
            is AllSeasonEpisodesFooter,
            is AllSeasonEpisodesHeader,
            is AvatarContent,
            is BannerStartSeeMore,
            is BillboardKidsContent,
            is BillboardOneContent,
            is BillboardThreeContent,
            is BillboardTwoContent,
            is ButtonCell,
            is CatchUpChannelsContent,
            is CatchUpSeriesSingleContent,
            is CategoryContent,
            is CategorySearchContent,
            is CategoryTitle,
            is CellForJumpingToSectionContent,
            is ChannelCatchupSideHeader,
            is ChannelKidsContent,
            is ChannelLargeContent,
            is ChannelLargeLiveContent,
            is ChannelMediumContent,
            is ChannelPageHeaderContent,
            is ChannelSmallContent,
            is ChannelSmallSideHeader,
            is ChannelsScheduleContent,
            is CharacterKidsDoubleContent,
            is CollectionContent,
            is CreditsContent,
            is DayInPanel,
            is EmptyCell,
            is EmptyCellSeriesSingle,
            is EndSeeMoreCell,
            is ExternalChannelAppPanelContent,
            is HeroCircleContent,
            is HeroOneOnOneCategory,
            is HeroOneOnOneChannel,
            is HeroTwentyOneOnNineContent,
            is ItemPageExpandContent,
            is ItemPageHeaderContent,
            is KidsCategoryBanner,
            is KidsContentBanner,
            is KidsEntranceContent,
            is KidsItemHeaderContent,
            is KidsItemPageTitleAndButtonsContent,
            is KidsPlaylistContent,
            is KidsPlaylistTitleAndButtonsContent,
            is MovieLargeContent,
            is MovieMediumContent,
            is MovieSmallContent,
            is NextSeasonCell,
            is PagerBanner,
            is PlayerKidsChannelPanelContent,
            is PlayerKidsChannelProgramsPanelContent,
            is PlayerKidsCharacterPanelContent,
            is PlayerKidsPanelMovieContent,
            is PlayerKidsPanelSeriesContent,
            is PlayerPanelMovieContent,
            is PlayerPanelSeriesContent,
            is PrevSeasonCell,
            is PromotionalPackageContent,
            is PromotionalPackageContentTerra,
            is PromotionalTrailerContent,
            is RadioStationContent,
            is RadioStationPanelContent,
            -> true

            is ScheduledItemContent,
            is SearchContent,
            is SeriesDoubleContent,
            is SeriesSingleContent,
            is SeriesSingleHeaderContent,
            is SettingsContent,
            is SettingsKidsContent,
            is SideHeader,
            is SideHeaderNotFocusable,
            is SmallCircles,
            is SmallOneOnOne,
            is StartOverContent,
            is StartSeeMore,
            is SwimlaneCirclesContent,
            is SwimlaneOneOnOne,
            is SwimlaneSixteenOnNineContent,
            is SwimlaneSixteenOnNineContentEOF,
            is SwimlaneSixteenOnNineNoPreview,
            is SwimlaneSixteenOnNineSmallContent,
            is SwimlaneTwoOnThreeContent,
            is SwimlaneTwoOnThreeNoPreview,
            is SwimlaneTwoOnThreeNoPreviewBig,
            is WorldBannerContent,
            is HboRecommendationCell,
            is HboRecommendationCircleCell,
            -> true

            else -> true
        }
    }

    /**
     * The checks run in a fixed order and the first match wins: left-to-right language or mixed
     * category, then more than one content row, then preventCircular, then fewer than two cells
     * all give false. After that the banner-type table is used, and then the second-cell table.
     */
    fun shouldBeCircular(): Boolean {
        if (ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr || category?.isMixed == true) {
            return false
        }

        // A null category counts as zero rows, so only a category spanning two or more content
        // rows is excluded here.
        if (category?.getContentRowCount() ?: 0 > 1) {
            return false
        }

        if (preventCircular) {
            return false
        }

        if ((shows?.size ?: 0) <= 1) {
            return false
        }

        // The first cell is consulted only for two-on-three rows shown to adults or tweens,
        // further down.
        val firstStrippedType = shows?.getOrNull(0)

        // The second cell picks the threshold, so a leading cell such as a StartSeeMore header
        // does not decide the row's look.
        val secondStrippedType = shows?.getOrNull(1)

        // A non-null banner type returns from its own when, so the cell-type table below is
        // reached only when the category is null or has no banner type.
        val bannerType = category?.getBannerType()
        if (bannerType != null) {
            return when (bannerType) {
                BannersType.KIDS_CONTENT_BANNER,
                BannersType.KIDS_CATEGORY_BANNER,
                BannersType.SEGMENT_BANNER,
                BannersType.PROMOTION_BANNER,
                -> false

                // Example: a see-all row with rowNumber 2 needs 11 or more cells, since 10 > 10 is
                // false. Any other row needs 8 or more.
                BannersType.SEE_ALL_BANNER -> {
                    shows?.size ?: 0 > if (type?.rowNumber == 2) 10 else 7
                }

                // Two-on-three rows need at least 10 cells and other category-banner rows need at
                // least 8.
                BannersType.CATEGORY_BANNER -> {
                    if (category?.isMixed == true) {
                        shows?.size ?: 0 > 16
                    } else if (secondStrippedType is SwimlaneTwoOnThreeContent) {
                        shows?.size ?: 0 > 9
                    } else {
                        shows?.size ?: 0 > 7
                    }
                }
            }
        }

        // Without a banner type, the threshold depends on the second cell's type and the audience
        return when (secondStrippedType) {
            // This when has no else branch, so every ContentTypes subtype must appear somewhere in
            // it. A newly added subtype needs a branch here before the code compiles. The types in
            // this first group have no threshold.
            null,
            is AllSeasonEpisodesCell,
            is AllSeasonEpisodesFooter,
            is AllSeasonEpisodesHeader,
            is AvatarContent,
            is BannerStartSeeMore,
            is BillboardKidsContent,
            is BillboardTwoContent,
            is CategorySearchContent,
            is CategoryTitle,
            is CellForJumpingToSectionContent,
            is CatchUpChannelsContent,
            is CatchUpSeriesSingleContent,
            is ChannelCatchupSideHeader,
            is ChannelKidsContent,
            is ChannelLargeContent,
            is ChannelLargeLiveContent,
            is ChannelMediumContent,
            is ChannelPageHeaderContent,
            is ChannelSmallContent,
            is ChannelSmallSideHeader,
            is CharacterKidsDoubleContent,
            is DayInPanel,
            is EmptyCell,
            is EmptyCellSeriesSingle,
            is ExternalChannelAppPanelContent,
            is ItemPageExpandContent,
            is ItemPageHeaderContent,
            is KidsCategoryBanner,
            is KidsContentBanner,
            is KidsEntranceContent,
            is KidsItemHeaderContent,
            is KidsItemPageTitleAndButtonsContent,
            is KidsPlaylistContent,
            is KidsPlaylistTitleAndButtonsContent,
            is MovieLargeContent,
            is MovieMediumContent,
            is MovieSmallContent,
            is NextSeasonCell,
            is PagerBanner,
            is PlayerKidsChannelPanelContent,
            is PlayerKidsChannelProgramsPanelContent,
            is PlayerKidsCharacterPanelContent,
            is PlayerKidsPanelMovieContent,
            is PlayerKidsPanelSeriesContent,
            is PlayerPanelMovieContent,
            is PlayerPanelSeriesContent,
            is PrevSeasonCell,
            is PromotionalPackageContent,
            is PromotionalPackageContentTerra,
            is PromotionalTrailerContent,
            is RadioStationContent,
            is RadioStationPanelContent,
            is ScheduledItemContent,
            is SearchContent,
            is SeriesDoubleContent,
            is SeriesSingleHeaderContent,
            is SettingsContent,
            is SettingsKidsContent,
            is SideHeader,
            is SideHeaderNotFocusable,
            is StartOverContent,
            is StartSeeMore,
            -> {
                // The row stays non-circular, and the offending cell is written to the error log
                // so it can be spotted.
                Log.e("jordan", "shouldBeCircular:this cell case missed during development $secondStrippedType")
                false
            }

            is BillboardOneContent -> shows?.size ?: 0 > 4
            is BillboardThreeContent,
            is ButtonCell,
            -> false

            is CategoryContent -> shows?.size ?: 0 > 9
            is ChannelsScheduleContent,
            is CharacterKidsSingleContent,
            -> false

            is CollectionContent -> shows?.size ?: 0 > 8
            is CreditsContent -> shows?.size ?: 0 > 8
            is EndSeeMoreCell,
            -> false

            is HeroCircleContent -> shows?.size ?: 0 > 7
            is HeroOneOnOneCategory -> shows?.size ?: 0 > 7
            is HeroOneOnOneChannel -> shows?.size ?: 0 > 8
            is HeroSixTeenOnNine,
            -> shows?.size ?: 0 > 2

            is HeroTwentyOneOnNineContent -> shows?.size ?: 0 > 5
            is SeriesSingleContent,
            -> false

            is SmallCircles -> shows?.size ?: 0 > 7
            is SmallOneOnOne -> shows?.size ?: 0 > 15
            is SwimlaneCirclesContent ->

                when (YTVContentManager.getInstance().getAudienceState()) {
                    // For circle rows only a kids audience can wrap, and then only with at least 8
                    // cells. Adults and tweens always get false.
                    AudienceState.kids,
                    -> shows?.size ?: 0 > 7

                    AudienceState.adults,
                    AudienceState.tweens,
                    -> false

                }

            is BottomButtons -> false

            is SwimlaneOneOnOne -> when (YTVContentManager.getInstance().getAudienceState()) {
                // Kids and tweens need at least 9 cells, adults at least 11.
                AudienceState.kids,
                AudienceState.tweens,
                -> shows?.size ?: 0 > 8

                AudienceState.adults,
                -> shows?.size ?: 0 > 10

            }

            is SwimlaneSixteenOnNineNoPreview,
            is SwimlaneSixteenOnNineContent,
            is HboRecommendationCell,
            is HboRecommendationCircleCell,
            is SwimlaneSixteenOnNineContentEOF,
            -> when (YTVContentManager.getInstance().getAudienceState()) {
                // The sixteen-on-nine family, including both recommendation cells, needs 7 cells
                // for kids and 8 for adults or tweens.
                AudienceState.kids,
                -> shows?.size ?: 0 > 6

                AudienceState.adults,
                AudienceState.tweens,
                -> shows?.size ?: 0 > 7

            }

            is SwimlaneSixteenOnNineSmallContent -> when (YTVContentManager.getInstance().getAudienceState()) {
                // Small sixteen-on-nine rows need 12 cells for kids and 18 for adults or tweens.
                AudienceState.kids,
                -> shows?.size ?: 0 > 11

                AudienceState.adults,
                AudienceState.tweens,
                -> shows?.size ?: 0 > 17

            }

            is SwimlaneTwoOnThreeNoPreview,
            is SwimlaneTwoOnThreeContent,
            -> when (YTVContentManager.getInstance().getAudienceState()) {
                // Example for kids: a row with rowNumber 2 and 12 cells wraps because 12 > 11. The
                // same 12 cells in any other row also wrap, because the threshold is 8 or more.
                AudienceState.kids,
                -> if (type?.rowNumber == 2) shows?.size ?: 0 > 11 else shows?.size ?: 0 > 7

                // Example for adults with rowNumber not 2: 10 cells wrap only when the first cell
                // is StartSeeMore (10 > 9). Otherwise 11 are needed (10 > 10 is false). Rows with
                // rowNumber 2 need 18.
                AudienceState.adults,
                AudienceState.tweens,
                -> if (type?.rowNumber == 2) shows?.size ?: 0 > 17 else if (firstStrippedType is StartSeeMore) shows?.size ?: 0 > 9 else shows?.size ?: 0 > 10

            }

            is SwimlaneTwoOnThreeNoPreviewBig -> false
            is WorldBannerContent -> false
            is ProfileCreationBanner -> false
        }
    }

    /**
     * Each mode sets two independent flags. Regular is transparent both at start and on scroll,
     * FirstRegular only on scroll, and Exclude never.
     */
    enum class ScrollTransparent {
        Regular,
        FirstRegular,
        Exclude;

        /**
         * True only for Regular.
         */
        val didHaveTransparentOnStart: Boolean
            get() = when (this) {
                Regular -> true
                FirstRegular,
                Exclude,
                -> false
            }

        /**
         * True for every mode except Exclude.
         */
        val didHaveTransparentOnScroll: Boolean
            get() = when (this) {
                Regular,
                FirstRegular,
                -> true

                Exclude -> false
            }
    }
}

/**
 * Both recommendation cell types expose the same field. Any other ContentTypes, including all
 * regular content cells, yields null, so callers must handle a missing recommendation.
 */
fun ContentTypes.getHboRecommendation(): HboRecommendation? = when (this) {
    is HboRecommendationCell -> hboRecommendation
    is HboRecommendationCircleCell -> hboRecommendation
    else -> null
}
