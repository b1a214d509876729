/*
 * Holds a name and a language tag string, and both may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Character(
    val name: String?,
    val language_tag: String?
)
