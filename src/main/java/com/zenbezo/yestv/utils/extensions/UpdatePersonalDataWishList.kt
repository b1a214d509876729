/*
 * Sends the wish-list request through the UserProfileManager from getInstance; it can only be
 * called from a coroutine or another suspend function.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.UserProfileManager

internal suspend fun updatePersonalDataWishList() {
    val userProfileManager = UserProfileManager.getInstance()
    userProfileManager.sendWishListRequest()
}
