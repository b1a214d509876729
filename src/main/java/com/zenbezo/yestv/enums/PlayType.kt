/*
 * Classifies playback kinds and answers two capability questions about each.
 */
package com.zenbezo.yestv.enums

enum class PlayType {
    VOD,
    LINEAR,
    CATCH_UP,
    CATCH_UP_FROM_EPG ,
    UNKNOWN,
    RADIO,
    START_OVER,
    TRAILER,
    START_OVER_FROM_LIVE,
    KIDS_PLAY_LIST,
    PROMOTIONAL_FULL_TRAILER,
    PROMOTIONAL_SMALL_TRAILER,
    ;

    /**
     * True for six kinds; LINEAR, RADIO, UNKNOWN, KIDS_PLAY_LIST and both promotional trailers
     * return false.
     */
    fun supportsThumbnails(): Boolean {
        return this == VOD ||
                this == CATCH_UP ||
                this == CATCH_UP_FROM_EPG ||
                this == START_OVER ||
                this == TRAILER ||
                this == START_OVER_FROM_LIVE
    }

    /**
     * START_OVER_FROM_LIVE counts as catch-up but START_OVER does not; every catch-up kind also
     * supports thumbnails.
     */
    fun isCatchup(): Boolean {
        return this == CATCH_UP ||
                this == CATCH_UP_FROM_EPG ||
                this == START_OVER_FROM_LIVE
    }
}
