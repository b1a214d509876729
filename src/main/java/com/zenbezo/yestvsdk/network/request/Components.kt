/*
 * Wraps a list of Component entries, which is empty when none are given.
 */
package com.zenbezo.yestvsdk.network.request

data class Components(
        val component: List<Component> = listOf()
    )
