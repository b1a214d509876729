/*
 * Plays a stream URL through a ClientExoPlayer2MediaPlayer attached to this StyledPlayerView, with
 * the controller hidden. Each new URL releases the old player and builds a new one with
 * low-latency playback params.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.zenbezo.yestv.player.ClientExoPlayer2MediaPlayer
import com.zenbezo.yestv.player.LowLatencyManager

class RadioPlayerView(context: Context, attrs: AttributeSet?) : StyledPlayerView(context, attrs) {

    /**
     * Stays null until a non-null URL arrives, and is set back to null by releasePlayer.
     */
    private var mPlayer: ClientExoPlayer2MediaPlayer?

    init {
        mPlayer = null
        hideController()
    }

    /**
     * A null URL with release false leaves any current player running.
     */
    fun setRadioUrl(videoUrl: String?, release: Boolean = false) {
        if (release) {
            releasePlayer()
        }

        videoUrl?.let {
            initRadioPlayer(it)
        }
    }

    fun releasePlayer() {
        mPlayer?.stopPlayback()
        mPlayer?.releaseResources()
        mPlayer = null
    }

    /**
     * Playback params are set before the view is bound and playback starts at position 0.
     */
    private fun initRadioPlayer(videoUrl: String) {
        releasePlayer()
        mPlayer = ClientExoPlayer2MediaPlayer(context)
        setControllerAutoShow(false)
        mPlayer?.let {
            it.setPlaybackParams(
                LowLatencyManager.getSharedInstance().getProxyMediaPlaybackParams(it.initPlaybackParams))

            it.setStyledPlayerView(this)
            LowLatencyManager.getSharedInstance().startPlayback(it)
            it.startPlayback(videoUrl, 0, false)
        }
    }
}
