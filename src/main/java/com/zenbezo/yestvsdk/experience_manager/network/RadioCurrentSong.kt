/*
 * Holds a single nullable href, so callers must handle a missing link.
 */
package com.zenbezo.yestvsdk.experience_manager.network

data class RadioCurrentSong(
    val href: String?
)
