/*
 * By default holds a one-element list with a ComponentExt whose fields are null, unlike
 * Components, which defaults to empty.
 */
package com.zenbezo.yestvsdk.network.request

data class ComponentsExt(
        val component: List<ComponentExt> = listOf(ComponentExt())
    )
