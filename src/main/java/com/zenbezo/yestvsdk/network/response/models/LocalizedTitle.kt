/*
 * Pairs a short and a long title string, each nullable with no default.
 */
package com.zenbezo.yestvsdk.network.response.models

data class LocalizedTitle(
        val short_title: String?,
        val long_title: String?
) {
}
