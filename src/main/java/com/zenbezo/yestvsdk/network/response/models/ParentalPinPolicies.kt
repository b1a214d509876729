/*
 * Wraps a list of threshold options, typed as a mutable, non-null ArrayList.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ParentalPinPolicies(
    val thresholdsOptions: ArrayList<ThresholdsOption>
)
