/*
 * Flattened list entry for either package source; PackagesAdapter uses offerId as its identity.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.packages

data class PackageWrapper(
    val packageType: PackageType,
    val name: String,
    val imageUrl: String? = null,
    val offerId: Long,
    val offerType: String? = null,
)
