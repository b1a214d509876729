/*
 * Builds the lists of swimlanes for shop pages and for shop or external-asset inner pages from a
 * category response. Shop pages are laid out by EMTabsLayoutManager, and subcategories are fetched
 * first when the category has any. Inner pages always start with one header swimlane, either a
 * promotional package or a trailer. After the header come either a series row and a movies row
 * split from the category's own contents, or the swimlanes from getSwimlanes when subcategories
 * exist. Shops are looked up by shopName in ConfigurationManager's shop map.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.enums.shopNameToShopType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.PromotionalPackageContentTerra
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.utils.extensions.getSwimlaneType
import com.zenbezo.yestv.utils.extensions.isCategoryContainsSubCategories
import com.zenbezo.yestv.utils.extensions.isMovie
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class EMShopLayoutManager : BaseEMManager() {

    suspend fun prepareShopLayout(category: YTVCategoryResponse, shopName: String?) : List<Swimlane> {
        // Without subcategories the layout comes straight from prepareLayout, whose nullable
        // entries are dropped; shopName is passed along as the country code in both branches.
        if (!category.isCategoryContainsSubCategories()) {
            return EMTabsLayoutManager.getInstance().prepareLayout(category, countryCode = shopName).filterNotNull()
        }
        // Awaited before createSwimlanes is called on the same category.
        fetchSubCategoriesWithSelf(category)
        return EMTabsLayoutManager.getInstance().createSwimlanes(category, countryCode = shopName)
    }


    fun getSVODHeader(category: YTVCategoryResponse, shopName: String? = null) : Swimlane {
        // A null or unknown shopName gives a null shop and shopType, so the plain
        // PromotionalPackageContent is used.
        val shop = ConfigurationManager.getInstance().getShops()[shopName]
        val shopType = shop?.type?.let { it.shopNameToShopType() }
        // Only a shop whose type maps to Terra gets the Terra content, which also receives the
        // shop itself.
        val svodContentType = if (shopType == PromotionalShopTypes.Terra) {
            PromotionalPackageContentTerra(category, shop)
        } else {
            PromotionalPackageContent(category = category)
        }

        return Swimlane(
            type = category.getSwimlaneType(),
            shows = mutableListOf(svodContentType),
            category = category
        )
    }

    /**
     * Unlike getSVODHeader, this sets no category on the swimlane; the trailer item carries the
     * shop and the optional streaming response.
     */
    private fun getExternalAssetHeader(category: YTVCategoryResponse, externalAssetStreamingForCustomer: GetStreamingForCustomerResponse?, shopName: String?): Swimlane {
        val swimlaneType = category.getSwimlaneType()
        val shop = ConfigurationManager.getInstance().getShops()[shopName]
        return Swimlane(
            type = swimlaneType,
            shows = mutableListOf(PromotionalTrailerContent(category = category, shop = shop, streamingForCustomer = externalAssetStreamingForCustomer))
        )
    }

    /**
     * Appends up to two swimlanes to the given list, series before movies, each only when
     * non-empty; null contents add nothing.
     */
    private fun createSwimlanesByContents (category: YTVCategoryResponse, swimlanes: ArrayList<Swimlane>) {
        var seriesContents : List<SeriesSingleContent>? = null
        var moviesContents : List<MovieMediumContent>? = null

        category.contentsCopy?.let { contents ->
            // false -> series, true -> movies
            val groupedContent = contents.groupBy { it!!.isMovie() }
            // Series are shown through an episode picked with useActiveEpisode; shows with no
            // episode are dropped, so the series row can end up empty and be skipped.
            seriesContents = groupedContent[false]?.mapNotNull { content ->
                YTVContentManager.getInstance().getEpisodeFromShow(content, useActiveEpisode = true)?.run {
                    SeriesSingleContent(content = this)
                }
            }

            moviesContents = groupedContent[true]?.map {
                MovieMediumContent(content = it!!)
            }
        }

        // Title strings are looked up by key and passed to getSwimlaneType to build each row's
        // type.
        val seriesTitle = StringProvider.getInstance().getString("kInnerPageSwimlaneSeriesTitle")
        val moviesTitle = StringProvider.getInstance().getString("kInnerPageSwimlaneMoviesTitle")

        seriesContents?.let {
            if (it.isNotEmpty()) {
                val title = category.getSwimlaneType(seriesTitle)
                swimlanes.add(Swimlane(title, it))
            }
        }

        moviesContents?.let {
                if (it.isNotEmpty()) {
                val title = category.getSwimlaneType(moviesTitle)
                swimlanes.add(Swimlane(title, it))
            }
        }
    }

    /**
     * Example: a category without subcategories holding three shows and two movies yields three
     * swimlanes: header, series, movies.
     */
    suspend fun createSwimalanesForShopInnerPage(selectedCategory: YTVCategoryResponse, shopName: String?) : List<Swimlane> {
        val swimlanes = ArrayList<Swimlane>()
        val svod = getSVODHeader(selectedCategory, shopName)
        swimlanes.add(svod)

        // With subcategories the category's own contents are not split; getSwimlanes supplies the
        // rows after the header.
        if (!selectedCategory.isCategoryContainsSubCategories()) {
            createSwimlanesByContents(selectedCategory,swimlanes)
        } else {
            swimlanes.addAll(getSwimlanes(selectedCategory))
        }
        return swimlanes
    }

    /**
     * Same flow as the shop inner page, but the header is a trailer built by
     * getExternalAssetHeader.
     */
    suspend fun createSwimalanesForExternalAssetInnerPage(selectedCategory: YTVCategoryResponse, externalAssetStreamingForCustomer: GetStreamingForCustomerResponse? = null, shopName: String?) : List<Swimlane> {
        val swimlanes = ArrayList<Swimlane>()
        val externalAssetSwimlane = getExternalAssetHeader(selectedCategory, externalAssetStreamingForCustomer, shopName)
        swimlanes.add(externalAssetSwimlane)

        if (!selectedCategory.isCategoryContainsSubCategories()) {
            createSwimlanesByContents(selectedCategory,swimlanes)
        } else {
            swimlanes.addAll(getSwimlanes(selectedCategory))
        }
        return swimlanes
    }
}
