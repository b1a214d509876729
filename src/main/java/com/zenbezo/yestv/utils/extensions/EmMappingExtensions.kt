/*
 * Picks a category id from the mapping response based on the active profile's type, which is read
 * from YTVProfileManager on each call. "Teens" and "Teens2Adults" share the tweens ids, and any
 * other or missing type gives null. The screen-saver lookup then loads that category's content
 * through VODManager.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestvsdk.managers.VODManager
import com.zenbezo.yestvsdk.network.response.models.EmMappingResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

/**
 * For example, profile type "Teens2Adults" returns tweensWishlist, and no active profile returns
 * null.
 */
fun EmMappingResponse.getWishListCategoryId(): String? {
    return when (YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType) {
        "Kids" -> specialCategoryIds?.kids_wishlist
        "Teens2Adults",
        "Teens" -> specialCategoryIds?.tweensWishlist

        "Adults" -> specialCategoryIds?.adultsWishlist
        else -> null
    }
}

val EmMappingResponse.searchCategoryId: String?
    @JvmName("searchCategoryId") get() = getSearchCategoryId()

fun EmMappingResponse.getSearchCategoryId(): String? {
    return when (YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType) {
        "Kids" -> specialCategoryIds?.kidsSearchCategories
        "Teens2Adults",
        "Teens" -> specialCategoryIds?.tweensSearchCategories

        "Adults" -> specialCategoryIds?.adultsSearchCategories
        else -> null
    }
}

suspend fun EmMappingResponse.getScreenSaverData(): List<YTVContent>? {
    val screenSaverCategoryId = when (YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType) {
        "Kids" -> screenSaver?.kidsCategoryId
        "Teens2Adults",
        "Teens" -> screenSaver?.tweensCategoryId
        "Adults" -> screenSaver?.adultsCategoryId
        else -> null
    }
    // No content request is made when the profile type or the matching screen-saver id is null.
    return screenSaverCategoryId?.let { VODManager.getInstance().getCategoryContentKt(it, 20) }
}
