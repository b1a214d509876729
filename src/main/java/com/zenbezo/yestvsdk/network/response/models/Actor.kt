/*
 * An actor with an optional name and an optional list of characters.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Actor(
    val name: String?,
    val characters: List<Character>?
)
