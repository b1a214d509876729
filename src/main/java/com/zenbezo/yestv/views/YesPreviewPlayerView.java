/*
 * Shows a muted, delayed channel preview inside a frame layout and fades it in once the player is
 * ready. setVideoContentId posts a one-second delayed request for a preview session through
 * PlayerManager. The session comes back in onPreviewPlaySessionReceived, and initVideoPlayer then
 * builds the secondary player and starts the keep-alive, playback-end and 23:00 timers.
 * releasePlayer undoes all of this: it drops the pending request, the timers, the session, the
 * event-bus registration and the player. Release is triggered by the bus event, by a channel
 * click, or by the view becoming hidden while it is not the current channel; a null
 * mCurrentPlayContentId marks the released state.
 */
package com.zenbezo.yestv.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.text.Cue;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.enums.PlayType;
import com.zenbezo.yestv.eventbus.EventObserver;
import com.zenbezo.yestv.eventbus.EventType;
import com.zenbezo.yestv.eventbus.EventsBus;
import com.zenbezo.yestv.managers.PlayerManager;
import com.zenbezo.yestv.player.ClientExoPlayer2MediaPlayer;
import com.zenbezo.yestv.player.LowLatencyManager;
import com.zenbezo.yestv.utils.TimeUtils;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;
import com.pelbevan.ivp.mediaplayer.IMediaPlayer;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackDescriptor;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackParams;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as an event-bus observer for the stop-preview event and as PlayerManager's callback for
 * preview sessions.
 */
public class YesPreviewPlayerView extends FrameLayout implements EventObserver, PlayerManager.OnPreviewPlayerReady {

    private SurfaceView playerView;
    private ClientExoPlayer2MediaPlayer mClientExoPlayer2MediaPlayer;
    private YTVPlaySession mPlaySession;
    private PlayType mCurrentPlayType;
    private String mCurrentPlayContentId;
    /**
     * Keep-alive timer; replaced on every initVideoPlayer call and cancelled in releasePlayer.
     */
    private Timer mTimer;
    /**
     * The first timer fires at the session's playback end time, the second at 23:00 for one
     * content id.
     */
    private Timer mBlockChannelTimer, mCodeScreenTimer;
    private TimerTask mTimerTask;
    /**
     * Only onEvent sets this, and nothing here resets it; once true, hiding the view no longer
     * releases the player.
     */
    private boolean isCurrentChannel = false;
    private Runnable startVideoRunnable;
    /**
     * When true, the next hide is undone once by making the view visible again instead of
     * releasing the player.
     */
    private boolean ignoreChanges = false;
    /**
     * Guards the bus registration so each register is matched by a single unregister.
     */
    private boolean isEventRegistered = false;

    /**
     * Local copy of the player's latest descriptor, written only by onPlaybackDescriptorUpdate.
     */
    private final MediaPlaybackDescriptor mPlaybackDescriptor = new MediaPlaybackDescriptor();
    private final IMediaPlayer.IMediaPlayerListener mPlayerListener = new IMediaPlayer.IMediaPlayerListener() {
        @Override
        public void onPlaybackStart(IMediaPlayer instance) {

        }

        @Override
        public void onPlaybackEnd(IMediaPlayer instance) {

        }

        @Override
        public void onPlaybackError(IMediaPlayer instance, Exception error) {

        }

        @Override
        public void onPlaybackPause(IMediaPlayer instance) {

        }

        @Override
        public void onPlaybackResume(IMediaPlayer instance) {

        }

        @Override
        public void onPlaybackDescriptorUpdate(final IMediaPlayer instance, final MediaPlaybackDescriptor descriptor) {
            // The descriptor is copied rather than referenced, and live streams additionally get
            // adjustTimes applied to the copy.
            mPlaybackDescriptor.copyFrom(descriptor);
            if (mPlaybackDescriptor.getIsLive()) {
                mPlaybackDescriptor.adjustTimes();
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Fade the preview in once playback is ready
            if (playbackState == Player.STATE_READY && YesPreviewPlayerView.this.getAlpha() == 0) {
                // The alpha check limits the 500 ms fade to the hidden start set in init, so later
                // READY states do not restart it.
                YesPreviewPlayerView.this.animate().alpha(1).setDuration(500).start();
            }
        }

        @Override
        public void onBuffering(final IMediaPlayer instance, final int bufferingState) {
        }

        @Override
        public void onBufferingBegin(final IMediaPlayer instance) {
        }

        @Override
        public void onBufferingEnd(final IMediaPlayer instance) {
        }

        @Override
        public void onCue(List<Cue> cues) {

        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

        }
    };

    public YesPreviewPlayerView(@NonNull Context context) {
        super(context);
        init();
    }

    public YesPreviewPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YesPreviewPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Starts fully transparent; the listener fades it in when playback reaches STATE_READY.
        setAlpha(0);
        playerView = new SurfaceView(getContext());
        LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // removeAllViews in onVisibilityAggregated detaches this surface, and initVideoPlayer
        // re-adds it when it has no parent.
        addView(playerView, layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // A hidden preview is torn down only if it is not the current channel; the current channel
        // keeps its state.
        if (!isCurrentChannel && !isVisible) {
            if (!ignoreChanges) {
                releasePlayer();
                removeAllViews();
            } else {
                setVisibility(VISIBLE);
                ignoreChanges = false;
            }
        }
    }

    public void releasePlayer() {
        YTVApp.Companion.getMainHandler().removeCallbacks(startVideoRunnable);
        // Clearing the id makes onPreviewPlaySessionReceived reject a session that arrives after
        // release.
        mCurrentPlayContentId = null;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mBlockChannelTimer != null) {
            mBlockChannelTimer.cancel();
            mBlockChannelTimer = null;
        }

        if (mCodeScreenTimer != null) {
            mCodeScreenTimer.cancel();
            mCodeScreenTimer = null;
        }

        if (mPlaySession != null) {
            // The session is released through PlayerManager, which handed it out.
            PlayerManager.getInstance().releaseChannelPreviewPlaySession();
        }

        if (isEventRegistered) {
            EventsBus.Companion.getInstance().unregisterEvent(EventType.STOP_PLAYING_IN_PANEL_ITEM_SELECTED, this);
            isEventRegistered = false;
        }

        if (mClientExoPlayer2MediaPlayer != null) {
            mClientExoPlayer2MediaPlayer.stopPlayback();
            try {
                // A failure here is only printed, so the surface is still cleared and the
                // reference dropped.
                mClientExoPlayer2MediaPlayer.releaseResources();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mClientExoPlayer2MediaPlayer.setClearVideoSurfaceView();
            mClientExoPlayer2MediaPlayer = null;

            // The view is hidden only when a player actually existed.
            setVisibility(GONE);
        }
    }

    public void setVideoContentId(String contentId, PlayType playType) {
        Log.d("XXX", "setVideoContentId " + contentId);
        // No preview is started for the channel the user has already clicked.
        if (TextUtils.equals(contentId, PlayerManager.getInstance().getCurrentlyClickedChannel())) {
            Log.d("XXX", "stop preview " + PlayerManager.getInstance().getCurrentlyClickedChannel());
            return;
        }
        if (!isEventRegistered) {
            // Registration happens whenever the view is not registered. releasePlayer
            // unregisters whether or not a player exists.
            EventsBus.Companion.getInstance().registerEvent(EventType.STOP_PLAYING_IN_PANEL_ITEM_SELECTED, this);
            isEventRegistered = true;
        }
        // The runnable is rebuilt on every call so it holds the latest content id.
        YTVApp.Companion.getMainHandler().removeCallbacks(startVideoRunnable);
        startVideoRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked again because the clicked channel can change during the one-second
                // delay.
                if (TextUtils.equals(contentId, PlayerManager.getInstance().getCurrentlyClickedChannel())) {
                    Log.d("XXX", "stop preview 2 " + PlayerManager.getInstance().getCurrentlyClickedChannel());
                    return;
                }
                YesPreviewPlayerView.this.mCurrentPlayType = playType;
                YesPreviewPlayerView.this.mCurrentPlayContentId = contentId;

                // The listener is set before the request so the session callback reaches this
                // view.
                PlayerManager.getInstance().setOnPreviewPlayerReadyListener(YesPreviewPlayerView.this);
                PlayerManager.getInstance().getChannelPreviewPlaySession(contentId);
            }
        };
        // The delay plus the removeCallbacks above means fast scrolling starts only the last
        // channel: moving from A to B within 1000 ms cancels A's runnable, and only B requests a
        // session.
        YTVApp.Companion.getMainHandler().postDelayed(startVideoRunnable, 1000);
    }

    private void initVideoPlayer() {

        // Needs mPlaySession to be set, which onPreviewPlaySessionReceived does just before
        // calling this.
        mClientExoPlayer2MediaPlayer = PlayerManager.getInstance().getSecondaryPlayer(getContext(), true, mPlaySession.getChannelId());
        mClientExoPlayer2MediaPlayer.setPlaySession(mPlaySession);
        mClientExoPlayer2MediaPlayer.setIsSecondaryPlayer(true);
        if (playerView.getParent() == null) {
            addView(playerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mClientExoPlayer2MediaPlayer.setSurfaceView(playerView);

        MediaPlaybackParams playbackParams = mClientExoPlayer2MediaPlayer.getInitPlaybackParams();
        playbackParams.maxVideoBitrate = 100;

        // The parameters are passed through the LowLatencyManager proxy before the player gets
        // them.
        mClientExoPlayer2MediaPlayer.setPlaybackParams(LowLatencyManager.getSharedInstance().getProxyMediaPlaybackParams(playbackParams));
        mClientExoPlayer2MediaPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
        // Previews play without sound.
        mClientExoPlayer2MediaPlayer.setMuteAudio(true);
        // Player events reach mPlayerListener through the LowLatencyManager proxy wrapper.
        mClientExoPlayer2MediaPlayer.setMediaPlayerListener(LowLatencyManager.getSharedInstance().getProxyMediaPlayerListener(mPlayerListener));
        LowLatencyManager.getSharedInstance().startPlayback(mClientExoPlayer2MediaPlayer);
        // C.TIME_UNSET passes no explicit start position.
        mClientExoPlayer2MediaPlayer.startPlayback(
                mPlaySession.getLinks().getPlayUrl().getHref(),
                C.TIME_UNSET,
                false,
                true
        );

        // The previous keep-alive task and its timer are cancelled before they are replaced, so two
        // tasks never run for the same session.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimerTask = PlayerManager.getInstance().getKeepAliveTimerTask(mPlaySession, true, 0);
        mTimer = new Timer();
        // The rate is floored at 300 and converted to milliseconds with a long multiply: a rate of
        // 60 gives 300 000 ms, and a rate of 600 gives 600 000 ms.
        final long milliDelay = (Math.max(300, mPlaySession.getKeepAliveRate()) * 1000L);
        mTimer.scheduleAtFixedRate(mTimerTask, milliDelay, milliDelay);

        // Arms the release at the session's end time, if the session has one.
        setPlaybackEndTimeTimer();

        if ("PT12".equals(mCurrentPlayContentId)) {
            // Adds the 23:00 release timer for this one content id only.
            handleWatchingEgoChannel();
        }
    }

    private void setPlaybackEndTimeTimer() {
        if (mPlaySession == null) return;

        final Date playbackEndTime = mPlaySession.getPlaybackEndTimeDate();
        if (playbackEndTime != null) {
            // The old timer is cancelled first so only one end-time task stays pending.
            if (mBlockChannelTimer != null) {
                mBlockChannelTimer.cancel();
            }
            mBlockChannelTimer = new Timer();
            // java.util.Timer runs a task at once when its Date is already past, so an expired
            // session is handled immediately; the task runs on the timer's own thread.
            mBlockChannelTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // mPlaySession is read when the task runs, so it sees any session stored by
                    // onPreviewKeepAliveReceived.
                    ExtensionsKt.releasePlayerAfterDelayIfPlaybackTimeEnded(
                            mPlaySession,
                            () -> releasePlayerAfterPlaybackEndTime(),
                            YesPreviewPlayerView.this
                    );
                }
            }, playbackEndTime);
        }
    }

    /**
     * The Unit return type lets this method serve as the Kotlin function passed in
     * setPlaybackEndTimeTimer.
     */
    private Unit releasePlayerAfterPlaybackEndTime() {
        releasePlayer();

        return null;
    }

    // Schedules the player release for 23:00 today while the channel is watchable
    private void handleWatchingEgoChannel() {
        // The null check stops repeated calls from stacking timers; the calendar keeps today's
        // date with the time set to 23:00:00.000, for example 21:15 becomes 23:00 the same day.
        if (TimeUtils.canWatchEgo(Calendar.getInstance()) && mCodeScreenTimer == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            mCodeScreenTimer = new Timer();
            mCodeScreenTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mClientExoPlayer2MediaPlayer != null) {
                        // Posted to the view's thread because this runs on the Timer thread and
                        // releasePlayer changes views.
                        post(() -> releasePlayer());
                    }
                }
            }, calendar.getTime());
        }
    }

    private void removePlayer() {
        releasePlayer();
    }

    public void clickedOnChannel() {
        releasePlayer();
    }

    @Override
    public void onEvent(@NotNull EventType eventType, @org.jetbrains.annotations.Nullable Object arg) {
        // Marks this preview as the current channel, so later visibility changes do not release
        // it.
        isCurrentChannel = true;
        // A start that is still pending is dropped before it can request a session.
        YTVApp.Companion.getMainHandler().removeCallbacks(startVideoRunnable);
        // Posted: releasePlayer unregisters this view, and an observer removed during the bus's
        // loop makes the bus skip the observers after it.
        YTVApp.Companion.getMainHandler().post(this::releasePlayer);
    }

    @Override
    public void onPreviewPlaySessionReceived(YTVPlaySession playSession) {
        // A session that arrives after releasePlayer is released at once and not played.
        if (mCurrentPlayContentId == null) {
            // The session is handed back at once and the method returns without storing or playing
            // it.
            PlayerManager.getInstance().releaseChannelPreviewPlaySession();
            return;
        }
        mPlaySession = playSession;

        initVideoPlayer();
    }

    @Override
    public void onPreviewKeepAliveReceived(YTVPlaySession ytvPlaySession) {
        // The latest session from the keep-alive replaces the stored one for later reads.
        mPlaySession = ytvPlaySession;
    }
}
