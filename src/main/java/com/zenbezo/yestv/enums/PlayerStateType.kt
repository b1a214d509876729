/*
 * Lists player states and groups the three pause variants.
 */
package com.zenbezo.yestv.enums

enum class PlayerStateType {
    LOADING,
    PLAYING,
    PAUSE,
    PAUSE_10,
    PAUSE_30,
    IDLE,
    ;

    fun isPause(): Boolean {
        return this == PAUSE || this == PAUSE_10 || this == PAUSE_30
    }

    /**
     * Thumbnails are offered only in a paused state.
     */
    fun supportsThumbnails(): Boolean {
        return isPause()
    }

}
