/*
 * Wrapper whose only field, radioCurrentSong, is nullable and holds an href.
 */
package com.zenbezo.yestvsdk.experience_manager.network

data class EMExternalLinks(
    val radioCurrentSong: RadioCurrentSong?
)
