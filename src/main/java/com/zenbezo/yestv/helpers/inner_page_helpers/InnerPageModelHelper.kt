/*
 * Turns a category response into what an inner page shows and passes favorite-category and
 * purchase events on to the view-model helper. getUICategoryData is the entry point. It either
 * builds a list of sub-category swimlanes (buildSubCategoriesSwimlanes, then getSwimlanes, with an
 * optional kids header row in front) or one vertical list (getInnerPageData, then
 * loadViewOfContents, buildView and getInnerPageSwimlanes, with a header from addHeaderIfNeeded).
 * Results go back through a (ViewType?, ErrorType?) callback, not a return value. Favorite and
 * entitled-offer calls first register a callback on the UserProfileManager singleton and then send
 * the request, and every completion is reported through the nullable viewModelHelper.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import androidx.lifecycle.viewModelScope

import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.experience_manager.managers.EMInnerPageLayoutManager
import com.zenbezo.yestv.experience_manager.managers.EMShopLayoutManager
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.managers.PurchaseProcessListener
import com.zenbezo.yestv.managers.PurchaseProcessManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.BillboardThreeContent
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.FetchPurchaseDataType
import com.zenbezo.yestv.models.HorizontalView
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.KidsItemPageTitleAndButtonsContent
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeNoPreviewBig
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.models.VerticalView
import com.zenbezo.yestv.models.ViewType
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.getChannelPageButtons
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getStreamingForCustomer
import com.zenbezo.yestv.utils.extensions.getSwimlaneType
import com.zenbezo.yestv.utils.extensions.isCategoryContainsSubCategories
import com.zenbezo.yestv.utils.extensions.isChannelInFavorites
import com.zenbezo.yestv.utils.extensions.isExternalAssetShop
import com.zenbezo.yestv.utils.extensions.isMovie
import com.zenbezo.yestv.utils.extensions.isSVODShop
import com.zenbezo.yestv.utils.extensions.removeContentBlockItems
import com.zenbezo.yestv.utils.extensions.sendFavoriteCategoriesRequest
import com.zenbezo.yestv.utils.extensions.shouldBringStreamingCodeForCustomer
import com.zenbezo.yestv.utils.extensions.shouldIgnoreConfigShopOnUiBuild
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.experience_manager.network.EMDataModelEnum
import com.zenbezo.yestvsdk.experience_manager.network.EMResponseTypeEnum
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryFavoritesResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

import kotlinx.coroutines.launch

/**
 * Implements PurchaseProcessListener so startPurchaseProcess can register this instance with
 * PurchaseProcessManager. viewModelHelper may be null, and then every report to it is skipped.
 */
class InnerPageModelHelper(val viewModelHelper: InnerPageViewModelHelper?): PurchaseProcessListener {

    /**
     * The remove callback is set before deleteCategoryFavorite runs so the response is caught. On
     * success the favorites are fetched again before completion is reported. On failure completion
     * is reported at once with isSuccess false.
     */
    fun removeCategoryFavorite(categoryId: String, action: GoToAction) {
        UserProfileManager.getInstance().setFavoriteCategoryRemoveCallback { isSuccess, removedFavoriteId ->
            if (isSuccess) {
                // A successful remove must carry a non-null id, because the !! here throws
                // otherwise.
                refreshFavoriteCategories(action, removedFavoriteId!!)
            } else {
                viewModelHelper?.onFavoriteCategoryCompleted(isSuccess, removedFavoriteId, action)
            }
        }

        UserProfileManager.getInstance().deleteCategoryFavorite(categoryId)
    }

    /**
     * With fetchOffers false, callback runs at once on the caller's thread and nothing is
     * requested. Otherwise it runs once, when the entitled-offers response arrives.
     */
    fun getEntitledOffers(fetchOffers: Boolean, callback: () -> Unit) {
        if (fetchOffers) {
            UserProfileManager.getInstance().setGetEntitledOffersCallback2 {
                // The callback clears its own registration before running, so a later
                // entitled-offers response doesn't run callback again.
                UserProfileManager.getInstance().setGetEntitledOffersCallback2 (null)
                callback()
            }
            UserProfileManager.getInstance().getEntitledOffers()
        } else {
            callback()
        }
    }

    /**
     * Works like removeCategoryFavorite. The difference is that on success the id is also added to
     * the shared favoriteCategoriesSet before anything is reported.
     */
    fun addCategoryFavorite(categoryId: String, action: GoToAction) {
        UserProfileManager.getInstance().setFavoriteCategoryAddCallback { isSuccess, addedFavoriteId ->
            if (isSuccess) {
                // Save the favorite category into an app shared data.
                UserProfileManager.getInstance().favoriteCategoriesSet.add(addedFavoriteId)
            }

            // After a purchase the completion is reported right away, without refreshing the favorite categories.
            if (isSuccess && action != GoToAction.FavoriteCategoryAddAfterPurchase) {
                // Refresh the favorite categories before reporting the completion.
                refreshFavoriteCategories(action, addedFavoriteId!!)
            } else {
                viewModelHelper?.onFavoriteCategoryCompleted(isSuccess, addedFavoriteId, action)
            }
        }

        UserProfileManager.getInstance().addCategoryFavorite(categoryId)
    }

    /**
     * Completion is reported with isSuccess true whether the favorites fetch succeeds or fails.
     * The add or remove itself has already succeeded, and a failed refresh doesn't undo that.
     */
    private fun refreshFavoriteCategories(action: GoToAction, categoryId: String) {
        UserProfileManager.getInstance().setFavoriteCategoryGetCallback(object: UserProfileManager.FavoriteCategoryGetCallback {
            override fun onGetFavoriteCategories(response: YTVCategoryFavoritesResponse?) {
                viewModelHelper?.onFavoriteCategoryCompleted(true, categoryId, action)
            }

            override fun onGetFavoriteCategoriesFail(message: String?) {
                viewModelHelper?.onFavoriteCategoryCompleted(true, categoryId, action)
            }
        })

        // The request runs in the view model's scope. If viewModelHelper or its viewModel is null,
        // nothing is sent, the callback above never fires and no completion is reported.
        viewModelHelper?.viewModel?.viewModelScope?.launch {
            UserProfileManager.getInstance().sendFavoriteCategoriesRequest()
        }
    }

    /**
     * Returns whatever getFullCategory returns, which may be null.
     */
    suspend fun getCategory(categoryId: String): YTVCategoryResponse? {
        return YTVContentManager.getInstance().getFullCategory(categoryId)
    }

    /**
     * The category is stored on whichever of the two view-model types is present, so later steps
     * such as getCharacterHeader can read it from the model.
     */
    suspend fun getUICategoryData(category: YTVCategoryResponse, entryPoint: String?, innerPageHeaderType: InnerPageHeaderType? = null, function: (ViewType?, ErrorType?) -> Unit) {
        var model = viewModelHelper?.viewModel as? SwimlaneInnerPageFragmentViewModel
        model?.innerPageCategory = category

        (viewModelHelper?.viewModel as? SwimlaneInnerPageFragmentKidsViewModel)?.swimlaneKidsCategory = category

        // Uses sub-category swimlanes when the category has sub-categories, when it is an SVOD
        // shop whose type isn't CONTENT_FULL, or when the entry point is an external asset shop.
        // For example, an SVOD shop of type CONTENT_FULL with no sub-categories and no external
        // entry point goes to getInnerPageData.
        if (category.isCategoryContainsSubCategories() || (category.isSVODShop() && category.type != EMResponseTypeEnum.CONTENT_FULL) || (entryPoint != null && entryPoint.isExternalAssetShop())) {
            buildSubCategoriesSwimlanes(category, function, innerPageHeaderType, entryPoint)
        } else {
            getInnerPageData(category, innerPageHeaderType, function)
        }
    }

    /**
     * Delivers one HorizontalView of swimlanes, or a null view with an optional error.
     */
    private suspend fun buildSubCategoriesSwimlanes(category: YTVCategoryResponse, function: (ViewType?, ErrorType?) -> Unit, innerPageHeaderType: InnerPageHeaderType? = null, entryPoint: String?) {
        val swimlanes = getSwimlanes(category, entryPoint)?.toMutableList()

        // A null list also covers getSwimlanes rejecting a business client. For an external asset
        // shop entry point this is reported as ERROR_CANT_CONTINUE_PURCHASE, and in every other
        // case with no error.
        if (swimlanes.isNullOrEmpty()) {
            function(null, if (entryPoint != null && entryPoint.isExternalAssetShop())
                ErrorType.ERROR_CANT_CONTINUE_PURCHASE
            else null)
            return
        }

        // A CHANNEL header needs the channel named in the category's display info to exist in
        // allChannels. Otherwise no header is added.
        val headerSwimlane = when (innerPageHeaderType) {
            InnerPageHeaderType.CHARACTER -> getCharacterHeaderSwimlaneWithFirstUnlockedContent(category)
            InnerPageHeaderType.CHANNEL -> {
                val channelId = category.getmDisplayInfo()?.channelId
                YTVContentManager.getInstance().allChannels?.get(channelId)?.let { channel ->
                    getKidsChannelHeader(channel)
                }
            }
            else -> null
        }
        if (headerSwimlane != null) {
            // Inserting at index 0 makes the header the first row, above the sub-category
            // swimlanes.
            swimlanes.add(0, headerSwimlane)
        }

        // If the view model is neither of the two handled types, or is null, function is never
        // called and the caller gets no result.
        viewModelHelper?.viewModel?.let {
            when (it) {
                is SwimlaneInnerPageFragmentViewModel -> {
                    function(HorizontalView(it.buildSwimlanesViews(swimlanes)), null)
                }
                is SwimlaneInnerPageFragmentKidsViewModel -> {
                    function(HorizontalView(it.buildSwimlanesViews(swimlanes)), null)
                }
            }
        }
    }

    /**
     * Returns null when the channel has nothing airing now or the current EPG item has no content.
     * Otherwise it builds one row: a billboard of the current programme, then the channel title
     * and buttons, whose state depends on whether the channel is a favorite.
     */
    private fun getKidsChannelHeader(channel: YTVChannel): Swimlane? {
        val currentEpgScheduledItem = channel.getCurrentEpgScheduledItem() ?: return null
        val content = currentEpgScheduledItem.content ?: return null

        val swimlaneType = SwimlaneType("kWishlistPageSwimlaneMySeriesTitle", 1, TitleType.NONE)
        val contentTypesList = mutableListOf<ContentTypes>()
        contentTypesList.add(BillboardThreeContent(content, channel))
        contentTypesList.add(KidsItemPageTitleAndButtonsContent(channel.getName(), getChannelPageButtons(channel.id, channel.id.isChannelInFavorites()), channel.getChannelColorImage(), ChannelSmallContent(channel)))

        return Swimlane(swimlaneType, contentTypesList)
    }

    /**
     * A character header can only be built for the kids view model that has a model. For any other
     * view model this returns null.
     */
    private fun getCharacterHeader(category: YTVCategoryResponse): KidsItemPageTitleAndButtonsContent? {
        var model = viewModelHelper?.viewModel as? SwimlaneInnerPageFragmentKidsViewModel
        val modelSwimlaneInnerPageFragmentKids = model?.getModel()
        if (modelSwimlaneInnerPageFragmentKids != null) {
            return getCharacterHeader(category, modelSwimlaneInnerPageFragmentKids)
        }
        return null
    }

    /**
     * Takes the first content of the first sub-category after removing content-block items. Its id
     * is saved as the last played episode even when no header can be built.
     */
    private fun getCharacterHeaderSwimlaneWithFirstUnlockedContent(category: YTVCategoryResponse): Swimlane? {
        val contentsItems = category.subCategories.firstOrNull()?.getContentsCopy()?.let { it.removeContentBlockItems() }
        val contentItem = contentsItems?.firstOrNull()
        if (contentItem != null) {
            YTVContentManager.getInstance().setLastPlayedEpisodeId(contentItem.id)

            val headerContent = getCharacterHeader(category)
            if (headerContent != null) {
                val swimlaneType = SwimlaneType("", 1, TitleType.NONE)

                val contentTypesList = mutableListOf<ContentTypes>()
                contentTypesList.add(BillboardThreeContent(contentItem, null, category))
                contentTypesList.add(headerContent)
                return Swimlane(swimlaneType, contentTypesList)
            }
        }
        return null
    }

    /**
     * A null category name becomes an empty title.
     */
    private fun getCharacterHeader(category: YTVCategoryResponse, model: SwimlaneInnerPageFragmentKidsModel) =
        KidsItemPageTitleAndButtonsContent(category.name ?: "", model.getCollectionPageButtons(), null, CategoryContent(category))

    /**
     * Returns true for a null response, a null payload or an empty services list. When entries
     * exist, it returns true only if none matches the shop's streaming service code. For example,
     * a list with two services, neither for this shop's code, gives true.
     */
    private fun isBusinessClient(
        userEntitledStreamingServicesResponse: GetStreamingForCustomerResponse?,
        entryPointShop: Shop?
    ): Boolean {
        // If the empty list is returned from the endpoint, then we identify this user as a business user.
        if (userEntitledStreamingServicesResponse?.payload?.streamingServicesData.isNullOrEmpty()) {
            return true
        }

        // The user has been found as a business user or not, as we check if the required streaming service code is found in the list of entitled streaming services data.
        return userEntitledStreamingServicesResponse?.getStreamingServicesData(entryPointShop?.streamingServiceCode ?: "") == null
    }

    /**
     * Uses the plain layouts when there is no shop id, when the shop isn't an external asset shop,
     * or when the config shop is to be ignored. SVOD categories get the shop layout and all others
     * the inner page layout. External asset shops use the tabs layout, with null swimlanes
     * filtered out.
     */
    private suspend fun getSwimlanes(category: YTVCategoryResponse, shopRefId: String?): List<Swimlane>? {
        return if (shopRefId == null || !shopRefId.isExternalAssetShop() || shopRefId.shouldIgnoreConfigShopOnUiBuild()) {
            if (category.isSVODShop())
                EMShopLayoutManager().prepareShopLayout(category, shopRefId)
            else
                EMInnerPageLayoutManager().prepareInnerPageLayout(category)
        } else {
            // A business client can't continue with the asset purchase via ExternalAsset.
            var userEntitledStreamingServicesResponse: GetStreamingForCustomerResponse? = null
            // If the shop isn't in the configuration, the streaming check below is skipped and the
            // tabs layout is built with a null streaming response.
            val entryPointShop = ConfigurationManager.getInstance().shops.get(shopRefId)
            if (entryPointShop?.shouldBringStreamingCodeForCustomer() == true) {
                userEntitledStreamingServicesResponse = category.getStreamingForCustomer(shopRefId)

                // We need to verify whether or not the user has been identified as business client, if so we have to stop executing further and cancel the external asset purchase flow.
                if (isBusinessClient(userEntitledStreamingServicesResponse, entryPointShop)){
                    // Returning null stops the external asset flow, and
                    // buildSubCategoriesSwimlanes then reports ERROR_CANT_CONTINUE_PURCHASE.
                    return null
                }
            }

            // So if the user has been identified NOT as a business user we will continue with bringing the external asset content.
            EMTabsLayoutManager.getInstance().prepareLayout(category, getStreamingForCustomerResponse = userEntitledStreamingServicesResponse, countryCode = shopRefId).filterNotNull()
        }
    }

    /**
     * Clears the category-by-sorting state in YTVContentManager before loading.
     */
    private suspend fun getInnerPageData(category: YTVCategoryResponse, innerPageHeaderType: InnerPageHeaderType? = null, function: (ViewType?, ErrorType?) -> Unit) {
        YTVContentManager.getInstance().clearCategoryBySorting()

        // handled is set only when a view was delivered or the data model is one not handled here.
        // ASSET_LIST or CHANNEL_LIST returning null, or a null data model, falls through to the
        // contents load below.
        var handled = false
        val contentDataModel: EMDataModelEnum? = category.contentDataModel
        if (contentDataModel != null) {
            when (contentDataModel) {
                EMDataModelEnum.ASSET_LIST -> {
                    loadViewOfContents(category, innerPageHeaderType)?.let {
                        handled = true
                        function(it, null)
                    }
                }
                EMDataModelEnum.CHANNEL_LIST -> {
                    EMInnerPageLayoutManager().loadVerticalViewOfChannels(category)?.let {
                        handled = true
                        function(it, null)
                    }
                }
                else -> {
                    // Any other data model counts as handled without calling function, so the
                    // caller gets no result.
                    handled = true
                }
            }
        }
        if (!handled) {
            // For example, a CHANNEL_LIST category whose channel view is null ends up here and is
            // shown as a contents list. An ASSET_LIST that returned null is loaded a second time.
            function(loadViewOfContents(category, innerPageHeaderType), null)
        }
    }

    /**
     * The fetch fills the category first, so its contentsCopy and mScheduledItems must be read
     * after it, not before.
     */
    private suspend fun loadViewOfContents(category: YTVCategoryResponse, innerPageHeaderType: InnerPageHeaderType?): ViewType? {
        EMInnerPageLayoutManager().fetchInnerPageData(category, shouldLimitContent = true)
        return buildView(category, category.contentsCopy, category.mScheduledItems, innerPageHeaderType)
    }

    /**
     * Contents take priority over scheduled items, and null is returned only when both are null.
     * If any content isn't a movie, every item uses the 16:9 layout. For example, [movie, episode]
     * gives two 16:9 items, while [movie, movie] or an empty list gives 2:3 items.
     */
    fun buildView(category: YTVCategoryResponse, contentsItems: ArrayList<YTVContent>?, scheduledItems: ArrayList<YTVScheduledItem>? = null, innerPageHeaderType: InnerPageHeaderType? = null): ViewType? {
        val hasSeriesContent = contentsItems?.firstOrNull { content ->
            !content.isMovie()
        }
        if (contentsItems != null) {
            return getInnerPageSwimlanes(category, innerPageHeaderType, getCategoryContentTypes(contentsItems.toMutableList(), hasSeriesContent != null))
        } else if (scheduledItems != null) {
            // Scheduled items each become a SeriesSingleContent, with no layout choice.
            val seriesContentTypesList = scheduledItems.map { SeriesSingleContent(it) }
            return getInnerPageSwimlanes(category, innerPageHeaderType, seriesContentTypesList)
        }
        return null
    }

    /**
     * One entry per content, all in the same layout, so the order of contentList is kept.
     */
    fun getCategoryContentTypes(contentList: List<YTVContent>, sixteenOnNine: Boolean): List<ContentTypes> {
        return contentList.map { content ->
            if (sixteenOnNine) SwimlaneSixteenOnNineNoPreview(content) else SwimlaneTwoOnThreeNoPreviewBig(content)
        }.toMutableList()
    }

    /**
     * CHARACTER delegates to getCharacterHeader. CHANNEL needs the display-info channel and its
     * current EPG item, and a missing one gives null.
     */
    private fun getKidsInnerPageHeader(category: YTVCategoryResponse, innerPageHeaderType: InnerPageHeaderType): ContentTypes? {
        return when (innerPageHeaderType) {
            InnerPageHeaderType.CHARACTER -> getCharacterHeader(category)
            InnerPageHeaderType.CHANNEL -> {
                val channelId = category.getmDisplayInfo()?.channelId
                return YTVContentManager.getInstance().allChannels?.get(channelId)?.let {
                    // This return leaves getKidsInnerPageHeader itself with null, not only the let
                    // block.
                    val currentEpgScheduledItem = it.getCurrentEpgScheduledItem() ?: return null
                    val actionButtonsList = ArrayList<KidsActionButtonViewItem>()

                    val favoriteChannels = YTVContentManager.getInstance().favoriteChannels
                    // Favorite state here comes from YTVContentManager.favoriteChannels. The first
                    // button toggles between remove and add, and a More button is always added
                    // second.
                    if (favoriteChannels != null && favoriteChannels.contains(it.id)) {
                        actionButtonsList.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_selected, StringProvider.getInstance().getString("kRemoveFromWishlist"), GoToAction.ActionButtonRemoveFromFavorite, it.id))
                    } else {
                        actionButtonsList.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_unselected, StringProvider.getInstance().getString("kAddToWishlist"), GoToAction.ActionButtonAddToFavorite, it.id))
                    }

                    actionButtonsList.add(KidsActionButtonViewItem(R.drawable.kids_selector_more_button, StringProvider.getInstance().getString("kKidsItemPageHeaderMoreButton") ?: "", GoToAction.KidsActionButtonMore))
                    return KidsItemHeaderContent(currentEpgScheduledItem.content, actionButtonsList, it.getChannelColorImage(), it.id)
                }
            }
            else -> null
        }
    }

    /**
     * Adds at most one header, chosen in this order: an explicit header type, then the SVOD
     * promotional package, then a title with sort options, then a plain title for a non-empty
     * name. Its index is recorded in sparseArray. If a header type is given but gives no header,
     * the later cases are not tried, so an SVOD category then gets no promotional header.
     */
    private fun addHeaderIfNeeded(category: YTVCategoryResponse, innerPageHeaderType: InnerPageHeaderType?, sparseArray: MutableList<Int>, newList: MutableList<ContentTypes>) {
        // If there is a case for inner page headers other than kids shops insert here
        if (innerPageHeaderType != null) {
            getKidsInnerPageHeader(category, innerPageHeaderType)?.let {
                newList.add(it)
                sparseArray.add(newList.lastIndex)
            }
        } else if (category.isSVODShop()) {
            val content = PromotionalPackageContent(category = category)
            content.verticalCategory = true

            newList.add(content)
            sparseArray.add(newList.lastIndex)
        } else if (!category.sortOptions.isNullOrEmpty()) {
            val content = CategoryTitle(category, category.name ?: "", SwimlaneInnerPageType.CATEGORY)

            newList.add(content)
            sparseArray.add(newList.lastIndex)
        } else if (category.name != null && category.name?.isNotEmpty() == true) {
            val content = CategoryTitle(category, category.name ?: "", SwimlaneInnerPageType.INNER_PAGE)

            newList.add(content)
            sparseArray.add(newList.lastIndex)
        }
    }

    /**
     * The header comes first, then the contents. For example, a title header plus five items makes
     * a list of six with header indexes [0]. With no header, the indexes are empty.
     */
    private fun getInnerPageSwimlanes(category: YTVCategoryResponse, innerPageHeaderType: InnerPageHeaderType?, contentList: List<ContentTypes>? = null): VerticalView {
        val sparseHeadersIndexes = mutableListOf<Int>()
        val contentTypesList = mutableListOf<ContentTypes>()
        addHeaderIfNeeded(category, innerPageHeaderType, sparseHeadersIndexes, contentTypesList)

        if (!contentList.isNullOrEmpty()) {
            contentTypesList.addAll(contentList)
        }

        val swimlaneTitleType = SwimlaneType(category.name ?: "", 1, TitleType.NONE)
        return VerticalView(Swimlane(swimlaneTitleType, contentTypesList, category), true, sparseHeadersIndexes)
    }

    /**
     * SVOD shops use the shop's own header. An explicit header type wraps the kids header in its
     * own swimlane. Anything else gets a CATEGORY_MIX title. Null comes only from an SVOD header
     * or a kids header that returns null.
     */
    private fun getMixedInnerPageHeaderSwimlane(category: YTVCategoryResponse, innerPageHeaderType: InnerPageHeaderType?): Swimlane? {
        if (category.isSVODShop()) {
            return EMShopLayoutManager().getSVODHeader(category)
        } else if (innerPageHeaderType != null) {
            // If there is a case for inner page headers other than kids shops insert here
            getKidsInnerPageHeader(category, innerPageHeaderType)?.let {
                return Swimlane(category.getSwimlaneType(title = category.name), mutableListOf(it))
            }
        } else {
            val content = CategoryTitle(category, category.name ?: "", SwimlaneInnerPageType.CATEGORY_MIX)
            return Swimlane(category.getSwimlaneType(title = category.name), listOf(content), category)
        }

        return null
    }

    /**
     * Rows come in this order: header, series (shows only), movies. A null list adds no row, but
     * an empty non-null list still adds an empty row.
     */
    private fun getMixedInnerPageSwimlanes(category: YTVCategoryResponse, innerPageHeaderType: InnerPageHeaderType?, series: List<ContentTypes>?, movies: List<ContentTypes>?): List<Swimlane> {
        val swimlanesList = mutableListOf<Swimlane>()
        getMixedInnerPageHeaderSwimlane(category, innerPageHeaderType)?.let {
            swimlanesList.add(it)
        }

        series?.let {
            swimlanesList.add(Swimlane(category.getSwimlaneType(StringProvider.getInstance().getString("kInnerPageSwimlaneSeriesTitle"), onlyShows = true), it.toMutableList(), category))
        }
        movies?.let {
            swimlanesList.add(Swimlane(category.getSwimlaneType(StringProvider.getInstance().getString("kInnerPageSwimlaneMoviesTitle")), it.toMutableList(), category))
        }

        return swimlanesList
    }

    suspend fun getCustomerChannels() =
        PurchaseProcessManager.getInstance().getCustomerChannels()

    /**
     * Passes this instance as the listener, so the result comes back through
     * onPurchaseProcessDone.
     */
    suspend fun startPurchaseProcess(fetchData: FetchPurchaseDataType) {
        PurchaseProcessManager.getInstance().startProcess(fetchData, this)
    }

    /**
     * Forwards the purchase result to the view-model helper, and does nothing if the helper is
     * null.
     */
    override fun onPurchaseProcessDone(data: PurchaseDetailsData) {
        viewModelHelper?.onPurchaseProcessDone(data)
    }
}
