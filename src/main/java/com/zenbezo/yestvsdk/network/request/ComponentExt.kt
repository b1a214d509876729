/*
 * Nullable counterpart of Component, whose code and type both default to null.
 */
package com.zenbezo.yestvsdk.network.request

data class ComponentExt(
        val compCode: String? = null,
        val compType: String? = null
)
