/*
 * Top-level customer channels data: a list of categories, each holding its own products.
 */
package com.zenbezo.yestvsdk.network.response.models

data class CustomerChannelsPayload(
    val categories: List<CustomerChannelsCategory>
)
