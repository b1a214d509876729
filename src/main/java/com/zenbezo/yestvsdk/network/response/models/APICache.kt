/*
 * Holds a required, non-null location and authorizationType string pair.
 */
package com.zenbezo.yestvsdk.network.response.models

data class APICache(
    val location: String,
    val authorizationType: String
)
