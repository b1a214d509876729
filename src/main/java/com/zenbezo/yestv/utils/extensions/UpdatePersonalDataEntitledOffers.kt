/*
 * Sends the entitled-offers request through the UserProfileManager returned by getInstance, from a
 * suspend function.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.UserProfileManager

internal suspend fun updatePersonalDataEntitledOffers() {
    val userProfileManager = UserProfileManager.getInstance()
    userProfileManager.sendEntitledOffersRequest()
}
