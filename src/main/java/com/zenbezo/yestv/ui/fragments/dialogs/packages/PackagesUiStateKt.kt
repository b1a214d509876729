/*
 * Maps both network package models onto PackageWrapper so they can share one list.
 */
@file:JvmName("PackagesUiStateKt")

package com.zenbezo.yestv.ui.fragments.dialogs.packages

import com.zenbezo.yestvsdk.network.response.models.StreamingServiceOffer
import com.zenbezo.yestvsdk.network.response.models.YTVPackage

fun YTVPackage.asPackageWrapper() : PackageWrapper {
    // offerType is left null for this package type.
    return PackageWrapper(PackageType.YTV_PACKAGE, this.name, this.imageUrl, this.offerId)
}

fun StreamingServiceOffer.asPackageWrapper() : PackageWrapper {
    // The name falls back to "". offerId takes the first bundle offer's marketing id, or 0 when
    // bundleOffers is null or empty or that id is null.
    return PackageWrapper(
        PackageType.STREAMING_SERVICE_OFFER,
        this.offerDescr ?: "",
        offerId = bundleOffers?.getOrNull(0)?.marketingOfferId?.toLong() ?: 0,
        offerType = this.offerType
    )
}
