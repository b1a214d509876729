/*
 * Calls the sendRootCategoriesRequest extension on the VODManager instance from getInstance(),
 * passing no arguments.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendRootCategoriesRequest
import com.zenbezo.yestvsdk.managers.VODManager

internal suspend fun rootCategoriesRequest() {
    VODManager.getInstance().sendRootCategoriesRequest()
}
