package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.PromotionalShopTypes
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
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestvsdk.enums.ButtonType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVContent

import kotlin.NoWhenBranchMatchedException

/**
 * The JvmStatic members can be called from Java as static methods on ExtensionsKt, without going
 * through INSTANCE.
 */
object ExtensionsKt {

    // region Handle GoToActions

    @JvmStatic
    fun getGoToAction(types: ContentTypes): GoToAction {
        // Channel content is routed to the player before any other check, so external-app and
        // category interception never apply to it.
        if (types.content?.contentType == YTVContentType.channel) {
            return GoToAction.GoToPlayer
        }

        // A non-null result here overrides all the type-based routing below. It runs before the
        // category inner-page check, so that check only sees cells that were not intercepted.
        val action = interceptExternalApp(types)
        if (action != null) {
            return action
        }

        val categoryInnerPageAction = getCategoryInnerPageAction(types)
        if (categoryInnerPageAction != null) {
            return categoryInnerPageAction
        }

        val action1: GoToAction

        // Branch order decides the result, because the first true condition wins. When the refresh
        // feature is on, any cell with non-null content stops here, so the type-specific branches
        // below only run for cells without content or with the feature off.
        when {
            (types.content != null && SwimlaneWrapperFragment.isRefreshFeatureEnabled()) -> {
                action1 = GoToAction.PreviewItemPage
            }

            types is SeriesSingleHeaderContent || types is SeriesSingleContent || types is SeriesDoubleContent -> {
                val contentType = types.content?.let { getContentTypeForSwimlanes(it) }
                // The integers are branch indexes read from WhenMappings by ordinal, not the enum
                // ordinals themselves. A null content, or a null mapped type, falls through to
                // else.
                when (contentType?.let { WhenMappings.contentTypeMapping[it.ordinal] }) {
                    // In kids mode, isPurchaseTVOD decides between the purchase flow and direct
                    // playback. With null content the comparison with true fails, so the result is
                    // GoToPlayer.
                    1, 2 -> action1 =
                        if (YTVContentManager.getInstance().isKids) (if (types.content?.let { isPurchaseTVOD(it) } == true
                            ) GoToAction.GoToKidsPurchaseTVOD else GoToAction.GoToPlayer
                                ) else GoToAction.GoToSeriesItemPage

                    3 -> action1 = (if (YTVContentManager.getInstance().isKids) GoToAction.GoToKidsSeriesItemPage else GoToAction.GoToSeriesItemPage)
                    // Index 4 plays directly here. In the billboard and swimlane branches below,
                    // the same index falls to their else and opens the series page.
                    4 -> action1 = GoToAction.GoToPlayer
                    else ->{
                        action1 = (if (YTVContentManager.getInstance().isKids) {
                            if (types.content?.contentType == YTVContentType.standalone) GoToAction.GoToKidsMovieItemPage else GoToAction.GoToKidsSeriesItemPage
                        } else GoToAction.GoToSeriesItemPage)
                    }
                }
            }

            types is MovieSmallContent || types is MovieMediumContent || types is MovieLargeContent -> {
                action1 = if (YTVContentManager.getInstance().isKids) {
                    if (types.content?.contentType == YTVContentType.standalone) GoToAction.GoToKidsMovieItemPage else GoToAction.GoToKidsSeriesItemPage
                } else GoToAction.GoToMovieItemPage
            }

            types is CollectionContent -> {
                action1 = GoToAction.GoToCollection
            }

            (types is KidsPlaylistContent) -> {
                action1 = GoToAction.GoToKidsPlayListPage
            }
            types is SideHeader -> {
                when (types.type?.let { WhenMappings.sideHeaderTypeMapping[it.ordinal] }) {
                    1,2 -> {
                        action1 = GoToAction.GoToRecentlyWatchedPage
                    }
                    3 -> {
                        action1 = GoToAction.GoToWishListPage
                    }
                    4, 5 -> {
                        action1 = GoToAction.GoToContinueWatching
                    }
                    else -> {
                        action1 = GoToAction.GoToCategoryPage
                    }
                }
            }

            types is EndSeeMoreCell || types is CategorySearchContent || types is CategoryContent -> {
                // Only EndSeeMoreCell carries a type. CategorySearchContent and CategoryContent
                // always reach else and open the category page. Indexes 1 and 2 also land in else
                // here, unlike in the SideHeader branch, which sends them to recently watched.
                when ((types as? EndSeeMoreCell)?.type?.let { WhenMappings.sideHeaderTypeMapping[it.ordinal] }) {
                    3 -> {
                        action1 = GoToAction.GoToWishListPage
                    }

                    4, 5 -> {
                        action1 = GoToAction.GoToContinueWatching
                    }

                    6 -> {
                        action1 = GoToAction.GoToAllCatchupChannels
                    }

                    else -> {
                        action1 = GoToAction.GoToCategoryPage
                    }
                }
            }

            types is ChannelMediumContent || types is ChannelLargeContent || types is ChannelLargeLiveContent || types is ChannelKidsContent || types is StartOverContent || types is ChannelSmallContent -> {
                // Any state other than kids or tweens, including adults, ends at the player.
                action1 = when (YTVContentManager.getInstance().audienceState) {
                    AudienceState.kids -> {
                        GoToAction.GoToKidsChannelItemPage
                    }

                    AudienceState.tweens -> {
                        GoToAction.GoToTweensChannelItemPage
                    }

                    AudienceState.adults -> {
                        GoToAction.GoToPlayer
                    }

                    else -> {
                        GoToAction.GoToPlayer
                    }
                }
            }

            (types is ChannelsScheduleContent) -> {
                action1 = GoToAction.GoToEPGChannelsPage
            }

            (types is CreditsContent) -> {
                action1 = GoToAction.GoToCreditsPage
            }

            (types is AvatarContent) -> {
                action1 = GoToAction.GoToAvatarPage
            }

            (types is CharacterKidsSingleContent) -> {
                action1 = GoToAction.GoToKidsCharacterItemPage
            }

            (types is CharacterKidsDoubleContent || types is CellForJumpingToSectionContent || types is SideHeaderNotFocusable || types is BillboardOneContent || types is BillboardTwoContent || types is BillboardKidsContent) -> {
                // The index is read straight from the content type, without
                // getContentTypeForSwimlanes, unlike the series branch.
                val contentTypeIndex = types.content?.contentType?.let { WhenMappings.contentTypeMapping[it.ordinal] }
                if (contentTypeIndex == 1) {
                    action1 = if (YTVContentManager.getInstance().isKids)
                        GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
                } else if (contentTypeIndex == 2) {
                    action1 = GoToAction.GoToPlayer
                } else if (contentTypeIndex == 5 || contentTypeIndex == 3) {
                    action1 = if (YTVContentManager.getInstance().isKids)
                        GoToAction.GoToKidsSeriesItemPage else GoToAction.GoToSeriesItemPage
                } else {
                    action1 = GoToAction.GoToSeriesItemPage
                }
            }

            (types is BillboardThreeContent) -> {
                action1 = GoToAction.GoToPlayer
            }

            (types is RadioStationContent) -> {
                action1 = GoToAction.GoToRadioPanel
            }

            (types is RadioStationPanelContent) -> {
                action1 = GoToAction.GoToRadioDetails
            }

            (types is ChannelSmallSideHeader) -> {
                action1 = GoToAction.GoToAllChannels
            }

            (types is ChannelCatchupSideHeader) -> {
                action1 = GoToAction.GoToAllCatchupChannels
            }

            (types is ButtonCell) -> {
                // Button types with no entry here, including a null buttonType, fall back to the
                // channel item page.
                action1 = when (types.buttonType) {
                    ButtonType.search -> {
                        GoToAction.GoToSearch
                    }

                    ButtonType.myMovie -> {
                        GoToAction.GoToMyMovieList
                    }

                    ButtonType.mySeries -> {
                        GoToAction.GoToMySeriesList
                    }

                    ButtonType.myList -> {
                        GoToAction.GoToWishListPage
                    }

                    ButtonType.allChannels -> {
                        GoToAction.GoToAllChannels
                    }

                    ButtonType.allCollections -> {
                        GoToAction.GoToAllCollections
                    }

                    else -> {
                        GoToAction.GoToChannelItemPage
                    }
                }
            }

            // Headers, titles, season navigation and empty cells all map to one non-navigating
            // action. Adding a type to this list keeps it from throwing below.
            types is KidsItemPageTitleAndButtonsContent || types is KidsPlaylistTitleAndButtonsContent || types is KidsItemHeaderContent || types is KidsEntranceContent || types is CategoryTitle || types is NextSeasonCell || types is PrevSeasonCell || types is ItemPageExpandContent || types is AllSeasonEpisodesHeader || types is AllSeasonEpisodesFooter || types is ItemPageHeaderContent || types is EmptyCellSeriesSingle || types is EmptyCell -> {
                action1 = GoToAction.GoToEmptyCellExplanation
            }

            types is ScheduledItemContent -> {
                action1 = GoToAction.GoToItemPageFromAlsoWatched
            }

            types is PlayerPanelMovieContent || types is PlayerPanelSeriesContent || types is PlayerKidsPanelSeriesContent || types is PlayerKidsChannelPanelContent || types is PlayerKidsChannelProgramsPanelContent || types is PlayerKidsPanelMovieContent -> {
                action1 = GoToAction.GoToEmptyCellExplanation
            }

            (types is PlayerKidsCharacterPanelContent) -> {
                action1 = GoToAction.GoToKidsCharacterItemPage
            }

            types is SettingsContent || types is SettingsKidsContent || types is SearchContent -> {
                action1 = GoToAction.GoToEmptyCellExplanation
            }

            types is ChannelPageHeaderContent || types is CatchUpChannelsContent -> {
                action1 = GoToAction.GoToChannelPage
            }

            types is CatchUpSeriesSingleContent -> {
                action1 = GoToAction.GoToPlayerFromEPG
            }

            types is DayInPanel -> {
                action1 = GoToAction.GoToDayInPanel
            }

            types is WorldBannerContent -> {
                action1 = GoToAction.GoToMovieItemPage
            }

            types is PromotionalTrailerContent -> {
                action1 = GoToAction.ClickPromotionalTrailer
            }

            types is AllSeasonEpisodesCell -> {
                action1 = GoToAction.ActionAllSeasonEpisodes
            }

            types is PromotionalPackageContentTerra || types is PromotionalPackageContent -> {
                action1 = GoToAction.GoToPurchaseSVOD
            }

            types is ExternalChannelAppPanelContent -> {
                action1 = GoToAction.ActionExternalChannelApp
            }

            types is SwimlaneTwoOnThreeNoPreviewBig || types is SwimlaneSixteenOnNineNoPreview || types is SwimlaneTwoOnThreeNoPreview || types is HeroTwentyOneOnNineContent || types is SwimlaneSixteenOnNineContent || types is SwimlaneSixteenOnNineContentEOF || types is SwimlaneSixteenOnNineSmallContent || types is SwimlaneTwoOnThreeContent -> {
                // A null content or null content type goes to else and opens the adult series
                // page, without checking isKids.
                when (types.content?.contentType?.let { WhenMappings.contentTypeMapping[it.ordinal] }) {
                    1 -> action1 = if (YTVContentManager.getInstance().isKids) GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
                    2 -> action1 = GoToAction.GoToPlayer
                    3, 5 -> action1 = if (YTVContentManager.getInstance().isKids)   GoToAction.GoToKidsSeriesItemPage else GoToAction.GoToSeriesItemPage
                    else -> action1 = GoToAction.GoToSeriesItemPage
                }
            }

            types is SmallCircles || types is HeroCircleContent || types is HeroSixTeenOnNine || types is KidsContentBanner ||
                    types is SwimlaneCirclesContent
            -> {
                // Cells of these types without content are sent to the player. A non-standalone
                // content type, including null, opens the series page.
                action1 = if (types.content != null) {
                    when (types.content?.contentType) {
                        YTVContentType.standalone -> {
                            if (YTVContentManager.getInstance().isKids)  GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
                        }
                        else -> {
                            if (YTVContentManager.getInstance().isKids)   GoToAction.GoToKidsSeriesItemPage else GoToAction.GoToSeriesItemPage
                        }
                    }
                } else GoToAction.GoToPlayer
            }
            types is KidsCategoryBanner -> {
                action1 = GoToAction.GoToCategoryPage
            }

            types is PagerBanner -> {
                action1 = GoToAction.GoToMovieItemPage
            }

            types is SwimlaneOneOnOne -> {
                // channelContent is read here without a null check, while the SmallOneOnOne and
                // HeroOneOnOneChannel branch below uses a safe call.
                val channel = types.channelContent

                action1 = if (channel.isRadio) {
                    GoToAction.GoToRadioPanel
                } else {
                    // Only adults get the channel page. Every other audience plays the channel
                    // directly.
                    if (YTVContentManager.getInstance().isAdults) GoToAction.GoToChannelPage else GoToAction.GoToPlayer
                }
            }

            types is SmallOneOnOne || types is HeroOneOnOneChannel -> {
                val channelContent = types.channelContent

                // A null channelContent counts as not radio, so it goes to the player.
                action1 = if (channelContent?.isRadio == true) {
                    GoToAction.GoToRadioPanel
                } else {
                    GoToAction.GoToPlayer
                }
            }

            types is StartSeeMore || types is BannerStartSeeMore || types is HeroOneOnOneCategory -> {
                action1 = GoToAction.GoToCategoryPage
            }

            types is ProfileCreationBanner -> {
                action1 = GoToAction.GoToCategoryPage
            }

            types is BottomButtons -> {
                action1 = GoToAction.NoAction
            }

            types is HboRecommendationCell || types is HboRecommendationCircleCell -> {
                action1 = GoToAction.ActionHboRecommendation

            }
            else -> {
                // Every ContentTypes subclass needs a branch above. An unlisted subclass throws
                // here instead of returning a default action.
                throw NoWhenBranchMatchedException()
            }
        }

        return action1
    }


    @JvmStatic
    fun isExternalChannelAppContent(content: YTVContent?): Boolean {
        // Shops are looked up by the asset-page href of the content's external links. With null
        // content or no href, the lookup key is null.
        val shops = ConfigurationManager.getInstance().shops
        val shopUrl = content?.externalLinks?.assetPage?.href
        val shop: Shop? = shops[shopUrl]
        // The return inside let exits the function, so the elvis branch only runs when no shop
        // matched. An unknown or missing shop yields false.
        shop?.let { nnShop ->
            val promotionalShopType = getPromotionalShopType(nnShop.type)
            return promotionalShopType == PromotionalShopTypes.ExternalChannelApps
        } ?: return false
    }
}
