/*
 * A TV player view on top of ExoPlayer's StyledPlayerView that turns a content id and play type
 * into running playback. setVideoContentId resets per-content state, works out a resume position
 * in seconds from saved, paused, bookmark or preview data, and asks PlayerManager for a play
 * session. onPlaySessionReceived, or the local-channel and direct-URL paths, then reach
 * initVideoPlayer, which picks the shared main player or a secondary player, attaches the proxied
 * mPlayerListener and starts the stream. Player events drive the rest: READY starts the 1000 ms
 * position poll and the 200 ms blue-dot loop on the main handler, reads tracks and notifies
 * callbacks, and errors are retried once before being reported. Key events toggle pause, move
 * through thumbnails and start over from live, a 15000 ms timer escalates PAUSE to PAUSE_10, and
 * releasePlayer cancels timers, reports the session position and lets go of the player.
 */
package com.zenbezo.yestv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvezo.player.ExoPlayer2MediaPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zenbezo.architecture.mvvm.view.LLBaseActivity;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.enums.ErrorType;
import com.zenbezo.yestv.enums.PlayType;
import com.zenbezo.yestv.enums.PlayerErrorType;
import com.zenbezo.yestv.enums.PlayerStateType;
import com.zenbezo.yestv.eventbus.EventType;
import com.zenbezo.yestv.eventbus.EventsBus;
import com.zenbezo.yestv.interfces.ViewActionHandler;
import com.zenbezo.yestv.localDB.AppDataBase;
import com.zenbezo.yestv.localDB.ChannelWatchTimeDao;
import com.zenbezo.yestv.managers.BookmarkManager;
import com.zenbezo.yestv.managers.DataManager;
import com.zenbezo.yestv.managers.HintManager;
import com.zenbezo.yestv.managers.HintType;
import com.zenbezo.yestv.managers.PlayerManager;
import com.zenbezo.yestv.managers.ProfileLanguageManager;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.models.ContentTypes;
import com.zenbezo.yestv.models.PlayerData;
import com.zenbezo.yestv.player.ClientExoPlayer2MediaPlayer;
import com.zenbezo.yestv.player.LowLatencyManager;
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestv.utils.TimeUtils;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestv.utils.extensions.ManagersExtensionsKt;
import com.zenbezo.yestv.utils.extensions.TrackLang;
import com.zenbezo.yestv.views.thumbnails.ExoPlayer2PlaybackThumbnails;
import com.zenbezo.yestv.views.thumbnails.MediaPlaybackThumbnails;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.YTVLog;
import com.zenbezo.yestvsdk.network.CustomCookieManager;
import com.zenbezo.yestvsdk.network.response.models.ExternalAppChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVBusinessLocalChannelResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;
import com.zenbezo.yestvsdk.network.splash_controllers.BusinessLocalChannelResponse;
import com.zenbezo.yestvsdk.network.splash_controllers.GetBusinessLocalChannelControllerKt;
import com.pelbevan.ivp.mediaplayer.IMediaPlayer;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackDescriptor;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackParams;
import com.pelbevan.ivp.mediaplayer.MediaStreamDescriptor;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Implements the time bar preview, play-session, key action, controller visibility, progress and
 * thumbnail callbacks, so this one object reacts to all of them. Much of the state below is per
 * playback and is reset in setVideoContentId, initVideoPlayer or releasePlayer, and the rest is
 * one-shot flags set by the host before a playback starts.
 */
public class YesPlayerView extends StyledPlayerView implements TimeBarView.OnPreviewChangeListener, PlayerManager.OnPlayerReady, ViewActionHandler, StyledPlayerControlView.VisibilityListener, PlayerManager.OnPreviewPlayerReady, StyledPlayerControlView.ProgressUpdateListener, ThumbnailsView.ThumbnailsCallback {
    /**
     * Created lazily by initPlaybackThumbnails and set back to null by clearPlaybackThumbnails on
     * every release, so each playback builds its own thumbnail loader for its own play URL.
     */
    private ExoPlayer2PlaybackThumbnails exoPlayer2PlaybackThumbnails;
    /**
     * Local descriptor refreshed on each onPlaybackDescriptorUpdate; for live streams adjustTimes
     * runs on it after every copy.
     */
    private final MediaPlaybackDescriptor mPlaybackDescriptor = new MediaPlaybackDescriptor();
    /**
     * The superclass's controller, read through reflection in initViews. It stays null when the
     * field cannot be read, and then setProgressListener and isControllerVisible end up in their
     * catch blocks.
     */
    private StyledPlayerControlView playerControlView = null;
    /**
     * Keep-alive timer built in initVideoPlayer for main, background and expanded players, and
     * cancelled and cleared in releasePlayer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private String mErrorMessage;
    /**
     * Set from the latest key event: true only when that key was MEDIA_PLAY_PAUSE. While true, the
     * READY handler leaves mPlayerStateType as it is.
     */
    private boolean isPlayPausedClicked;
    /**
     * Current media player. Main and background players set it to null on release; for a secondary
     * player the released object stays assigned until initVideoPlayer replaces it.
     */
    public ClientExoPlayer2MediaPlayer mClientExoPlayer2MediaPlayer;
    /**
     * Session from onPlaySessionReceived; supplies the play URL, channel id, keep-alive rate and
     * playback end time used by initVideoPlayer and the thumbnail loader.
     */
    private YTVPlaySession mPlaySession;

    private View mPauseIndicator;
    private TextView mRemainingTime;
    private TextView mCurrentTimePause;
    /**
     * Duration in ms used for the time bar, the remaining time and the end-of-content checks.
     * Reset to 0 per content, filled from the player at the first READY, refreshed by the poll for
     * growing catch-up, or set by setFixedDuration.
     */
    private long mVideoDuration;
    private IYesPlayerViewStart mIYesPlayerViewStart;
    private IYesPlayerView playerViewListener;
    /**
     * Raw stream list from the player, kept so changeAudioLang and changeSubtitleLang can find the
     * stream to select for a language.
     */
    private List<MediaStreamDescriptor> mAvilableTracks;
    private String mSelectedSubtitleTrack;
    private String mSelectedAudioTrack;
    private PlayerViewCallBack mCallBack;
    private PlayerPreviewCallback mPreviewCallBack;
    /**
     * One-off timer that fires at the session's playback end time.
     */
    private Timer mBlockChannelTimer;
    /**
     * One-off timer for ego channels that fires at 23:00:00 of the current day; stays non-null
     * until release, so only one is scheduled per playback.
     */
    private Timer mCodeScreenTimer;

    private YTVContent mContent;
    private BlueDotCallback mBlueDotCallback;
    /**
     * Wall-clock time of the last thumbnail processing request. handleThumbnailsLoading waits at
     * least 2000 ms between requests, and resetThumbnails sets it to 0 so the next check may load
     * at once.
     */
    private long lastThumbnailsLoadingRequestedTimestamp = 0;
    /**
     * Set when DPAD_LEFT on linear asks for start over; initVideoPlayer then keeps the default
     * live start instead of seeking to 1 ms or the saved position, and clears it.
     */
    private boolean shouldAutoStartFromCatchUp = false;
    /**
     * Retry counter for retryPlayerAfterFail: at 0 the failure is retried silently, at 1 it is
     * reported and reset. Each READY sets it back to 0.
     */
    private int mErrorCount = 0;
    private PlayType mCurrentPlayType = PlayType.UNKNOWN;

    /**
     * Last polled position in ms, refreshed every 1000 ms by timePoolingRunnable and seeded from
     * mLastPosition × 1000 when new content is requested, so retries and clearSession have a value
     * before the first poll.
     */
    private long mPlayerPosition;

    private boolean mIsMainPlayer = false;
    private boolean mIsBackgroundPlayer = false;
    /**
     * While true, the next READY notifies mIYesPlayerViewStart once and may fix the catch-up
     * duration; READY then sets it to false.
     */
    private boolean needToNotifyStart = true;

    /**
     * Non-null for content started through setVideoPreviewContentId. Its start position overrides
     * all other resume logic, and its end position can stop playback in the poll.
     */
    private PlayerData previewPlayerData = null;

    private PlayerStateType mPlayerStateType = PlayerStateType.LOADING;
    private PlayerStateType mPreviousPlayerStateType = PlayerStateType.LOADING;
    /**
     * Set by setFromPause and consumed by initVideoPlayer for linear and start over from live, so
     * those resume at mLastPosition instead of the default live position.
     */
    private boolean isFromPause = false;

    private long mLastPlayPositionForRunnable = 0;
    /**
     * One-shot flag: the next initVideoPlayer starts paused, sets PAUSE_10 and posts
     * pause10Runnable at once.
     */
    private boolean forcePause = false;
    private boolean isExpandCell = false;
    private boolean isScrubbing = false;
    /**
     * One-shot flag: the next catch-up or start-over playback starts at 720000 ms with
     * mLastPosition 720 s.
     */
    private boolean isNextCatchupPlaying = false;
    private boolean isForceMute = false;

    private TimeBarView mTimeBar;
    private View mThumbnailsOverlay;
    private ThumbnailsView mThumbnailsView;
    private boolean showSubTitles = true;
    private boolean isWifiPlayer = false;
    private boolean isWifiMainPlayer = false;
    private final Map<String, Object> mContentMetadata = new HashMap<>();

    private boolean mIsNeedToSeekToPosition = true;

    boolean mIsYesDevice = ExtensionsKt.isYesDevice();
    /**
     * Position in ms recorded whenever playback is paused or a main catch-up or VOD player is
     * released.
     */
    private long mStopPosition;
    private boolean isDirectVideoUrl = false;
    private String directVideoUrl = null;
    /**
     * Set by checkLocalChannel when the configuration lists the id as a local channel; such
     * content skips the play-session request.
     */
    private Boolean isLocalChannel = false;
    private String localChannelUrl = null;
    /**
     * Manifest last seen by handleThumbnailsLoading, compared with the player's current one to
     * detect a switch between dynamic and static DASH and used to offset seeks for dynamic
     * streams.
     */
    private Object manifestForThumbnails = null;
    /**
     * One-shot listener: notified on the first playback error that is not a local-channel or
     * preview error, then cleared.
     */
    private PlayerCellErrorListener playerCellErrorListener = null;

    /**
     * True for a main player that is not showing a preview.
     */
    public boolean shouldClosePlayerIfContentNotAvilable() {
        return !isPreview() && mIsMainPlayer;
    }

    /**
     * Counts as preview only when previewPlayerData is set and reports isPreview; several paths
     * then route events to mPreviewCallBack instead of mCallBack.
     */
    private boolean isPreview() {
        return previewPlayerData != null && previewPlayerData.isPreview();
    }

    public interface PlayerCellErrorListener {
        void onPlayerError();
    }

    /**
     * Preview events, each keyed by the play id of the PlayerData that started the preview.
     */
    public interface PlayerPreviewCallback {
        void onPlayerReadyOnPreview(String id);
        void onPlayerStoppedPlaying(String id);
        void onPlayerEndOnPreview(String id);
        void onPlayFailed(String id);
    }

    /**
     * One-shot start notification, cleared after the first READY that has needToNotifyStart set.
     */
    public interface IYesPlayerViewStart {
        void onPlayerStarted();
    }

    public interface IYesPlayerView {
        void playerStateEndedPlaying();
    }

    /**
     * Receives onPlayNewContent before each play-session request and, every 200 ms while the view
     * is not a preview, whether the player is in PLAYING state.
     */
    public interface BlueDotCallback {
        void onPlayNewContent();
        void onCheckBlueDotConditions(boolean canShow);
    }

    /**
     * Host callbacks for the full player. Some end-of-content paths set mCallBack to null for play
     * types that are not kept, after which the host gets nothing until setCallBack is called
     * again.
     */
    public interface PlayerViewCallBack {
        void pauseAfter10();

        void playerStoppedPlaying(ErrorType type, EventType eventType, String id);

        void playerStateEndedPlaying();

        void playerStateEndedPlayingDynamicCatchup();

        void playerStateEndedPlayingStartOver();

        void playerStoppedDueToBlockedChannel();

        void playerAvailableTracks(ArrayList<String> audioTracks, ArrayList<String> subtitleTrack, String currentLang, String currentSubtitles);

        void getCurrentPlayingTime(long CurrentPlayPosition, long TimeToEnd);

        void playerNotPlayingDueToLockedChannel(String channelId);

        void onScrubStopped();

        void openMagicButtons(View view);

        void playerErrorGoBack();

        void onLocalChannelError();

        void startOverFromLive();

        void showExternalAppChannel(ExternalAppChannel channel);

        void onPlayerReady();

        /**
         * Default false; when a host returns true, dispatchKeyEvent returns false for every key
         * except a long-press of center.
         */
        default Boolean isChannelLocked() {
            return false;
        }
    }

    /**
     * Handed to the media player wrapped in LowLatencyManager's proxy listener in initVideoPlayer;
     * playback errors, cues and state changes reach the view through it.
     */
    private final IMediaPlayer.IMediaPlayerListener mPlayerListener = new IMediaPlayer.IMediaPlayerListener() {

        @Override
        public void onPlaybackDescriptorUpdate
                (final IMediaPlayer mediaPlayer, final MediaPlaybackDescriptor playbackDescriptor) {
            mPlaybackDescriptor.copyFrom(playbackDescriptor);
            if (mPlaybackDescriptor.getIsLive()) {
                mPlaybackDescriptor.adjustTimes();
            }
        }

        // Errors go in this order: local channel error, preview stop, the one-shot cell listener,
        // then classification of ExoPlaybackException. Errors of other types only reach the logs
        // and the cell listener.
        @Override
        public void onPlaybackError(final IMediaPlayer mediaPlayer, final Exception error) {
            YTVLog.getInstance().playerLog("onPlayerError: " + error.getMessage());
            YTVLog.getInstance().errorLog("onPlayerError: " + error.getMessage(), true);
            // Local channel playback reports to the host and is never retried.
            if (isPlayingLocalChannel()) {
                handleLocalChannelError();
                return;
            }
            // Preview errors are not retried; the preview host gets onPlayerStoppedPlaying and
            // decides what follows.
            if (previewPlayerData != null && previewPlayerData.isPreview() && mPreviewCallBack != null) {
                mPreviewCallBack.onPlayerStoppedPlaying(previewPlayerData.getPlayId());
                return;
            }

            if (playerCellErrorListener != null) {
                playerCellErrorListener.onPlayerError();
                playerCellErrorListener = null;
            }

            if (error instanceof ExoPlaybackException) {
                ExoPlaybackException e = (ExoPlaybackException) error;
                // Falling behind the live window releases the shared main player and reports
                // PLAYER_BEHIND_LIVE_WINDOW with no retry.
                if (isBehindLiveWindow(e)) {
                    YTVLog.getInstance().playerLog("onPlayerError isBehindLiveWindow: " + e.getMessage());
                    YTVLog.getInstance().errorLog("onPlayerError isBehindLiveWindow:: " + e.getMessage(), true);
                    PlayerManager.getInstance().releaseMainPlayer();
                    if (mCallBack != null) {
                        mCallBack.playerStoppedPlaying(null, EventType.PLAYER_BEHIND_LIVE_WINDOW, null);
                    }
                } else {
                    // Exact message match, not a substring; retried as ILLEGAL_ARGUMENT, which
                    // becomes a blocking PLAYER_ERROR on a second failure.
                    if (TextUtils.equals(e.getMessage(), "java.lang.IllegalArgumentException")) {
                        retryPlayerAfterFail(PlayerErrorType.ILLEGAL_ARGUMENT, "");
                        return;
                    }
                    // Host-resolution and connect failures: HTTP source exceptions retry with code
                    // "404", timeouts in the cause retry with "504", and any other such failure
                    // retries with "404" unless over 90% of the content has played.
                    if (e.getMessage() != null && (e.getMessage().contains("Unable to resolve host") || e.getMessage().contains("Unable to connect"))) {
                        if (e.getSourceException() instanceof HttpDataSource.HttpDataSourceException) {
                            retryPlayerAfterFail(PlayerErrorType.UNKNOWN_HOST, "404");
                        } else if (e.getCause() != null && (e.getCause().toString().contains("timed out") || e.getCause().toString().contains("timeout"))) {
                            hideController();
                            retryPlayerAfterFail(PlayerErrorType.TIME_OUT, "504");
                        } else {
                            // Example: position 5500000 of 6000000 ms is about 91.7%, so the host
                            // gets playerStateEndedPlaying and no retry runs.
                            if (hasPlayedOver90Percent() && mCallBack != null) {
                                mCallBack.playerStateEndedPlaying();
                            } else {
                                hideController();
                                retryPlayerAfterFail(PlayerErrorType.UNKNOWN_HOST, "404");
                            }
                        }
                    } else {
                        // Any exception while inspecting the source exception falls through to the
                        // codec check.
                        try {
                            if (e.getSourceException() != null) {
                                Throwable exception = e.getSourceException();
                                if (exception != null) {
                                    // The HTTP status code becomes the retry code, so on a second
                                    // failure a 403 response is stored as the error message "403".
                                    if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
                                        int responseCode = ((HttpDataSource.InvalidResponseCodeException) e.getSourceException()).responseCode;
                                        YTVLog.getInstance().playerLog("onPlayerError responseCode: " + responseCode);
                                        retryPlayerAfterFail(PlayerErrorType.HTTP_ERROR, String.valueOf(responseCode));
                                    } else if (exception instanceof HttpDataSource.HttpDataSourceException) {
                                        // Other HTTP source exceptions: a message containing
                                        // "timeout" retries as TIME_OUT, anything else as
                                        // HTTP_ERROR with code "053".
                                        if (exception.getMessage() != null && exception.getMessage().contains("timeout")) {
                                            retryPlayerAfterFail(PlayerErrorType.TIME_OUT, "timeout");
                                        } else {
                                            retryPlayerAfterFail(PlayerErrorType.HTTP_ERROR, "053");
                                        }
                                    } else {
                                        retryPlayerAfterFail(PlayerErrorType.HTTP_ERROR, "053");
                                    }
                                } else {
                                    checkCodecError(e);
                                }
                            } else {
                                // With no source exception the error is handed to checkCodecError.
                                checkCodecError(e);
                            }
                        } catch (Exception exception) {
                            checkCodecError(e);
                        }
                    }
                }
            }


        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
        }

        @Override
        public void onCue(List<Cue> cues) {
            // Cues are cleared while subtitles are turned off, so no text shows even though the
            // player still sends cues.
            if (showSubTitles) {
                getSubtitleView().setCues(cues);
            } else {
                getSubtitleView().setCues(null);
            }
        }

        // These player callbacks have no effect here; the view reacts to state through
        // onPlaybackStateChanged instead.
        @Override
        public void onPlaybackStart(final IMediaPlayer mediaPlayer) {
        }

        @Override
        public void onPlaybackEnd(final IMediaPlayer mediaPlayer) {
        }

        @Override
        public void onPlaybackResume(final IMediaPlayer mediaPlayer) {
        }

        @Override
        public void onPlaybackPause(final IMediaPlayer mediaPlayer) {
        }

        @Override
        public void onBufferingBegin(final IMediaPlayer mediaPlayer) {
        }

        @Override
        public void onBufferingEnd(final IMediaPlayer mediaPlayer) {
        }

        @Override
        public void onBuffering(final IMediaPlayer mediaPlayer, final int percent) {
        }

        // Main state handler: IDLE, ENDED and READY are acted on, and after any state change
        // linear playback has its controller hidden.
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            ExoPlayer2MediaPlayer player = mClientExoPlayer2MediaPlayer;
            if (player == null)
                return;

            final boolean playWhenReady = player.getPlayerWhenReady();
            YTVLog.getInstance().playerLog("onPlayerStateChanged: playbackState = " + playbackState + " playWhenReady = " + playWhenReady);

            switch (playbackState) {
                case Player.STATE_IDLE:
                    mIsNeedToSeekToPosition = true;
                    break;

                case Player.STATE_ENDED:

                    // The end listener fires once and is cleared.
                    if (playerViewListener != null) {
                        playerViewListener.playerStateEndedPlaying();
                        playerViewListener = null;
                    }

                    if (mPreviewCallBack != null && previewPlayerData != null && previewPlayerData.isPreview()) {

                        mPreviewCallBack.onPlayerEndOnPreview(previewPlayerData.getPlayId());

                    } else if (mCallBack != null) {
                        mCallBack.playerStateEndedPlaying();
                        // For CATCH_UP, CATCH_UP_FROM_EPG and KIDS_PLAY_LIST the callback is kept;
                        // for every other play type it is cleared after the end event.
                        if (mCurrentPlayType != PlayType.CATCH_UP_FROM_EPG && mCurrentPlayType != PlayType.CATCH_UP && mCurrentPlayType != PlayType.KIDS_PLAY_LIST) {
                            mCallBack = null;
                        }
                    }
                    break;

                case Player.STATE_READY:

                    // On devices matched by the manufacturer check, a start over from live without
                    // the live-restart flag is paused here, because initVideoPlayer never starts
                    // paused on those devices.
                    if (isSonyTV() && !DataManager.Companion.getInstance().isLiveRestart() && mCurrentPlayType == PlayType.START_OVER_FROM_LIVE) {
                        mClientExoPlayer2MediaPlayer.pauseResumePlayback(true);
                    }
                    // A successful READY clears the retry counter, so a later error again gets one
                    // silent retry.
                    mErrorCount = 0;
                    // Duration is read only once per content; setFixedDuration may already have
                    // set it.
                    if (mVideoDuration == 0) {
                        mVideoDuration = mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration();
                    }
                    isScrubbing = false;
                    if (mPreviewCallBack != null && previewPlayerData != null && previewPlayerData.isPreview()) {

                        mPreviewCallBack.onPlayerReadyOnPreview(previewPlayerData.getPlayId());

                    } else if (mCallBack != null) {
                        mCallBack.onPlayerReady();
                    }

                    // A background player that became ready while paused hides its controller 1000
                    // ms later.
                    if (!playWhenReady && mIsBackgroundPlayer) {
                        YTVApp.Companion.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideController();
                            }
                        }, 1000);
                    }

                    getTracks();

                    // Catch-up that is still live gets a fixed time bar length: the scheduled
                    // item's duration plus 720000 ms in setFixedDuration.
                    if (needToNotifyStart) {
                        if ((mCurrentPlayType == PlayType.CATCH_UP || mCurrentPlayType == PlayType.CATCH_UP_FROM_EPG) &&
                                mClientExoPlayer2MediaPlayer.getPlaybackDescriptor().getIsLive() &&
                                PlayerManager.getInstance().getCurrentScheduledItem() != null) {
                            setFixedDuration(PlayerManager.getInstance().getCurrentScheduledItem().getDuration());
                        }
                        needToNotifyStart = false;
                        if (mIYesPlayerViewStart != null) {
                            // The pending pause escalation is cancelled before the start listener
                            // is told.
                            YTVApp.Companion.getMainHandler().removeCallbacks(pause10Runnable);
                            mIYesPlayerViewStart.onPlayerStarted();
                            mIYesPlayerViewStart = null;
                        }
                    }

                    // Removing before reposting keeps repeated READY states from stacking extra
                    // polling loops on the main handler.
                    YTVApp.Companion.getMainHandler().removeCallbacks(timePoolingRunnable);
                    YTVApp.Companion.getMainHandler().removeCallbacks(blueDotChecksRunnable);

                    // Previews neither poll position nor check blue-dot conditions;
                    // updateLinearPlayerDataToLinearFullScreen starts both loops when a linear
                    // preview goes full screen.
                    if (!isPreview()) {
                        poolTime();
                        blueDotChecks();
                    }

                    // Normal play types with no play/pause key set PLAYING when ready to play. For
                    // START_OVER_FROM_LIVE without the play/pause key, a paused READY sets PAUSE,
                    // records the stop position and schedules PAUSE_10 in 15000 ms, unless it is
                    // already PAUSE_10.
                    if ((mCurrentPlayType != PlayType.START_OVER_FROM_LIVE) && !isPlayPausedClicked) {
                        if (playWhenReady) {
                            setPlayerStateType(PlayerStateType.PLAYING);
                        }

                    } else if (!playWhenReady && (mPlayerStateType != PlayerStateType.PAUSE_10 && !isPlayPausedClicked)) {
                        setPlayerStateType(PlayerStateType.PAUSE);
                        mStopPosition = mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition();
                        YTVApp.Companion.getMainHandler().removeCallbacks(pause10Runnable);
                        YTVApp.Companion.getMainHandler().postDelayed(pause10Runnable, 15 * 1000);
                    }
                    // Each READY checks the thumbnails against the current duration and manifest
                    // and requests loading when needed.
                    handleThumbnailsLoading();
                    break;

                default:
                    break;
            }

            if (mCurrentPlayType == PlayType.LINEAR) {
                hideController();
            }
        }
    };

    /**
     * Inspects only the top stack frame of the renderer exception. A MediaCodec frame with the
     * output-protection message sends a main player back, other MediaCodec errors show
     * PLAYER_CODEC_ERROR, and any other frame, or an exception from the lookup itself, goes to the
     * retry path.
     */
    private void checkCodecError(@NonNull ExoPlaybackException e) {
        try {
            String errorString = e.getRendererException().getStackTrace()[0].toString();
            if (errorString.contains("MediaCodec")) {
                if (e.getRendererException().getMessage() != null && e.getRendererException().getMessage().contains("Required output protections are not active")) {
                    if (mIsMainPlayer && mCallBack != null) {
                        mCallBack.playerErrorGoBack();
                    }
                } else {
                    showPlayerError(ErrorType.PLAYER_CODEC_ERROR);
                }
            } else {
                retryPlayerAfterFail(PlayerErrorType.GENERAL_ERROR, "");
            }
        } catch (Exception exception) {
            retryPlayerAfterFail(PlayerErrorType.GENERAL_ERROR, "");
        }
    }

    /**
     * First failure with mErrorCount at 0: main and background players raise the counter, release
     * and request the same content again after 1000 ms, and secondary players do nothing. Failure
     * with the counter at 1 resets it and reports: network types as a notification carrying the
     * code as error message, the others as a blocking PLAYER_ERROR.
     */
    private void retryPlayerAfterFail(final PlayerErrorType errorType, String errorCode) {
        if (mErrorCount >= 1) {
            mErrorCount = 0;
            switch (errorType) {
                case UNKNOWN_HOST:
                case HTTP_ERROR:
                case TIME_OUT:
                    if (!TextUtils.isEmpty(errorCode)) {
                        setErrorMessage(errorCode);
                    }
                    showPlayerErrorNotification(ErrorType.PLAYER_HTTP_ERROR);
                    break;

                case ILLEGAL_ARGUMENT:
                case GENERAL_ERROR:
                    showPlayerError(ErrorType.PLAYER_ERROR);
                    break;
            }
        } else {
            if (mIsMainPlayer || mIsBackgroundPlayer) {
                YTVLog.getInstance().playerLog("errorType =  " + errorType.name());
                switch (errorType) {
                    case UNKNOWN_HOST:
                    case HTTP_ERROR:
                        if (mCurrentPlayType != PlayType.LINEAR) {
                            // Non-linear playback resumes 14000 ms past the last polled position:
                            // position 600000 ms gives mLastPosition 614, and
                            // setLastPosition(614000) stores 614 in mLastPositionFromPause as
                            // well.
                            mLastPosition = (mPlayerPosition + 14000) / 1000;
                            setLastPosition(mPlayerPosition + 14000);
                        }
                        break;
                }
                mErrorCount++;
                // The session and shared main player are released before the new request; the
                // delayed call reuses mCurrentPlayContentId and mCurrentPlayType, which
                // setVideoContentId sets again.
                releasePlayer(true);
                PlayerManager.getInstance().releaseMainPlayer();

                YTVApp.Companion.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVideoContentId(mCurrentPlayContentId, mCurrentPlayType);
                    }
                }, 1000);


            }
        }
    }

    /**
     * Position and duration must both be above 0 before the float division, so there is no
     * division by zero.
     */
    private boolean hasPlayedOver90Percent() {
        return mClientExoPlayer2MediaPlayer != null
                && mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition() > 0
                && mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration() > 0
                && ((float) mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition() / mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration() > 0.90f);
    }

    public void setPlayerCellErrorListener(PlayerCellErrorListener listner) {
        this.playerCellErrorListener = listner;
    }

    /**
     * Lower-cased substring check on the manufacturer string; the result changes the paused-start
     * rules in initVideoPlayer and the READY handler.
     */
    private boolean isSonyTV() {
        return (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("sony"));
    }

    private void initPreviewPlayer(String videoURL) {
    }

    /**
     * Creates the thumbnail loader once per playback. When segment times arrive it starts loading
     * frames from the current player position on the main thread, and ready frames go to
     * mThumbnailsView.
     */
    private void initPlaybackThumbnails() {
        if (exoPlayer2PlaybackThumbnails == null) {
            exoPlayer2PlaybackThumbnails = new ExoPlayer2PlaybackThumbnails(new ExoPlayer2PlaybackThumbnails.ExoPlayer2PlaybackThumbnailsListener() {
                @Override
                public Map<String, String> onRequestOMDCookie() {
                    // Sends only the cookie value up to the first comma: value "a,b" gives
                    // "name=a". With no cookie the header map is empty.
                    HttpCookie cookie = CustomCookieManager.LATEST_OMD_COOKIE;
                    Map<String, String> headers = new HashMap<>();
                    if (cookie != null) {
                        String cookieValue = cookie.getValue();
                        int commaIndex = cookieValue.indexOf(',');
                        headers.put("Cookie", cookie.getName() + "=" + (commaIndex >= 0 ? cookieValue.substring(0, commaIndex) : cookieValue));
                    }
                    return headers;
                }

                @Override
                public void onSegmentsAvailable(String streamUrl, List<Long> segmentsTimesSortedList) {
                    Log.i("ThumbnailsView", "onSegmentsAvailable " + segmentsTimesSortedList.size());
                    YTVApp.Companion.getMainHandler().post(() -> {
                        // The player may have been released between the loader's callback and this
                        // post, so every reference is checked first.
                        if (exoPlayer2PlaybackThumbnails != null && mClientExoPlayer2MediaPlayer != null && mClientExoPlayer2MediaPlayer.getPlayer() != null) {
                            long position = mClientExoPlayer2MediaPlayer.getPlayer().getCurrentPosition();
                            exoPlayer2PlaybackThumbnails.startLoading(position);
                        }
                    });
                }

                @Override
                public void onFramesAvailable(String streamUrl, Map<Long, File> frames) {
                    // The second argument is true only while the controller is visible and the
                    // play type supports thumbnails.
                    mThumbnailsView.setFrames(frames, isControllerVisible() && isPlayTypeSupportsThumbnails());
                }
            }, ConfigurationManager.getInstance().getThumbnailsIntervalMillis());
            // Each new loader comes with a fresh shared MediaPlaybackThumbnails instance.
            MediaPlaybackThumbnails.setSharedInstance(new MediaPlaybackThumbnails());
            exoPlayer2PlaybackThumbnails.prepare(mPlaySession.getLinks().getPlayUrl().getHref());
        }
    }

    /**
     * Stores the current manifest, resets thumbnails when DASH switches between dynamic and
     * static, and, when the view is not up to date, requests processing at most once per 2000 ms.
     * For a preview a due request only stops loading and returns.
     */
    private void handleThumbnailsLoading() {
        // Needs a non-null player; both callers, READY and setThumbnailsVisibility, have one at
        // this point.
        Object currentManifest = mClientExoPlayer2MediaPlayer.getPlayer().getCurrentManifest();
        boolean hasManifestChangedType = hasManifestChangedType(currentManifest);
        manifestForThumbnails = currentManifest;

        if (hasManifestChangedType) {
            resetThumbnails();
        }

        if (!isPlayTypeSupportsThumbnails()) {
            return;
        }

        // The current player duration is the minimum length the thumbnail view must cover, and
        // whether the manifest is dynamic is passed with it.
        long minimalDurationMillis = mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration();
        Boolean isDynamicInfinite = isManifestDynamic(manifestForThumbnails);
        boolean up2Date = mThumbnailsView.isUpToDate(minimalDurationMillis, isDynamicInfinite);

        // Example: a request at t=10000 ms blocks new requests until t=12000 ms, even while the
        // view stays out of date.
        if (!up2Date && (System.currentTimeMillis() - lastThumbnailsLoadingRequestedTimestamp) >= 2000) {
            lastThumbnailsLoadingRequestedTimestamp = System.currentTimeMillis();
            if (exoPlayer2PlaybackThumbnails != null) {
                exoPlayer2PlaybackThumbnails.stopLoading();
            }
            if (previewPlayerData != null && previewPlayerData.isPreview()) {
                return;
            }

            Log.i("ThumbnailsView", "handleThumbnailsLoading");
            initPlaybackThumbnails();
            exoPlayer2PlaybackThumbnails.processManifest(mPlaySession.getLinks().getPlayUrl().getHref(), currentManifest);
        }
    }

    /**
     * False for the first manifest, since there is nothing to compare; later true only when the
     * dynamic flag flips.
     */
    private boolean hasManifestChangedType(Object currentManifest) {
        if (manifestForThumbnails == null) {
            return false;
        }
        boolean manifestWasDynamic = isManifestDynamic(manifestForThumbnails);
        boolean manifestIsDynamic = isManifestDynamic(currentManifest);
        if (manifestIsDynamic != manifestWasDynamic) {
            Log.i("ThumbnailsView", "** Manifest changed type. Previously isDynamic-" + manifestWasDynamic + ", and currently isDynamic-" + manifestIsDynamic);
            return true;
        }
        return false;
    }

    /**
     * Any manifest that is not a DashManifest counts as static.
     */
    private Boolean isManifestDynamic(Object currentManifest) {
        return currentManifest instanceof DashManifest ? ((DashManifest) currentManifest).dynamic : false;
    }

    /**
     * Blocking error: the host gets PLAYER_ERROR.
     */
    private void showPlayerError(ErrorType errorType) {
        if (mCallBack != null) {
            mCallBack.playerStoppedPlaying(errorType, EventType.PLAYER_ERROR, null);
        }
    }

    /**
     * Non-blocking error: the host gets PLAYER_NOTIFICATION_ERROR and reads the code through
     * getErrorMessage.
     */
    private void showPlayerErrorNotification(ErrorType errorType) {
        if (mCallBack != null) {
            mCallBack.playerStoppedPlaying(errorType, EventType.PLAYER_NOTIFICATION_ERROR, null);
        }
    }

    /**
     * Rebuilds distinct audio and subtitle language lists from the player's streams, applies the
     * preferred languages, then reports the lists and current choices to the host. Clearing the
     * selections first makes changeAudioLang and changeSubtitleLang select again on the new player
     * even when the language is unchanged.
     */
    private void getTracks() {
        mAvailableAudioTracks.clear();
        mAvailableSubtitleLanguages.clear();
        mSelectedAudioTrack = null;
        mSelectedSubtitleTrack = null;
        if (mClientExoPlayer2MediaPlayer != null) {
            mAvilableTracks = mClientExoPlayer2MediaPlayer.getAvailableMediaStreams();
            if (mAvilableTracks != null) {
                for (MediaStreamDescriptor stream : mAvilableTracks) {
                    // AUDIO and AUDIO_AC3 streams share one language list; a language offered in
                    // both formats is listed once.
                    if ((stream.type == MediaStreamDescriptor.EStreamType.AUDIO || stream.type == MediaStreamDescriptor.EStreamType.AUDIO_AC3) && !mAvailableAudioTracks.contains(stream.language)) {
                        mAvailableAudioTracks.add(stream.language);
                    }
                    // Only TEXT_TTML streams count as subtitles.
                    if (stream.type == MediaStreamDescriptor.EStreamType.TEXT_TTML && !mAvailableSubtitleLanguages.contains(stream.language)) {
                        mAvailableSubtitleLanguages.add(stream.language);
                    }
                }
            }
        }
        changeAudioLang(getDesiredAudioLang());
        // The reported choice is PlayerManager's track, which changeAudioLang updates only when it
        // finds a matching stream.
        mSelectedAudioTrack = PlayerManager.getInstance().getCurrentAudioTrack();

        changeSubtitleLang(getDesiredSubtitleLang());
        mSelectedSubtitleTrack = PlayerManager.getInstance().getCurrentSubtitlesTrack();

        // The host hears about tracks only once an audio choice is known.
        if (mCallBack != null &&
                mAvailableAudioTracks != null &&
                mAvailableSubtitleLanguages != null &&
                mSelectedAudioTrack != null) {
            mCallBack.playerAvailableTracks(mAvailableAudioTracks, mAvailableSubtitleLanguages, mSelectedAudioTrack, mSelectedSubtitleTrack);
        }
    }

    /**
     * On only when the setting holds the exact yes key and the stream offers TrackLang.INT.
     */
    private boolean shouldUseAudioTrackToSportInternational() {
        return "kIntSoundtrackForSportBroadcastsYes".equals(SettingsManager.getInstance().getInternationalAudioForSport())
                && mAvailableAudioTracks.contains(TrackLang.INT.getLang());
    }

    /**
     * On only when the setting holds the exact yes key and the stream offers TrackLang.DVB_SUBS.
     */
    private boolean shouldUseDeafSubtitlesLang() {
        return "kDeafSubtitlesOptionYes".equals(SettingsManager.getInstance().getDeafSubtitles())
                && mAvailableSubtitleLanguages.contains(TrackLang.DVB_SUBS.getLang());
    }

    /**
     * On only when the setting holds the exact yes key and the stream offers TrackLang.DOLBY.
     */
    private boolean shouldUseDoblyAudioTrack() {
        return "kDolbyDigitalOptionYes".equals(SettingsManager.getInstance().getDolbyDigital())
                && mAvailableAudioTracks.contains(TrackLang.DOLBY.getLang());
    }

    /**
     * The controller never shows on its own, and a timeout of 0 keeps it up until hidden; paths
     * that want auto-hide set 5000 ms before showing it.
     */
    public YesPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        setControllerAutoShow(false);
        setControllerShowTimeoutMs(0);
    }

    /**
     * Returns the name when it is in the subtitle list, otherwise null.
     */
    private String getSubtitleTrack(String pTrackName) {
        if (mAvailableSubtitleLanguages != null) {
            for (String track : mAvailableSubtitleLanguages) {
                if (track.equals(pTrackName)) {
                    return track;
                }
            }
        }

        return null;

    }

    /**
     * Distinct language codes from the current streams, rebuilt on each READY by getTracks.
     */
    private ArrayList<String> mAvailableAudioTracks;
    private ArrayList<String> mAvailableSubtitleLanguages;
    /**
     * Start position in seconds for the next initVideoPlayer, multiplied by 1000 there.
     */
    private long mLastPosition;
    /**
     * Resume position in seconds from setLastPosition; setVideoContentId takes it over and clears
     * it for some play types.
     */
    private long mLastPositionFromPause;

    /**
     * Seeks to 1 ms, the same start position initVideoPlayer uses for content with no saved
     * position.
     */
    public void seekToStart() {
        mClientExoPlayer2MediaPlayer.seekPlayback(1);
    }

    /**
     * The track lists are created before anything else, so getTracks and the preference checks
     * never see null. The mainPlayer and backgroundPlayer layout attributes default to false, and
     * the TypedArray is recycled even when reading fails.
     */
    private void init(Context context, AttributeSet attrs) {
        mAvailableAudioTracks = new ArrayList<>();
        mAvailableSubtitleLanguages = new ArrayList<>();
        mSelectedAudioTrack = null;
        mSelectedSubtitleTrack = null;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.YesPlayerView);
            try {
                mIsMainPlayer = a.getBoolean(R.styleable.YesPlayerView_mainPlayer, false);
                mIsBackgroundPlayer = a.getBoolean(R.styleable.YesPlayerView_backgroundPlayer, false);
            } catch (Exception e) {
            } finally {
                a.recycle();
            }
        }
        initViews();
    }

    /**
     * Schedules one poll; timePoolingRunnable posts itself again each time, giving a 1000 ms loop
     * that stops when the player is gone, a preview reaches its end, or the callbacks are removed.
     */
    private void poolTime() {
        if (YTVApp.Companion.getMainHandler() != null)
            YTVApp.Companion.getMainHandler().postDelayed(timePoolingRunnable, 1000);
    }

    /**
     * Same self-reposting scheme at 200 ms for the blue-dot checks.
     */
    private void blueDotChecks() {
        if (YTVApp.Companion.getMainHandler() != null)
            YTVApp.Companion.getMainHandler().postDelayed(blueDotChecksRunnable, 200);
    }

    /**
     * Needs the layout to contain the progress bar, thumbnail views and time labels; findViewById
     * results are used without null checks.
     */
    public void initViews() {
        mTimeBar = findViewById(R.id.exo_progress);
        mThumbnailsOverlay = findViewById(R.id.thumbnails_overlay);
        mThumbnailsView = findViewById(R.id.thumbnailsView);
        mThumbnailsView.setThumbnailsCallback(this);
        try {
            // Reach the superclass's private controller through reflection
            Field field = getClass().getSuperclass().getDeclaredField("controller");
            field.setAccessible(true);
            playerControlView = (StyledPlayerControlView) field.get(this);
        } catch (Exception e) {
            playerControlView = null;
        }

        mRemainingTime = findViewById(R.id.remainTime);
        mPauseIndicator = findViewById(R.id.pause_indicator);
        mCurrentTimePause = findViewById(R.id.currentPauseTime);

        // Scrub start, stop and moves arrive in onStartPreview, onStopPreview and onPreview.
        mTimeBar.setOnPreviewChangeListener(this);

        // A wifi player keeps its handed-over resume position; any other player starts with none.
        if (!isWifiPlayer) {
            mLastPositionFromPause = 0;
        }
        setProgressListener();

        mTimeBar.setVisibilityChangedListener(isVisible -> {
        });
    }

    /**
     * If the controller could not be reached, this call throws and is ignored, so onProgressUpdate
     * never fires and labels update only through the other paths.
     */
    private void setProgressListener() {
        try {
            playerControlView.setProgressUpdateListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to StyledPlayerView's isControllerFullyVisible when the reflected controller is
     * not available.
     */
    private boolean isControllerVisible() {
        try {
            return playerControlView.isVisible();
        } catch (Exception e) {
            return isControllerFullyVisible();
        }
    }

    /**
     * Takes milliseconds and stores whole seconds: 125400 becomes 125.
     */
    public void setLastPosition(long lastPosition) {
        mLastPositionFromPause = lastPosition / 1000;
    }

    /**
     * Clears both resume positions, so the next setVideoContentId starts from the beginning unless
     * another source supplies a position.
     */
    public void resetLastPosition() {
        mLastPosition = 0;
        mLastPositionFromPause = 0;
    }


    public void setNeedToNotifyStart(boolean needToNotifyStart) {
        this.needToNotifyStart = needToNotifyStart;
    }

    private Long mCurrentTime;
    private String mCurrentDate;
    private String mLastPlayContentID;

    /**
     * Marks the start of a linear main-player watch; releasePlayer subtracts mCurrentTime to get
     * whole minutes and stores them under this day string.
     */
    private void setCurrentTimeWatch() {
        mCurrentTime = System.currentTimeMillis();
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
        mCurrentDate = date.format(new Date());
    }

    /**
     * Skips the play-session request and starts the given URL at once. initVideoPlayer unmutes
     * direct URLs, and key handling also passes most keys to the default controller for them.
     */
    public void setDirectVideoUrl(String directVideoUrl, PlayType playType) {
        isDirectVideoUrl = true;
        this.directVideoUrl = directVideoUrl;
        mCurrentPlayType = playType;
        initVideoPlayer();
    }

    /**
     * Local-channel state is reset for every content id, so a local URL from earlier content is
     * not reused for other content.
     */
    private void checkLocalChannel(String id) {
        isLocalChannel = false;
        localChannelUrl = null;
        if (ConfigurationManager.getInstance().isLocalChannelId(id)) {
            isLocalChannel = true;
            buildLocalChannelUrl();
        }
    }

    private void buildLocalChannelUrl() {
        String baseUrl = ConfigurationManager.getInstance().getLocalChannelBaseUrl();
        String householdId = SettingsManager.getInstance().getHouseHoldId();

        // A missing base URL, or a household id equal to the empty string, reports a local-channel
        // error instead of fetching.
        if (baseUrl == null || "".equals(householdId)) {
            handleLocalChannelError();
            return;
        }

        // Example: base B and household id 42 give B/42.
        String channelUrl = baseUrl + "/" + householdId;
        fetchLocalChannelPlayUrl(channelUrl);
    }

    /**
     * Asynchronous fetch. Success with an MPD source stores it and starts the player, which plays
     * localChannelUrl in place of a session URL; a missing source or an error reports a
     * local-channel error.
     */
    private void fetchLocalChannelPlayUrl(String url) {
        GetBusinessLocalChannelControllerKt controller = new GetBusinessLocalChannelControllerKt(url, new BusinessLocalChannelResponse() {

            @Override
            public void onSuccess(@NonNull YTVBusinessLocalChannelResponse item) {
                if (item.getMpdSource() != null) {
                    localChannelUrl = item.getMpdSource();
                    initVideoPlayer();
                } else {
                    handleLocalChannelError();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                handleLocalChannelError();
            }
        });
        controller.start();
    }

    private void handleLocalChannelError() {
        if (mCallBack != null) {
            mCallBack.onLocalChannelError();
        }
    }

    /**
     * True only once the MPD URL has arrived, not merely because the id is a local channel.
     */
    public boolean isPlayingLocalChannel() {
        return localChannelUrl != null;
    }

    public void clearPreviewPlayerData() {
        this.previewPlayerData = null;
    }

    /**
     * A start notification is requested only when the data has an end position above 0.
     * LinearFullScreen data plays as a normal player without being stored; other data is stored so
     * preview rules apply. Null data clears preview state and starts nothing.
     */
    public void setVideoPreviewContentId(PlayerData mPlayerData) {
        if (mPlayerData != null) {
            needToNotifyStart = mPlayerData.getEndPosition() > 0 ? true : false;
            if (mPlayerData instanceof PlayerData.LinearFullScreen) {
                setVideoContentId(mPlayerData.getPlayId(), mPlayerData.getPlayType());
            } else {
                this.previewPlayerData = mPlayerData;
                setVideoContentId(mPlayerData.getPlayId(), mPlayerData.getPlayType());
            }
            return;
        } else {
            this.previewPlayerData = null;
        }
    }

    /**
     * Only source errors qualify. The cause chain is walked, so a BehindLiveWindowException
     * wrapped in other exceptions is still found.
     */
    private boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Turns a linear preview into LinearFullScreen data with the same id and type, and starts the
     * position-polling and blue-dot loops.
     */
    public void updateLinearPlayerDataToLinearFullScreen() {
        if (previewPlayerData instanceof PlayerData.Linear) {
            previewPlayerData = new PlayerData.LinearFullScreen(previewPlayerData.getPlayId(), previewPlayerData.getPlayType());
            poolTime();
            blueDotChecks();
        }
    }

    /**
     * Resets per-content state, works out mLastPosition in seconds from the play type and saved
     * positions, then asks PlayerManager for a play session; playback begins later in
     * onPlaySessionReceived. Local channels and external app channels leave early.
     */
    public void setVideoContentId(String contentId, PlayType pPlayType) {
        // Local channels stop here; their playback begins when fetchLocalChannelPlayUrl returns.
        checkLocalChannel(contentId);
        if (isLocalChannel) {
            return;
        }
        // A null id is reported as RESTART_NOT_AVAILABLE_ERROR for start over from live and as
        // UNKNOWN_ERROR otherwise.
        if (contentId == null) {
            if (mCallBack != null) {
                if (pPlayType != null && pPlayType == PlayType.START_OVER_FROM_LIVE) {
                    mCallBack.playerStoppedPlaying(null, EventType.RESTART_NOT_AVAILABLE_ERROR, null);
                } else {
                    mCallBack.playerStoppedPlaying(null, EventType.UNKNOWN_ERROR, null);
                }
                return;
            }
        }

        // The previous content's loops are stopped before it is released.
        YTVApp.Companion.getMainHandler().removeCallbacks(timePoolingRunnable);
        YTVApp.Companion.getMainHandler().removeCallbacks(blueDotChecksRunnable);

        cancelFixedDuration();
        // Releases the previous content and reports its session position.
        releasePlayer(false);
        if (pPlayType == PlayType.LINEAR && mIsMainPlayer) {
            setCurrentTimeWatch();
        }
        mPreviousPlayerStateType = PlayerStateType.IDLE;
        mCurrentPlayType = pPlayType;
        mCurrentPlayContentId = contentId;
        mVideoDuration = 0;
        mLastPlayPositionForRunnable = 0;
        // Only a main player that is not a preview publishes the content id and type to
        // PlayerManager.
        if (mIsMainPlayer && !isPreview()) {
            PlayerManager.getInstance().setCurrentPlayContentId(mCurrentPlayContentId);
            PlayerManager.getInstance().setCurrentPlayType(mCurrentPlayType);
        }

        // With queued next content (non-linear only), its last play position in seconds is used
        // unless it is past the duration or at or after the credits. Example: last position 3000 s
        // with credits at 2900000 ms gives 3000000 ≥ 2900000, so playback starts at 0.
        if (PlayerManager.getInstance().getNextContent() != null && pPlayType != PlayType.LINEAR) {

            ContentTypes mContentType = PlayerManager.getInstance().getNextContent();

            if (mContentType.getContent() != null || mContentType.getScheduleItem() != null) {

                if (mContentType.getScheduleItem() != null) {
                    mContent = mContentType.getScheduleItem().getContent();
                }

                // When both a schedule item and content are set, the content is checked last and
                // wins.
                if (mContentType.getContent() != null) {
                    mContent = mContentType.getContent();
                }

                if (mContent.getLastPlayPosition() > 0) {
                    mLastPosition = mContent.getLastPlayPosition();

                    YTVContent ytvContent = null;
                    HashMap<String, YTVContent> fullContent = YTVContentManager.Companion.getInstance().getFullContent();
                    if (fullContent != null) {
                        ytvContent = fullContent.get(mContent.getId());
                    }

                    long creditsTime = 0;
                    if (ytvContent != null) {
                        creditsTime = BookmarkManager.Companion.getInstance().getCreditsTime(ytvContent);
                    }

                    if (mContent.getDuration() < (mLastPosition * 1000) || (creditsTime > 0 && (mLastPosition * 1000) >= creditsTime)) {
                        mLastPosition = 0;
                    }
                }
            }

        } else if (pPlayType == PlayType.LINEAR) {
            mLastPosition = 0;
            mLastPositionFromPause = 0;
        } else if (pPlayType == PlayType.VOD && mLastPositionFromPause > 0) {
            // VOD uses a position saved by setLastPosition once and then clears it.
            mLastPosition = mLastPositionFromPause;
            mLastPositionFromPause = 0;
        } else if ((pPlayType == PlayType.CATCH_UP || pPlayType == PlayType.CATCH_UP_FROM_EPG) && mLastPositionFromPause > 0) {
            // Catch-up uses the saved position, unless the scheduled item's last play position is
            // greater than its duration divided by 1000, in which case it is dropped.
            YTVContent channel = PlayerManager.getInstance().getCurrentScheduledItem();
            if (channel != null && channel.getDuration() > 0) {
                if (channel.getLastPlayPosition() > (channel.getDuration() / 1000)) {
                    mLastPositionFromPause = 0;
                }
            }
            mLastPosition = mLastPositionFromPause;
            mLastPositionFromPause = 0;
        } else if (pPlayType == PlayType.START_OVER || pPlayType == PlayType.TRAILER || pPlayType == PlayType.KIDS_PLAY_LIST) {

            // Start over, trailers and kids playlists start from 0, except on a wifi player, which
            // keeps the handed-over position.
            if (!isWifiPlayer) {
                mLastPosition = 0;
                mLastPositionFromPause = 0;
            } else {
                mLastPosition = mLastPositionFromPause;
                mLastPositionFromPause = 0;
            }
        } else if (isWifiPlayer) {
            mLastPosition = mLastPositionFromPause;
            mLastPositionFromPause = 0;
        } else if (pPlayType == PlayType.PROMOTIONAL_FULL_TRAILER && PlayerManager.getInstance().getCurrentPromotionalPlayPosition() > 0) {
            // A full promotional trailer continues where the small trailer stopped: 45000 ms saved
            // at release becomes 45 s.
            mLastPosition = (PlayerManager.getInstance().getCurrentPromotionalPlayPosition()) / 1000;
        }

        if (pPlayType != PlayType.LINEAR) {
            // A pending from-pause resume overrides the position with PlayerManager's one in
            // seconds. Only a main player that is not in the background clears the flag; other
            // players leave it set.
            if (PlayerManager.getInstance().isFromPause()) {
                if (mIsMainPlayer && !mIsBackgroundPlayer) {
                    PlayerManager.getInstance().setIsFromPause(false);
                }
                mLastPosition = PlayerManager.getInstance().getCurrentPlayPosition() / 1000;
            }
            // A background start over from live also resumes at PlayerManager's stored position.
            if (pPlayType == PlayType.START_OVER_FROM_LIVE && isFromPause) {
                if (mIsBackgroundPlayer) {
                    mLastPosition = PlayerManager.getInstance().getCurrentPlayPosition() / 1000;
                }
                PlayerManager.getInstance().getCurrentDuration();
            }
        }

        // The preview start position overrides every value worked out above.
        if (previewPlayerData != null) {
            mLastPosition = previewPlayerData.getStartPosition();
        }

        mContentMetadata.clear();
        // Seeds the polled position in ms, so a failure before the first poll still retries near
        // the start position.
        mPlayerPosition = mLastPosition * 1000;

        String showId = null;
        if (mContent != null) {
            showId = mContent.getShowId();
        }

        if (contentId != null) {
            // External app channels that need no play session are handed to the host and never
            // reach the player.
            ExternalAppChannel externalAppChannel = ExtensionsKt.getExternalAppChannel(contentId);

            if (externalAppChannel != null && !externalAppChannel.getRequestPlaySession()) {

                if (mCallBack != null) {
                    mCallBack.showExternalAppChannel(externalAppChannel);
                }
                return;
            }
        }

        if (mBlueDotCallback != null) {
            mBlueDotCallback.onPlayNewContent();
        }
        // The result arrives in onPlaySessionReceived or onPlaySessionFailed, with this view as
        // the listener.
        PlayerManager.getInstance().initPlayer(contentId, showId, pPlayType, mIsMainPlayer, mIsBackgroundPlayer, previewPlayerData, this);
    }

    /**
     * Each state change is mirrored to PlayerManager and checks thumbnail visibility again, which
     * seeks when open thumbnails close.
     */
    public void setPlayerStateType(PlayerStateType pPlayerStateType) {
        mPlayerStateType = pPlayerStateType;
        PlayerManager.getInstance().setCurrentPlayerStateType(mPlayerStateType);
        setThumbnailsVisibility();
    }

    /**
     * Picks the shared main or a secondary player, installs the proxied listener, sets mute and
     * seek mode, works out the start position and paused flag from the play type and one-shot
     * flags, starts the stream, then schedules the keep-alive, end-time and ego-channel timers.
     */
    private void initVideoPlayer() {
        boolean isPause = false;
        if (mClientExoPlayer2MediaPlayer != null) {
            YTVLog.getInstance().playerLog("initVideoPlayer new player release " + mCurrentPlayContentId);
            releasePlayer(true);
        }
        String channelId = null;

        if (mPlaySession != null)
            channelId = mPlaySession.getChannelId();

        if (mIsMainPlayer || mIsBackgroundPlayer) {
            // Main and background views share PlayerManager's main player; other views get a
            // secondary player, wide when the cell is expanded or a wifi flag is set.
            mClientExoPlayer2MediaPlayer = PlayerManager.getInstance().getMainPlayer(getContext(), mCurrentPlayType, channelId, mPlaySession);
            mClientExoPlayer2MediaPlayer.setPlaySession(mPlaySession);
            mClientExoPlayer2MediaPlayer.setIsSecondaryPlayer(false);
        } else {
            boolean isWide = isExpandCell || isWifiPlayer || isWifiMainPlayer;
            mClientExoPlayer2MediaPlayer = PlayerManager.getInstance().getSecondaryPlayer(getContext(), isWide, channelId);
            mClientExoPlayer2MediaPlayer.setPlaySession(mPlaySession);
            mClientExoPlayer2MediaPlayer.setIsSecondaryPlayer(true);
        }

        mClientExoPlayer2MediaPlayer.setStyledPlayerView(this);

        // Both the playback params and the listener pass through LowLatencyManager's proxies
        // before reaching the player.
        MediaPlaybackParams playbackParams = mClientExoPlayer2MediaPlayer.getInitPlaybackParams();
        MediaPlaybackParams proxyPlaybackParams = LowLatencyManager.getSharedInstance().getProxyMediaPlaybackParams(playbackParams);
        mClientExoPlayer2MediaPlayer.setPlaybackParams(proxyPlaybackParams);
        IMediaPlayer.IMediaPlayerListener proxyMediaPlayerListener = LowLatencyManager.getSharedInstance().getProxyMediaPlayerListener(mPlayerListener);
        mClientExoPlayer2MediaPlayer.setMediaPlayerListener(proxyMediaPlayerListener);
        YTVLog.getInstance().playerLog("initVideoPlayer new player " + mCurrentPlayContentId);

        // Linear seeks snap to the closest sync frame; every other play type seeks exactly.
        if (mCurrentPlayType == PlayType.LINEAR) {
            mClientExoPlayer2MediaPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
        } else {
            mClientExoPlayer2MediaPlayer.setSeekParameters(SeekParameters.EXACT);
        }

        // Main, background and direct-URL players start with sound and others muted; forceMute
        // then mutes once, and an expanded cell unmutes again and sends MUTE_PLAY_BACKGROUND to
        // any listeners.
        if (mIsMainPlayer || mIsBackgroundPlayer || isDirectVideoUrl) {
            unMutePlayer();
        } else {
            mutePlayer();
        }

        if (isForceMute) {
            isForceMute = false;
            mutePlayer();
        }

        if (isExpandCell) {
            unMutePlayer();
            mLastPosition = 0;
            if (EventsBus.Companion.getInstance().hasListeners(EventType.MUTE_PLAY_BACKGROUND)) {
                EventsBus.Companion.getInstance().notifyEvent(EventType.MUTE_PLAY_BACKGROUND);

            }
        }

        // A one-shot VOD restart from DataManager drops any resume position and clears the flag.
        if (DataManager.Companion.getInstance().isVodRestart) {
            mLastPosition = 0;
            mLastPositionFromPause = 0;
            DataManager.Companion.getInstance().isVodRestart = false;
        }

        // Start position in ms: 1 means from the start, otherwise mLastPosition × 1000, so 95 s
        // gives 95000. Start over from live ignores mLastPosition here.
        long startPosition = 1;
        if (mCurrentPlayType != PlayType.START_OVER_FROM_LIVE && mLastPosition > 0) {
            startPosition = mLastPosition * 1000;
        }


        PlayType playType = mCurrentPlayType;

        // Linear and start over from live default to C.TIME_UNSET, the player's default position;
        // after setFromPause they resume at mLastPosition instead.
        if (playType == PlayType.LINEAR || playType == PlayType.START_OVER_FROM_LIVE) {
            startPosition = C.TIME_UNSET;
            if (isFromPause) {
                isFromPause = false;
                if (mLastPosition > 0) {
                    startPosition = mLastPosition * 1000;
                }
            }
        }

        YTVLog.getInstance().playerLog("initVideoPlayer: mCurrentPlayType = " + mCurrentPlayType.name() + " isLiveRestart = " + DataManager.Companion.getInstance().isLiveRestart() + " forcePause = " + forcePause);

        // The next catch-up starts at 720000 ms and records 720 s as the last position.
        if ((mCurrentPlayType == PlayType.CATCH_UP || mCurrentPlayType == PlayType.CATCH_UP_FROM_EPG || mCurrentPlayType == PlayType.START_OVER_FROM_LIVE) && isNextCatchupPlaying) {
            startPosition = 720000;
            mClientExoPlayer2MediaPlayer.seekPlayback(startPosition);
            mLastPosition = 720;

        }

        if (isNextCatchupPlaying) {
            YTVLog.getInstance().playerLog("isNextCatchupPlaying");
            isNextCatchupPlaying = false;
        }

        // With the live-restart flag, start over from live plays from 1 ms or the saved position,
        // or from the default position when started by DPAD_LEFT, and the flag is cleared except
        // on devices matched by the manufacturer check. Without the flag it starts paused in
        // PAUSE.
        if (mCurrentPlayType == PlayType.START_OVER_FROM_LIVE) {
            if (DataManager.Companion.getInstance().isLiveRestart()) {
                DataManager.Companion.getInstance().setLiveRestart(false);
                if (isSonyTV()) {
                    DataManager.Companion.getInstance().setLiveRestart(true);
                }
                isPause = false;
                if (!shouldAutoStartFromCatchUp) {

                    startPosition = 1;
                    if (mLastPosition > 0) {
                        startPosition = mLastPosition * 1000;
                    }
                }
                shouldAutoStartFromCatchUp = false;
                setPlayerStateType(PlayerStateType.PLAYING);
            } else {
                setPlayerStateType(PlayerStateType.PAUSE);
                isPause = true;
            }
        } else {
            // Background players start paused for every play type except linear.
            if (mIsBackgroundPlayer && playType != PlayType.LINEAR) {
                isPause = true;
            }
        }

        // A wifi main player starts at 0 with sound; a wifi player keeps the computed position
        // with sound. Both send STOP_PLAY_BACKGROUND to listeners, start unpaused and clear their
        // one-shot flag.
        if (isWifiMainPlayer) {
            isWifiMainPlayer = false;
            unMutePlayer();
            startPosition = 0;
            if (EventsBus.Companion.getInstance().hasListeners(EventType.STOP_PLAY_BACKGROUND)) {
                EventsBus.Companion.getInstance().notifyEvent(EventType.STOP_PLAY_BACKGROUND);
            }
            isPause = false;
        }

        if (isWifiPlayer) {
            isWifiPlayer = false;
            unMutePlayer();
            if (EventsBus.Companion.getInstance().hasListeners(EventType.STOP_PLAY_BACKGROUND)) {
                EventsBus.Companion.getInstance().notifyEvent(EventType.STOP_PLAY_BACKGROUND);
            }
            isPause = false;
        }

        // Force pause posts pause10Runnable at once, so the host gets pauseAfter10 without the
        // 15000 ms wait, except for trailers.
        if (forcePause) {
            forcePause = false;
            isPause = true;
            setPlayerStateType(PlayerStateType.PAUSE_10);
            YTVApp.Companion.getMainHandler().post(pause10Runnable);
        }

        YTVLog.getInstance().playerLog("Content = " + mCurrentPlayContentId + " startPosition = " + startPosition);
        LowLatencyManager.getSharedInstance().startPlayback(mClientExoPlayer2MediaPlayer);
        YTVLog.getInstance().playerLog("initVideoPlayer: shouldStartPaused = " + isPause);

        String videoUrl;
        if (isDirectVideoUrl) {
            videoUrl = directVideoUrl;
        } else {
            // A direct URL comes first, then the local channel MPD, then the session's play URL.
            videoUrl = localChannelUrl != null ? localChannelUrl : mPlaySession.getLinks().getPlayUrl().getHref();
        }
        // Thumbnails of the previous content are cleared before the new stream starts.
        resetThumbnails();
        // On devices matched by the manufacturer check the player never starts paused; the READY
        // handler pauses start over from live instead.
        boolean cancelPause = isSonyTV();
        isPause = cancelPause ? false : isPause;
        mClientExoPlayer2MediaPlayer.startPlayback(videoUrl, startPosition, isPause, true);

        // The last frame stays on screen while the player resets.
        setKeepContentOnPlayerReset(true);

        // Posted so it runs after startPlayback; a playing start over from live shows the
        // controller for 5000 ms, every other case hides it.
        YTVApp.Companion.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentPlayType == PlayType.START_OVER_FROM_LIVE && mPlayerStateType == PlayerStateType.PLAYING) {
                    setControllerShowTimeoutMs(5000);
                    showController();
                } else {
                    hideController();
                }
            }
        });

        // Keep-alive runs only for main, background and expanded players and not for local
        // channels; the previous task is cancelled before a new timer starts.
        if (mIsMainPlayer || mIsBackgroundPlayer || isExpandCell) {
            setControllerVisibilityListener(this);
            if (mIsMainPlayer) {
                if (EventsBus.Companion.getInstance().hasListeners(EventType.STOP_PLAY_BACKGROUND)) {
                    EventsBus.Companion.getInstance().notifyEvent(EventType.STOP_PLAY_BACKGROUND);
                }
            }
            TimerTask oldTimerTask = mTimerTask;
            if (oldTimerTask != null) {
                oldTimerTask.cancel();
            }
            if (!isPlayingLocalChannel()) {
                mTimerTask = PlayerManager.getInstance().getKeepAliveTimerTask(mPlaySession, isExpandCell, mPlayerPosition);
                mTimer = new Timer();

                // The interval is the session's rate in seconds with a floor of 300: a rate of 120
                // gives 300000 ms, a rate of 600 gives 600000 ms.
                long delay = Math.max(300, mPlaySession.getKeepAliveRate()) * 1000L;
                mTimer.scheduleAtFixedRate(mTimerTask, delay, delay);
            }
        }

        setPlaybackEndTimeTimer();

        if (ExtensionsKt.isEgoChannel(mCurrentPlayContentId)) {
            handleWatchingEgoChannel();
        }

    }

    /**
     * Thumbnails count as visible only while the controller is also showing.
     */
    private boolean areThumbnailsVisible() {
        return isControllerVisible() && mThumbnailsView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows thumbnails when the controller is fully visible, the play type and state support them
     * and the duration is known; the time bar then ignores player progress. Otherwise, if the
     * overlay was open, the player seeks to the focused frame before the overlay hides, so closing
     * it applies the scrub.
     */
    private void setThumbnailsVisibility() {
        if (isControllerFullyVisible() && isPlayTypeSupportsThumbnails() && mPlayerStateType.supportsThumbnails() && mClientExoPlayer2MediaPlayer != null) {
            if (mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration() > 0 && !areThumbnailsVisible()) {
                mThumbnailsView.setContentProgress(mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition(), mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration());
                mThumbnailsView.setVisibility(View.VISIBLE);
                mThumbnailsOverlay.setVisibility(View.VISIBLE);
                handleThumbnailsLoading();
                mTimeBar.setShouldIgnoreProgressUpdate(true);
            }
            return;
        }
        if (mThumbnailsOverlay.getVisibility() == View.VISIBLE && mClientExoPlayer2MediaPlayer != null) {
            long originalProgress = mThumbnailsView.getCurrentProgressRounded();
            // For dynamic DASH the manifest's availabilityStartTimeMs is added: frame 60000 with a
            // start of 1000000 seeks to 1060000.
            long offsetProgress = isManifestDynamic(manifestForThumbnails) ? originalProgress + ((DashManifest) manifestForThumbnails).availabilityStartTimeMs : originalProgress;
            // Seek to the last focused frame
            mClientExoPlayer2MediaPlayer.seekPlayback(offsetProgress);
        }
        hideThumbnails();
    }

    /**
     * Hides both views, drops their images and lets the time bar follow player progress again; no
     * seek happens here.
     */
    private void hideThumbnails() {
        mThumbnailsOverlay.setVisibility(View.INVISIBLE);
        mThumbnailsView.setVisibility(View.INVISIBLE);
        mThumbnailsView.removeImages();
        mTimeBar.setShouldIgnoreProgressUpdate(false);
    }

    /**
     * Expanded cells and background players never show thumbnails; otherwise the play type must
     * support them and the session must have links.
     */
    private boolean isPlayTypeSupportsThumbnails() {
        if (isExpandCell || mIsBackgroundPlayer) {
            return false;
        }

        if (!mCurrentPlayType.supportsThumbnails() || mPlaySession == null || mPlaySession.getLinks() == null) {
            return false;
        }
        return true;
    }

    /**
     * Resets the view, the loader and the throttle timestamp, so the next check can request
     * loading at once.
     */
    private void resetThumbnails() {
        mThumbnailsView.reset();
        if (exoPlayer2PlaybackThumbnails != null) {
            exoPlayer2PlaybackThumbnails.reset();
        }
        lastThumbnailsLoadingRequestedTimestamp = 0;
    }

    /**
     * Releases the loader completely; the next initPlaybackThumbnails builds a new one.
     */
    private void clearPlaybackThumbnails() {
        if (exoPlayer2PlaybackThumbnails != null) {
            exoPlayer2PlaybackThumbnails.releaseResources();
            exoPlayer2PlaybackThumbnails.clear();
            exoPlayer2PlaybackThumbnails = null;
        }
    }

    private void setPlaybackEndTimeTimer() {
        if (mPlaySession != null) {
            Date playbackEndTimeDate = mPlaySession.getPlaybackEndTimeDate();
            if (playbackEndTimeDate != null) {
                // A Timer given a date runs the task on its own thread at that time, or at once if
                // the date has passed.
                mBlockChannelTimer = new Timer();
                mBlockChannelTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The extension receives the session, the release action and this view;
                        // releasePlayerAndShowError runs only if it calls the action.
                        ExtensionsKt.releasePlayerAfterDelayIfPlaybackTimeEnded(mPlaySession, () -> releasePlayerAndShowError(), YesPlayerView.this);
                    }
                }, playbackEndTimeDate);
            }
        }
    }

    /**
     * Returns null to satisfy the Kotlin Unit lambda. Reports the end as an authorization failure,
     * which onPlaySessionFailed maps to a locked channel for live types and to
     * CONTENT_NOT_AVAILABLE for VOD.
     */
    private Unit releasePlayerAndShowError() {
        releasePlayer(false);
        onPlaySessionFailed("1920-AUTHZ_NOT_AUTHORIZED", null);
        return null;
    }

    /**
     * When TimeUtils allows watching now and no timer is pending, schedules a check at 23:00:00
     * today: an expanded cell is removed, any other player is muted and a code dialog asks for the
     * code. A time already past runs at once.
     */
    private void handleWatchingEgoChannel() {
        if (TimeUtils.canWatchEgo(Calendar.getInstance())) {

            if (mCodeScreenTimer == null) {
                Calendar nextStop = Calendar.getInstance();
                nextStop.set(Calendar.MILLISECOND, 0);
                nextStop.set(Calendar.SECOND, 0);
                nextStop.set(Calendar.MINUTE, 0);
                nextStop.set(Calendar.HOUR_OF_DAY, 23);

                mCodeScreenTimer = new Timer();
                mCodeScreenTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (mClientExoPlayer2MediaPlayer != null) {
                            // The timer runs off the UI thread, so the view work is posted to it.
                            post(() -> {
                                if (isExpandCell) {
                                    removePlayerDueToChannelBlock();
                                } else {
                                    mutePlayer();
                                    showCodeScreen(new CodeDialogFragment.CodeDialogCallback() {

                                        @Override
                                        public void codeDialogDismissedAfterSucceed() {
                                            // Success records the content id and unmutes;
                                            // dismissing without the code removes the player.
                                            DataManager.Companion.getInstance().setLastRequestedCodeContentId(mCurrentPlayContentId);
                                            DataManager.Companion.getInstance().setHasDismissedCodeScreen(false);
                                            unMutePlayer();
                                        }

                                        @Override
                                        public void codeDialogDismissed() {
                                            DataManager.Companion.getInstance().setHasDismissedCodeScreen(true);
                                            removePlayerDueToChannelBlock();
                                        }
                                    });
                                }
                            });
                        }
                    }
                }, nextStop.getTime());
            }
        }
    }

    /**
     * Without an LLBaseActivity context the dialog cannot be shown, and the call counts as a
     * dismissal, which removes the player.
     */
    private void showCodeScreen(CodeDialogFragment.CodeDialogCallback callback) {
        Context yesPlayerViewContext = getContext();

        if (yesPlayerViewContext instanceof LLBaseActivity) {
            CodeDialogFragment codeDialogFragment = new CodeDialogFragment("kParentalControlTitle", 0, callback, null, null);
            codeDialogFragment.show(((LLBaseActivity) yesPlayerViewContext).getSupportFragmentManager(), CodeDialogFragment.class.getName());
        } else {
            callback.codeDialogDismissed();
        }
    }

    /**
     * Releases without the completed flag and tells the host the channel is blocked.
     */
    public void removePlayerDueToChannelBlock() {
        releasePlayer(false);
        if (mCallBack != null) {
            mCallBack.playerStoppedDueToBlockedChannel();
        }
    }

    /**
     * A track already chosen in PlayerManager wins; otherwise deaf subtitles, then the Hebrew or
     * Russian setting. Any other setting returns null, which changeSubtitleLang treats as
     * subtitles off.
     */
    private String getDesiredSubtitleLang() {
        String desiredSubtitleLang = PlayerManager.getInstance().getCurrentSubtitlesTrack();

        if (desiredSubtitleLang == null) {
            if (shouldUseDeafSubtitlesLang()) {
                desiredSubtitleLang = TrackLang.DVB_SUBS.getLang();
            } else {
                String mSubTitleLanguage = SettingsManager.getInstance().getSubTitleLang();
                if (mSubTitleLanguage.equalsIgnoreCase("kPlayerHebrewSubtitles")) {
                    desiredSubtitleLang = TrackLang.HEBREW.getLang();
                } else if (mSubTitleLanguage.equalsIgnoreCase("kPlayerRussianSubtitles")) {
                    desiredSubtitleLang = TrackLang.RUSSIAN.getLang();
                }
            }
        }

        return desiredSubtitleLang;
    }

    /**
     * Order: PlayerManager's chosen track, the Russian setting, TrackLang.DOLBY, TrackLang.INT,
     * then English. Any result not among the available tracks becomes English, even a track chosen
     * earlier.
     */
    private String getDesiredAudioLang() {
        String desiredAudioLang = PlayerManager.getInstance().getCurrentAudioTrack();

        if (desiredAudioLang == null) {
            final String audioLang = ManagersExtensionsKt.getAudioLang(SettingsManager.getInstance());

            if (audioLang.equalsIgnoreCase("kPlayerRussianSoundtrack")) {
                desiredAudioLang = TrackLang.RUSSIAN.getLang();

            } else if (shouldUseDoblyAudioTrack()) {
                desiredAudioLang = TrackLang.DOLBY.getLang();

            } else if (shouldUseAudioTrackToSportInternational()) {
                desiredAudioLang = TrackLang.INT.getLang();

            } else {
                desiredAudioLang = TrackLang.ENGLISH.getLang();
            }
        }

        if (!mAvailableAudioTracks.contains(desiredAudioLang)) {
            desiredAudioLang = TrackLang.ENGLISH.getLang();
        }

        return desiredAudioLang;
    }
    /**
     * Same preference chain, but it ignores PlayerManager's current track, so it gives the
     * settings default.
     */
    public String getDesiredResetAudioLang() {

        String desiredAudioLang;

        final String audioLang = ManagersExtensionsKt.getAudioLang(SettingsManager.getInstance());

        if (audioLang.equalsIgnoreCase("kPlayerRussianSoundtrack")) {
            desiredAudioLang = TrackLang.RUSSIAN.getLang();

        } else if (shouldUseDoblyAudioTrack()) {
            desiredAudioLang = TrackLang.DOLBY.getLang();

        } else if (shouldUseAudioTrackToSportInternational()) {
            desiredAudioLang = TrackLang.INT.getLang();

        } else {
            desiredAudioLang = TrackLang.ENGLISH.getLang();
        }


        if (!mAvailableAudioTracks.contains(desiredAudioLang)) {
            desiredAudioLang = TrackLang.ENGLISH.getLang();
        }

        return desiredAudioLang;
    }

    public void setPlayerViewListener(IYesPlayerView playerViewListener) {
        this.playerViewListener = playerViewListener;
    }

    /**
     * Registering a start listener also arms needToNotifyStart for the next READY.
     */
    public void setYesPlayerViewStart(IYesPlayerViewStart yesPlayerViewStart) {
        needToNotifyStart = true;
        mIYesPlayerViewStart = yesPlayerViewStart;
    }

    @Override
    public boolean dispatchMediaKeyEvent(KeyEvent event) {

        // Media keys update the play/pause flag before default handling, which the READY handler
        // reads.
        isPlayPausedClicked = event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;

        return super.dispatchMediaKeyEvent(event);
    }

    /**
     * Long-press center first; then locked channels, fast-forward and rewind, and a missing player
     * stop handling. Linear play asks for start over, left/right pause and scrub thumbnails,
     * center and play/pause toggle, and up/down close thumbnails.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // A long press of center opens the magic buttons, anchored to the thumbnails view while
        // thumbnails show; this runs even for locked channels.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.isLongPress()) {
                if (areThumbnailsVisible() && mCallBack != null) {
                    mCallBack.openMagicButtons(mThumbnailsView);
                    return true;
                }
                hideController();
                if (mCallBack != null) {
                    mCallBack.openMagicButtons(null);
                }
                return true;
            }
        }

        // Locked channels get no player key handling.
        if (mCallBack != null && mCallBack.isChannelLocked().booleanValue()) {
            return false;
        }

        // Fast-forward and rewind are consumed and do nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND) {
            return true;
        }

        if (mClientExoPlayer2MediaPlayer == null) {
            return false;
        }

        // Direct URLs also pass keys other than center to the default controller and then continue
        // below.
        if (isDirectVideoUrl && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER) {
            super.dispatchKeyEvent(event);
        }

        isPlayPausedClicked = event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;

        // Linear hides the controller and consumes every key. Releasing center, left or play/pause
        // asks for start over from live; left also sets the live-restart flag, so playback starts
        // at once, while the other keys lead to a paused start.
        if (mCurrentPlayType == PlayType.LINEAR) {
            hideController();
            if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    DataManager.Companion.getInstance().setLiveRestart(true);
                    shouldAutoStartFromCatchUp = true;
                }
                if (mCallBack != null) {
                    mCallBack.startOverFromLive();
                }
            }
            return true;
        }

        // Left/right: a playing stream is paused and the controller shown, a paused stream with a
        // hidden controller shows it, and once thumbnails are up each press moves the focused
        // frame and the time bar follows. Only key-down acts, but both down and up are consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            updatePauseIndicatorVisibility(false);
            setControllerShowTimeoutMs(5000);
            if (isDirectVideoUrl) {
                showController();
                mTimeBar.requestFocus();
                return true;
            }

            if (isPlayTypeSupportsThumbnails() && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mPlayerStateType == PlayerStateType.PLAYING) {
                    setPlayerStateType(PlayerStateType.PAUSE);
                    mClientExoPlayer2MediaPlayer.pauseResumePlayback(true);
                    showController();
                } else if (mPlayerStateType.supportsThumbnails() && !isControllerVisible()) {
                    showController();
                } else if (areThumbnailsVisible()) {
                    long progress = mThumbnailsView.moveProgress(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT);
                    mTimeBar.setTemporaryPosition(progress);
                    updateControllerViews();
                }
            }
            return true;
        }

        // Key-up of center, play/pause, pause or play: PAUSE resumes and cancels the escalation;
        // any other state pauses, except on MEDIA_PLAY, and non-trailers schedule PAUSE_10 in
        // 15000 ms.
        if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY)) {
            if (!isPlayTypeSupportsThumbnails()) {
                showController();
            }
            if (mPlayerStateType == PlayerStateType.PAUSE) {
                if (areThumbnailsVisible()) {
                    hideController();
                }
                setControllerShowTimeoutMs(5000);
                setPlayerStateType(PlayerStateType.PLAYING);
                mClientExoPlayer2MediaPlayer.pauseResumePlayback(false);
                YTVApp.Companion.getMainHandler().removeCallbacks(pause10Runnable);
            } else if (event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY) {
                mClientExoPlayer2MediaPlayer.pauseResumePlayback(true);
                setPlayerStateType(PlayerStateType.PAUSE);
                mStopPosition = mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition();
                if (ExtensionsKt.isNotTrailer(mCurrentPlayType)) {
                    YTVApp.Companion.getMainHandler().removeCallbacks(pause10Runnable);
                    YTVApp.Companion.getMainHandler().postDelayed(pause10Runnable, 15 * 1000);
                }
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
                YTVApp.Companion.getMainHandler().removeCallbacks(pause10Runnable);
            }
            return true;
        }
        // Up/down while thumbnails show closes them and resumes, as back does.
        if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) && areThumbnailsVisible()) {
            hideByBack(false);
            return true;
        }
        return false;
    }

    /**
     * Posts itself again every 200 ms while a player exists, telling the callback whether the
     * state is PLAYING.
     */
    private Runnable blueDotChecksRunnable = new Runnable() {
        @Override
        public void run() {

            if (mClientExoPlayer2MediaPlayer != null) {

                if (mBlueDotCallback != null) {
                    if (!isPreview()) {
                        mBlueDotCallback.onCheckBlueDotConditions(mPlayerStateType == PlayerStateType.PLAYING);
                    }
                }
                blueDotChecks();
            }
        }
    };

    /**
     * Every 1000 ms: records the position, refreshes the duration of live catch-up, stops a
     * preview at its end position, reports time to the host while playing, and detects the end of
     * start over from live.
     */
    private Runnable timePoolingRunnable = new Runnable() {
        @Override
        public void run() {

            if (mClientExoPlayer2MediaPlayer != null) {

                mPlayerPosition = mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition();

                if ((mCurrentPlayType == PlayType.CATCH_UP || mCurrentPlayType == PlayType.CATCH_UP_FROM_EPG) && mClientExoPlayer2MediaPlayer.getPlaybackDescriptor().getIsLive()) {
                    mVideoDuration = mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration();
                }

                if (previewPlayerData != null && previewPlayerData.isPreview() && previewPlayerData.getShouldStopOnEndPosition() && mPreviewCallBack != null) {
                    // End positions are in seconds: 30 stops at 30000 ms. The loop is not posted
                    // again after stopping.
                    if (mPlayerPosition >= (previewPlayerData.getEndPosition() * 1000)) {
                        mPreviewCallBack.onPlayerEndOnPreview(previewPlayerData.getPlayId());
                        mClientExoPlayer2MediaPlayer.stopPlayback();
                        return;
                    }
                }
                poolTime();
                // Example: duration 3600000 and position 600000 report 3000000 ms remaining.
                // Durations of 10 ms or less are not reported.
                if (mCallBack != null && mPlayerStateType == PlayerStateType.PLAYING && !isScrubbing && mVideoDuration > 10) {
                    mCallBack.getCurrentPlayingTime(mPlayerPosition, (mVideoDuration - mPlayerPosition));
                }

                if (mCurrentPlayType == PlayType.START_OVER_FROM_LIVE && mVideoDuration > 0) {
                    // Start over from live ends within 1000 ms of the duration, for instance at
                    // 3599000 of 3600000.
                    if (mPlayerPosition >= (mVideoDuration - 1000) && mPlayerStateType == PlayerStateType.PLAYING && mCallBack != null) {
                        mCallBack.playerStateEndedPlayingStartOver();
                    }
                }
                checkIfViewsAreOverlapping();
                mLastPlayPositionForRunnable = mPlayerPosition;
            }
        }
    };

    /**
     * Hides the remaining-time label when the controller is not fully visible or the current-time
     * label's right edge passes its left edge.
     */
    private void checkIfViewsAreOverlapping() {
        if (!isControllerFullyVisible() || (mCurrentTimePause.getX() + mCurrentTimePause.getWidth()) > mRemainingTime.getX()) {
            mRemainingTime.setVisibility(INVISIBLE);
        } else {
            mRemainingTime.setVisibility(VISIBLE);
        }
    }

    /**
     * Scrub start stops host time reports until onStopPreview or the next READY.
     */
    @Override
    public void onStartPreview(int value) {
        Log.d("XXXX", "onStartPreview " + value);
        isScrubbing = true;
        updateControllerViews();
    }

    /**
     * Places the current-time label and pause indicator over the scrubber point of the focused
     * frame, when thumbnails show, or of the player position. The controller must be fully
     * visible: the time label also needs a paused state or a direct URL, the indicator a paused
     * state.
     */
    private void updateControllerViews() {
        if (mClientExoPlayer2MediaPlayer == null) {
            return;
        }

        long currentPosition = areThumbnailsVisible() ? mThumbnailsView.getCurrentProgressRounded() : mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition();

        mCurrentTimePause.setText(TimeUtils.getDurationProgressString((int) currentPosition, mVideoDuration));
        mCurrentTimePause.setX(mTimeBar.getScrubberCenter(currentPosition, mVideoDuration) - (mCurrentTimePause.getWidth() / 2f));
        mCurrentTimePause.setVisibility(isControllerFullyVisible() && (mPlayerStateType.isPause() || isDirectVideoUrl) ? VISIBLE : INVISIBLE);

        mRemainingTime.setText(TimeUtils.getDurationMinusProgressString((int) currentPosition, (int) mVideoDuration));
        checkIfViewsAreOverlapping();

        mPauseIndicator.setX(mTimeBar.getScrubberCenter((int) currentPosition, mVideoDuration) - (mPauseIndicator.getWidth() / 2f));
        updatePauseIndicatorVisibility(isControllerFullyVisible() && mPlayerStateType.isPause());
    }

    /**
     * Hiding is immediate; showing waits 200 ms, and any pending show is cancelled first, so quick
     * toggles end in the last request.
     */
    private void updatePauseIndicatorVisibility(boolean visible) {
        YTVApp.Companion.getMainHandler().removeCallbacks(pauseIndicatorVisibleRunnable);
        if (!visible) {
            mPauseIndicator.setVisibility(INVISIBLE);
            return;
        }

        YTVApp.Companion.getMainHandler().postDelayed(pauseIndicatorVisibleRunnable, 200);
    }

    Runnable pauseIndicatorVisibleRunnable = new Runnable() {
        @Override
        public void run() {
            mPauseIndicator.setVisibility(VISIBLE);
        }
    };

    @Override
    public void onStopPreview(int value) {
        isScrubbing = false;

        if (mCallBack != null) {
            mCallBack.onScrubStopped();
        }
    }

    /**
     * Start over from live: within 1000 ms of mVideoDuration ends start over, and beyond the
     * player's own duration ends playback. Other types: within 100 ms of the player duration ends
     * live catch-up as dynamic catch-up, or ends playback.
     */
    @Override
    public void onPreview(int value) {
        if (mCurrentPlayType == PlayType.START_OVER_FROM_LIVE) {
            HintManager.Companion.getInstance().checkHint(HintType.START_OVER_12, 2, 3, 60);
            Log.d("XXX", "progress = " + value + " | videoDuration = " + mVideoDuration + " | playerDuration = " + mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration());
            if (value >= (mVideoDuration - 1000)) {
                Log.d("XXX", "playerStateEndedPlayingStartOver");
                if (mCallBack != null) {
                    mCallBack.playerStateEndedPlayingStartOver();
                }
            } else if (value > mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration()) {
                mTimeBar.hideScrubber(0);
                Log.d("XXX", "playerStateEndedPlaying");
                if (mCallBack != null) {
                    mCallBack.playerStateEndedPlaying();
                }
            }
        } else {
            if ((value >= mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration() - 100) && (mCurrentPlayType == PlayType.CATCH_UP_FROM_EPG || mCurrentPlayType == PlayType.CATCH_UP) && mClientExoPlayer2MediaPlayer.getPlaybackDescriptor().getIsLive()) {
                mTimeBar.hideScrubber(0);
                if (mCallBack != null) {
                    mCallBack.playerStateEndedPlayingDynamicCatchup();
                }
                return;

            } else if (value >= (mClientExoPlayer2MediaPlayer.getPlayerCurrentDuration() - 100)) {
                if (mCallBack != null) {
                    mCallBack.playerStateEndedPlaying();
                    // The callback is kept for catch-up and VOD and cleared for every other play
                    // type.
                    if (mCurrentPlayType != PlayType.CATCH_UP_FROM_EPG && mCurrentPlayType != PlayType.CATCH_UP && mCurrentPlayType != PlayType.VOD) {
                        mCallBack = null;
                    }
                }
            }
        }
        updateControllerViews();
    }

    /**
     * Only start over from live reports an end when scrubbing passes the duration.
     */
    @Override
    public void onMovingProgressExceededDuration() {
        if (mCurrentPlayType == PlayType.START_OVER_FROM_LIVE) {
            if (mCallBack != null) {
                mCallBack.playerStateEndedPlaying();
            }
        }
    }

    public void mutePlayer() {
        if (mClientExoPlayer2MediaPlayer != null)
            mClientExoPlayer2MediaPlayer.setMuteAudio(true);
    }

    public void unMutePlayer() {
        if (mClientExoPlayer2MediaPlayer != null)
            mClientExoPlayer2MediaPlayer.setMuteAudio(false);
    }

    /**
     * Reports the session position in seconds to PlayerManager. A background player reports 0
     * unless actually playing, a preview that must not report sends 0, and a zero position or a
     * completed session sends the raw position.
     */
    public void clearSession(boolean isCompleted) {
        if (mClientExoPlayer2MediaPlayer != null) {
            if (mPlayerPosition != 0 && !isCompleted) {
                if (mIsBackgroundPlayer) {
                    int position = 0;
                    if (mClientExoPlayer2MediaPlayer.getPlaybackState() == IMediaPlayer.MediaPlaybackState.PLAYING) {
                        position = (int) (mPlayerPosition / 1000);
                    }
                    PlayerManager.getInstance().clearSession(position, mPlaySession, mIsMainPlayer, isPreview());
                } else {
                    if (previewPlayerData != null && !previewPlayerData.getShouldReportPlayPosition()) {
                        PlayerManager.getInstance().clearSession(0, mPlaySession, mIsMainPlayer, isPreview());
                    } else {
                        PlayerManager.getInstance().clearSession((int) (mPlayerPosition / 1000), mPlaySession, mIsMainPlayer, isPreview());
                    }

                }
            } else {
                PlayerManager.getInstance().clearSession((int) (mPlayerPosition / 1000), mPlaySession, mIsMainPlayer, isPreview());
            }
        }
    }

    /**
     * Cancels every timer and the pause escalation and drops thumbnails. With a player, it also
     * reports the session, saves watch time and positions for a main player, stops and releases
     * the media player and detaches the view. isCompleted also removes the polling and blue-dot
     * callbacks.
     */
    public void releasePlayer(boolean isCompleted) {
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

        YTVApp.Companion.getMainHandler().removeCallbacks(pause10Runnable);

        clearPlaybackThumbnails();

        if (mClientExoPlayer2MediaPlayer != null) {

            if (timePoolingRunnable != null && isCompleted) {
                YTVApp.Companion.getMainHandler().removeCallbacks(timePoolingRunnable);
            }

            if (blueDotChecksRunnable != null && isCompleted) {
                YTVApp.Companion.getMainHandler().removeCallbacks(blueDotChecksRunnable);
            }

            clearSession(false);

            if (mIsMainPlayer) {
                mLastPlayContentID = mCurrentPlayContentId;
                if (mCurrentPlayType == PlayType.LINEAR) {
                    // Whole minutes since setCurrentTimeWatch; the database write runs on a
                    // separate thread and skips watches shorter than 2 minutes.
                    final int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - mCurrentTime);

                    Thread thread = new Thread() {

                        @Override
                        public void run() {


                            ChannelWatchTimeDao dao = AppDataBase.Companion.getInstance().channelWatchTimeDao();
                            if (dao != null && minutes >= 2) {
                                dao.upsert(mLastPlayContentID, mCurrentDate, minutes);
                            }
                        }
                    };
                    thread.start();
                }
                // Catch-up and VOD save their position for a later from-pause resume; start over
                // from live saves its duration, every other type clears it.
                if (mClientExoPlayer2MediaPlayer != null && (mCurrentPlayType.isCatchup() || mCurrentPlayType == PlayType.VOD)) {
                    PlayerManager.getInstance().setCurrentPlayPosition(mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition());
                    mStopPosition = mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition();
                }
                if (mCurrentPlayType == PlayType.START_OVER_FROM_LIVE) {
                    PlayerManager.getInstance().setCurrentDuration(mVideoDuration);
                } else {
                    PlayerManager.getInstance().setCurrentDuration(0);
                }
            }
            if (mClientExoPlayer2MediaPlayer != null) {

                // A small trailer saves its position so a full trailer can continue from it.
                if (mCurrentPlayType == PlayType.PROMOTIONAL_SMALL_TRAILER) {
                    PlayerManager.getInstance().setCurrentPromotionalPlayPosition(mPlayerPosition);
                }

                LowLatencyManager.getSharedInstance().stopPlayback();
                YTVLog.getInstance().playerLog("releasePlayer player not null");
                mClientExoPlayer2MediaPlayer.stopPlayback();
                try {
                    mClientExoPlayer2MediaPlayer.releaseResources();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only main and background players drop the listener and the reference; a
                // secondary player object stays assigned.
                if (mIsMainPlayer || mIsBackgroundPlayer) {
                    mClientExoPlayer2MediaPlayer.setMediaPlayerListener(null);
                    setControllerVisibilityListener(null);
                    mClientExoPlayer2MediaPlayer = null;
                }
            }
            setPlayer(null);
            // The previous state is kept for getPreviousPlayerStateType before switching to IDLE.
            mPreviousPlayerStateType = mPlayerStateType;
            setPlayerStateType(PlayerStateType.IDLE);
            System.gc();
            hideController();
        } else {
            setPlayerStateType(PlayerStateType.IDLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the app-wide player action handler.
        YTVApp.Companion.registerPlayerActionHandler(null);
        // Releases the player and drops the blue-dot callback only while the view still reports
        // being attached.
        if (isAttachedToWindow()) {
            releasePlayer(true);
            mBlueDotCallback = null;
        }
    }

    /**
     * Hides thumbnails before resuming, so the later state change finds the overlay closed and
     * does not seek to the focused frame. A state other than PLAYING is then resumed.
     */
    public void hideByBack(boolean isFromKey) {
        hideThumbnails();
        hideController();
        if (mPlayerStateType == PlayerStateType.PAUSE) {
            YTVApp.Companion.getMainHandler().removeCallbacks(pause10Runnable);
        }
        if (mPlayerStateType != PlayerStateType.PLAYING) {
            if (mClientExoPlayer2MediaPlayer != null) {
                mClientExoPlayer2MediaPlayer.pauseResumePlayback(false);
            }
            setPlayerStateType(PlayerStateType.PLAYING);
        }
    }

    /**
     * Does nothing once the view is detached; otherwise records the channel and starts playback
     * with the session.
     */
    @Override
    public void onPlaySessionReceived(YTVPlaySession playSession) {

        if (isAttachedToWindow()) {
            if (playSession.getChannelId() != null) {
                PlayerManager.getInstance().setCurrentChannel(playSession.getChannelId());
            }

            mPlaySession = playSession;
            initVideoPlayer();
        }
    }

    /**
     * Previews report onPlayFailed only. Otherwise: no internet, authorization failure (locked
     * channel for live types, release and not-available for VOD, nothing for other types), blocked
     * device type, or a generic session error.
     */
    @Override
    public void onPlaySessionFailed(String errorName, String errorCode) {
        if (previewPlayerData != null && previewPlayerData.isPreview() && mPreviewCallBack != null) {
            mPreviewCallBack.onPlayFailed(previewPlayerData.getPlayId());
            return;
        }

        if (mCallBack != null) {
            if (TextUtils.equals(errorName, "NO_INTERNET")) {
                mCallBack.playerStoppedPlaying(null, EventType.NO_INTERNET_CONNECTION_ON_PLAYER, errorCode);
            } else {
                if (TextUtils.equals(errorName, "1920-AUTHZ_NOT_AUTHORIZED")) {
                    if (mCurrentPlayType == PlayType.LINEAR || mCurrentPlayType == PlayType.CATCH_UP_FROM_EPG || mCurrentPlayType == PlayType.CATCH_UP || mCurrentPlayType == PlayType.START_OVER_FROM_LIVE) {
                        mCallBack.playerNotPlayingDueToLockedChannel(errorCode);
                    } else if (mCurrentPlayType == PlayType.VOD) {
                        releasePlayer(true);
                        mCallBack.playerStoppedPlaying(null, EventType.CONTENT_NOT_AVAILABLE, errorCode);
                    }
                } else if (TextUtils.equals(errorName, "2070-CONTENT_BLOCKED_DEVICETYPE")) {
                    mCallBack.playerStoppedPlaying(null, EventType.CONTENT_BLOCKED_FOR_DEVICE, errorCode);
                } else {
                    mCallBack.playerStoppedPlaying(null, EventType.PLAY_SESSION_ERROR, errorCode);
                }
            }
        }
    }

    @Override
    public void onPreviewPlaySessionReceived(YTVPlaySession playSession) {
    }

    @Override
    public void onPreviewKeepAliveReceived(YTVPlaySession session) {

    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStart() {
    }

    /**
     * Only while in PAUSE: restarts the 15000 ms escalation and, when thumbnails apply, sets a
     * 5000 ms controller timeout.
     */
    public void restartPause10Second() {
        if (mPlayerStateType == PlayerStateType.PAUSE) {
            YTVApp.Companion.getMainHandler().removeCallbacks(pause10Runnable);
            YTVApp.Companion.getMainHandler().postDelayed(pause10Runnable, 15 * 1000);
            if (mPlayerStateType == PlayerStateType.PAUSE && isPlayTypeSupportsThumbnails()) {
                setControllerShowTimeoutMs(5000);
            }

        }
    }

    /**
     * Shows the controller for 5000 ms with focus on the time bar.
     */
    public void showControllerWithTime() {
        setControllerShowTimeoutMs(5000);
        showController();
        mTimeBar.requestFocus();
    }

    /**
     * Marks PAUSE_10 and tells the host, except for trailers.
     */
    private Runnable pause10Runnable = new Runnable() {
        @Override
        public void run() {
            if (ExtensionsKt.isNotTrailer(mCurrentPlayType)) {
                setPlayerStateType(PlayerStateType.PAUSE_10);
                if (mCallBack != null) {
                    mCallBack.pauseAfter10();
                }
            }
        }
    };

    /**
     * Left/right in PAUSE restarts the 15000 ms escalation, so scrubbing does not count as idle
     * pause time.
     */
    public void removePauseCallback(KeyEvent event) {
        if (mPlayerStateType == PlayerStateType.PAUSE && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            YTVApp.Companion.getMainHandler().removeCallbacks(pause10Runnable);
            YTVApp.Companion.getMainHandler().postDelayed(pause10Runnable, 15 * 1000);
        }
    }

    public long getPlayerPosition() {
        return mPlayerPosition;
    }

    /**
     * Player time from the player's descriptor, or 0 without a player.
     */
    public long getLastPlayPositionFromPlayer() {
        long position = 0;
        if (mClientExoPlayer2MediaPlayer != null) {
            position = mClientExoPlayer2MediaPlayer.getPlaybackDescriptor().getPlayerTime();
        }

        return position;
    }

    public PlayerStateType getPlayerStateType() {
        return mPlayerStateType;
    }

    /**
     * -1 without a player, otherwise 0 when muted and 1 when not.
     */
    public float getPlayerVolume() {
        float volume = -1;
        if (mClientExoPlayer2MediaPlayer != null) {
            volume = mClientExoPlayer2MediaPlayer.getMuteAudio() ? 0 : 1;
        }
        return volume;
    }

    /**
     * State is set even without a player; the stop position is recorded only with one.
     */
    public void changePlayerState(boolean pIsPaused) {
        if (mClientExoPlayer2MediaPlayer != null)
            mClientExoPlayer2MediaPlayer.pauseResumePlayback(pIsPaused);
        setPlayerStateType(pIsPaused ? PlayerStateType.PAUSE : PlayerStateType.PLAYING);
        if (mClientExoPlayer2MediaPlayer != null)
            mStopPosition = mClientExoPlayer2MediaPlayer.getPlayerCurrentPosition();
    }

    /**
     * The argument goes unchanged to seekPlayback, which this class otherwise calls with
     * millisecond positions.
     */
    public void skipTime(long secondsToSkip) {
        if (mClientExoPlayer2MediaPlayer != null)
            mClientExoPlayer2MediaPlayer.seekPlayback(secondsToSkip);
    }

    /**
     * Resumes playback unless the state is PAUSE or PAUSE_10.
     */
    public void startPlayerFromBack() {
        if (mPlayerStateType != PlayerStateType.PAUSE && mPlayerStateType != PlayerStateType.PAUSE_10) {
            if (mClientExoPlayer2MediaPlayer != null) {
                mClientExoPlayer2MediaPlayer.pauseResumePlayback(false);
            }
        }
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String pErrorMessage) {
        mErrorMessage = pErrorMessage;
    }

    /**
     * Selects the first audio stream with that language and records it in PlayerManager; the
     * current language or a language with no stream changes nothing.
     */
    public void changeAudioLang(String pNewAudioLang) {

        if (mAvilableTracks != null && !pNewAudioLang.equals(mSelectedAudioTrack) && mClientExoPlayer2MediaPlayer != null) {
            for (MediaStreamDescriptor stream : mAvilableTracks) {
                if (stream.type == MediaStreamDescriptor.EStreamType.AUDIO || stream.type == MediaStreamDescriptor.EStreamType.AUDIO_AC3) {
                    if (TextUtils.equals(stream.language, pNewAudioLang)) {
                        mSelectedAudioTrack = pNewAudioLang;
                        mClientExoPlayer2MediaPlayer.selectMediaStream(stream);
                        PlayerManager.getInstance().setCurrentAudioTrack(mSelectedAudioTrack);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Null or empty turns subtitles off and clears PlayerManager's choice. Otherwise subtitles are
     * shown and, if the language differs, the first matching TTML stream is selected and styled; a
     * language with no stream keeps the previous stream.
     */
    public void changeSubtitleLang(String pNewSubtitleTrack) {

        if (mClientExoPlayer2MediaPlayer != null) {

            if (TextUtils.isEmpty(pNewSubtitleTrack)) {

                mClientExoPlayer2MediaPlayer.setShowSubtitles(false);
                getSubtitleView().setVisibility(INVISIBLE);
                showSubTitles = false;
                mSelectedSubtitleTrack = null;
                PlayerManager.getInstance().setCurrentSubtitlesTrack(null);
            } else {

                mClientExoPlayer2MediaPlayer.setShowSubtitles(true);
                getSubtitleView().setVisibility(VISIBLE);
                showSubTitles = true;

                if (mAvilableTracks != null && !pNewSubtitleTrack.equals(mSelectedSubtitleTrack)) {
                    for (MediaStreamDescriptor stream : mAvilableTracks) {
                        if (stream.type == MediaStreamDescriptor.EStreamType.TEXT_TTML) {
                            if (TextUtils.equals(stream.language, pNewSubtitleTrack)) {
                                mSelectedSubtitleTrack = pNewSubtitleTrack;
                                mClientExoPlayer2MediaPlayer.selectMediaStream(stream);
                                setSubtitleStyle(pNewSubtitleTrack);
                                PlayerManager.getInstance().setCurrentSubtitlesTrack(mSelectedSubtitleTrack);
                                break;

                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * White text on transparent background and window with a black outline edge and a
     * language-specific font; embedded styles are ignored. Text size is 0.062 of the view height
     * times the bucketed scale: system scale 1.5 gives 1.2 × 0.062 = 0.0744.
     */
    private void setSubtitleStyle(String pNewSubtitleTrack) {
        Typeface subtitleFont = null;
        if (TrackLang.HEBREW.getLang().equals(pNewSubtitleTrack)) {
            subtitleFont = ProfileLanguageManager.Companion.getInstance().getFontManager().getYTV_NAKTHOM_MF_DEMI_BOLD();
        } else if (TrackLang.RUSSIAN.getLang().equals(pNewSubtitleTrack)) {
            subtitleFont = ProfileLanguageManager.Companion.getInstance().getFontManager().getYTV_SAMOVARMF_CON_MEDIUM();

        }
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, 1, Color.BLACK, subtitleFont);
        getSubtitleView().setApplyEmbeddedStyles(false);
        getSubtitleView().setStyle(captionStyle);
        float fractionalTextSize = getYTVFontScale(getSystemFontScale()) * 0.062f;
        getSubtitleView().setFractionalTextSize(fractionalTextSize);
    }

    /**
     * Reads the accessibility caption scale; 1.0 when the service is missing or the view is in the
     * layout editor.
     */
    private float getSystemFontScale() {
        float systemSize = 1.0f;
        if (Util.SDK_INT >= 19 && getSubtitleView() != null && !getSubtitleView().isInEditMode()) {
            CaptioningManager captioningManager = (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);
            if (captioningManager != null) {
                systemSize = captioningManager.getFontScale();
            }
        }
        return systemSize;
    }

    /**
     * Buckets the system scale: (0, 0.5) gives 0.5, [0.5, 1) gives 0.75, (1, 1.75) gives 1.2, 1.75
     * and above gives 1.8, and exactly 1 or non-positive gives 1.
     */
    private float getYTVFontScale(float pSystemFont) {
        if (pSystemFont > 0 && pSystemFont < 0.5) {
            return 0.5f;

        } else if (pSystemFont >= 0.5 && pSystemFont < 1) {
            return 0.75f;

        } else if (pSystemFont > 1 && pSystemFont < 1.75) {
            return 1.2f;

        } else if (pSystemFont >= 1.75) {
            return 1.8f;
        }

        return 1;
    }

    public String getCurrentPlayContentId() {
        return mCurrentPlayContentId;
    }

    private String mCurrentPlayContentId;

    public void setCallBack(PlayerViewCallBack pCallBack) {
        mCallBack = pCallBack;
    }

    public void setPreviewCallBack(PlayerPreviewCallback previewCallBack) {
        mPreviewCallBack = previewCallBack;
    }

    public void setBlueDotCallBack(BlueDotCallback callback) {
        mBlueDotCallback = callback;
    }


    public void setFromPause() {
        isFromPause = true;
    }

    /**
     * Adds 720000 ms before fixing the time bar: 3600000 becomes 4320000, and mVideoDuration takes
     * the same value.
     */
    public void setFixedDuration(long fixedDuration) {
        fixedDuration += 720000;
        mTimeBar.setFixedDuration(fixedDuration);
        mVideoDuration = fixedDuration;
    }

    public long getVideoDuration() {
        return mVideoDuration;
    }

    public void cancelFixedDuration() {
        mTimeBar.cancelFixedDuration();
    }

    public void setIsMainPlayer(boolean pIsMainPlayer) {
        mIsMainPlayer = pIsMainPlayer;
    }

    public void setExpandCell() {
        isExpandCell = true;
    }

    public PlayerStateType getPreviousPlayerStateType() {
        return mPreviousPlayerStateType;
    }

    public void setForcePause() {
        forcePause = true;
    }

    public void forceMute() {
        isForceMute = true;
    }

    /**
     * Stopping is handled as a detach.
     */
    @Override
    public void onStop() {
        onDetachedFromWindow();
    }

    public YTVPlaySession getPlaySession() {
        return mPlaySession;
    }

    public void notifyPlayerOnNextCatchUpPlay() {
        isNextCatchupPlaying = true;
    }

    public void setWifiPlayer() {
        isWifiPlayer = true;
    }

    public void setWifiMainPlayer() {
        isWifiMainPlayer = true;
    }

    /**
     * Controller visibility changes refresh the labels and open or close the thumbnails.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        updateControllerViews();
        setThumbnailsVisibility();
    }

    /**
     * Each controller progress tick moves the time labels and the pause indicator.
     */
    @Override
    public void onProgressUpdate(long position, long bufferedPosition) {
        updateControllerViews();
    }
}
