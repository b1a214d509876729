/*
 * Shows a delayed preview of one content id in a YesPlayerView and reports when it becomes visible
 * or stops to a PlayerStatusListener. startPlayer waits the configured delay on the main thread,
 * then sets a private state to Loading, which passes the id to the player. onPlayerReady then
 * moves the state to Playing, while errors, end of playback or stopTrailer move it to Canceled.
 * Setting the state it already holds is ignored, so each transition's side effects run once. An
 * attached layout registers the cell for the background event, and detaching unregisters it.
 */
package com.zenbezo.yestv.helpers

import android.view.View
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.views.AttachableLayout
import com.zenbezo.yestv.views.AttachableLayoutListener
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.ExternalAppChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerCell(
    val player: YesPlayerView,
    layout: AttachableLayout?
) : YesPlayerView.PlayerViewCallBack, YesPlayerView.PlayerCellErrorListener, AttachableLayoutListener,
    EventObserver {

    /**
     * Loading equals another Loading only with the same content id, so a repeated request for the
     * content already loading is dropped by changePlaybackState.
     */
    interface PlaybackState {
        data object Undefined : PlaybackState

        data class Loading(val playingContentId: String) : PlaybackState

        data object Playing : PlaybackState

        data object Canceled : PlaybackState
    }

    init {
        layout?.attachableLayoutListener = this
    }

    private var playbackState: PlaybackState = PlaybackState.Undefined
    var playerStatusListener: PlayerStatusListener? = null
    private var startPlayerJob: Job? = null

    /**
     * True when the configuration disables preview playback or the setting for playing video
     * during menu navigation is off; both startPlayer and stopTrailer then return without touching
     * the player.
     */
    val shouldNotPlay: Boolean
        get() = ConfigurationManager.getInstance()
            .getPreviewShouldDisablePlayback() || !SettingsManager.getInstance()
            .isPlayVideoDuringMenuNavigation()

    fun startPlayer(playingContentId: String, delaySeconds: Double = ConfigurationManager.getInstance().getPreviewStartPlayBackDelay()) {
        if (shouldNotPlay) {
            return
        }

        // Cancelling the pending job lets a rapid second call replace the first, so only the last
        // requested content gets past the delay.
        startPlayerJob?.cancel()
        player.setCallBack(this)
        player.setPlayerCellErrorListener(this)

        startPlayerJob = CoroutineScope(Dispatchers.Main).launch {
            // Seconds become milliseconds, for example 1.5 gives 1500; any fraction of a
            // millisecond is truncated.
            delay((delaySeconds * 1000).toLong())

            when {
                // The field is read here, so the state changes only if the job stored in it is
                // still active.
                startPlayerJob?.isActive == true -> changePlaybackState(PlaybackState.Loading(playingContentId))
            }
        }
    }

    fun stopTrailer() {
        if (shouldNotPlay) {
            return
        }

        startPlayerJob?.cancel()
        // This moves to Canceled, which hides the player and notifies the listener unless the
        // state already is Canceled; the player is released either way.
        playerStateEndedPlaying()
        player.releasePlayer(false)
    }

    private fun changePlaybackState(playbackState: PlaybackState) {
        if (playbackState == this.playbackState) return
        this.playbackState = playbackState

        // Undefined is only the initial value and no path returns to it; a Canceled cell can start
        // again because Loading differs from Canceled.
        when (playbackState) {
            is PlaybackState.Loading -> {
                player.setVideoContentId(playbackState.playingContentId, PlayType.TRAILER)
            }

            PlaybackState.Canceled -> {
                player.setVisibility(View.GONE)
                playerStatusListener?.onStopPlaying()
            }

            PlaybackState.Playing -> {
                player.unMutePlayer()
                player.setVisibility(View.VISIBLE)
                playerStatusListener?.onStartPlaying()
            }

            PlaybackState.Undefined -> {}
        }
    }

    override fun playerStateEndedPlaying() {
        changePlaybackState(PlaybackState.Canceled)
    }

    override fun playerStoppedPlaying(errorType: ErrorType?, eventType: EventType?, message: String?) {
        changePlaybackState(PlaybackState.Canceled)
    }

    override fun onPlayerReady() {
        when (playbackState) {
            is PlaybackState.Loading -> changePlaybackState(PlaybackState.Playing)
            // A player that becomes ready after the preview was canceled is released instead of
            // shown.
            PlaybackState.Canceled -> player.releasePlayer(false)
            PlaybackState.Playing -> {}
            PlaybackState.Undefined -> {}
        }
    }

    override fun onPlayerError() {
        changePlaybackState(PlaybackState.Canceled)
    }

    override fun onDetached() {
        EventsBus.getInstance().unregisterEvent(EventType.GO_TO_BACKGROUND, this)
    }

    override fun onAttached() {
        EventsBus.getInstance().registerEvent(EventType.GO_TO_BACKGROUND, this)
    }

    /**
     * Going to the background hides the player and notifies the listener but leaves the state
     * unchanged.
     */
    override fun onEvent(eventType: EventType, data: Any?) {
        when (eventType) {
            EventType.GO_TO_BACKGROUND -> {
                player.setVisibility(View.GONE)
                playerStatusListener?.onGoToBackground()
            }

            else -> {}
        }
    }

    /**
     * The remaining callbacks are not acted on by this cell.
     */
    override fun playerStateEndedPlayingDynamicCatchup() {
    }

    override fun playerStateEndedPlayingStartOver() {
    }

    override fun startOverFromLive() {
    }

    override fun openMagicButtons(view: View?) {
    }

    override fun playerAvailableTracks(audioTracks: ArrayList<String>?, subtitleTracks: ArrayList<String>?, selectedAudio: String?, selectedSubtitle: String?) {
    }

    override fun playerErrorGoBack() {
    }

    override fun pauseAfter10() {
    }

    override fun playerStoppedDueToBlockedChannel() {
    }

    override fun showExternalAppChannel(channel: ExternalAppChannel?) {
    }

    override fun getCurrentPlayingTime(currentTime: Long, duration: Long) {
    }

    override fun playerNotPlayingDueToLockedChannel(channelNumber: String?) {
    }

    override fun onLocalChannelError() {
    }

    override fun onScrubStopped() {
    }
}
