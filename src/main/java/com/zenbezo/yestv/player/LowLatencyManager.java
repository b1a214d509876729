/*
 * Adapts a live low-latency playback offset to stalls. Each time buffering ends after playback has
 * started, the target grows by stepIncrease. While playback runs without interruption, a repeating
 * timer shrinks it by stepDecrease every periodToDecrease. Every change is clamped to [targetMin,
 * targetMax]. The caller passes player events through the proxy listener from
 * getProxyMediaPlayerListener, which drives the timer and forwards each event to the real
 * listener, and hands the player to startPlayback. Each target change is written into the player's
 * params as llPlaybackOffset on the UI thread. A replaceable shared instance is kept.
 */
package com.zenbezo.yestv.player;

import com.google.android.exoplayer2.text.Cue;
import com.pelbevan.ivp.mediaplayer.IMediaPlayer;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackDescriptor;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackParams;
import com.pelbevan.ivp.utils.ExecutableUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LowLatencyManager {
    private static final String LOG_TAG = "LowLatencyManager";

    /// Singleton.
    protected static LowLatencyManager mSharedInstance = null;

    /**
     * Values are in milliseconds: 3 s minimum, 5 s start, 15 s maximum, 1.5 s increase, 1 s
     * decrease, and 10 minutes between decreases.
     */
    public static class LowLatencyManagerParams {
        /// Minimum playback target.
        public long targetMin = 3000;

        /// Default playback target.
        public long targetDefault = 5000;

        /// Maximum playback target.
        public long targetMax = 15000;

        /// Playback target step increase.
        public long stepIncrease = 1500;

        /// Playback target step decrease.
        public long stepDecrease = 1000;

        /// Period between target automatic updating.
        public long periodToDecrease = 10 * 60 * 1000;

    }

    /// Flag that playback has started.
    protected boolean mPlaybackStarted = false;

    /// Current target value.
    protected long mCurrentTarget = 0;

    /// Target update timer (used to decrease target).
    protected Timer mTimer = null;

    /// Media player.
    protected IMediaPlayer mMediaPlayer = null;

    /// Implementation settings.
    protected LowLatencyManagerParams mParams = new LowLatencyManagerParams();

    /// Real listener.
    protected IMediaPlayer.IMediaPlayerListener mListener = null;

    /**
     * Finishing the old instance stops its timer before the swap. Passing null clears the shared
     * instance.
     */
    public synchronized static void setSharedInstance(LowLatencyManager value) {
        if (mSharedInstance != null) {
            mSharedInstance.finish();
        }

        mSharedInstance = value;
    }
    public synchronized static LowLatencyManager getSharedInstance() {
        return mSharedInstance;
    }

    protected void finish() {
        stopTargetUpdateTimer();
    }

    /**
     * Begins at the default params' target, 5000 ms.
     */
    public LowLatencyManager() {
        mCurrentTarget = mParams.targetDefault;
    }

    /**
     * Null resets the params to their defaults. The current target is clamped into the new range:
     * for example, target 5000 with a new minimum of 6000 becomes 6000. It is then pushed to the
     * player, and if playback has started the timer restarts with the new period.
     */
    public void setParams(LowLatencyManagerParams params) {
        synchronized (this) {
            mParams = params != null ? params : new LowLatencyManagerParams();

            mCurrentTarget = Math.min(Math.max(mParams.targetMin, mCurrentTarget), mParams.targetMax);
        }

        updatePlayer();

        if (mPlaybackStarted) {
            startTargetUpdateTimer();
        }
    }

    /**
     * Clears the started flag, so growth and decreases wait for onPlaybackStart from the proxy
     * listener. The target carries over from any previous playback and is applied to the new
     * player at once.
     */
    public void startPlayback(final IMediaPlayer mediaPlayer) {

        synchronized (this) {
            mMediaPlayer = mediaPlayer;
        }

        mPlaybackStarted = false;

        updatePlayer();
    }

    public void stopPlayback() {
        mPlaybackStarted = false;

        stopTargetUpdateTimer();
    }

    /// Proxy playback listener.
    protected final IMediaPlayer.IMediaPlayerListener mProxyListener = new IMediaPlayer.IMediaPlayerListener() {
        @Override
        public void onPlaybackStart(final IMediaPlayer mediaPlayer) {
            mPlaybackStarted = true;

            startTargetUpdateTimer();

            if (mListener != null) {
                mListener.onPlaybackStart(mediaPlayer);
            }
        }

        @Override
        public void onPlaybackPause(final IMediaPlayer mediaPlayer) {
            stopTargetUpdateTimer();

            if (mListener != null) {
                mListener.onPlaybackPause(mediaPlayer);
            }
        }

        @Override
        public void onPlaybackResume(final IMediaPlayer mediaPlayer) {
            if (mPlaybackStarted) {
                startTargetUpdateTimer();
            }

            if (mListener != null) {
                mListener.onPlaybackResume(mediaPlayer);
            }
        }

        @Override
        public void onPlaybackError(final IMediaPlayer mediaPlayer, final Exception error) {
            stopTargetUpdateTimer();

            if (mListener != null) {
                mListener.onPlaybackError(mediaPlayer, error);
            }
        }

        @Override
        public void onPlaybackEnd(final IMediaPlayer mediaPlayer) {
            stopTargetUpdateTimer();

            if (mListener != null) {
                mListener.onPlaybackEnd(mediaPlayer);
            }
        }

        @Override
        public void onPlaybackDescriptorUpdate(final IMediaPlayer mediaPlayer, final MediaPlaybackDescriptor playbackDescriptor) {
            if (mListener != null) {
                mListener.onPlaybackDescriptorUpdate(mediaPlayer, playbackDescriptor);
            }
        }

        @Override
        public void onBufferingBegin(final IMediaPlayer mediaPlayer) {
            stopTargetUpdateTimer();

            if (mListener != null) {
                mListener.onBufferingBegin(mediaPlayer);
            }
        }

        @Override
        public void onBuffering(final IMediaPlayer mediaPlayer, final int progress) {
            if (mListener != null) {
                mListener.onBuffering(mediaPlayer, progress);
            }
        }

        @Override
        public void onBufferingEnd(final IMediaPlayer mediaPlayer) {
            // Each stall after playback starts grows the target. The timer then restarts, so the
            // next decrease is a full period away.
            if (mPlaybackStarted) {
                handleOnBufferingEnd();

                startTargetUpdateTimer();
            }

            if (mListener != null) {
                mListener.onBufferingEnd(mediaPlayer);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (mListener != null) {
                mListener.onPlaybackStateChanged(playbackState);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            if (mListener != null) {
                mListener.onPlayWhenReadyChanged(playWhenReady, reason);
            }
        }

        @Override
        public void onCue(final List<Cue> cues) {
            if (mListener != null) {
                mListener.onCue(cues);
            }
        }
    };

    /**
     * Example: 5000 + 1500 gives 6500, while 14000 + 1500 is clamped to 15000.
     */
    protected void handleOnBufferingEnd() {
        synchronized (this) {
            mCurrentTarget = Math.min(Math.max(mParams.targetMin, mCurrentTarget + mParams.stepIncrease), mParams.targetMax);
        }

        updatePlayer();
    }

    /**
     * Runs on the Timer thread, hence the lock. Example: 5000 - 1000 gives 4000, while 3500 - 1000
     * is clamped to 3000.
     */
    protected void handleTimer() {
        synchronized (this) {
            mCurrentTarget = Math.min(Math.max(mParams.targetMin, mCurrentTarget - mParams.stepDecrease), mParams.targetMax);
        }

        updatePlayer();
    }

    /**
     * Keeps one user listener at a time, and every call returns the same proxy.
     */
    public IMediaPlayer.IMediaPlayerListener getProxyMediaPlayerListener(final IMediaPlayer.IMediaPlayerListener userListener) {
        mListener = userListener;

        return mProxyListener;
    }

    /**
     * Mutates the given object in place and returns it. Null input gives null.
     */
    public MediaPlaybackParams getProxyMediaPlaybackParams(final MediaPlaybackParams userPlaybackParams) {
        if (userPlaybackParams == null) {
            return null;
        }

        synchronized (this) {
            userPlaybackParams.llPlaybackOffset = mCurrentTarget;
        }

        return userPlaybackParams;
    }

    /**
     * The player is read under the lock, but its params are read and written on the UI thread.
     */
    protected void updatePlayer() {
        final IMediaPlayer mediaPlayer;

        synchronized (this) {
            mediaPlayer = mMediaPlayer;
        }

        if (mediaPlayer != null) {
            ExecutableUtils.executeOnUiThread(new ExecutableUtils.Executable() {
                @Override
                public void execute() {
                    final MediaPlaybackParams userPlaybackParams = mediaPlayer.getPlaybackParams();
                    final MediaPlaybackParams proxyPlaybackParams = getProxyMediaPlaybackParams(userPlaybackParams);

                    mediaPlayer.setPlaybackParams(proxyPlaybackParams);
                }});
        }
    }

    protected void startTargetUpdateTimer() {
        // Stopping first replaces a running timer instead of adding a second one.
        stopTargetUpdateTimer();

        final long period;

        synchronized (this) {
            period = mParams.periodToDecrease;
        }

        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handleTimer();
            }
        };

        mTimer = new Timer();
        // The first decrease comes one full period after start, then one per period.
        mTimer.schedule(timerTask, period, period);
    }

    protected void stopTargetUpdateTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and
            // startTargetUpdateTimer creates a new one.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
}
