/*
 * Turns experience-manager category responses into display rows. Each response is loaded and
 * parsed, then mapped to a Swimlane whose cells depend on the response's parcelable type, its
 * swimlane config name, its banner type and the audience state (kids, tweens or adults) read from
 * the YTVContentManager singleton. getSwimlane is the central path: it picks layout-specific cells
 * through getSwimlaneItems or falls back to getDefaultCells, caps the list at the configured
 * count, then adds see-more cells. Several builders switch to Dispatchers.Default and fill a
 * caller-owned ArrayList in place. Building an adult radio channel row also records the channel in
 * the shared allRadioChannels list on that singleton.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.experience_manager.managers.getSwimlanes as loadSwimlanes
import com.zenbezo.yestv.enums.AudienceState.adults
import com.zenbezo.yestv.enums.AudienceState.kids
import com.zenbezo.yestv.enums.AudienceState.tweens
import com.zenbezo.yestv.enums.BannersType.CATEGORY_BANNER
import com.zenbezo.yestv.enums.BannersType.KIDS_CATEGORY_BANNER
import com.zenbezo.yestv.enums.BannersType.KIDS_CONTENT_BANNER
import com.zenbezo.yestv.enums.BannersType.PROMOTION_BANNER
import com.zenbezo.yestv.enums.BannersType.SEE_ALL_BANNER
import com.zenbezo.yestv.enums.BannersType.SEGMENT_BANNER
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVContentManager.Companion.getInstance
import com.zenbezo.yestv.models.BannerStartSeeMore
import com.zenbezo.yestv.models.BillboardOneContent
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.ChannelMediumContent
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.CollectionContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.models.HboRecommendationCell
import com.zenbezo.yestv.models.HboRecommendationCircleCell
import com.zenbezo.yestv.models.HeroCircleContent
import com.zenbezo.yestv.models.HeroOneOnOneCategory
import com.zenbezo.yestv.models.HeroOneOnOneChannel
import com.zenbezo.yestv.models.HeroSixTeenOnNine
import com.zenbezo.yestv.models.HeroTwentyOneOnNineContent
import com.zenbezo.yestv.models.KidsCategoryBanner
import com.zenbezo.yestv.models.KidsContentBanner
import com.zenbezo.yestv.models.PagerBanner
import com.zenbezo.yestv.models.ProfileCreationBanner
import com.zenbezo.yestv.models.SmallCircles
import com.zenbezo.yestv.models.SmallOneOnOne
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.Swimlane.ScrollTransparent.FirstRegular
import com.zenbezo.yestv.models.Swimlane.ScrollTransparent.Regular
import com.zenbezo.yestv.models.SwimlaneCirclesContent
import com.zenbezo.yestv.models.SwimlaneOneOnOne
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContent
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineSmallContent
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeContent
import com.zenbezo.yestv.models.WorldBannerContent
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.getBannerType
import com.zenbezo.yestv.utils.extensions.getContentRowCount
import com.zenbezo.yestv.utils.extensions.getEMData
import com.zenbezo.yestv.utils.extensions.isSingleSeasonShow
import com.zenbezo.yestv.utils.extensions.getSeeAllImage
import com.zenbezo.yestv.utils.extensions.getSwimlaneContentRowCount
import com.zenbezo.yestv.utils.extensions.getSwimlaneType
import com.zenbezo.yestv.utils.extensions.isMovie
import com.zenbezo.yestv.utils.extensions.parseData
import com.zenbezo.yestv.utils.extensions.shouldAddEndSeeMore
import com.zenbezo.yestv.utils.extensions.shouldAddStartSeeMore
import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum.CATEGORY
import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum.CHANNELS
import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum.CONTENTS
import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum.NOT_PARCELABLE
import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum.RECOMMENDATIONS
import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum.SUBCATEGORIES
import com.zenbezo.yestvsdk.experience_manager.model.PlaceholderSwimlaneTypes
import com.zenbezo.yestvsdk.experience_manager.model.PlaceholderSwimlaneTypes.HBO
import com.zenbezo.yestvsdk.experience_manager.model.PlaceholderSwimlaneTypes.ProfileCreation
import com.zenbezo.yestvsdk.experience_manager.network.EMResponseTypeEnum
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.HERO_16_9
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.HERO_1_1
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.HERO_21_9
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.HERO_2_3
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.HERO_CIRCLES
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.SMALL_1_1
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.SMALL_CIRCLES
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.SPOTLIGHT
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.SWIMLANE_16_9
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.SWIMLANE_1_1
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.SWIMLANE_2_3
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum.SWIMLANE_CIRCLES
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own. Every lookup of audience, channels, episodes and radio channels goes
 * through YTVContentManager.getInstance(), so the cells built here follow that singleton's current
 * audience state.
 */
open class BaseEMManager {

    //region Load Data
    suspend fun fetchData(response: YTVCategoryResponse, additionalBlock: (() -> Unit)? = null) {
        // Nothing runs when getEMData returns null, not even additionalBlock. Otherwise the
        // callback fires before parseData is applied to the response.
        response.getEMData()?.let {
            additionalBlock?.let { callback -> callback() }
            response.parseData(it)
        }
    }

    suspend fun fetchSubCategoriesWithSelf(response: YTVCategoryResponse) {
        // Follows the same load-then-parse sequence as fetchData, with parseSubcategories set on
        // both calls. If no data comes back, handleSubcategories is never reached.
        response.getEMData(parseSubcategories = true)?.let {
            response.parseData(it, parseSubcategories = true)
            handleSubcategories(response)
        }
    }

    suspend fun handleSubcategories(response: YTVCategoryResponse?) {
        // A null response or a null subCategories list makes this a no-op.
        response?.subCategories?.let { subcategories ->
            coroutineScope {
                // The Deferred from async is never awaited, yet coroutineScope still suspends
                // until it completes. So this function returns only after both the parent bulk
                // work and the subcategory work finish, and a failure in either cancels the other
                // and is rethrown here.
                async {
                    runParentCategoryBulk(response)
                }
                // Runs on Default alongside the async child, which keeps the caller's dispatcher.
                // Passing this scope means anything launched in it is a child of withContext and
                // is waited for before the block returns.
                withContext(Dispatchers.Default) {
                    launchNonBulkSubcategories(this, subcategories)
                }
            }
        }
    }

    internal suspend fun runBulk(response: YTVCategoryResponse) = withContext(Dispatchers.Default) {
        // Hands the Default-dispatcher scope to the two-argument runBulk overload. Coroutines
        // launched in that scope are children of withContext, so this call returns only after they
        // complete.
        runBulk(this, response)
    }
    //endregion

    //region Get Swimlanes
    protected suspend fun getSwimlanes(ytvCategoryResponse: YTVCategoryResponse) = withContext(Dispatchers.Default) {
        // The import alias is what makes this call reach the package-level getSwimlanes. An
        // unqualified getSwimlanes here would resolve to this member and call itself.
        loadSwimlanes(ytvCategoryResponse)
    }

    internal suspend fun getSwimlane(ytvCategoryResponse: YTVCategoryResponse, index: Int): Swimlane? {
        // Stays null when there is no display info or no swimlaneConfigName, which sends the
        // response to getDefaultCells. getSwimlaneItems itself always returns a list.
        var items: ArrayList<ContentTypes>? = null
        ytvCategoryResponse.getmContentDisplayInfo()?.let { displayInfo ->
            displayInfo.swimlaneConfigName?.let {
                items = getSwimlaneItems(ytvCategoryResponse)
            }
        }

        // An empty list from getSwimlaneItems is kept as is and does not fall back to default
        // cells.
        val swimlaneItems = items ?: getDefaultCells(ytvCategoryResponse)
        // Truncation happens before addSeeMore, so see-more cells never count toward
        // swimlaneContentCount. With a count of 10 and 25 items, the row holds 10 items plus any
        // start or end see-more cell.
        val limitedSwimlaneItems = fitToSwimlaneContentCount(ytvCategoryResponse, swimlaneItems)
        // True only for the profile-creation placeholder, which makes getSwimlaneType produce a
        // single-row type.
        val isProfileAddingSwimlane = isHeader(ytvCategoryResponse)

        // An empty row yields null, so callers get no Swimlane and no see-more cells for it.
        return if (limitedSwimlaneItems.isNotEmpty()) {
            // addSeeMore mutates limitedSwimlaneItems in place, possibly inserting at index 0 and
            // appending at the end, before the list is handed to the Swimlane.
            addSeeMore(ytvCategoryResponse, limitedSwimlaneItems)
            // Only the swimlane at index 0 gets FirstRegular scroll transparency; every other
            // index gets Regular.
            Swimlane(
                type = ytvCategoryResponse.getSwimlaneType(isSingleRow = isProfileAddingSwimlane),
                shows = limitedSwimlaneItems,
                category = ytvCategoryResponse,
                scrollTransparent = if (index == 0) FirstRegular else Regular
            )
        } else {
            null
        }
    }

    /**
     * Profile-creation banners are the only responses treated as a header.
     */
    private fun isHeader(ytvCategoryResponse: YTVCategoryResponse): Boolean {
        return when {
            PlaceholderSwimlaneTypes.isProfileCreationBanner(ytvCategoryResponse) -> true
            else -> false
        }
    }

    /**
     * Returns the input list unchanged unless swimlaneContentCount is positive and strictly
     * smaller than the list size. For example, a count of 5 on 8 items keeps indexes 0 to 4, while
     * 0, a negative value or any value of 8 and above keeps all 8.
     */
    private fun fitToSwimlaneContentCount(ytvCategoryResponse: YTVCategoryResponse, items: ArrayList<ContentTypes>): ArrayList<ContentTypes> {
        var swimlaneItems = items
        ytvCategoryResponse.getmContentDisplayInfo()?.let { displayInfo ->
            displayInfo.swimlaneContentCount?.toInt()?.let { countToTake ->
                if (countToTake > 0 && countToTake < items.size) {
                    // subList is only a view of items, so it is copied into a new ArrayList. Later
                    // see-more insertions then change the copy, not the backing list.
                    swimlaneItems = ArrayList(items.subList(0, countToTake))
                }
            }
        }
        return swimlaneItems
    }

    private fun buildEPGDatesSwimlane(items: ArrayList<ContentTypes>) {
        // The loop runs six times (0..5) and advances the date before building each cell. Starting
        // one day back therefore makes the first cell today and the last five days ahead.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -1)

        for (index in 0..5) {
            calendar.add(Calendar.DAY_OF_YEAR, 1) // today + 5 days to the future

            val itemTitle = TimeUtils.getDayOfWeekStringForChannelPage(calendar)
            val itemSubtitle = TimeUtils.getDateNumberString(calendar)
            // The calendar keeps the current time of day, so each cell's millis are the present
            // moment shifted by whole days, not midnight.
            val timeInMilliseconds = calendar.timeInMillis

            // Title and subtitle must be non-null; the !! operators throw otherwise.
            items.add(
                ChannelsScheduleContent(
                    title = itemTitle!!,
                    subTitle = itemSubtitle!!,
                    calendar = timeInMilliseconds
                )
            )
        }
    }

    /**
     * The fallback builder, used when no config name is set and for non-parcelable types. A null
     * parcelable type leaves the list empty, which getSwimlane turns into no swimlane.
     */
    private suspend fun getDefaultCells(ytvCategoryResponse: YTVCategoryResponse): ArrayList<ContentTypes> {
        val items = arrayListOf<ContentTypes>()

        ytvCategoryResponse.getEMParcelableType()?.let { parcelableType ->
            when (parcelableType) {
                CONTENTS, RECOMMENDATIONS -> {
                    // Each content goes through getContentCell, the same chooser used by several
                    // layouts in addSwimlaneByContent.
                    ytvCategoryResponse.contentsCopy?.let { contents ->
                        contents.forEach { content ->
                            items.add(getContentCell(ytvCategoryResponse, content))
                        }
                    }

                    // Mixed rows are reordered in place once every content cell has been added.
                    if (ytvCategoryResponse.isMixed) {
                        reOrderMixContents(items)
                    }
                }

                CHANNELS -> {
                    // Every channel becomes a ChannelMediumContent whatever the audience state,
                    // unlike the audience-based mapping in addSwimlaneByChannel.
                    ytvCategoryResponse.channels?.let { channels ->
                        channels.forEach { channel ->
                            items.add(ChannelMediumContent(channel))
                        }
                    }
                }

                CATEGORY, SUBCATEGORIES -> {
                    // Every subcategory becomes a CategoryContent whatever the audience state,
                    // unlike addSwimlaneBySubcategory and getCategoryDefaultCell.
                    ytvCategoryResponse.subCategories?.let { subCategories ->
                        subCategories.forEach { subCategory ->
                            items.add(CategoryContent(subCategory))
                        }
                    }
                }

                NOT_PARCELABLE -> {
                    // Cells are built from the response type. A broadcast schedule gets generated
                    // date cells, a placeholder gets placeholder cells, and any other type gives
                    // an empty row.
                    when (ytvCategoryResponse.type) {
                        EMResponseTypeEnum.BROADCAST_SCHEDULE -> {
                            buildEPGDatesSwimlane(items)
                        }
                        EMResponseTypeEnum.PLACEHOLDER -> {
                            fillPlaceholderItems(ytvCategoryResponse = ytvCategoryResponse, items = items)
                        }
                        else -> {}
                    }
                }

            }
        }

        return items
    }

    /**
     * Adds one banner for a profile-creation placeholder and one cell per kept recommendation for
     * an HBO placeholder. Other placeholder types add nothing.
     */
    private suspend fun fillPlaceholderItems(ytvCategoryResponse: YTVCategoryResponse, items: ArrayList<ContentTypes>) {
        when (PlaceholderSwimlaneTypes.getPlaceholderSwimlaneType(ytvCategoryResponse)) {
            ProfileCreation -> {
                items.add(ProfileCreationBanner(ytvCategoryResponse))
            }

            HBO -> {
                // recommendations are in hbo data response
                YTVContentManager.getInstance().fetchHboPromotionalContentIfNeeded(ytvCategoryResponse.providerId)
                // The fetch runs before hboDataResponse is read from ConfigurationManager. A null
                // response or a null recommendation list adds no cells.
                ConfigurationManager.getInstance().hboDataResponse?.hboRecommendations?.let { recommendations ->
                    val validRecommendations = recommendations.filter { hboRecommendation ->
                        hboRecommendation.shouldSkipContent(ProfileLanguageManager.getInstance().currentProfileLanguage).not()
                    }

                    // Recommendations that shouldSkipContent flags for the current profile
                    // language have already been dropped. Each remaining one becomes a circle cell
                    // when the config name reports isCircle, otherwise a regular cell. With no
                    // display info or no config name, the elvis branch also gives a regular cell.
                    validRecommendations.forEach { hboRecommendation ->
                        ytvCategoryResponse.getmContentDisplayInfo()?.swimlaneConfigName?.isCircle()?.let { isCircle ->
                            if (isCircle) {
                                // Among circle layouts, only SWIMLANE_CIRCLES sets includeNumbers;
                                // any other circle config gets false.
                                items.add(
                                    HboRecommendationCircleCell(
                                        hboRecommendation = hboRecommendation,
                                        category = ytvCategoryResponse,
                                        includeNumbers = ytvCategoryResponse.getmContentDisplayInfo()?.swimlaneConfigName == SWIMLANE_CIRCLES
                                    )
                                )
                            } else {
                                items.add(
                                    HboRecommendationCell(
                                        hboRecommendation = hboRecommendation,
                                        category = ytvCategoryResponse
                                    )
                                )
                            }
                        }
                            ?: run {
                                items.add(
                                    HboRecommendationCell(
                                        hboRecommendation = hboRecommendation,
                                        category = ytvCategoryResponse
                                    )
                                )
                            }
                    }
                }

            }

            else -> {}
        }
    }
    //endregion

    //region New Swimlane Logic
    suspend fun getSwimlaneItems(ytvCategoryResponse: YTVCategoryResponse): ArrayList<ContentTypes>? {
        val items: ArrayList<ContentTypes> = arrayListOf()
        // The builder is chosen from the parcelable type. NOT_PARCELABLE returns getDefaultCells
        // directly through a non-local return from the inline let, and a null parcelable type
        // returns the empty list.
        ytvCategoryResponse.getEMParcelableType()?.let { parcelableType ->
            when (parcelableType) {
                CONTENTS, RECOMMENDATIONS -> {
                    addSwimlaneByContent(ytvCategoryResponse, items)
                }

                CATEGORY, SUBCATEGORIES -> {
                    addSwimlaneBySubcategory(ytvCategoryResponse, items)
                }

                CHANNELS -> {
                    addSwimlaneByChannel(ytvCategoryResponse, items)
                }

                else -> return getDefaultCells(ytvCategoryResponse)
            }
        }


        return items
    }
    //endregion

    //region Subcategories
    private suspend fun addSwimlaneBySubcategory(ytvCategoryResponse: YTVCategoryResponse, items: ArrayList<ContentTypes>) = withContext(Dispatchers.Default) {
        // swimlane is banner -> only have 1 item row
        var cell = getBannerCell(ytvCategoryResponse)

        // A banner replaces the whole row: only the banner cell is added and the subcategories are
        // ignored.
        if (cell != null) {
            items.add(cell)
            return@withContext
        }

        // getSwimlane calls getSwimlaneItems only after finding a swimlaneConfigName, so on that
        // path each subcategory is mapped by the config-name when below.
        ytvCategoryResponse.subCategories?.let { subCategories ->
            subCategories.forEach { subCategory ->
                ytvCategoryResponse.getmContentDisplayInfo()?.let { displayInfo ->

                    displayInfo.swimlaneConfigName?.let {

                        cell = when (it) {
                            // Hero, spotlight, small-circle, 16:9 and circle swimlane layouts all
                            // defer to the audience-based choice in getCategoryDefaultCell.
                            HERO_CIRCLES, HERO_16_9, HERO_1_1, HERO_2_3, HERO_21_9, SMALL_CIRCLES, SWIMLANE_16_9, SWIMLANE_CIRCLES, SPOTLIGHT -> getCategoryDefaultCell(subCategory)
                            SWIMLANE_1_1 -> {
                                // Needs both the isKids flag and a content row count of at least
                                // 3. For kids, a count of 3 gives CharacterKidsSingleContent and a
                                // count of 2 gives CategoryContent; without the flag the result is
                                // always CategoryContent.
                                if (getInstance().isKids && ytvCategoryResponse.getContentRowCount() >= 3) {
                                    CharacterKidsSingleContent(subCategory)
                                } else {
                                    CategoryContent(subCategory)
                                }
                            }

                            SMALL_1_1 -> {
                                when (getInstance().audienceState) {
                                    kids, tweens -> {
                                        // For kids and tweens, a subcategory whose display-info
                                        // channelId resolves to a channel becomes SmallOneOnOne
                                        // carrying both channel and subcategory; otherwise it
                                        // becomes CategoryContent. This differs from
                                        // getCategoryDefaultCell, which for kids falls back to
                                        // CollectionContent and passes only the channel.
                                        getInstance().getChannelById(subCategory.getmDisplayInfo()?.channelId)?.let { channel ->
                                            SmallOneOnOne(channel, subCategory)
                                        } ?: CategoryContent(subCategory)
                                    }

                                    // Adults go through getCategoryDefaultCell, which yields
                                    // CategoryContent for the adults state.
                                    adults -> getCategoryDefaultCell(subCategory)
                                }
                            }

                            SWIMLANE_2_3 -> SwimlaneTwoOnThreeContent(category = subCategory)
                        }

                    } ?: {
                        when (getInstance().audienceState) {
                            kids -> {
                                subCategory.getmDisplayInfo()?.channelId?.let { channelId ->
                                    getInstance().getChannelById(channelId)?.let { channel ->
                                        if (subCategory.getContentRowCount() > 2) {
                                            cell = CharacterKidsSingleContent(subCategory)
                                        } else {
                                            cell = HeroOneOnOneCategory(category = subCategory)
                                        }
                                    }
                                } ?: run {
                                    cell = CollectionContent(subCategory)
                                }
                            }

                            tweens -> {
                                cell = HeroOneOnOneCategory(category = subCategory)
                            }

                            adults -> {
                                cell = CategoryContent(subCategory)
                            }
                        }
                    }

                }

                cell?.let { cell ->
                    items.add(cell)
                }
            }
        }
    }

    /**
     * Maps a subcategory by audience state alone, and the when covers all three states, so a cell
     * is always returned. Only the kids branch depends on a channel lookup.
     */
    internal fun getCategoryDefaultCell(subCategory: YTVSubCategoryResponse): ContentTypes {
        return when (getInstance().audienceState) {
            tweens -> HeroOneOnOneCategory(category = subCategory)
            adults -> CategoryContent(subCategory)
            kids -> {
                getInstance().getChannelById(subCategory.getmDisplayInfo()?.channelId)?.let { channel ->
                    SmallOneOnOne(channel)
                } ?: run {
                    CollectionContent(subCategory)
                }
            }
        }
    }
    //endregion

    //region Channels
    private suspend fun addSwimlaneByChannel(response: YTVCategoryResponse, items: ArrayList<ContentTypes>) = withContext(Dispatchers.Default) {
        // Kids and tweens show every channel, radio included, as HeroOneOnOneChannel; only adults
        // split radio channels off.
        when (getInstance().audienceState) {
            kids, tweens -> {
                response.channels?.forEach { channel ->
                    items.add(HeroOneOnOneChannel(channel))
                }
            }

            adults -> response.channels?.forEach { channel ->
                if (channel.isRadio) {
                    // Recording radio channels in the shared allRadioChannels list is a side
                    // effect of building the row, which getChannelDefaultCell does not have.
                    addToRadioChannels(channel)
                    items.add(SwimlaneOneOnOne(channel))
                } else {
                    items.add(HeroOneOnOneChannel(channel))
                }
            }
        }
    }

    /**
     * Creates allRadioChannels on first use and appends the channel only when contains finds no
     * equal entry, so building the same row twice adds no duplicate. The list lives on the
     * YTVContentManager singleton and accumulates across rows.
     */
    internal fun addToRadioChannels(channel: YTVChannel) {
        if (getInstance().allRadioChannels == null) {
            getInstance().allRadioChannels = arrayListOf()
        }

        // keep a list of all radio channels
        getInstance().allRadioChannels?.let { allRadioChannels ->
            if (!allRadioChannels.contains(channel)) {
                getInstance().allRadioChannels?.add(channel)
            }
        }
    }

    /**
     * Uses the same audience mapping as addSwimlaneByChannel but never registers radio channels.
     */
    internal fun getChannelDefaultCell(channel: YTVChannel): ContentTypes {
        return when (getInstance().audienceState) {
            kids, tweens -> HeroOneOnOneChannel(channelContent = channel)
            adults -> if (channel.isRadio) SwimlaneOneOnOne(channelContent = channel) else HeroOneOnOneChannel(channelContent = channel)
        }
    }
    //endregion

    //region Banners
    private fun getBannerCell(ytvCategoryResponse: YTVCategoryResponse): ContentTypes? {
        // SEE_ALL_BANNER and CATEGORY_BANNER return null, so the row is built from its items;
        // addStartSeeMore separately turns SEE_ALL_BANNER into a BannerStartSeeMore. A null banner
        // type also means no banner.
        return when (ytvCategoryResponse.getBannerType()) {
            SEE_ALL_BANNER, CATEGORY_BANNER -> null
            // Promotion and kids-content banners show only the first content, while the segment
            // banner receives the whole contents list.
            PROMOTION_BANNER -> WorldBannerContent(ytvCategoryResponse.contentsCopy.first())
            KIDS_CONTENT_BANNER -> KidsContentBanner(ytvCategoryResponse.contentsCopy.first(), category = ytvCategoryResponse)
            SEGMENT_BANNER -> PagerBanner(ytvCategoryResponse.contentsCopy, ytvCategoryResponse)
            KIDS_CATEGORY_BANNER -> KidsCategoryBanner(ytvCategoryResponse)
            null -> null
        }
    }

    /**
     * Builds content cells on Default. A banner short-circuits the row; otherwise each non-null
     * content is mapped by the swimlane config name, and mixed rows are reordered at the end.
     */
    private suspend fun addSwimlaneByContent(ytvCategoryResponse: YTVCategoryResponse, items: ArrayList<ContentTypes>) = withContext(Dispatchers.Default) {
        // swimlane is banner -> only have 1 item row
        var cell = getBannerCell(ytvCategoryResponse = ytvCategoryResponse)

        // As with subcategories, a banner cell is the row's only cell.
        if (cell != null) {
            items.add(cell)
            return@withContext
        }

        // Null entries in contentsCopy are dropped before mapping.
        ytvCategoryResponse.contentsCopy?.filterNotNull()?.forEach { content ->

            ytvCategoryResponse.getmContentDisplayInfo()?.let { displayInfo ->

                displayInfo.swimlaneConfigName?.let {

                    cell = when (it) {
                        // These layouts, and HERO_2_3 below, share getContentCell, so their cell
                        // type is decided by the mixed flag and the row count rather than by the
                        // layout.
                        SWIMLANE_1_1, SWIMLANE_16_9, SPOTLIGHT, SMALL_1_1, HERO_1_1 -> getContentCell(ytvCategoryResponse, content)
                        HERO_16_9 -> {
                            when (getInstance().audienceState) {
                                // HERO_16_9 is the one content layout where kids get a different
                                // cell: BillboardOneContent instead of HeroSixTeenOnNine.
                                tweens, adults -> HeroSixTeenOnNine(content)
                                kids -> BillboardOneContent(content = content)
                            }
                        }

                        HERO_CIRCLES -> HeroCircleContent(content)
                        SMALL_CIRCLES -> SmallCircles(content)
                        SWIMLANE_CIRCLES -> SwimlaneCirclesContent(content)
                        HERO_2_3 -> getContentCell(ytvCategoryResponse, content)
                        HERO_21_9 -> HeroTwentyOneOnNineContent(content)
                        SWIMLANE_2_3 -> SwimlaneTwoOnThreeContent(content)
                    }

                } ?: {


                    when (getInstance().audienceState) {
                        kids -> {
                            when (content.isSingleSeasonShow) {
                                true -> {
                                    cell = getContentCell(ytvCategoryResponse, content)
                                }

                                else -> {
                                    cell = getContentCell(ytvCategoryResponse, content)
                                }
                            }
                        }

                        tweens, adults -> {
                            cell = getContentCell(ytvCategoryResponse, content)
                        }
                    }
                }

            }

            cell?.let { cell ->
                items.add(cell)
            }
        }

        // Reordering is reached only after the banner check, so it never applies to a banner row,
        // and only after every content cell has been added.
        if (ytvCategoryResponse.isMixed) {
            reOrderMixContents(items)
        }
    }

    /**
     * In a mixed row, a movie with a portrait image becomes a 2:3 cell and everything else a small
     * 16:9 cell. In other rows, a content row count above 1 picks the small cell: 2 rows give
     * SwimlaneSixteenOnNineSmallContent, 1 row gives SwimlaneSixteenOnNineContent.
     */
    internal fun getContentCell(ytvCategoryResponse: YTVCategoryResponse, content: YTVContent): ContentTypes {
        if (ytvCategoryResponse.isMixed) {
            return if (
                content.isMovie() &&
                MediaManager.getImageUrl(MediaManager.ImageType.PORTRAIT_CONTENT, content.media) != null
            )
                // Only 16:9 cells go through getSeriesCellContent; 2:3 movie cells always show the
                // content itself.
                SwimlaneTwoOnThreeContent(content)
            else
                SwimlaneSixteenOnNineSmallContent(content = getSeriesCellContent(ytvCategoryResponse, content))
        }

        return when (ytvCategoryResponse.getSwimlaneContentRowCount() > 1) {
            true -> SwimlaneSixteenOnNineSmallContent(content = getSeriesCellContent(ytvCategoryResponse, content))
            false -> SwimlaneSixteenOnNineContent(content = getSeriesCellContent(ytvCategoryResponse, content))
        }
    }

    private fun getSeriesCellContent(ytvCategoryResponse: YTVCategoryResponse, content: YTVContent): YTVContent {
        // The episode from getEpisodeFromShow is used only when replaceSeriesWithNextEpisode is
        // true and that lookup returns non-null. A false or null flag, or no episode, keeps the
        // original content.
        ytvCategoryResponse.getmContentDisplayInfo()?.replaceSeriesWithNextEpisode?.let { replaceSeriesWithEpisode ->
            if (replaceSeriesWithEpisode) {
                getInstance().getEpisodeFromShow(content)?.let { nextEpisode ->
                    return nextEpisode
                }
            }
        }

        return content
    }
    //endregion


    // see all item
    fun addSeeMore(subCategory: YTVCategoryResponse, list: MutableList<ContentTypes>) {
        // The start cell is inserted at index 0 and the end cell appended, so both can appear in
        // one row. The list must be mutable, and getSwimlane calls this only after truncation.
        if (subCategory.shouldAddStartSeeMore()) {
            addStartSeeMore(subCategory, list)
        }
        if (subCategory.shouldAddEndSeeMore()) {
            list.add(EndSeeMoreCell(subCategory))
        }
    }

    private fun addStartSeeMore(subCategory: YTVCategoryResponse, list: MutableList<ContentTypes>) {
        // Nothing is inserted without a see-all image. The first matching case wins: catch-up-only
        // rows, then all-channels rows, then see-all banners, then the standard start cell.
        if (subCategory.media?.getSeeAllImage() != null) {
            if (subCategory.getmContentUxInfo()?.swimlaneCatchupOnly == true) {
                list.add(0, StartSeeMore(subCategory, StartSeeMoreType.CU_CHANNELS))
            } else if (subCategory.isAllChannels) {
                list.add(0, StartSeeMore(subCategory, StartSeeMoreType.CHANNELS))
            } else if (subCategory.getBannerType() == SEE_ALL_BANNER) {
                list.add(0, BannerStartSeeMore(subCategory))
            } else {
                list.add(0, StartSeeMore(subCategory, StartSeeMoreType.STANDARD_SWIMLANE))
            }
        }
    }


    // mixed contents order
    private suspend fun reOrderMixContents(items: ArrayList<ContentTypes>) {
        // The extension reorders items in place. When the caller is already on Default, as in
        // addSwimlaneByContent, withContext runs the block without redispatching.
        withContext(Dispatchers.Default) {
            items.reorderMixContents()
        }
    }
}
