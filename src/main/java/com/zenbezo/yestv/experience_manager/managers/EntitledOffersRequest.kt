/*
 * Calls the sendEntitledOffersRequest extension on the UserProfileManager instance from
 * getInstance(), passing no arguments.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendEntitledOffersRequest
import com.zenbezo.yestvsdk.managers.UserProfileManager

internal suspend fun entitledOffersRequest() {
    UserProfileManager.getInstance().sendEntitledOffersRequest()
}
