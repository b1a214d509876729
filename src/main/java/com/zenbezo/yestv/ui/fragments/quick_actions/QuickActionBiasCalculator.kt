/*
 * Computes vertical bias values, as fractions of the screen, for placing a quick action panel.
 * calculatePanelBias derives its value from a visible view's height, the magic button background
 * dimension and YTVApp.screenHeight. calculateSwimlaneCellBias picks a fixed fraction from the
 * swimlane category's banner type and the classes of its first two shows. Both return null when no
 * bias applies: a missing or non-visible view, a swimlane with neither a preview nor a banner
 * type, or the kids audience state. The object keeps no state of its own; each call reads the
 * view's resources, YTVApp and the shared YTVContentManager instance.
 */
package com.zenbezo.yestv.ui.fragments.quick_actions

import android.view.View
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.BannersType
import com.zenbezo.yestv.managers.YTVContentManager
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
import com.zenbezo.yestv.models.Swimlane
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
import com.zenbezo.yestv.utils.extensions.getBannerType

object QuickActionBiasCalculator {
    /**
     * The result depends only on the view's height, not on where it sits on screen, so two views
     * of equal height give the same bias wherever they are laid out.
     */
    fun calculatePanelBias(view: View?): Float? {
        // A null view, or one that is INVISIBLE or GONE, skips the calculation and falls through
        // to the null return.
        if (view != null && view.visibility == View.VISIBLE) {
            // The dimension is resolved through the view's own resources, so it follows the device
            // density and any resource qualifiers in effect.
            val magicButtonHeight = view.resources.getDimensionPixelSize(R.dimen.magic_button_background_height)

            // Bias is the view height minus half the magic button height, relative to the screen height
            val biasPixels = view.height - (magicButtonHeight / 2)

            // magicButtonHeight / 2 is integer division, so an odd height such as 101 subtracts
            // 50. With a view height of 300 and a button height of 100, biasPixels is 250, and a
            // screen height of 1080 gives 250 / 1080 ≈ 0.2315. The division is done in Float, so
            // the fraction is kept.
            return biasPixels.toFloat().div(YTVApp.screenHeight)
        }

        return null
    }

    /**
     * Returns null or one of four fixed fractions. The kids audience state and the preview check
     * are tested first, then the category's banner type, and only last the class of the first
     * show.
     */
    fun calculateSwimlaneCellBias(swimlane: Swimlane?): Float? {
        // getOrNull keeps empty or one-item show lists from throwing. A missing show is simply
        // null and matches none of the type tests below.
        val item = swimlane?.shows?.getOrNull(0)
        val nextItem = swimlane?.shows?.getOrNull(1)

        // When the category does not ask for a preview (false or null) and the first show is not a
        // HeroSixTeenOnNine, only a non-null banner type lets the call continue. A null swimlane
        // or a null category always returns null here, because getBannerType is then never called.
        if (swimlane?.category?.shouldShowPreview() != true && item !is HeroSixTeenOnNine) {
            val previewClickAction = swimlane?.category?.getBannerType()
            if (previewClickAction == null)
                return null
        }

        // The kids audience returns null even for swimlanes that passed the preview check; every
        // other audience state goes on.
        when (YTVContentManager.instance.audienceState) {
            AudienceState.kids -> { return null }
            else -> {}
        }

        // Read again because the earlier value is scoped to the preview block and is computed only
        // when that check fails.
        val previewClickAction = swimlane?.category?.getBannerType()

        // SEGMENT_BANNER takes precedence over the show types: its fraction is returned whatever
        // the swimlane contains.
        if(previewClickAction == BannersType.SEGMENT_BANNER)
        {
            return 0.7407407f
        }
        else if(previewClickAction == BannersType.CATEGORY_BANNER)
        {
            // A mixed category, or a second show of type SwimlaneTwoOnThreeContent, gives the
            // smaller fraction; a null isMixed counts as not mixed. For example, a non-mixed
            // category whose first two shows are MovieMediumContent gets 0.46296296.
            return if(swimlane?.category?.isMixed == true || nextItem is SwimlaneTwoOnThreeContent)
                0.42962962f
            else
                0.46296296f
        }
        else
        {
            // This branch covers any other banner type, including null when the swimlane passed
            // through shouldShowPreview or a HeroSixTeenOnNine first show. Only a
            // HeroSixTeenOnNine first show yields 0.6592592; every other listed class, any
            // unlisted one and a null first show all yield 0.4601851. DayInPanel,
            // EmptyCellSeriesSingle, SearchContent and SettingsContent are matched by equality,
            // not by type.
            return when (item) {
                is AllSeasonEpisodesCell, is AllSeasonEpisodesFooter, is AllSeasonEpisodesHeader,
                is AvatarContent, is BannerStartSeeMore, is BillboardKidsContent, is BillboardOneContent,
                is BillboardThreeContent, is BillboardTwoContent, is ButtonCell, is CatchUpChannelsContent,
                is CatchUpSeriesSingleContent, is CategoryContent, is CategorySearchContent, is CategoryTitle,
                is CellForJumpingToSectionContent, is ChannelCatchupSideHeader, is ChannelKidsContent,
                is ChannelLargeContent, is ChannelLargeLiveContent, is ChannelMediumContent,
                is ChannelPageHeaderContent, is ChannelSmallContent, is ChannelSmallSideHeader,
                is ChannelsScheduleContent, is CharacterKidsDoubleContent, is CharacterKidsSingleContent,
                is CollectionContent, is CreditsContent, DayInPanel, is EmptyCell, EmptyCellSeriesSingle,
                is EndSeeMoreCell, is ExternalChannelAppPanelContent, is HeroCircleContent,
                is HeroOneOnOneCategory, is HeroOneOnOneChannel -> 0.4601851f
                is HeroSixTeenOnNine -> 0.6592592f
                is HeroTwentyOneOnNineContent, is ItemPageExpandContent, is ItemPageHeaderContent,
                is KidsCategoryBanner, is KidsContentBanner, is KidsEntranceContent, is KidsItemHeaderContent,
                is KidsItemPageTitleAndButtonsContent, is KidsPlaylistContent, is KidsPlaylistTitleAndButtonsContent,
                is MovieLargeContent, is MovieMediumContent, is MovieSmallContent, is NextSeasonCell,
                is PagerBanner, is PlayerKidsChannelPanelContent, is PlayerKidsChannelProgramsPanelContent,
                is PlayerKidsCharacterPanelContent, is PlayerKidsPanelMovieContent, is PlayerKidsPanelSeriesContent,
                is PlayerPanelMovieContent, is PlayerPanelSeriesContent, is PrevSeasonCell,
                is PromotionalPackageContent, is PromotionalPackageContentTerra, is PromotionalTrailerContent,
                is RadioStationContent, is RadioStationPanelContent, is HboRecommendationCell,
                is HboRecommendationCircleCell, is ScheduledItemContent, SearchContent, is SeriesDoubleContent,
                is SeriesSingleContent, is SeriesSingleHeaderContent, SettingsContent, is SettingsKidsContent,
                is SideHeader, is SideHeaderNotFocusable, is SmallCircles, is SmallOneOnOne, is StartOverContent,
                is StartSeeMore, is SwimlaneCirclesContent, is SwimlaneOneOnOne, is SwimlaneSixteenOnNineContent,
                is SwimlaneSixteenOnNineContentEOF, is SwimlaneSixteenOnNineNoPreview,
                is SwimlaneSixteenOnNineSmallContent, is SwimlaneTwoOnThreeContent, is SwimlaneTwoOnThreeNoPreview,
                is SwimlaneTwoOnThreeNoPreviewBig, is WorldBannerContent, is ProfileCreationBanner,
                is BottomButtons -> 0.4601851f
                else -> 0.4601851f
            }
        }
    }
}
