/*
 * Fetches the customer's channels through modelHelper, returning null when modelHelper is null or
 * gives no result.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestvsdk.network.response.models.GetCustomerChannelsResponseCompletion

internal suspend fun InnerPageViewModelHelper.fetchCustomerChannels(): GetCustomerChannelsResponseCompletion? {
    return modelHelper?.getCustomerChannels()
}
