/*
 * Describes a distribution right with its start, end, territory codes and actions, all nullable.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Offering(
    val distribution_right: String?,
    val start: String?,
    val end: String?,
    val territory_codes: List<String>?,
    val actions: Actions?
)
