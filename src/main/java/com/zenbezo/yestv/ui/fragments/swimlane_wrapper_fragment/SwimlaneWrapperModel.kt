/*
 * Works out which preview should go with the focused content cell and publishes it as a StateFlow
 * for observers. setPreviewViewType is the main entry point. It does nothing while the refresh
 * feature is off. Otherwise it either marks the whole swimlane as not previewable or hands the
 * cell to getPreviewType. getPreviewType matches on the cell's ContentTypes kind and pulls out the
 * payload that kind carries (content, category, channel, radio station, scheduled item or button
 * type), which becomes the PreviewViewType. setPreviewType writes a caller-chosen value directly,
 * skipping both the feature check and the swimlane check.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import com.zenbezo.architecture.mvvm.model.LLBaseModel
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
import com.zenbezo.yestvsdk.managers.YTVLog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds a single piece of state, the current preview type, and all three methods write to or
 * derive from it.
 */
class SwimlaneWrapperModel : LLBaseModel<SwimlaneWrapperViewModel>() {

    /**
     * Starts as Undefined, so a collector sees Undefined until the first call to
     * setPreviewViewType or setPreviewType.
     */
    private val _previewViewTypeState = MutableStateFlow<PreviewViewType>(PreviewViewType.Undefined)
    /**
     * StateFlow drops a new value that equals the current one, so setting an equal PreviewViewType
     * twice does not emit again.
     */
    val previewViewTypeState: StateFlow<PreviewViewType> = _previewViewTypeState.asStateFlow()

    /**
     * Called with the focused cell and its swimlane. Either may be null; a null cell ends up as
     * Undefined and a null swimlane skips the swimlane check.
     */
    fun setPreviewViewType(contentType: ContentTypes?, swimlane: Swimlane?) {
        // When the feature is off the state is left untouched, so it keeps whatever value was last
        // set, including a value set through setPreviewType.
        if (!SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
            return
        }

        // The shouldShowPreview value logged here is built separately from the test below but
        // comes out the same: it is false only when both swimlane and category are non-null and
        // the category refuses preview. Keep the two in step if either changes.
        YTVLog.getInstance().previewLog("contentType = ${contentType?.javaClass?.simpleName} \n shouldShowPreview = ${!(swimlane != null && swimlane.category?.shouldShowPreview()?.not() == true)}")
        // The update lambda ignores the previous value; update is used only to replace it
        // atomically.
        _previewViewTypeState.update {
            // The swimlane veto wins over the cell. For example, a movie cell in a swimlane whose
            // category returns false from shouldShowPreview gives NotPreviewableSwimlane, not the
            // movie's preview. A null swimlane or null category falls through to the cell mapping.
            if (swimlane?.category != null && swimlane.category.shouldShowPreview().not()
            ) {
                PreviewViewType.NotPreviewableSwimlane
            } else {
                getPreviewType(contentType)
            }
        }
    }

    /**
     * Unlike setPreviewViewType, this does not check the feature flag or the swimlane, so it
     * always replaces the state.
     */
    fun setPreviewType(previewViewType: PreviewViewType) {
        _previewViewTypeState.update {
            previewViewType
        }
    }

    /**
     * A mapping from a cell to its preview type that writes no state; it only returns a value.
     * Most branches pass one field to PreviewViewType.getType or wrap it in a specific subtype.
     * The SwimlaneOneOnOne branch also reads the content manager's global isAdults flag.
     */
    fun getPreviewType(contentType: ContentTypes?): PreviewViewType {
        // The when is used as an expression and has no else branch, so the compiler requires a
        // branch for every ContentTypes subtype. Adding a new subtype will not compile until it is
        // mapped here.
        val previewType =  when (contentType) {
            is AllSeasonEpisodesCell -> {
                PreviewViewType.Undefined
            }
            is AllSeasonEpisodesFooter -> {
                // Footer and header both preview the same show, reached through show.showContent.
                PreviewViewType.getType(contentType.show.showContent)
            }
            is AllSeasonEpisodesHeader -> {
                PreviewViewType.getType(contentType.show.showContent)
            }
            is AvatarContent -> {
                PreviewViewType.Undefined
            }
            is BillboardKidsContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is BillboardOneContent -> {
                PreviewViewType.getType(contentType.content)
            }

            is BillboardThreeContent -> {
                // A billboard that carries a channel previews it as a channel. Only when
                // channelContent is null does it fall back to the general content mapping.
                contentType.channelContent?.let {
                    PreviewViewType.Channel(it)
                } ?: PreviewViewType.getType(contentType.content)
            }

            is BillboardTwoContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is ButtonCell -> {
                // Buttons, search, settings and bottom buttons give NotPreviewable, while several
                // other non-media cells give Undefined. Keep the same split when mapping new
                // cells.
                PreviewViewType.NotPreviewable
            }
            is CatchUpChannelsContent -> {
                // Catch-up channel cells always become CatchUpChannel, never the live Channel
                // type.
                PreviewViewType.CatchUpChannel(contentType.channelContent)
            }
            is CatchUpSeriesSingleContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is CategoryContent -> {
                PreviewViewType.getType(contentType.category)
            }
            is CategorySearchContent -> {
                PreviewViewType.NotPreviewable
            }
            is CategoryTitle -> {
                // A title cell with no category gives Undefined, not a category preview.
                contentType.category?.let {
                    PreviewViewType.TitleCategory(it)
                } ?: PreviewViewType.Undefined
            }
            is CellForJumpingToSectionContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is ChannelCatchupSideHeader -> {
                PreviewViewType.getType(contentType.category)
            }
            is ChannelKidsContent -> {
                // As with the billboard above, a kids channel cell prefers its channel and
                // otherwise maps its category.
                contentType.channelContent?.let {
                    PreviewViewType.Channel(it)
                } ?: PreviewViewType.getType(contentType.category)
            }
            is ChannelLargeContent -> {
                PreviewViewType.Channel(contentType.channelContent)
            }
            is ChannelLargeLiveContent -> {
                PreviewViewType.Channel(contentType.channelContent)
            }
            is ChannelMediumContent -> {
                PreviewViewType.Channel(contentType.channelContent)
            }
            is ChannelPageHeaderContent -> {
                PreviewViewType.Channel(contentType.channelContent)
            }
            is ChannelSmallContent -> {
                // Same preference order as above: channel first, then the cell's category.
                contentType.channelContent?.let {
                    PreviewViewType.Channel(it)
                } ?: PreviewViewType.getType(contentType.category)
            }
            is ChannelSmallSideHeader -> {
                // This side header maps to a Button preview built from its buttonType, not from a
                // category.
                PreviewViewType.Button(contentType.buttonType)
            }
            is ChannelsScheduleContent -> {
                PreviewViewType.Undefined
            }
            is CharacterKidsDoubleContent -> {
                PreviewViewType.getType(contentType.category)
            }
            is CharacterKidsSingleContent -> {
                PreviewViewType.getType(contentType.category)
            }
            is SwimlaneCirclesContent -> {
                // Circle cells prefer the channel, otherwise the content, so a circle holding both
                // shows the channel.
                contentType.channelContent?.let {
                    PreviewViewType.Channel(it)
                } ?: PreviewViewType.getType(contentType.content)
            }
            is CollectionContent -> {
                PreviewViewType.getType(contentType.category)
            }
            is CreditsContent -> {
                PreviewViewType.Undefined
            }
            // This branch has no is, so it matches by equality with a single object rather than by
            // type. The same holds for EmptyCellSeriesSingle, SearchContent and SettingsContent
            // below.
            DayInPanel -> {
                PreviewViewType.Undefined
            }
            is EmptyCell -> {
                PreviewViewType.Undefined
            }
            EmptyCellSeriesSingle -> {
                PreviewViewType.Undefined
            }
            is ExternalChannelAppPanelContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is HeroCircleContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is ItemPageExpandContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is ItemPageHeaderContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is KidsEntranceContent -> {
                PreviewViewType.Undefined
            }
            is KidsItemHeaderContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is KidsItemPageTitleAndButtonsContent -> {
                PreviewViewType.Undefined
            }
            is KidsPlaylistContent -> {
                PreviewViewType.getType(contentType.category)
            }
            is KidsPlaylistTitleAndButtonsContent -> {
                PreviewViewType.Undefined
            }
            is MovieLargeContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is MovieMediumContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is MovieSmallContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is NextSeasonCell -> {
                PreviewViewType.Undefined
            }
            is PlayerKidsChannelPanelContent -> {
                PreviewViewType.Channel(contentType.channelContent)
            }
            is PlayerKidsChannelProgramsPanelContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is PlayerKidsCharacterPanelContent -> {
                PreviewViewType.getType(contentType.category)
            }
            is PlayerKidsPanelMovieContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is PlayerKidsPanelSeriesContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is PlayerPanelMovieContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is PlayerPanelSeriesContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is PrevSeasonCell -> {
                PreviewViewType.Undefined
            }
            is PromotionalPackageContent -> {
                PreviewViewType.getType(contentType.category)
            }
            is PromotionalPackageContentTerra -> {
                PreviewViewType.getType(contentType.category)
            }
            is PromotionalTrailerContent -> {
                PreviewViewType.getType(contentType.category)
            }
            is RadioStationContent -> {
                // Radio cells and radio panels both wrap their station in a Radio preview.
                PreviewViewType.Radio(contentType.radioStationContent)
            }
            is RadioStationPanelContent -> {
                PreviewViewType.Radio(contentType.radioStationContent)
            }
            is ScheduledItemContent -> {
                PreviewViewType.getType(contentType.content)
            }
            SearchContent -> {
                PreviewViewType.NotPreviewable
            }
            is EndSeeMoreCell -> {
                // The end-of-row cell becomes SeeAll for its category, not a preview of any single
                // item.
                PreviewViewType.SeeAll(contentType.category)
            }
            is SeriesDoubleContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is HboRecommendationCell -> {
                // The rectangular and circular recommendation cells both produce the same preview
                // subtype from their hboRecommendation.
                PreviewViewType.HboRecommendationPreview(contentType.hboRecommendation)
            }
            is HboRecommendationCircleCell -> {
                PreviewViewType.HboRecommendationPreview(contentType.hboRecommendation)
            }
            is SeriesSingleContent -> {
                PreviewViewType.getType(contentType.content)
            }

            is SeriesSingleHeaderContent -> {
                PreviewViewType.getType(contentType.content)
            }
            SettingsContent -> {
                PreviewViewType.NotPreviewable
            }

            is SettingsKidsContent -> {
                PreviewViewType.Undefined
            }

            is SideHeader -> {
                PreviewViewType.getType(contentType.category)
            }

            is SideHeaderNotFocusable -> {
                PreviewViewType.getType(contentType.category)
            }
            is StartOverContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is WorldBannerContent -> {
                PreviewViewType.getType(contentType.content)
            }
            is SwimlaneTwoOnThreeContent,
            is SwimlaneSixteenOnNineContent,
            is SwimlaneSixteenOnNineContentEOF,
            is SwimlaneSixteenOnNineSmallContent,
            is HeroTwentyOneOnNineContent -> {
                // The five aspect-ratio variants share one rule: content first, then category,
                // then Undefined. For example, a 16:9 cell with null content but a category
                // previews the category.
                contentType.content?.let {
                    PreviewViewType.getType(it)
                } ?: contentType.category?.let {
                    PreviewViewType.getType(it)
                }
                ?: PreviewViewType.Undefined
            }

            is PagerBanner -> {
                PreviewViewType.getType(contentType.category)
            }

            is HeroOneOnOneChannel -> {
                // The hero channel previews the channel's current EPG scheduled item rather than
                // the channel itself. When no item is current, the result is Undefined.
                contentType.channelContent.currentEpgScheduledItem?.let {
                    PreviewViewType.ScheduledItem(it)
                } ?: PreviewViewType.Undefined
            }

            is HeroOneOnOneCategory -> {
                // The hero category, BannerStartSeeMore and StartSeeMore all produce TitleCategory
                // directly instead of going through getType.
                PreviewViewType.TitleCategory(contentType.category)
            }

            is SwimlaneOneOnOne -> {

                // The order of checks matters. A radio channel gives Radio even while isAdults is
                // true, and only a non-radio channel is affected by the adults flag.
                when {

                    contentType.channelContent.isRadio ->
                        PreviewViewType.Radio(contentType.channelContent)

                    // Reads a global singleton. The same cell can therefore map to CatchUpChannel
                    // or Channel depending on the content manager's state at the time of the call.
                    YTVContentManager.getInstance().isAdults ->
                        PreviewViewType.CatchUpChannel(contentType.channelContent)

                    else -> PreviewViewType.Channel(contentType.channelContent)
                }
            }

            is SmallOneOnOne -> {
                PreviewViewType.getType(contentType.category)
            }

            is SmallCircles -> {
                PreviewViewType.getType(contentType.content)
            }

            is BannerStartSeeMore -> {
                PreviewViewType.TitleCategory(contentType.category)
            }

            is KidsCategoryBanner -> {
                PreviewViewType.getType(contentType.category)
            }

            is KidsContentBanner -> {
                PreviewViewType.getType(contentType.content)
            }

            is ProfileCreationBanner -> {
                PreviewViewType.getType(contentType.category)
            }

            is StartSeeMore -> {
                PreviewViewType.TitleCategory(contentType.category)
            }

            is HeroSixTeenOnNine -> {
                PreviewViewType.getType(contentType.content)
            }

            is SwimlaneTwoOnThreeNoPreview,
            is SwimlaneTwoOnThreeNoPreviewBig,
            is SwimlaneSixteenOnNineNoPreview -> {
                PreviewViewType.Undefined
            }

            is BottomButtons -> {
                PreviewViewType.NotPreviewable
            }

            // A null cell gives Undefined, the same value the state flow starts with.
            null -> PreviewViewType.Undefined

        }

        // Returned as is; setPreviewViewType is the caller that stores it into the state flow.
        return previewType
    }
}
