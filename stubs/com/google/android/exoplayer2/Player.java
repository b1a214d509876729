// Stand-in for ExoPlayer 2's Player (not served by any registry): states, constants and the listener the
// app's player code implements; the members the app and the stand-in views call through a Player.
package com.google.android.exoplayer2;

import androidx.annotation.IntDef;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Unlike ExoPlayer's Player, which declares many more methods (media items, playback speed,
 * tracks, volume and others), this stub has only these members; its constant values match
 * ExoPlayer's.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;
    int PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS = 2;
    int PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY = 3;
    int PLAY_WHEN_READY_CHANGE_REASON_REMOTE = 4;
    int PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM = 5;

    int DISCONTINUITY_REASON_AUTO_TRANSITION = 0;
    int DISCONTINUITY_REASON_SEEK = 1;

    int TIMELINE_CHANGE_REASON_SOURCE_UPDATE = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST, PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS,
            PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY, PLAY_WHEN_READY_CHANGE_REASON_REMOTE,
            PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM})
    @interface PlayWhenReadyChangeReason {}

    void addListener(Listener listener);

    void removeListener(Listener listener);

    int getPlaybackState();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getBufferedPosition();

    long getDuration();

    /** A position of the player, as reported by onPositionDiscontinuity. */
    final class PositionInfo {
        /**
         * ExoPlayer's PositionInfo also carries the window and period, content position and ad
         * group indices; this stub keeps only positionMs.
         */
        public final long positionMs;

        public PositionInfo(long positionMs) {
            this.positionMs = positionMs;
        }
    }

    interface Listener {
        default void onIsLoadingChanged(boolean isLoading) {}

        default void onPlaybackStateChanged(int playbackState) {}

        default void onPlayWhenReadyChanged(boolean playWhenReady, @PlayWhenReadyChangeReason int reason) {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        default void onTimelineChanged(Timeline timeline, int reason) {}

        default void onPlayerError(PlaybackException error) {}

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}

        default void onTracksInfoChanged(TracksInfo tracksInfo) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onMetadata(Metadata metadata) {}

        default void onCues(List<Cue> cues) {}

        default void onSeekProcessed() {}
    }
}
