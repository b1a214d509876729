/*
 * Passes ConfigurationManager's wifiItemName to the sendSearchAggRequest extension on the
 * SearchManager instance.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendSearchAggRequest
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.SearchManager

internal suspend fun wifiSearchAggRequest() {
    val searchManager = SearchManager.getInstance()
    // The name is read on every call rather than cached, so it reflects its value at that moment.
    val wifiName = ConfigurationManager.getInstance().wifiItemName
    searchManager.sendSearchAggRequest(wifiName)
}
