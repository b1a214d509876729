/*
 * Holds one non-null account number string, which is the only field.
 */
package com.zenbezo.yestvsdk.network.response.models

internal data class CatalogChannelsListBody(
    val accountNumber: String
)
