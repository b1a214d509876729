/*
 * Callbacks through which a preview cell reports playback start, stop and a move to the
 * background.
 */
package com.zenbezo.yestv.helpers

interface PlayerStatusListener {
    fun onStartPlaying()

    fun onStopPlaying()

    fun onGoToBackground()
}
