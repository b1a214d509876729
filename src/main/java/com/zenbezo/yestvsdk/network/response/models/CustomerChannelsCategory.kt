/*
 * Groups customer channel products under a category, with its order value kept as text.
 */
package com.zenbezo.yestvsdk.network.response.models

data class CustomerChannelsCategory(
    val categoryOrder: String,

    val mProducts: List<CustomerChannelsProduct>
)
