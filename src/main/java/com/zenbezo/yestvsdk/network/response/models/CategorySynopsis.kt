/*
 * Holds long and short synopsis text, and either one may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

internal data class CategorySynopsis(
    val long: String?,
    val short: String?
)
