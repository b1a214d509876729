/*
 * Contract for a playable radio item: its identifiers, images, name, logical number, track and a
 * now-playing flag the implementer updates.
 */
package com.zenbezo.yestvsdk.network

interface Radioable {

    var id: String
    val posterImageUrl: String
    val coloredImageUrl: String
    val blackWhiteImageUrl: String
    val regularImageUrl: String
    val heroImageUrl: String?
    val getRadioSynopsis: String?
    val radioableName: String
    val radioableLogicalNumber: Int
    val radioTrack: String

    val isRadioableNowPlaying: Boolean

    fun updateRadioableNowPlaying(isNowPlaying: Boolean)

}
