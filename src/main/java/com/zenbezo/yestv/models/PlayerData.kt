/*
 * Describes what the player plays as a sealed set of variants, each giving a play id and a play
 * type. Derived flags are computed by matching on the variant. Because the hierarchy is sealed,
 * each exhaustive when must cover every subtype, so adding a variant means updating these flags.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.enums.PlayType

sealed class PlayerData(
    open val playId: String,
    open val playType: PlayType,
    open val startPosition: Long = 0,
    open val endPosition: Long = 0,
) : WrapperPreviewPlayerData {

    /**
     * Only playId and playType go to the base constructor, but the overridden positions make reads
     * return this object's values instead of the base default 0.
     */
    data class Content(
        override val playId: String,
        override val playType: PlayType,
        override val startPosition: Long,
        override val endPosition: Long,
    ) : PlayerData(playId, playType)

    /**
     * channelId is also passed up as playId, and the play type defaults to LINEAR.
     */
    data class Linear(
        val channelId: String,
        override val playType: PlayType = PlayType.LINEAR,
    ) : PlayerData(channelId, playType)

    data class LinearFullScreen(
        val channelId: String,
        override val playType: PlayType = PlayType.LINEAR,
    ) : PlayerData(channelId, playType)

    /**
     * The track string serves as playId, and the play type defaults to LINEAR like the channel
     * variants.
     */
    data class Radio(
        val radioTrack: String,
        override val playType: PlayType = PlayType.LINEAR,
    ) : PlayerData(radioTrack, playType)

    data class Trailer(
        override val playId: String,
        override val playType: PlayType = PlayType.VOD,
    ) : PlayerData(playId, playType)

    /**
     * Only the two linear channel variants give false; Content, Radio and Trailer give true.
     */
    val isPip: Boolean
        get() = when(this) {
            is Linear, is LinearFullScreen -> false
            is Content, is Radio, is Trailer -> true
        }

    val shouldReportPlayPosition: Boolean
        get() = when(this) {
            is LinearFullScreen -> false
            is Content, is Linear, is Radio, is Trailer -> false
        }

    /**
     * Only LinearFullScreen is excluded from preview.
     */
    val isPreview: Boolean
        get() = when(this) {
            is LinearFullScreen -> false
            is Content, is Linear, is Radio, is Trailer -> true
        }

    /**
     * Only Content overrides endPosition. A Content with endPosition 90000 gives true, while every
     * other variant reads the base default 0 and gives false.
     */
    val shouldStopOnEndPosition: Boolean
        get() = endPosition > 0

    /**
     * Full-screen linear and radio keep the background image still.
     */
    val shouldAnimateBackgroundImage: Boolean
        get() = when(this) {
            is LinearFullScreen, is Radio -> false
            is Content, is Linear, is Trailer -> true
        }
    val isRadio: Boolean
        get() = this is Radio
}
