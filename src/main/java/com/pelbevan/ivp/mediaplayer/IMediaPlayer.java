package com.pelbevan.ivp.mediaplayer;

import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.List;

/**
 * Media player interface.
 */

public interface IMediaPlayer
{
    /**
     * Method to start media player playback.
     *
     * @param url - reference to media.
     * @param position - playback startup position.
     * @param autoPlay - indicator to start playback automatically.
     */
    void startPlayback(String url, long position, boolean autoPlay);

    /**
     * Method to start media player playback.
     *
     * @param url - reference to media.
     * @param position - playback startup position.
     * @param autoPlay - indicator to start playback automatically.
     * @param autoLoop - indicator to set stream auto loop.
     */
    void startPlayback(String url, long position, boolean autoPlay, boolean autoLoop);

    /**
     * Method to stop media player playback.
     *
     * @param clearVideo - indicator to clear/reset the video frame to black.
     */
    void stopPlayback(boolean clearVideo);

    /**
     * Method to stop media player playback.
     */
    void stopPlayback();

    /**
     * Method to call to pause or resume playback.
     *
     * @param isPaused - pause or resume.
     */
    void pauseResumePlayback(boolean isPaused);

    /**
     * Method to call to seek into selected playback location.
     *
     * @param position - playback seek position.
     */
    void seekPlayback(long position);

    /**
     * Method to call to seek into selected playback location.
     *
     * @param position - the position to seek to.
     * @param isPreview - with or without data stream push.
     */
    void seekPlayback(long position, boolean isPreview);

    /**
     * Method to call to release media player resources.
     */
    void releaseResources();

    /**
     * Method to call to set media player listener interface.
     *
     * @param listener - listener interface to register.
     */
    void setMediaPlayerListener(IMediaPlayerListener listener);

    /**
     * Method to call to set seek parameters for the player.
     *
     * @param formatter - seekParameters to set.
     */
    void setSeekParameters(SeekParameters formatter);

    /**
     * Method to returns media player playback state.
     */
    MediaPlaybackState getPlaybackState();

    /**
     * Method to returns media player ready state.
     */
    boolean getPlayerWhenReady();

    /**
     * Method to return internal media player object id.
     */
    String getPlayerId();

    /**
     * Method to return  media player version.
     */
    String getPlayerVersion();

    /**
     * Method to return current  playback position.
     */
    long getPlayerCurrentPosition();

    /**
     * Method to return current playback duration.
     */
    long getPlayerCurrentDuration();

    /**
     * Method to return playback parameters object.
     */
    MediaPlaybackParams getPlaybackParams();

    /**
     * Method to set playback parameters object.
     *
     * @param params - playback parameters.
     */
    void setPlaybackParams(final MediaPlaybackParams params);

    /**
     * Method to return playback descriptor object.
     */
    MediaPlaybackDescriptor getPlaybackDescriptor();

    /**
     * Method to set video surface view.
     *
     * @param surface - surface view to set.
     */
    void setSurfaceView(SurfaceView surface);

    /**
     * Method to set StyledPlayerView.
     *
     * @param playerView - player view to set.
     */
    void setStyledPlayerView(StyledPlayerView playerView);

    /**
     * Method to set video texture view.
     *
     * @param surface - texture view to set.
     */
    void setVideoTextureView(TextureView surface);

    /**
     * Method to set track selection parameters.
     *
     * @param selector - track selection parameters.
     */
    void setTrackSelection(DefaultTrackSelector selector);

    /**
     * Method to clear previously set video surface view.
     */
    void setClearVideoSurfaceView();

    /**
     * Method to mute audio.
     *
     * @param isMute - mute setting indicator.
     */
    void setMuteAudio(boolean isMute);

    /**
     * Method to return audio mute indicator.
     */
    boolean getMuteAudio();

    /**
     * Method to hide video.
     *
     * @param isHide - hide setting indicator.
     */
    void setHideVideo(boolean isHide);

    /**
     * Method to return hide video indicator.
     */
    boolean getHideVideo();

    /**
     * Method to show subtitles.
     *
     * @param isShow - show setting indicator.
     */
    void setShowSubtitles(boolean isShow);

    /**
     * Method to return show subtitles indicator.
     */
    boolean getShowSubtitles();

    /**
     * Method to call to start playback thumbnails loading.
     *
     * @param thumbRate - thumbnails loading rate.
     * @param isPrecached - indicator to use pre cached thumbnails.
     */
    void startLoadingThumbnails(long thumbRate, boolean isPrecached);

    /**
     * Method to call to stop playback thumbnails loading.
     */
    void stopLoadingThumbnails();

    /**  Methods for low latency playback */

    /**
     * Method to set min constant offset for player.
     *
     * @param offset - minimal deviation offset interval.
     */
    void setLLMinOffsetMs(long offset);

    /**
     * Method to set max constant offset (in ms) for player.
     *
     * @param offset - maximum deviation offset interval.
     */
    void setLLMaxOffsetMs(long offset);

    /**
     * Method to set max playback speed.
     *
     * @param speed - max playback speed.
     */
    void setLLMaxPlaybackSpeed(float speed);

    /**
     * Method to set min playback speed.
     *
     * @param speed - min playback speed.
     */
    void setLLMinPlaybackSpeed(float speed);

    /**
     * Method to set target time offset from live edge.
     *
     * @param offset - offset interval.
     */
    void setLLLiveTargetOffsetMs(long offset);

    /**
     * Method to set adjustment parameters of playback time.
     *
     * @param offset - deviation of playback time.
     */
    void setMinOffsetMs(long offset);

    /**
     * Upper bound paired with setMinOffsetMs, separate from the LL-prefixed setters.
     * MediaPlaybackParams uses Long.MIN_VALUE + 1 to mark an unset offset, so that value reads as
     * no setting rather than an offset.
     */
    void setMaxOffsetMs(long offset);

    /**
     * Lower speed bound paired with setMaxPlaybackSpeed, separate from the LL speed setters.
     * MediaPlaybackParams uses -Float.MAX_VALUE to mark an unset speed.
     */
    void setMinPlaybackSpeed(float speed);

    void setMaxPlaybackSpeed(float speed);

    /**
     * Counterpart of setLLLiveTargetOffsetMs without the LL prefix.
     */
    void setLiveTargetOffsetMs(long value);

    /**
     * Method to set down loadable media streams.
     *
     * @param streams - list of media stream descriptors.
     */
    void setPreferredMediaStreams(List<MediaStreamDescriptor> streams);

    /**
     * Method to return active media stream descriptors.
     */
    List<MediaStreamDescriptor> getSelectedMediaStreams();

     /**
     * Method to return available media stream descriptors.
     */
    List<MediaStreamDescriptor> getAvailableMediaStreams();

    /**
     * Method to add down loadable media streams.
     *
     * @param stream - media stream descriptor.
     */
    void selectMediaStream(MediaStreamDescriptor stream);

    /**
     * Possible media playback states.
     */
    enum MediaPlaybackState {
       /**
        * UNKNOWN is declared first, so its ordinal is 0. Reordering the constants changes
        * ordinal() for any code that stores or compares it.
        */
       UNKNOWN,
       PLAYING,     // playing
       PAUSED,      // paused
       STOPPED      // stopped
    }

    /**
     * Most callbacks pass the reporting player, so one listener can serve several IMediaPlayer
     * instances and tell them apart.
     */
    interface IMediaPlayerListener {

        void onPlaybackStart(final IMediaPlayer mediaPlayer);

        void onPlaybackPause(final IMediaPlayer mediaPlayer);

        void onPlaybackResume(final IMediaPlayer mediaPlayer);

        void onPlaybackEnd(final IMediaPlayer mediaPlayer);

        void onBufferingBegin(final IMediaPlayer mediaPlayer);

        void onBufferingEnd(final IMediaPlayer mediaPlayer);

        /**
         * The interface does not bound percent to 0..100, so a listener should not assume that
         * range.
         */
        void onBuffering(final IMediaPlayer mediaPlayer, int percent);

        /**
         * To keep these values past the callback, copy them with MediaPlaybackDescriptor.copyFrom.
         * It copies the scalar fields but shares the thumbnail map and segment list.
         */
        void onPlaybackDescriptorUpdate(final IMediaPlayer mediaPlayer, final MediaPlaybackDescriptor descriptor);

        /**
         * Errors arrive as a plain Exception, so listeners cannot rely on a narrower type.
         */
        void onPlaybackError(final IMediaPlayer mediaPlayer, final Exception error);

        /**
         * Unlike the callbacks above, this takes a raw int rather than MediaPlaybackState and
         * passes no player reference. A listener shared by several players cannot tell which one
         * changed.
         */
        void onPlaybackStateChanged(int state);

        /**
         * This also carries no player reference, and reason is a raw int code.
         */
        void onPlayWhenReadyChanged(boolean ready, int reason);

        /**
         * Receives ExoPlayer Cue objects and no player reference.
         */
        void onCue(List<Cue> subtitles);

    }
}
