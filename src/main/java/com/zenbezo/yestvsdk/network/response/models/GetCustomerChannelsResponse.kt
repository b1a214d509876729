package com.zenbezo.yestvsdk.network.response.models

data class GetCustomerChannelsResponse(
        val payload: CustomerChannelsPayload?
) {

        // Looks the product up in the category whose order is "999"
        fun isMProductEntitled(mProduct: String): Boolean {
                val content =
                        payload?.categories?.find { it.categoryOrder == "999" }
                                ?.mProducts?.find { it.mProduct == mProduct }
                // False when the payload, its categories, the "999" category or that category's
                // product list is null.
                return content != null
        }

}
