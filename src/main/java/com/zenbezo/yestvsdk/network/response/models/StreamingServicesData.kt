/*
 * Ties a streaming service's code and description to its offers and attributes, and either list
 * may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

import java.io.Serializable

data class StreamingServicesData(
    val streamingServiceOffers : List<StreamingServiceOffer>?,
    val streamingServiceCode : String?,
    val streamingServiceDescr : String?,
    val streamingServiceAttributes: List<StreamingServiceAttribute>?,
) : Serializable
