/*
 * Pairs a short and a long description text, either of which may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class LocalizedDescription(
        val short_description: String?,
        val long_description: String?) {

}
