package com.zenbezo.yestvsdk.network.response.models

internal data class Character(
    val name: String?,
    val language_tag: String?
)
