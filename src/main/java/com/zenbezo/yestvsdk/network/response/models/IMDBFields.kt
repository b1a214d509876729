/*
 * Holds the type, year, title and aka used to match search results.
 */
package com.zenbezo.yestvsdk.network.response.models

data class IMDBFields(
    val showtype: IMDBShowType?,
    val year: Int,
    val title: String?,
    val aka: String?
)
