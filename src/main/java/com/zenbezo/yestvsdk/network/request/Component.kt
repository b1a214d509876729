/*
 * Pairs a component code with its type; both default to empty strings.
 */
package com.zenbezo.yestvsdk.network.request

data class Component(
        val compCode: String = "",
        val compType: String = ""
    )
