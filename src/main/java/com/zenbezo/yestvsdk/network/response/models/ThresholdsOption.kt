/*
 * Non-null pairing of a category with its maximum Int rating.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ThresholdsOption(
    val category : String,
    val maxRating : Int,
)
