/*
 * One streaming service offer with nested BundleOffer entries, where every field is nullable and
 * the class is Java-serializable.
 */
package com.zenbezo.yestvsdk.network.response.models

import java.io.Serializable

data class StreamingServiceOffer(
    val offerType : String?,
    val price : String?,
    val bundleOffers: List<BundleOffer>?,
    val offerId: String?,
    val offerDescr : String?,
    val status: String?,
) : Serializable
