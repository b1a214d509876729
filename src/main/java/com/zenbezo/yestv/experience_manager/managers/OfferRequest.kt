/*
 * Calls the sendOfferRequest extension on the ConfigurationManager instance from getInstance() and
 * discards any result.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendOfferRequest
import com.zenbezo.yestvsdk.managers.ConfigurationManager

internal suspend fun offerRequest() {
    ConfigurationManager.getInstance().sendOfferRequest()
}
