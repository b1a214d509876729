/*
 * Extension functions on YTVCategoryResponse that decide how a category row is fetched, parsed,
 * laid out and tagged in the TV UI. getEMData picks a network controller by emParcelableType, and
 * parseData writes that result back into the same category as contents, channels or subcategories
 * plus total and count, so the two are called in that order with the same parseSubcategories flag.
 * Layout helpers such as getSwimlaneType, getBannerType, getSwimlaneContentRowCount and the
 * see-more checks then read the display info and the parsed lists. Shared state sits in
 * singletons: audience state and category maps in YTVContentManager, refresh maps in
 * EMTabsLayoutManager, configuration and the purchase managers.
 */
package com.zenbezo.yestv.utils.extensions

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.children
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.BannersType
import com.zenbezo.yestv.experience_manager.managers.BaseEMManager
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.managers.PromotionalPurchaseManager
import com.zenbezo.yestv.managers.PurchaseProcessManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.FetchPurchaseDataType
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestv.views.YTVSeparatorTextView.TagParentViewType
import com.zenbezo.yestv.views.YTVSeparatorTextView.YTVTags
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum
import com.zenbezo.yestvsdk.experience_manager.network.EMDisplayLabelEnum
import com.zenbezo.yestvsdk.experience_manager.network.EMResponseTypeEnum
import com.zenbezo.yestvsdk.experience_manager.network.SeeAllPositionEnum
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.EMCategoryContentsController
import com.zenbezo.yestvsdk.network.controllers.EMCategoryRecommendationsController
import com.zenbezo.yestvsdk.network.controllers.EMChannelsController
import com.zenbezo.yestvsdk.network.controllers.EMSubCategoriesController
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse
import com.zenbezo.yestvsdk.network.response.models.YTVRecommendationResponse
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.network.response.models.YTVSingleBulkContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoriesRootResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSwimlaneLayoutData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Extension function to check if user has entitlement for YTVCategory.
 */
suspend fun YTVCategoryResponse.isCategoryEntitled(): Boolean {

    // Channel SVOD categories are checked by their product; otherwise only the first purchase's
    // in-app offer key is used, so purchases [A, B] checks A alone, with an empty key if A has no
    // offer key.
    val purchaseDataType: FetchPurchaseDataType? = when {
        this.isChannelSvod -> {
            FetchPurchaseDataType.ChannelSvod(this.mProduct)
        }
        !this.purchases.isNullOrEmpty() -> {
            FetchPurchaseDataType.Svod(this.purchases?.firstOrNull()?.inAppOfferKey ?: "")
        }
        else -> null
    }

    // With no purchase data there is nothing to buy, so the category counts as entitled without
    // any purchase call.
    return if (purchaseDataType != null) {
        PurchaseProcessManager.getInstance().checkEntitlement(purchaseDataType)
    } else {
        true
    }
}

/**
 * Top margin in dp chosen by swimlane config: spotlight uses its banner type's margin (250 if it
 * has none), HERO_16_9 derives from 90 through the horizontal row helper, and every other config
 * or missing display info gives 250. The when is exhaustive, so a new enum value must be listed
 * here before this compiles.
 */
fun YTVCategoryResponse.getMarginFromTopDP(): Int = when (this.getmContentDisplayInfo()?.swimlaneConfigName) {
        SwimlaneConfigNameEnum.SPOTLIGHT -> this.getBannerType()?.getMarginFromTop() ?: 250
        SwimlaneConfigNameEnum.HERO_16_9 -> 90.getValueWithoutExtraSpaceInHorizontalRecyclerRowView(true)
        null -> 250
        SwimlaneConfigNameEnum.HERO_1_1 -> 250
        SwimlaneConfigNameEnum.HERO_2_3 -> 250
        SwimlaneConfigNameEnum.HERO_21_9 -> 250
        SwimlaneConfigNameEnum.HERO_CIRCLES -> 250
        SwimlaneConfigNameEnum.SWIMLANE_1_1 -> 250
        SwimlaneConfigNameEnum.SWIMLANE_2_3 -> 250
        SwimlaneConfigNameEnum.SWIMLANE_16_9 -> 250
        SwimlaneConfigNameEnum.SWIMLANE_CIRCLES -> 250
        SwimlaneConfigNameEnum.SMALL_1_1 -> 250
        SwimlaneConfigNameEnum.SMALL_CIRCLES -> 250
    }

/**
 * First matching case wins: non-banners get null, pageable banners are segment banners, a single
 * content becomes a kids content or promotion banner by audience, and otherwise kids get a kids
 * category or see-all banner while tweens and adults get the category banner.
 */
fun YTVCategoryResponse.getBannerType(): BannersType? {

    val isBanner = this.isBanner()
    return when {
        !isBanner -> null
        this.isPagerable -> BannersType.SEGMENT_BANNER
        // Single-content case: contentsCopy of size 1 for an adults audience gives
        // PROMOTION_BANNER, for kids KIDS_CONTENT_BANNER.
        this.contentsCopy != null && this.contentsCopy?.size == 1 -> {
            when (YTVContentManager.getInstance().audienceState) {
                AudienceState.kids -> BannersType.KIDS_CONTENT_BANNER
                AudienceState.tweens,
                AudienceState.adults -> BannersType.PROMOTION_BANNER
            }
        }
        else -> {
            when (YTVContentManager.getInstance().audienceState) {
                AudienceState.kids -> {
                    when {
                        // Exactly one subcategory is checked before the see-all case, so 3
                        // contents with a see-all image and one subcategory still give
                        // KIDS_CATEGORY_BANNER; a kids banner matching neither rule gets null.
                        this.subCategories?.size == 1 -> BannersType.KIDS_CATEGORY_BANNER
                        (this.contentsCopy?.size
                            ?: 0) > 1 && this.media?.getSeeAllImage() != null -> BannersType.SEE_ALL_BANNER
                        else -> null
                    }
                }
                AudienceState.tweens,
                AudienceState.adults -> BannersType.CATEGORY_BANNER
            }
        }
    }
}

/**
 * Only shops whose type maps to a promotional shop type query the promotional manager; an unknown
 * shopId or a non-promotional shop returns null without a request. The category's own fields are
 * not read.
 */
suspend fun YTVCategoryResponse.getStreamingForCustomer(shopId: String?): GetStreamingForCustomerResponse? {

    val shop = ConfigurationManager.getInstance().shops[shopId]
    return if (shop != null && shop.type.getPromotionalShopType() != null) {
        PromotionalPurchaseManager.getInstance().getStreamingForCustomer()
    } else {
        null
    }
}

/**
 * Finds the row showing this category, pushes updateList into its adapter and returns the view
 * that should take focus, or null when the row is missing, the list is null or the row is not the
 * focused one.
 */
suspend fun YTVCategoryResponse.updateSwimlane(
    ytvFocusableLinearLayoutForRows: YTVFocusableLinearLayoutForRows,
    itemIndex: Int = 0,
    updateList: List<ContentTypes>? = null,
    rootCategory: YTVCategoryResponse? = null
): View? {
    // Runs on the main dispatcher because it walks the row views and updates an adapter.
    return withContext(Dispatchers.Main) {
        val baseEMManager = BaseEMManager()
        var swimLaneToUpdate: HorizontalRecyclerRowView? = null
        var updatedList: MutableList<ContentTypes>? = null

        // Rows are matched by category id and the loop stops at the first match; getSwimlaneItems
        // runs on this category before the adapter update below.
        for (row in ytvFocusableLinearLayoutForRows.children) {
            if (row is HorizontalRecyclerRowView) {
                val category = row.swimlane?.category
                if (category != null && category.id == this@updateSwimlane.id) {
                    updatedList = updateList?.toMutableList()
                    baseEMManager.getSwimlaneItems(this@updateSwimlane)
                    swimLaneToUpdate = row
                    break
                }
            }
        }
        swimLaneToUpdate?.let { swimlaneRow ->

            rootCategory?.let { ptc ->
                EMTabsLayoutManager.getInstance().refreshSwimlanes[ptc.id]?.put(this@updateSwimlane.id, false)
            }

            // With a null updateList the row is still found and its refresh flag cleared, but the
            // adapter is left untouched and null is returned.
            updatedList?.let {
                // The see-more items are added to the mutable copy before the adapter receives it,
                // so the adapter shows them in the same list.
                baseEMManager.addSeeMore(this@updateSwimlane, it)
                ((swimlaneRow.rowRecyclerView?.adapter as? InternalSwimlaneAdapter))?.updateList(it)
                val nsTV = (ytvFocusableLinearLayoutForRows.parent as? NestedScrollTV)
                // A missing NestedScrollTV parent or focused row counts as row 0, so in that case
                // only the row with index 0 hands back a focus target.
                if ((nsTV?.focusedRow ?: 0) == swimlaneRow.rowIndex) {
                    return@withContext swimlaneRow.rowRecyclerView?.getNextFocusItem(itemIndex)
                }
            }
        }
        return@withContext null
    }
}

/**
 * True only when contentsCopy is loaded and externalFlags holds "force_see_all"; an empty or null
 * flag list gives false.
 */
fun YTVCategoryResponse.forceSeeMore(): Boolean {
    return this.contentsCopy != null && (externalFlags?.isNotEmpty() == true) && externalFlags?.contains("force_see_all") == true
}

fun YTVCategoryResponse.shouldAddStartSeeMore(): Boolean {

    // Banners normally get no start see-more, but category and see-all banners also qualify; every
    // case still needs seeAllPosition to support start.
    val isMoved = this.getBannerType() == BannersType.CATEGORY_BANNER || this.getBannerType() == BannersType.SEE_ALL_BANNER
    return (!this.isBanner() || isMoved) && this.getmDisplayInfo()?.seeAllPosition?.supportStart == true
}

/**
 * The first matching rule wins, so the force flag overrides even a zero total. With
 * swimlaneContentCount 12: total 20 gives true, total 12 follows seeAllPosition.supportEnd, total
 * 8 gives false.
 */
fun YTVCategoryResponse.shouldAddEndSeeMore(): Boolean {
    return when {
        this.forceSeeMore() -> true
        this.totalContents <= 0 -> false
        this.getmDisplayInfo()?.seeAllPosition == SeeAllPositionEnum.NONE -> false
        // Without a configured content count there is nothing to compare totalContents against, so
        // no end see-more is added.
        this.getmContentDisplayInfo()?.swimlaneContentCount == null -> false
        this.totalContents == this.getmContentDisplayInfo()?.swimlaneContentCount?.toInt() -> this.getmDisplayInfo()?.seeAllPosition?.supportEnd ?: false
        this.totalContents > this.getmContentDisplayInfo()?.swimlaneContentCount?.toInt()!! -> true
        else -> false
    }
}

/**
 * Contents and scheduled items are returned together when either list has items; otherwise the
 * first non-empty of channels and subcategories is returned, else an empty list.
 */
fun YTVCategoryResponse.getCurrentData(): List<Any> {
    // Kept as a list, so contents come before scheduled items and nothing is deduplicated.
    val unorderedSet = mutableListOf<Any>()

    this.contentsCopy?.toMutableList()?.let {
        unorderedSet.addAll(it)
    }

    this.mScheduledItems?.toMutableList()?.let {
        unorderedSet.addAll(it)
    }
    return if (unorderedSet.isNotEmpty()) {
        unorderedSet
    } else {
        this.channels?.toMutableList()?.let {
            if (it.isNotEmpty()) {
                return@getCurrentData it
            }
        }
        this.subCategories?.toMutableList()?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        listOf()
    }
}

fun YTVCategoryResponse.isShared(): Boolean {
    return this.getmLinks()?.sharedContent != null
}

/**
 * A single row forces one row and no header; otherwise row count and header type come from display
 * info, and a passed title replaces the category name.
 */
fun YTVCategoryResponse.getSwimlaneType(
    title: String? = null,
    isSingleRow: Boolean = false,
    onlyShows: Boolean = false
): SwimlaneType {
    val swimlaneLayoutData = this.getSwimlaneLayoutData()
    return SwimlaneType(
        title = this.resolveSwimlaneTitle(title),
        rowNumber = if (isSingleRow) 1 else this.getSwimlaneContentRowCount(onlyShows),
        headerType = if (isSingleRow) TitleType.NONE else this.getSwimlaneTitleType(title),
        hasBackgroundImage = swimlaneLayoutData.hasBackgroundImage,
        ytvSpecialSwimlaneType = swimlaneLayoutData,
        isGrid = this.isGrid()
    )
}

/**
 * A profile header appends the localized belongs-to string and the active profile's display name
 * to the title or name; otherwise "{profile}" in the name is replaced, so "Picks for {profile}"
 * with profile name "Kid" gives "Picks for Kid" and the passed title is ignored.
 */
private fun YTVCategoryResponse.resolveSwimlaneTitle(title: String? = null):String {
    // With no active profile the name is empty, so a profile header ends in a trailing space.
    val profileName = YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.displayName ?: ""
    return if (this.shouldAddProfileNameToHeader()) {
        (title ?: this.name ?: "") +
                " ${StringProvider.getInstance().getString("kWishlistSwimlaneBelongsToTitle")} $profileName"
    } else {
        if (this.name?.contains("{profile}") == true) {
            return this.name.orEmpty().replace("{profile}", profileName)
        } else {
            title ?: this.name ?: ""
        }
    }
}

/**
 * Builds layout data from display info, defaulting the content count to 0 and the row count to 1;
 * the trailing arguments are fixed values.
 */
private fun YTVCategoryResponse.getSwimlaneLayoutData(): YTVSwimlaneLayoutData {

   return YTVSwimlaneLayoutData().create(
        this.name,
        this@getSwimlaneLayoutData.getmDisplayInfo()?.seeAllPosition != null,
        this.isGrid(),
        this.getmContentDisplayInfo()?.swimlaneContentCount?.toInt() ?: 0,
        this.getmContentDisplayInfo()?.swimlaneContentRowCount ?: 1,
        this.media?.getBackgroundImage() != null,
        this@getSwimlaneLayoutData.getmDisplayInfo()?.displaySideImage == true,
        this.getmContentDisplayInfo()?.replaceSeriesWithNextEpisode ?: false,
        "NONE",
        null,
        null,
        null,
        "NONE"
    )
}

/**
 * Writes a getEMData result into this category. parseSubcategories must match the flag used for
 * the request, since it decides whether the response is read as subcategories. A response that is
 * not a Success of the expected type sets total and count to -1, and for contents leaves the lists
 * unchanged because updateContents skips null.
 */
fun YTVCategoryResponse.parseData(response: Any?, parseSubcategories: Boolean = false) {
    when (this.emParcelableType) {
        EmParcelableTypeEnum.CONTENTS -> when {
            parseSubcategories -> parseCategories(response)
            else -> {
                val netRes = (response as? EMNetworkResult.Success<*>)?.data as? YTVContentArrayResponse
                this.updateContents(netRes?.contentArrayList)
                // -1 marks an unknown total, which shouldAddEndSeeMore treats as no end see-more
                // unless forced.
                this.totalContents = netRes?.total ?: -1
                this.count = netRes?.count ?: -1
            }
        }
        EmParcelableTypeEnum.CATEGORY,
        EmParcelableTypeEnum.SUBCATEGORIES -> parseCategories(response)
        EmParcelableTypeEnum.CHANNELS -> {
            val netRes = (response as? EMNetworkResult.Success<*>)?.data as? YTVChannelsResponse
            this.totalContents = netRes?.total ?: -1
            this.count = netRes?.count ?: -1
            // The old channel list is cleared before being replaced; a failed response leaves
            // mChannels null.
            this.mChannels?.clear()
            this.mChannels = netRes?.channels
        }
        EmParcelableTypeEnum.RECOMMENDATIONS -> when {
            parseSubcategories -> parseCategories(response)
            else -> {
                val netRes = (response as? EMNetworkResult.Success<*>)?.data as? YTVRecommendationResponse
                // "{placeholder}" in the name is filled with the recommendations title, or emptied
                // if there is none. Once replaced, later calls find no placeholder and keep the
                // first title.
                this.name = this.name?.let {
                    if (!it.contains("{placeholder}")) {
                        return@let it
                    }
                    it.replace("{placeholder}", netRes?.recommendationsTitle ?: "")
                }
                this.updateContents(netRes?.allRecommendations)
                this.totalContents = netRes?.total ?: -1
                this.count = netRes?.count ?: -1
            }
        }
        // Unsupported or unknown types leave the category unchanged.
        EmParcelableTypeEnum.NOT_PARCELABLE,
        null -> {
        }
    }
}

/**
 * A success always replaces subcategories, total and count, even with an empty list; the message
 * is empty except when a root category gets no subcategories, the request failed, or the response
 * has an unexpected shape.
 */
private fun YTVCategoryResponse.parseCategories(response: Any?) {

    val netRes = (response as? EMNetworkResult.Success<*>)?.data as? YTVSubCategoriesRootResponse?
    val errMsg = netRes?.let {
        var msg = ""
        if (this.isRoot() && it.subCategoriesResponses.isNullOrEmpty()) {
            msg = "request success but there is no subcategories"
        }
        totalContents = it.total
        count = it.count
        mSubCategories?.clear()
        mSubCategories = it.subCategoriesResponses
        return@let msg
    } ?: (response as? EMNetworkResult.Error<*>)?.let {
        return@let "request failed because: ${(it.error as? YTVNetworkException)?.devMessage}"
    } ?: "request failed for unknown reason"

    // Logged with an exception so the stack trace appears, and tagged with the category name and
    // household id.
    if (errMsg.isNotEmpty()) {
        Log.e("YTVCategoryResponse", errMsg, Exception(errMsg +
                " category: ${this.name}" +
                " , HH: ${SettingsManager.getInstance().houseHoldId}"))
    }
}

/**
 * Sends the request whose result parseData expects. Contents and recommendations fetch
 * subcategories when parseSubcategories is set; handleError reaches only their own controllers,
 * and the channels controller gets parseSubcategories instead. NOT_PARCELABLE yields Unit rather
 * than a response, which parseData ignores for that type.
 */
suspend fun YTVCategoryResponse.getEMData(parseSubcategories: Boolean = false, handleError: Boolean = false): Any? {

    if (this.emParcelableType == null) {
        return null  //if app not support this category (has no parceableType) don't send network data request
    }
    return when (this.emParcelableType) {
        EmParcelableTypeEnum.CONTENTS ->   when {
            parseSubcategories -> EMSubCategoriesController(this@getEMData).sendRequest(true)
            else -> EMCategoryContentsController(this@getEMData).sendRequest(handleError)
        }
        EmParcelableTypeEnum.CATEGORY,
        EmParcelableTypeEnum.SUBCATEGORIES -> EMSubCategoriesController(this@getEMData).sendRequest()
        EmParcelableTypeEnum.CHANNELS -> EMChannelsController(this@getEMData).sendRequest(parseSubcategories)
        EmParcelableTypeEnum.RECOMMENDATIONS ->
            when {
                parseSubcategories -> EMSubCategoriesController(this@getEMData).sendRequest(true)
                else -> EMCategoryRecommendationsController(this@getEMData).sendRequest(handleError)
            }
        EmParcelableTypeEnum.NOT_PARCELABLE -> {}
        null -> {}
    }
}

/**
 * Runs on the default dispatcher; each subcategory whose id contains the bulk id as a substring
 * (so "12" also matches "a12b") gets the bulk total and a child async that loads the contents.
 * withContext waits for those children, so contents are set when this returns, though updates to
 * different subcategories may run at the same time. A null bulk or bulk id changes nothing.
 */
suspend fun YTVCategoryResponse.initSubcategoriesContentsFromBulk(contentsForSubCategory: YTVSingleBulkContent?) {
    withContext(Dispatchers.Default) {
        this@initSubcategoriesContentsFromBulk.mSubCategories?.forEach {
            contentsForSubCategory?.let { bcfsc ->
                bcfsc.id?.let { bulkId ->
                    if (it.id.contains(bulkId)) {
                        it.totalContents = bcfsc.total
                        async {
                            it.updateContents(bcfsc.contents)
                        }
                    }
                }
            }
        }
    }
}

/**
 * A null list keeps the current contents, while any non-null list, even an empty one, first clears
 * contents and scheduled items. Scheduled items are wrapped and added to both lists, so the
 * content order matches the input.
 */
fun YTVCategoryResponse.updateContents(contents: List<YTVContent>?) {
    contents?.apply {
        this@updateContents.clearContents()
        this@updateContents.mScheduledItems?.clear()
        forEach {
            if (it.isScheduledItem()) {
                val scheduledItem = YTVScheduledItem(it)
                this@updateContents.addScheduledItem(scheduledItem)
                this@updateContents.addContent(scheduledItem)
            } else {
                this@updateContents.addContent(it)
            }
        }
    }
}

/**
 * Personal when the id is in the mapping's personal tabs; without mapping data it is false.
 */
fun YTVCategoryResponse.isPersonal(): Boolean {
    return ConfigurationManager.getInstance().emMappingData?.personalTabs?.contains(this.id) ?: false
}

/**
 * Null when this tab has no refresh time recorded.
 */
fun YTVCategoryResponse.getLastRefreshTime(): Long? {
     return EMTabsLayoutManager.getInstance().refreshTabs[this.id]
}

/**
 * A per-row count wins over the row count, so a per-row count of 6 returns 6 even when the row
 * count is 2; without display info the result is 1.
 */
fun YTVCategoryResponse.getContentRowCount(): Int {
    if (this.getmContentDisplayInfo()?.swimlaneContentCountPerRow != null) {
        return this.getmContentDisplayInfo()?.swimlaneContentCountPerRow!!.toInt()
    }
    if (this.getmContentDisplayInfo() != null && this.getmContentDisplayInfo()?.swimlaneContentRowCount != 0) {
        return this.getmContentDisplayInfo()?.swimlaneContentRowCount!!
    }
    return 1
}

/**
 * More than three content rows makes a grid: 4 does, 3 or missing info does not.
 */
fun YTVCategoryResponse.isGrid(): Boolean {
    return (this.getmContentDisplayInfo()?.swimlaneContentRowCount ?: 0) > 3
}

/**
 * For contents, HERO_21_9, HERO_2_3 and SWIMLANE_1_1 are always small, and SWIMLANE_16_9 only when
 * no content or scheduled item is a movie; categories and channels are small only with
 * SWIMLANE_16_9.
 */
private fun YTVCategoryResponse.isAllSmallCells(): Boolean {
    if (this.emParcelableType == null || this.getmContentDisplayInfo()?.swimlaneConfigName == null) {
        return false
    }
    return when (this.emParcelableType) {
        EmParcelableTypeEnum.CONTENTS -> {
            when (this.getmContentDisplayInfo()?.swimlaneConfigName) {
                SwimlaneConfigNameEnum.HERO_21_9,
                SwimlaneConfigNameEnum.HERO_2_3,
                SwimlaneConfigNameEnum.SWIMLANE_1_1 -> return true
                SwimlaneConfigNameEnum.SWIMLANE_16_9 -> this.contentsCopy?.find { it.isMovie() } == null && this.mScheduledItems?.find { it.isMovie() } == null
                else -> return false
            }
        }
        EmParcelableTypeEnum.CATEGORY -> {
            return this.getmContentDisplayInfo()?.swimlaneConfigName == SwimlaneConfigNameEnum.SWIMLANE_16_9
        }
        EmParcelableTypeEnum.CHANNELS -> {
            return this.getmContentDisplayInfo()?.swimlaneConfigName == SwimlaneConfigNameEnum.SWIMLANE_16_9
        }
        else -> false
    }
}

/**
 * With onlyShows, 10 or more show items give two rows, else one; otherwise mixed categories and
 * see-all banners use two rows and the rest use getContentRowCount.
 */
fun YTVCategoryResponse.getSwimlaneContentRowCount(onlyShows: Boolean = false): Int {
    if (onlyShows) {
        return if (!this.isEnaughContentsForTwoRows(true)) {
            1
        } else {
            2
        }
    } else {
        return  if (!this.isMixed && this.getBannerType() != BannersType.SEE_ALL_BANNER) {
            this.getContentRowCount()
        } else {
            2
        }
    }
}

/**
 * A passed title always yields ON_TOP. Without one, a see-all image moves the title ON_RIGHT when
 * the label is TEXT, unset, or display info is missing; any other label stays ON_TOP.
 */
fun YTVCategoryResponse.getSwimlaneTitleType(title: String? = null): TitleType {
    return if (this.getmDisplayInfo() != null) {
        if (this.getmDisplayInfo()?.displayLabel == EMDisplayLabelEnum.TEXT || this.getmDisplayInfo()?.displayLabel == null) {
            if (this.media?.toList()?.getSeeAllImage() != null && title == null) {
                TitleType.ON_RIGHT
            } else {
                TitleType.ON_TOP
            }
        } else {
            TitleType.ON_TOP
        }
    } else {
        if (this.media?.getSeeAllImage() != null && title == null) {
            TitleType.ON_RIGHT
        } else {
            TitleType.ON_TOP
        }
    }
}

fun YTVCategoryResponse.isBanner(): Boolean {
    return this.getmContentDisplayInfo()?.swimlaneConfigName?.isBanner() ?: false
}

/**
 * No contents and no scheduled items means one row; otherwise one row only with no see-all image,
 * all small cells and fewer than 10 items.
 */
private fun YTVCategoryResponse.shouldBeOneRow(): Boolean {
    if (this.contentsCopy.isNullOrEmpty() && this.mScheduledItems.isNullOrEmpty()) return true

    val seeAllImage = this.media?.getSeeAllImage()
    return seeAllImage == null && this.isAllSmallCells() && !this.isEnaughContentsForTwoRows()
}

/**
 * Only the first non-null list is checked against 10, in the order contents, subcategories,
 * channels, so an empty non-null contents list gives false without looking at subcategories. With
 * contents null and 12 subcategories it gives true.
 */
fun YTVCategoryResponse.isEnaughContentsForTwoRows(onlyShows: Boolean = false): Boolean {
    return this.contentsCopy?.let {
        if (onlyShows) {
            val seriesCounter = it.filter { content ->
                content.contentType?.equals(YTVContentType.show) ?: false
            }.size
            return seriesCounter >= 10
        } else {
            return@let it.size >= 10
        }
    } ?: subCategories?.let {
        return@let it.size >= 10
    } ?: channels?.let {
        return@let it.size >= 10
    } ?: false
}

/**
 * Category lists, carousels and shops are the response types that hold subcategories.
 */
fun YTVCategoryResponse.isCategoryContainsSubCategories() = this.type == EMResponseTypeEnum.CATEGORY_LIST ||
        this.type == EMResponseTypeEnum.CATEGORY_CAROUSEL ||
        this.type == EMResponseTypeEnum.CATEGORY_SHOP

/**
 * A category is an SVOD shop when it has purchases or is a channel SVOD.
 */
fun YTVCategoryResponse.isSVODShop(): Boolean {
    return !this.purchases.isNullOrEmpty() || this.isChannelSvod == true
}

/**
 * Linear scan of the root categories by id; a null root list gives false.
 */
fun YTVCategoryResponse.isRoot(): Boolean {
    YTVContentManager.getInstance().getRootCategories()?.forEach {
        if (it.id == this@isRoot.id) {
            return true
        }
    }
    return false
}

/**
 * A category without a parent is never a kids character; TextUtils.equals compares the ids without
 * failing on null.
 */
fun YTVCategoryResponse.isKidsCharacter(): Boolean {
    return this.parentCategory?.let {
        TextUtils.equals(it.id, ConfigurationManager.getInstance().kidsCharactersCategoryId)
    } ?: false
}

/**
 * PREVIEW gets only the purchase tag; cells and kids billboards get the purchase tag, then the
 * favorite tag if requested; dialogs and item pages get only the purchase tag; other view types
 * get no tags.
 */
fun YTVCategoryResponse.getPreviewLabel(tagParentViewType: TagParentViewType, isShouldAddFavorite: Boolean = true): List<YTVTags> {

    val tagsList = mutableListOf<YTVTags>()

    when (tagParentViewType) {
        TagParentViewType.PREVIEW -> {
            this.addVodPurchase(tagsList, tagParentViewType)
        }
        TagParentViewType.KIDS_BILLBOARD,
        TagParentViewType.CELL -> {
            if (this.isCategoryForPurchaseAndNotEntitled()) {
                tagsList.add(YTVTags.VodPurchase(tagParentViewType))
            }
            if (isShouldAddFavorite) {
                this.addFavorite(tagsList, tagParentViewType)
            }
        }
        TagParentViewType.DIALOG,
        TagParentViewType.ITEM_PAGE -> {
            if (this.isCategoryForPurchaseAndNotEntitled()) {
                tagsList.add(YTVTags.VodPurchase(tagParentViewType))
            }
        }
        else -> {
        }
    }
    return tagsList
}

/**
 * Channel SVOD categories use channel entitlement and others use isEntitled; an SVOD shop that is
 * not a channel and not entitled gives true.
 */
private fun YTVCategoryResponse.isCategoryForPurchaseAndNotEntitled(): Boolean {
    return this.isSVODShop() && ((!this.isEntitled && !this.isChannelSvod) || (this.isChannelSvod && !this.isEntitledChannel))
}

/**
 * Adds the purchase-now tag only for previews of entitled categories or channels.
 */
private fun YTVCategoryResponse.addPurchaseNow(type: TagParentViewType, tagsList: MutableList<YTVTags>) {
    if (type == TagParentViewType.PREVIEW && (isEntitled || isEntitledChannel)) {
        tagsList.add(YTVTags.PurchaseNow(type))
    }
}

private fun YTVCategoryResponse.addVodPurchase(tagsList: MutableList<YTVTags>, type: TagParentViewType) {
    if (this.isCategoryForPurchaseAndNotEntitled()) {
        tagsList.add(YTVTags.VodPurchase(type))
    }
}

/**
 * Favorite status is looked up by category id in the user profile manager.
 */
private fun YTVCategoryResponse.addFavorite(tagsList: MutableList<YTVTags>, type: TagParentViewType) {
    if (UserProfileManager.getInstance().isCategoryInFavorites(this.id)) {
        tagsList.add(YTVTags.Favorite(type))
    }
}

/**
 * The adults' search categories are this category's subcategories, kept by id in the app-wide map
 * that the search screen reads.
 */
fun YTVCategoryResponse.initAdultsSearchCategories() {
    // The map is created on first use; subcategories overwrite entries with the same id and all
    // other entries are kept.
    val contentManager = YTVContentManager.getInstance()
    if (contentManager.allAppCategories == null)
        contentManager.allAppCategories = HashMap()
    subCategories?.forEach { contentManager.allAppCategories?.put(it.id, it) }
}

/**
 * Kids and tweens keep their search categories, by id, in the kids categories map.
 */
fun YTVCategoryResponse.initKidsAndTweensSearchCategories() {
    // Same lazy creation and overwrite-by-id rule as the adults map, but the entries go into
    // kidsCategories.
    val contentManager = YTVContentManager.getInstance()
    if (contentManager.kidsCategories == null)
        contentManager.kidsCategories = HashMap()
    subCategories?.forEach { contentManager.kidsCategories?.put(it.id, it) }
}
