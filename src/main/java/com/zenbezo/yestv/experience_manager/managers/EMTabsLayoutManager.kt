/*
 * Builds the swimlane list for a category page. prepareLayout decides whether subcategories must
 * be fetched, fetchSubCategories loads them and retries an empty root category after a 2-second
 * pause, and createSwimlanes hands the result to a shop or regular layout builder. One shared
 * instance holds three maps of refresh state: updateRefreshTime records fetch times for root
 * categories, and invalidateTabs, resetRefreshTime and forceRefreshPersonalTabs clear or mark
 * them. Regular pages always end with a bottom-buttons swimlane, with a radio swimlane before it
 * for one fixed category.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.BottomButtons
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.RadioStationContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.isExternalAssetShop
import com.zenbezo.yestv.utils.extensions.isPersonal
import com.zenbezo.yestv.utils.extensions.isRoot
import com.zenbezo.yestv.utils.extensions.isSVODShop
import com.zenbezo.yestv.utils.extensions.shouldIgnoreConfigShopOnUiBuild
import com.zenbezo.yestvsdk.enums.ButtonType
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.experience_manager.model.EMRefreshType
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.GetEmMappingController
import com.zenbezo.yestvsdk.network.response.models.EmMappingResponse
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import kotlinx.coroutines.delay

class EMTabsLayoutManager : BaseEMManager() {
    companion object {
        /**
         * Created once with the companion object, and getInstance returns this same object, so
         * every caller that uses it shares the refresh maps below.
         */
        internal val instance: EMTabsLayoutManager = EMTabsLayoutManager()

        fun getInstance(): EMTabsLayoutManager {
            return instance
        }
    }

    /**
     * Swimlane data by category ID
     */
    val refreshSwimlanes = HashMap<String, HashMap<String, Boolean>>()

    /**
     * Content IDs by key
     */
    val refreshContent = HashMap<String, MutableList<String>>()

    /**
     * Layout refresh times
     * Contains when was the last time a specific root category was fetched from server
     * Long is the Instant Since Epoch Time in milliseconds
     */
    val refreshTabs: HashMap<String?, Long?> = HashMap()

    /**
     * Clears all three maps, whereas resetRefreshTime clears only refreshTabs.
     */
    fun invalidateTabs() {
        refreshTabs.clear()
        refreshSwimlanes.clear()
        refreshContent.clear()
    }

    suspend fun getEmMapping(): EMNetworkResult<EmMappingResponse> = GetEmMappingController().sendRequest()

    /**
     * Loads subcategories with no retry, then returns the swimlane's items, or an empty list where
     * getSwimlaneItems yields null.
     */
    suspend fun getUpdateDataForSwimlane(response: YTVSubCategoryResponse): List<ContentTypes?> {
        fetchSubCategories(response)
        return getSwimlaneItems(response) ?: listOf()
    }

    /**
     * Prepare the layout data as a list of [Swimlane]
     *
     * @param response Layout information from the backend
     *
     * @param refreshType A flag to fetch the sub categories even if they are already present
     *
     * @param getStreamingForCustomerResponse Passed on when building an external asset shop page
     *
     * @param countryCode Used to tell an external asset shop apart
     *
     * @param numOfRetries Num of retries to Retry get Sub categories if they return empty
     */
    suspend fun prepareLayout(
        response: YTVCategoryResponse,
        refreshType: EMRefreshType = EMRefreshType.NONE,
        getStreamingForCustomerResponse: GetStreamingForCustomerResponse? = null,
        countryCode: String? = null,
        numOfRetries: Int = 1
    ): List<Swimlane?> {
        // A fetch happens if any of these holds: there are no subcategories yet, a refresh was
        // requested, the category is an SVOD shop, or the country code marks an external asset
        // shop. Otherwise the cached subcategories are laid out directly; a regular category that
        // has subcategories, with refreshType NONE, skips the fetch.
        if (response.subCategories.isNullOrEmpty() ||
            refreshType != EMRefreshType.NONE ||
            response.isSVODShop() ||
            countryCode?.isExternalAssetShop() == true
        ) {
            // For an external asset shop isRefreshRequired is true, so subcategories already
            // present are handled without a new request.
            fetchSubCategories(
                response,
                isRefreshRequired = countryCode?.isExternalAssetShop() ?: false,
                numOfRetries = numOfRetries
            )
        }
        return createSwimlanes(response, getStreamingForCustomerResponse, countryCode)
    }

    /**
     * Clears all refresh times to force page refresh
     */
    fun resetRefreshTime() {
        refreshTabs.clear()
    }

    fun forceRefreshPersonalTabs() {
        refreshTabs.entries.forEach {
            // Personal tabs are marked with -1 rather than removed; setValue changes entries in
            // place, which HashMap allows during iteration. Tabs not yet in refreshTabs are left
            // alone.
            if (ConfigurationManager.getInstance().emMappingData?.personalTabs?.contains(it.key) == true) {
                it.setValue(-1L)
            }
        }
    }

    private suspend fun fetchSubCategories(
        response: YTVCategoryResponse,
        isRefreshRequired: Boolean = false,
        numOfRetries: Int = 0
    ) {
        // SVOD shops and required refreshes reuse subcategories that are already present; every
        // other case goes through fetchData, with updateRefreshTime as its callback.
        if ((response.isSVODShop() ||
                    isRefreshRequired) &&
            !response.subCategories.isNullOrEmpty()
        ) {
            handleSubcategories(response)
        } else {
            fetchData(response) {
                updateRefreshTime(response)
            }

            // An empty root category waits 2000 ms, then re-enters prepareLayout with
            // FORCE_REFRESH and one fewer retry, and the swimlanes it builds are discarded. With
            // numOfRetries 1 there is one retry; the nested call gets 0 and falls through to
            // handleSubcategories. Returning here skips the outer handleSubcategories call.
            if (response.isRoot() && response.subCategories.isNullOrEmpty() && numOfRetries > 0) {
                notifyEmptySubcategoriesException(response)
                delay(2000)
                prepareLayout(
                    response,
                    EMRefreshType.FORCE_REFRESH,
                    numOfRetries = numOfRetries - 1
                )
                return
            } else {
                handleSubcategories(response)
            }
        }
    }

    private fun notifyEmptySubcategoriesException(response: YTVCategoryResponse) {
        val message = "Retry executed. No subcategories for ${response.name}, HH: ${SettingsManager.getInstance().houseHoldId}"
        // The exception is only built, not thrown or reported
        Exception(message)
    }

    private fun updateRefreshTime(response: YTVCategoryResponse) {
        // Only root categories get a timestamp, and the swimlane map for that id is replaced with
        // an empty one at the same time.
        if (response.isRoot()) {
            refreshTabs[response.id] = System.currentTimeMillis()
            refreshSwimlanes[response.id] = HashMap()
        }
    }

    suspend fun createSwimlanes(
        response: YTVCategoryResponse?,
        getStreamingForCustomerResponse: GetStreamingForCustomerResponse? = null,
        countryCode: String?
    ): List<Swimlane> {
        // A null response yields an empty list. The external asset check runs first, so it wins
        // over the SVOD check unless shouldIgnoreConfigShopOnUiBuild is true.
        response?.let {
            when {
                (countryCode?.isExternalAssetShop() == true &&
                        !countryCode.shouldIgnoreConfigShopOnUiBuild()) -> {
                    return EMShopLayoutManager()
                        .createSwimalanesForExternalAssetInnerPage(
                            response,
                            getStreamingForCustomerResponse,
                            countryCode
                        )
                }

                response.isSVODShop() -> {
                    return EMShopLayoutManager()
                        .createSwimalanesForShopInnerPage(response, countryCode)
                }

                else -> {
                    return createSwimalanesForRegularInnerPage(response)
                }
            }
        }
        return emptyList()
    }

    private suspend fun createSwimalanesForRegularInnerPage(response: YTVCategoryResponse): List<Swimlane> {
        // When the radio swimlane is added, it comes before the bottom-buttons swimlane, which is
        // always last and excluded from scroll transparency.
        val swimlanes = getSwimlanes(response)

        if (shouldAddRadioChannelsSwimlane(response)) {
            swimlanes.add(getXMLRadioChannelsSwimlane())
        }
        swimlanes.add(
            Swimlane(
                SwimlaneType("", 1, TitleType.NONE),
                getBottomButtonsSwimlane().filterNotNull(),
                scrollTransparent = Swimlane.ScrollTransparent.Exclude
            )
        )
        return swimlanes
    }

    private fun getXMLRadioChannelsSwimlane() = Swimlane(
        SwimlaneType(
            "ערוצי רדיו",
            1,
            TitleType.ON_TOP
        ),
        YTVContentManager.getInstance().radioXMLChannels?.map {
            RadioStationContent(
                it
            )
        }
    )

    /**
     * True only for one fixed category id, and only while radio channels are loaded.
     */
    private fun shouldAddRadioChannelsSwimlane(response: YTVCategoryResponse) =
        (response.id == "urid:ClassificationNode:128708~urid:ClassificationNode:128708" &&
                YTVContentManager.getInstance().radioXMLChannels.isNullOrEmpty().not())

    /**
     * Returns a list with one BottomButtons item. Search is always present and myList only when
     * the watching list is non-empty, so an empty watching list gives just search.
     */
    fun getBottomButtonsSwimlane(): List<ContentTypes?> {
        val bottomButtonsSwimlane = mutableListOf<ContentTypes?>()
        val bottomButtons = mutableListOf<ButtonType>()
        bottomButtons.add(ButtonType.search)
        if (!YTVContentManager.getInstance().isMyWatchingListEmpty) {
            bottomButtons.add(ButtonType.myList)
        }
        bottomButtonsSwimlane.add(
            BottomButtons(
                bottomButtons
            )
        )
        return bottomButtonsSwimlane
    }
}
