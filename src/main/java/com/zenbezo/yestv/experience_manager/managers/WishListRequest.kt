/*
 * Calls the sendWishListRequest extension on the UserProfileManager instance from getInstance()
 * and discards any result.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendWishListRequest
import com.zenbezo.yestvsdk.managers.UserProfileManager

internal suspend fun wishListRequest() {
    val userProfile = UserProfileManager.getInstance()
    userProfile.sendWishListRequest()
}
