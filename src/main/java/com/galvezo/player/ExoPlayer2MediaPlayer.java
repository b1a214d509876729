/*
 * Adapts an ExoPlayer instance to the IMediaPlayer interface. The constructor starts a dedicated
 * handler thread and builds the player with track selection, load control and bandwidth metering.
 * startPlayback builds a DASH, HLS or progressive media source from the URI. Player callbacks are
 * relayed to the UI thread, where they drive a STOPPED/PLAYING/PAUSED state and listener
 * notifications. While the player is ready, a Timer periodically posts a runnable to the handler
 * thread that gathers position, buffer and live-offset figures into a shared
 * MediaPlaybackDescriptor and publishes it on the UI thread. Audio and text streams are listed and
 * selected by translating between MediaStreamDescriptor values and the selector's renderer, group
 * and track indices, and DRM requests go out as HTTP POSTs through overridable hooks.
 */
package com.galvezo.player;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvezo.player.custom.CustomBandwidthMeter;
import com.galvezo.player.custom.CustomDashManifestParser;
import com.galvezo.player.custom.CustomHlsPlaylistParserFactory;
import com.galvezo.player.custom.CustomLoadControl;
import com.galvezo.player.custom.CustomLoadErrorHandling;
import com.galvezo.player.custom.CustomMediaCodecSelector;
import com.galvezo.player.custom.CustomOkHttpDataSourceFactory;
import com.galvezo.player.custom.CustomTrackSelector;
import com.galvezo.player.thumbnails.ExoPlayer2PlaybackThumbnails;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLivePlaybackSpeedControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LivePlaybackSpeedControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation;
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.pelbevan.ivp.mediaplayer.IMediaPlayer;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackDescriptor;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackParams;
import com.pelbevan.ivp.mediaplayer.MediaStreamDescriptor;
import com.pelbevan.ivp.utils.CollectionUtils;
import com.pelbevan.ivp.utils.DebugUtils;
import com.pelbevan.ivp.utils.ExecutableUtils;
import com.pelbevan.ivp.utils.LocaleUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * State fields are touched from the caller's thread, the player handler thread, the Timer thread
 * and the main thread; only the timer start and stop methods are synchronized on this instance.
 */
public class ExoPlayer2MediaPlayer implements IMediaPlayer {

	@Override
	public String getPlayerVersion() {
		return "2.17.1";
	}

	@Override
	public String getPlayerId() {
		return "ExoPlayerMediaPlayer";
	}

	protected static final String LOG_TAG = "ExoPlayer2MediaPlayer";

	protected final Context mContext;

	protected boolean mIsMuted = false;
	/**
	 * Set when a seek is issued on a seekable window and cleared by handleOnSeekProcessed; each
	 * descriptor update copies it.
	 */
	protected boolean mIsSeeking = false;
	protected boolean mIsBuffering = false;
	protected boolean mShowSubtitles = false;
	/**
	 * Fixed on the first non-empty timeline that carries a manifest; while it is false, each
	 * descriptor update overwrites mStartPlaybackPosition with the current position.
	 */
	protected boolean mPlaybackStartedAsLive = false;
	protected boolean mFirstVideoEnabled = false;
	protected boolean mFirstTimelineChange = false;
	/**
	 * Set by stopPlayback and by STATE_ENDED; while it is true, handleOnPlayerError returns early,
	 * so an error after a stop or end is not reported again.
	 */
	protected boolean mStopPlayback = false;
	protected boolean mHideVideo = false;
	protected boolean mSimulateVodEndOfPlayback = false;
	protected boolean mVqanEnable = true;
	/**
	 * Decided per DASH manifest from its low-latency flag and reset to false by each
	 * startPlayback; it gates the sample queues in the descriptor update.
	 */
	protected boolean mIsLlPlayback = false;

	/**
	 * Last raw ExoPlayer state as seen on the UI thread; handleOnPlayWhenReadyChanged maps
	 * play/pause to PLAYING/PAUSED only while this is STATE_READY.
	 */
	protected int mPlaybackState = Player.STATE_IDLE;
	protected boolean mPlayWhenReady = false;
	/**
	 * -1 means no period has been seen yet, which lets the first onTracksInfoChanged through.
	 */
	protected int mCurrentPeriodIndex = -1;

	protected long mVqanLastBufferLevelTimeTime = 0;
	protected long mStartPlaybackPosition = 0;
	/**
	 * Milliseconds buffered ahead of the position, written by each descriptor update and read by
	 * the HTTP load callback delegate.
	 */
	protected long mPlaybackBufferEstimation = 0;
	protected long mStartPlaybackTime = 0;

	protected long mPlaybackBitrateKbps = 0;
	protected float mPlaybackFramerateFps = 0;

	protected String mPlaybackUrl = "";
	protected String mSmpteSelectedLanguageCode = "";

	protected Timer mUpdatePlaybackDescriptorTimer = null;
	protected UpdateDescriptorRunnable updateDescriptorRunnable = null;
	protected MediaStreamDescriptor.EStreamType mTextMediaStreamType = null;

	protected ExoPlayer mPlayer = null;
	protected DefaultTrackSelector mTrackSelector = null;
	protected BandwidthMeter mBandwidthMeter = null;

	protected MediaPlaybackState mMediaPlaybackState = MediaPlaybackState.STOPPED;

	protected IMediaPlayerListener mMediaPlayerListener = null;
	protected HttpDataSource.Factory mHttpDataSourceFactory = null;
	protected DataSource.Factory mMediaSourceFactory = null;
	protected DataSource.Factory mCachedMediaSourceFactory = null;
	protected DataSource.Factory mMediaDataSourceFactory = null;
	protected DrmSessionManager mDrmSessionManager = null;
	/**
	 * Private copy of the caller's parameters; the live offsets are read when a media item is
	 * built, and the review offset is read when seeking.
	 */
	protected MediaPlaybackParams mMediaPlaybackParams = new MediaPlaybackParams();

	protected LivePlaybackSpeedControl mLivePlaybackSpeedControl;
	private SurfaceView mSurfaceview= null;
	private StyledPlayerView mStyledPlayerView = null;
	/**
	 * Read only in createPlayer, when the player is built.
	 */
	private SeekParameters mSeekParameters = SeekParameters.CLOSEST_SYNC;

	protected ExoPlayer2PlaybackThumbnails mPlaybackthumbnails = null;

	protected int mModeId = -1;
	/**
	 * Written from runnables posted to the main looper inside UpdateDescriptorRunnable and read
	 * back on the handler thread.
	 */
	protected long playbackCurrentTime;
	protected long bufferedPosition;
	protected PlaybackParameters playbackParameters;
	protected float playbackSpeed;
	protected boolean isLive;

	/**
	 * Sliding windows of buffer and live-offset samples for low-latency live playback;
	 * startPlayback clears both.
	 */
	protected final Queue<Long> mLlPlaybackBufferList = new LinkedList<>();
	protected final Queue<Long> mLlPlaybackOffsetList = new LinkedList<>();

	/**
	 * One shared instance, reset for each playback and filled on the UI thread;
	 * getPlaybackDescriptor hands out this same object.
	 */
	protected final MediaPlaybackDescriptor mMediaPlaybackDescriptor = new MediaPlaybackDescriptor();
	protected final List<MediaStreamDescriptor> mPreferredMediaStreams = new ArrayList<>();

	/**
	 * Handler on the dedicated thread created in the constructor; per-playback reset, seeking,
	 * descriptor updates, stream selection and media source events run on it.
	 */
	protected final Handler mPlayerHandler;
	protected final HandlerThread mPlayerHandlerThread;

	/**
	 * Scratch window reused by the getWindow calls in the descriptor update and in both seek
	 * methods.
	 */
	protected final Timeline.Window mTmpWindow = new Timeline.Window();
	/**
	 * Language codes of SMPTE-ID3 caption tracks; they are listed as TEXT_SMPTE_ID3 streams and
	 * checked before a SMPTE selection is reported.
	 */
	protected final Set<String> mSmpteTracks = new HashSet<>();

	protected Timeline timeline;
	protected static final float FPS_30 = 30f;
	protected static final float FPS_60 = 60f;
	protected static final int UHD_WIDTH = 3840;
	protected static final int UHD_HEIGHT = 2160;
	protected static final int FHD_WIDTH = 1920;
	protected static final int FHD_HEIGHT = 1080;
	protected static final int HD_WIDTH = 1280;
	protected static final int HD_HEIGHT = 720;

	/**
	 * Order matters here. The handler thread must exist before anything is posted, and
	 * mHttpDataSourceFactory is assigned before createPlayer so that a supplied factory is used
	 * instead of the lazily built one. A null selector, meter or speed control makes createPlayer
	 * build a default.
	 */
	public ExoPlayer2MediaPlayer(Context context, DefaultTrackSelector defaultTrackSelector, BandwidthMeter bandwidthMeter, LivePlaybackSpeedControl livePlaybackSpeedControl, DefaultHttpDataSource.Factory httpDataSourceFactory) {
		mContext = context;

		mPlayerHandlerThread = new HandlerThread("ExoPlayer2MediaPlayer");
		// Waits on the thread's monitor until its looper exists, so the Handler below binds to a
		// running looper; an interrupt or any other exception ends the wait silently.
		synchronized (mPlayerHandlerThread) {
			mPlayerHandlerThread.start();
			try {
				while (mPlayerHandlerThread.getLooper() == null) {
					mPlayerHandlerThread.wait();
				}
			}
			catch (Exception e) {}
		}
		mPlayerHandler = new Handler(mPlayerHandlerThread.getLooper());

		mHttpDataSourceFactory = httpDataSourceFactory;
		createPlayer(defaultTrackSelector, bandwidthMeter, livePlaybackSpeedControl);
	}

	public ExoPlayer getPlayer() {
		return mPlayer;
	}

	public DefaultTrackSelector getTrackSelector() {
		return mTrackSelector;
	}

	public BandwidthMeter getBandwidthMeter() {
		return mBandwidthMeter;
	}

	/**
	 * Copies the parameters, then pushes to the selector only the video caps that differ from its
	 * current values. For example, if only maxVideoBitrate changes from 8,000,000 to 4,000,000,
	 * only setMaxVideoBitrate is called. Width and height are written together whenever either one
	 * differs. Without a track selector, only the stored copy changes.
	 */
	@Override
	public void setPlaybackParams(MediaPlaybackParams mediaPlaybackParams) {
		mMediaPlaybackParams.copyFrom(mediaPlaybackParams);
		DefaultTrackSelector.Parameters defaultTrackSelectorParameter = null;
		if(mTrackSelector != null) {
			defaultTrackSelectorParameter = mTrackSelector.getParameters();
		}
		if(defaultTrackSelectorParameter != null) {
			DefaultTrackSelector.ParametersBuilder builder = defaultTrackSelectorParameter.buildUpon();
			if (defaultTrackSelectorParameter.maxVideoBitrate != mMediaPlaybackParams.maxVideoBitrate) {
				builder.setMaxVideoBitrate(mMediaPlaybackParams.maxVideoBitrate);
			}
			if (defaultTrackSelectorParameter.maxVideoWidth != mMediaPlaybackParams.maxVideoWidth ||
					defaultTrackSelectorParameter.maxVideoHeight != mMediaPlaybackParams.maxVideoHeight) {
				builder.setMaxVideoSize(mMediaPlaybackParams.maxVideoWidth, mMediaPlaybackParams.maxVideoHeight);
			}
			if (defaultTrackSelectorParameter.maxVideoFrameRate != mMediaPlaybackParams.maxVideoFramerate) {
				builder.setMaxVideoFrameRate(mMediaPlaybackParams.maxVideoFramerate);
			}

			mTrackSelector.setParameters(builder.build());
		}

	}

	/**
	 * Returns a fresh copy, so changes made by the caller do not reach the stored parameters.
	 */
	@Override
	public MediaPlaybackParams getPlaybackParams() {
		MediaPlaybackParams mediaPlaybackParams = new MediaPlaybackParams();
		mediaPlaybackParams.copyFrom(mMediaPlaybackParams);
		return mediaPlaybackParams;
	}

	/**
	 * Builds the analytics collector handed to the player. Its listener only logs, except that
	 * video format changes record the bitrate and frame rate used by the descriptor.
	 */
	protected AnalyticsCollector createAnalyticsCollector() {
		AnalyticsCollector analyticsCollector = new DefaultAnalyticsCollector(Clock.DEFAULT);
		analyticsCollector.addListener(new AnalyticsListener() {
			@Override
			public void onDrmKeysRestored(@NonNull EventTime eventTime) {
				Log.d(LOG_TAG, "onDrmKeysRestored");
			}

			@Override
			public void onDrmKeysLoaded(@NonNull EventTime eventTime) {
				Log.d(LOG_TAG, "onDrmKeysLoaded");
			}

			@Override
			public void onDrmKeysRemoved(@NonNull EventTime eventTime) {
				Log.d(LOG_TAG, "onDrmKeysRemoved");
			}

			@Override
			public void onDrmSessionManagerError(@NonNull EventTime eventTime, @NonNull Exception e) {
				Log.e(LOG_TAG, "onDrmSessionManagerError: error: " + e.getMessage());
			}

			@Override
			public void onAudioEnabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
				Log.d(LOG_TAG, "onAudioEnabled");
			}

			@Override
			public void onAudioDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
				Log.d(LOG_TAG, "onAudioDisabled");
			}

			@Override
			public void onAudioSessionIdChanged(@NonNull EventTime eventTime, int audioSessionId) {
				Log.d(LOG_TAG, "onAudioSessionId: audioSessionId: " + audioSessionId);
			}

			@Override
			public void onAudioDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {
				Log.d(LOG_TAG, "onAudioDecoderInitialized: decoderName: " + decoderName + ", initializedTimestampMs: " + initializedTimestampMs + ", initializationDurationMs: " +initializationDurationMs);
			}

			@Override
			public void onAudioInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
				Log.d(LOG_TAG, "onAudioInputFormatChanged: format: " + getFormatString(format));
			}

			@Override
			public void onVideoEnabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
				Log.d(LOG_TAG, "onVideoEnabled");
			}

			@Override
			public void onVideoDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
				Log.d(LOG_TAG, "onVideoDisabled");
			}

			@Override
			public void onVideoDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {
				Log.d(LOG_TAG, "onVideoDecoderInitialized: decoderName: " + decoderName);
			}

			@Override
			public void onVideoInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
				Log.d(LOG_TAG, "onVideoInputFormatChanged: format: " + getFormatString(format));
				// These two fields feed setBitrate and setFramerate in the next descriptor update;
				// the video renderer listener writes them the same way.
				mPlaybackBitrateKbps = format.bitrate;
				mPlaybackFramerateFps = format.frameRate;
			}

			@Override
			public void onDroppedVideoFrames(@NonNull EventTime eventTime, int droppedFrames, long elapsedMs) {
				Log.d(LOG_TAG, "onDroppedFrames: count: " + droppedFrames);
			}

			@Override
			public void onVideoSizeChanged(@NonNull EventTime eventTime, @NonNull VideoSize videoSize) {
				Log.d(LOG_TAG, "onVideoSizeChanged: width=" + videoSize.width + ", height=" + videoSize.height +
						", unappliedRotationDegrees=" + videoSize.unappliedRotationDegrees + ", pixelWidthHeightRatio=" + videoSize.pixelWidthHeightRatio);
			}

			@Override
			public void onRenderedFirstFrame(@NonNull EventTime eventTime, @NonNull Object output, long renderTimeMs) {
				Log.d(LOG_TAG, "onRenderedFirstFrame");
			}
		});
		return analyticsCollector;
	}

	/**
	 * Supplied collaborators are used as given, and a default is built from ExoPlayer2Application
	 * settings for each null one. The event listener is attached last, once mPlayer exists.
	 */
	protected void createPlayer(DefaultTrackSelector defaultTrackSelector, BandwidthMeter bandwidthMeter,
	                            LivePlaybackSpeedControl livePlaybackSpeedControl) {
		if (defaultTrackSelector != null) {
			mTrackSelector = defaultTrackSelector;
		} else {
			// When no selector is supplied, the custom selector's selectAllTracks override sets
			// tunnel mode on the codec selector, and only while tunnelling is enabled
			// application-wide.
			final CustomMediaCodecSelector customMediaCodecSelector = new CustomMediaCodecSelector(
					ExoPlayer2Application.getSharedInstace().getTunnellingEnabled());
			// minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs,
			// bandwidthFraction, bufferedFractionToLiveEdgeForQualityIncrease
			mTrackSelector = new CustomTrackSelector(mContext, new AdaptiveTrackSelection.Factory(ExoPlayer2Application.TRACK_SELECTION_MIN_DURATION_FOR_QUALITY_INCREASE_MS,
					ExoPlayer2Application.TRACK_SELECTION_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
					ExoPlayer2Application.TRACK_SELECTION_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS,
					ExoPlayer2Application.TRACK_SELECTION_BANDWIDTH_FRACTION,
					ExoPlayer2Application.TRACK_SELECTION_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE,
					Clock.DEFAULT)) {
				@Override
				@NonNull
				protected ExoTrackSelection.Definition[] selectAllTracks(@NonNull MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
				                                                         @NonNull int[][][] renderererFormatSupports,
				                                                         @NonNull int[] mixedMimeTypeAdaptationSupports,
				                                                         @NonNull DefaultTrackSelector.Parameters params) throws ExoPlaybackException {
					// The superclass result is returned unchanged; the loop only inspects renderer
					// types to decide tunnel mode.
					ExoTrackSelection.Definition[] definitions = super.selectAllTracks(mappedTrackInfo, renderererFormatSupports,
							mixedMimeTypeAdaptationSupports, params);
					if (ExoPlayer2Application.getSharedInstace().getTunnellingEnabled()) {
						final int rendererCount = mappedTrackInfo.getRendererCount();
						boolean video = false;
						boolean audio = false;
						for (int i = 0; i < rendererCount; i++) {
							switch (mappedTrackInfo.getRendererType(i)) {
								case C.TRACK_TYPE_AUDIO:
									audio = true;
									break;

								case C.TRACK_TYPE_VIDEO:
									video = true;
									break;

								default:
									break;
							}
						}
						// Tunnel mode is on only when the mapping has both an audio and a video
						// renderer; an audio-only mapping gives audio=true and video=false, so
						// tunnel mode is set to false.
						customMediaCodecSelector.setTunnelModeEnabled(audio && video);
					}
					return definitions;
				}
			};
		}

		if (bandwidthMeter != null) {
			mBandwidthMeter = bandwidthMeter;
		} else {
			mBandwidthMeter = new CustomBandwidthMeter(1000000L, Clock.DEFAULT);
		}

		DefaultAllocator defaultAllocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
		CustomLoadControl loadControl = new CustomLoadControl(defaultAllocator,
				ExoPlayer2Application.LOAD_CONTROL_MIN_BUFFER_MS,
				ExoPlayer2Application.LOAD_CONTROL_MAX_BUFFER_MS,
				ExoPlayer2Application.LOAD_CONTROL_BUFFER_FOR_PLAYBACK_MS,
				ExoPlayer2Application.LOAD_CONTROL_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
				ExoPlayer2Application.LOAD_CONTROL_TARGET_BUFFER_BYTES,
				ExoPlayer2Application.LOAD_CONTROL_PRIORITIZE_TIME_OVER_BYTES,
				0,
				false);

		RenderersFactory renderersFactory = ExoPlayer2Application.getSharedInstace().getRenderersFactory(MediaCodecSelector.DEFAULT);

		if (livePlaybackSpeedControl != null) {
			mLivePlaybackSpeedControl = livePlaybackSpeedControl;
		} else {
			mLivePlaybackSpeedControl = new DefaultLivePlaybackSpeedControl.Builder().build();
		}

		 // mSeekParameters is read only here, at build time, so a later setSeekParameters call
		 // only changes the field.
		 mPlayer = new ExoPlayer.Builder(mContext)
				.setRenderersFactory(renderersFactory)
				.setTrackSelector(mTrackSelector)
				.setLoadControl(loadControl)
				.setBandwidthMeter(mBandwidthMeter)
				.setAnalyticsCollector(createAnalyticsCollector())
				.setUseLazyPreparation(true)
				.setClock(Clock.DEFAULT)
				 .setLivePlaybackSpeedControl(mLivePlaybackSpeedControl)
				 .setSeekParameters(mSeekParameters)
				.build();

		mPlayer.addListener(mEventListener);
	}


	protected String getUserAgent() {
		return ExoPlayer2Application.getSharedInstace().getUserAgent();
	}

	/**
	 * Built once, on first use by a DASH or HLS source, and reused for every later source. The
	 * callback routes provisioning and key requests to the overridable getPlaybackProvisioning and
	 * getPlaybackLicense. Any exception they throw is swallowed, and null is returned to the
	 * session manager instead.
	 */
	protected DrmSessionManager getDrmSessionManager() {
		if (mDrmSessionManager == null) {
			MediaDrmCallback mediaDrmCallback = new MediaDrmCallback() {
				@Override
				public byte[] executeProvisionRequest(@NonNull UUID uuid, @NonNull ExoMediaDrm.ProvisionRequest request) {
					try {
						return getPlaybackProvisioning(uuid, request);
					} catch (Exception ex) {
						return null;
					}
				}

				@Override
				public byte[] executeKeyRequest(@NonNull UUID uuid, @NonNull ExoMediaDrm.KeyRequest request) {
					try {
						return getPlaybackLicense(uuid, request);
					} catch (Exception ex) {
						return null;
					}
				}
			};
			mDrmSessionManager = ExoPlayer2Application.getSharedInstace().getDrmSessionManager(mediaDrmCallback);
		}
		return mDrmSessionManager;
	}

	/**
	 * Logs the first 30 Base64 characters of the request and the response, then POSTs to the URL
	 * from getPlaybackProvisioningRequestUrl with the body from
	 * getPlaybackProvisioningRequestBody.
	 */
	protected byte[] getPlaybackProvisioning(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
		String provisioningRequestBaseUrl = getPlaybackProvisioningRequestUrl(request);
		byte[] data = getPlaybackProvisioningRequestBody(request);
		Log.d(LOG_TAG, "getPlaybackProvisioning: url: " + provisioningRequestBaseUrl +
				", data: " + Base64.encodeToString(request.getData(), Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 30) + "...");
		byte[] provisioning = postRequest(provisioningRequestBaseUrl, data, null);
		Log.d(LOG_TAG, "getPlaybackProvisioning: provisioning: " + Base64.encodeToString(provisioning, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 30) + "...");
		return provisioning;
	}

	/**
	 * Appends the provisioning request bytes, decoded as UTF-8, to the default URL as a
	 * signedRequest query parameter, so the request travels in the URL rather than in the body.
	 */
	protected String getPlaybackProvisioningRequestUrl(ExoMediaDrm.ProvisionRequest request) {
		return request.getDefaultUrl() + "&signedRequest=" + Util.fromUtf8Bytes(request.getData());
	}

	/**
	 * By default there is no body; a subclass can supply one.
	 */
	protected byte[] getPlaybackProvisioningRequestBody(ExoMediaDrm.ProvisionRequest request) {
		return null;
	}

	/**
	 * Same flow as provisioning: it logs truncated Base64 of the request and the licence, and
	 * POSTs the body from getPlaybackLicenseRequestBody to the URL from
	 * getPlaybackLicenseRequestUrl.
	 */
	protected byte[] getPlaybackLicense(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
		String licenseUrl = getPlaybackLicenseRequestUrl(request);
		byte[] data = getPlaybackLicenseRequestBody(request);
		Log.d(LOG_TAG, "getPlaybackLicense: url: " + licenseUrl +
				", data: " + Base64.encodeToString(request.getData(), Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 30) + "...");
		byte[] license = postRequest(licenseUrl, data, null);
		Log.d(LOG_TAG, "getPlaybackLicense: license: " + Base64.encodeToString(license, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 30) + "...");
		return license;
	}

	/**
	 * By default the licence server URL and the body come straight from the key request;
	 * subclasses can override both hooks.
	 */
	protected String getPlaybackLicenseRequestUrl(ExoMediaDrm.KeyRequest keyRequest) {
		return keyRequest.getLicenseServerUrl();
	}

	protected byte[] getPlaybackLicenseRequestBody(ExoMediaDrm.KeyRequest keyRequest) {
		return keyRequest.getData();
	}

	/**
	 * Sends a POST through a fresh data source from getHttpDataSourceFactory, applying any extra
	 * request headers first, and reads the whole response into memory. The DataSpec asks for the
	 * full resource from position 0 with gzip allowed. The stream is closed in the finally block
	 * even when reading throws, and the exception then reaches the caller.
	 */
	protected byte[] postRequest(String url, byte[] body, Map<String, String> requestProperties) throws Exception {
		HttpDataSource dataSource = getHttpDataSourceFactory().createDataSource();
		if (requestProperties != null) {
			for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
				dataSource.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}

		DataSpec dataSpec = new DataSpec(
				Uri.parse(url),
				DataSpec.HTTP_METHOD_POST,
				body,
				0,
				0,
				C.LENGTH_UNSET,
				null,
				DataSpec.FLAG_ALLOW_GZIP);
		DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
		try {
			return Util.toByteArray(inputStream);
		} finally {
			Util.closeQuietly(inputStream);
		}
	}

	/**
	 * Built on first use unless the constructor received a factory. Connections use the
	 * application's timeouts, redirect rule, hostname verifier, socket factory and trust manager.
	 * They report transfers to mBandwidthMeter and carry load callbacks fed by the delegate below.
	 * mBandwidthMeter must already be set, which createPlayer ensures.
	 */
	protected HttpDataSource.Factory getHttpDataSourceFactory() {
		if (mHttpDataSourceFactory == null) {
			CustomLoadErrorHandling.HttpDataSourceLoadCallbackFactory callbackFactory =
					new CustomLoadErrorHandling.HttpDataSourceLoadCallbackFactory(getHttpDataSourceLoadCallbackParams(),
							getHttpDataSourceLoadCallbackDelegate());

			CustomOkHttpDataSourceFactory.CustomOkHttpCallFactoryBuilder factoryBuilder =
					new CustomOkHttpDataSourceFactory.CustomOkHttpCallFactoryBuilder(
							ExoPlayer2Application.DATA_SOURCE_CONNECT_TIMEOUT_MS,
							ExoPlayer2Application.DATA_SOURCE_READ_TIMEOUT_MS,
							ExoPlayer2Application.DATA_SOURCE_ALLOW_CROSS_DOMAIN_REDIRECTS,
							ExoPlayer2Application.getSharedInstace().getHostnameVerifier(),
							ExoPlayer2Application.getSharedInstace().getSslSocketFactory(),
							ExoPlayer2Application.getSharedInstace().getTrustManager());
			mHttpDataSourceFactory = new CustomOkHttpDataSourceFactory(factoryBuilder.build(), getUserAgent(), mBandwidthMeter.getTransferListener(), callbackFactory);
		}
		return mHttpDataSourceFactory;
	}

	/**
	 * Wraps the HTTP factory in the application's data source factory once; DASH, HLS and
	 * progressive sources all load through this shared instance.
	 */
	protected DataSource.Factory getMediaSourceFactory() {
		if (mMediaSourceFactory == null) {
			mMediaSourceFactory = ExoPlayer2Application.getSharedInstace()
					.createDataSourceFactory(getHttpDataSourceFactory(),
							mBandwidthMeter.getTransferListener(), false);
		}
		return mMediaSourceFactory;
	}

	/**
	 * Lets the load callbacks query live playback figures: the buffer estimate from the last
	 * descriptor update, and the meter's bitrate estimate or 0 when there is no meter.
	 */
	protected CustomLoadErrorHandling.IHttpDataSourceLoadCallbackDelegate getHttpDataSourceLoadCallbackDelegate() {
		return new CustomLoadErrorHandling.IHttpDataSourceLoadCallbackDelegate() {

			@Override
			public long getPlaybackBufferEstimationMs() {
				return mPlaybackBufferEstimation;
			}

			@Override
			public long getDownloadBitsPerSecondEstimate() {
				if (mBandwidthMeter != null) {
					return mBandwidthMeter.getBitrateEstimate();
				} else {
					return 0;
				}
			}
		};
	}

	protected CustomLoadErrorHandling.HttpDataSourceLoadCallbackParams getHttpDataSourceLoadCallbackParams() {
		return new CustomLoadErrorHandling.HttpDataSourceLoadCallbackParams();
	}

	/**
	 * Builds a cache-backed factory once from the HTTP factory, reporting transfers to the same
	 * meter.
	 */
	protected DataSource.Factory getMediaDataSourceFactory() {
		if (mMediaDataSourceFactory == null) {
			final HttpDataSource.Factory dataSourceFactory = getHttpDataSourceFactory();
			mMediaDataSourceFactory = ExoPlayer2Application.getSharedInstace().getCacheDataSourceFactory(
					dataSourceFactory, mBandwidthMeter.getTransferListener());
		}
		return mMediaDataSourceFactory;
	}

	/**
	 * Runs on the handler thread at the start of each playback. Manual overrides from an earlier
	 * playback are cleared, and the first preferred audio stream sets the preferred audio
	 * language. The first preferred text stream sets the text language only when it is WebVTT or
	 * TTML; CC and SMPTE-ID3 preferences are applied later, at the first STATE_READY. Tunnelling
	 * is switched on when enabled application-wide, but this method never switches it off.
	 */
	protected void updateTrackSelectorParameters() {
		DefaultTrackSelector.ParametersBuilder parametersBuilder = mTrackSelector.buildUponParameters();
		parametersBuilder.setTrackSelectionOverrides(TrackSelectionOverrides.EMPTY);
		List<MediaStreamDescriptor> audioMediaStreamDescriptors = CollectionUtils.filter(
				mPreferredMediaStreams, MediaStreamDescriptor.PREDICATE_MEDIA_STREAMS_AUDIO);
		if (!audioMediaStreamDescriptors.isEmpty()) {
			MediaStreamDescriptor mediaStreamDescriptor = audioMediaStreamDescriptors.get(0);
			parametersBuilder.setPreferredAudioLanguage(mediaStreamDescriptor.language);
		}
		List<MediaStreamDescriptor> textMediaStreamDescriptors = CollectionUtils.filter(mPreferredMediaStreams,
				MediaStreamDescriptor.PREDICATE_MEDIA_STREAMS_TEXT);
		if (!textMediaStreamDescriptors.isEmpty() && isSubtitlesType(textMediaStreamDescriptors.get(0).type)) {
			parametersBuilder.setPreferredTextLanguage(textMediaStreamDescriptors.get(0).language);
		}
		final boolean isTunnelingEnabled = ExoPlayer2Application.getSharedInstace().getTunnellingEnabled();
		if (isTunnelingEnabled) {
			parametersBuilder.setTunnelingEnabled(true);
		}
		mTrackSelector.setParameters(parametersBuilder.build());
	}

	/**
	 * Chooses the source type from the extension of the URI's last path segment: a segment ending
	 * in .mpd gives DASH, .m3u8 gives HLS, and anything unrecognised gives TYPE_OTHER. Types not
	 * handled here, such as SmoothStreaming (.ism), leave mediaSource null and throw, which
	 * startPlayback reports as a playback error. Every media item gets the live offsets that
	 * mMediaPlaybackParams holds at this moment.
	 */
	protected MediaSource buildMediaSource(Uri uri) throws Exception {
		Log.d(LOG_TAG,"buildMediaSource: uri: " + uri.toString());
		ParsingLoadable.Parser<? extends DashManifest> manifestParser = getDashManifestParser();
		MediaItem mediaItem = new MediaItem.Builder()
				.setUri(uri)
				.setLiveConfiguration(
						new MediaItem.LiveConfiguration.Builder()
								.setTargetOffsetMs(mMediaPlaybackParams.targetOffsetMs)
								.setMinOffsetMs(mMediaPlaybackParams.minOffsetMs)
								.setMaxOffsetMs(mMediaPlaybackParams.maxOffsetMs)
								.build()
				)
				.build();
		MediaSource mediaSource = null;
		int type = Util.inferContentType(uri.getLastPathSegment());
		switch (type) {
			case C.TYPE_DASH:
				// DASH and HLS share the lazily built DRM session manager and the custom load
				// error policy; DASH also uses the parser from getDashManifestParser, which sets
				// the low-latency flag.
				mediaSource = new DashMediaSource.Factory(getMediaSourceFactory())
						.setDrmSessionManagerProvider(mediaItem1 -> getDrmSessionManager())
						.setManifestParser(manifestParser)
						.setLoadErrorHandlingPolicy(new CustomLoadErrorHandling.CustomLoadErrorHandlingPolicy())
						.createMediaSource(mediaItem);
				break;
			case C.TYPE_HLS:
				mediaSource = new HlsMediaSource.Factory(getMediaSourceFactory())
						.setDrmSessionManagerProvider(mediaItem1 -> getDrmSessionManager())
						.setPlaylistParserFactory(new CustomHlsPlaylistParserFactory(null,
								true,
								18000L))
						.setLoadErrorHandlingPolicy(new CustomLoadErrorHandling.CustomLoadErrorHandlingPolicy())
						.createMediaSource(mediaItem);
				break;
			case C.TYPE_OTHER:
				mediaSource = new ProgressiveMediaSource.Factory(getMediaSourceFactory(), new DefaultExtractorsFactory())
						.createMediaSource(mediaItem);
				// Local files loop through repeat-all, while remote progressive media is left with
				// the player's current repeat mode.
				if("file".equals(uri.getScheme())) {
					mPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
				}
				break;
			default:
				break;
		}
		if (mediaSource == null) {
			throw new Exception("non supported uri: " + uri);
		}
		// Source events are delivered on the player handler thread, where
		// mMediaSourceEventListener keeps its error counters.
		mediaSource.addEventListener(mPlayerHandler, mMediaSourceEventListener);
		return mediaSource;
	}

	protected ParsingLoadable.Parser<? extends HlsManifest> getHlsManifestParser() {
		return null;
	}

	/**
	 * Returns a new parser for each media source. For dynamic manifests it records whether low
	 * latency is allowed and, if so, passes llPlaybackOffset from the playback params to
	 * setSuggestedPresentationDelayMs before the superclass builds the manifest. Static manifests
	 * leave mIsLlPlayback as startPlayback reset it, false.
	 */
	protected ParsingLoadable.Parser<? extends DashManifest> getDashManifestParser() {
		return new CustomDashManifestParser() {

			@Override
			protected DashManifest buildMediaPresentationDescription(long availabilityStartTime, long durationMs, long minBufferTimeMs,
			                                                         boolean dynamic, long minUpdateTimeMs, long timeShiftBufferDepthMs,
			                                                         long suggestedPresentationDelayMs, long publishTimeMs,
			                                                         @Nullable ProgramInformation programInformation,
			                                                         @Nullable UtcTimingElement utcTiming,
			                                                         @Nullable ServiceDescriptionElement serviceDescriptionElement,
			                                                         @Nullable Uri location, List<Period> periods,
			                                                         boolean lowLatencyDisabled, long baseUrlExclusivityBasedOnServiceLocation) {
				if (dynamic) {
					mIsLlPlayback = !lowLatencyDisabled;
					Log.d(LOG_TAG, "parsed dash manifest: low latency playback: " + mIsLlPlayback);
					if (mIsLlPlayback) {
						setSuggestedPresentationDelayMs(mMediaPlaybackParams.llPlaybackOffset);
					}
				}
				return super.buildMediaPresentationDescription(availabilityStartTime, durationMs, minBufferTimeMs, dynamic,
						minUpdateTimeMs, timeShiftBufferDepthMs, suggestedPresentationDelayMs, publishTimeMs, programInformation,
						utcTiming, serviceDescriptionElement, location, periods, lowLatencyDisabled, baseUrlExclusivityBasedOnServiceLocation);
			}
		};
	}

	protected void updateAdBreaks(DashManifest manifest) {
		// No-op by default.
	}

	/**
	 * Treats an HLS media playlist without an end tag, or a dynamic DASH manifest, as live. A null
	 * manifest, an HLS manifest without a media playlist, or any other type gives false.
	 */
	protected boolean getIsLiveFromManifest(Object manifest) {
		if (manifest instanceof HlsManifest) {
			HlsMediaPlaylist playlist = ((HlsManifest) manifest).mediaPlaylist;
			if(playlist != null) {
				return !playlist.hasEndTag;
			}
		} else if (manifest instanceof DashManifest) {
			return ((DashManifest) manifest).dynamic;
		}

		return false;
	}

	/**
	 * Strips the scte35:Binary wrapper from an event payload: bytes spelling <scte35:Binary> AB12
	 * </scte35:Binary> give AB12 after trimming. Null or empty input gives an empty string, and
	 * bytes are decoded with the platform default charset.
	 */
	protected String getEventMessageData(byte[] rawData) throws Exception {
		if (rawData == null || rawData.length == 0) {
			return "";
		}
		return (new String(rawData)
		        .replace("<scte35:Binary>", "")
		        .replace("</scte35:Binary>", "")
		        .trim());
	}

	protected void handleManifestUpdate(Object manifest) {
		// No-op by default.
	}

	/**
	 * Drops an error once stopPlayback's posted reset or STATE_ENDED has set mStopPlayback.
	 * Otherwise it stops the player before telling the listener. It is called on the UI thread
	 * from onPlayerError and on the handler thread from the load error counter.
	 */
	protected void handleOnPlayerError(Exception error) {
		if (mStopPlayback) {
			return;
		}
		stopPlayback();
		if (mMediaPlayerListener != null) {
			mMediaPlayerListener.onPlaybackError(this, error);
		}
	}
	/**
	 * Ignores a repeat of the current value. The listener always hears the raw change, but the
	 * PLAYING/PAUSED state and the resume/pause callbacks follow only while the player is READY;
	 * otherwise handleOnPlayerStateChanged maps the flag when READY arrives.
	 */
	protected void handleOnPlayWhenReadyChanged(boolean playWhenReady, int reason) {
		if (playWhenReady == mPlayWhenReady) {
			return;
		}
		mPlayWhenReady = playWhenReady;
		if (mMediaPlayerListener != null) {
			mMediaPlayerListener.onPlayWhenReadyChanged(playWhenReady, reason);
		}
		if (mPlaybackState == Player.STATE_READY) {
			mMediaPlaybackState = (mPlayWhenReady ? MediaPlaybackState.PLAYING : MediaPlaybackState.PAUSED);
			if (mMediaPlayerListener != null) {
				if (mMediaPlaybackState == MediaPlaybackState.PLAYING) {
					mMediaPlayerListener.onPlaybackResume(this);
				} else {
					mMediaPlayerListener.onPlaybackPause(this);
				}
			}
		}
	}

	/**
	 * Runs on the UI thread for each ExoPlayer state change. IDLE maps to STOPPED and stops
	 * descriptor updates. BUFFERING only raises onBufferingBegin and leaves the playback state
	 * alone, so READY after a rebuffer fires onBufferingEnd but no resume. ENDED marks the
	 * playback stopped and fires onPlaybackEnd unless the state was already STOPPED.
	 */
	protected void handleOnPlayerStateChanged(int playbackState) {
		MediaPlaybackState oldMediaPlaybackState = mMediaPlaybackState;
		mPlaybackState = playbackState;
		if (mMediaPlayerListener != null) {
			mMediaPlayerListener.onPlaybackStateChanged(playbackState);
		}

		switch (mPlaybackState) {
			case Player.STATE_IDLE:
				mMediaPlaybackState = MediaPlaybackState.STOPPED;
				stopPlaybackDescriptorUpdate();
				break;

			case Player.STATE_BUFFERING:
				mIsBuffering = true;
				if (mMediaPlayerListener != null) {
					mMediaPlayerListener.onBufferingBegin(this);
				}
				break;

			case Player.STATE_READY:
				mMediaPlaybackState = (mPlayWhenReady ? MediaPlaybackState.PLAYING : MediaPlaybackState.PAUSED);
				if (mIsBuffering) {
					mIsBuffering = false;
					if (mMediaPlayerListener != null) {
						mMediaPlayerListener.onBufferingEnd(this);
					}
				}
				// Entering READY from STOPPED counts as the playback start: a preferred CC or
				// SMPTE-ID3 text stream is selected first, then onPlaybackStart fires. If the new
				// state is PAUSED, onPlaybackPause follows in the same pass, so a playback started
				// paused reports start and then pause.
				if (mMediaPlaybackState != oldMediaPlaybackState) {
					if (oldMediaPlaybackState == MediaPlaybackState.STOPPED) {
						final List<MediaStreamDescriptor> textSelections = CollectionUtils.filter(
								mPreferredMediaStreams, MediaStreamDescriptor.PREDICATE_MEDIA_STREAMS_TEXT);
						if (!textSelections.isEmpty() &&
								((textSelections.get(0).type == MediaStreamDescriptor.EStreamType.TEXT_CC ||
										textSelections.get(0).type == MediaStreamDescriptor.EStreamType.TEXT_SMPTE_ID3))) {
							selectMediaStream(textSelections.get(0));
						}
						if (mMediaPlayerListener != null) {
							// we reach the playback start when the player become ready for the first time
							mMediaPlayerListener.onPlaybackStart(this);
						}
					}
					// Resume is reported only for a change from PAUSED to PLAYING; a change from
					// STOPPED to PLAYING reports only the start.
					if (mMediaPlaybackState == MediaPlaybackState.PLAYING && oldMediaPlaybackState == MediaPlaybackState.PAUSED) {
						if (mMediaPlayerListener != null) {
							mMediaPlayerListener.onPlaybackResume(this);
						}
					} else if (mMediaPlaybackState == MediaPlaybackState.PAUSED) {
						if (mMediaPlayerListener != null) {
							mMediaPlayerListener.onPlaybackPause(this);
						}
					}
				}
				// Called on every READY; while the timer exists, a second call does nothing.
				startPlaybackDescriptorUpdate();
				break;

			case Player.STATE_ENDED:
				// Setting the flag here makes handleOnPlayerError ignore later errors for this
				// playback.
				mStopPlayback = true;
				mMediaPlaybackState = MediaPlaybackState.STOPPED;
				if (mIsBuffering) {
					mIsBuffering = false;
					if (mMediaPlayerListener != null) {
						mMediaPlayerListener.onBufferingEnd(this);
					}
				}
				stopPlaybackDescriptorUpdate();
				if (mMediaPlaybackState != oldMediaPlaybackState) {
					if (mMediaPlayerListener != null) {
						mMediaPlayerListener.onPlaybackEnd(this);
					}
				}
				break;
		}
	}

	/**
	 * Creates the runnable lazily and keeps it as an identity token. stopPlaybackDescriptorUpdate
	 * clears the field, so any instance already queued sees that it is no longer current and
	 * returns, and the next call makes a new one.
	 */
	protected Runnable getUpdatePlaybackDescriptorRunnable() {
		if (updateDescriptorRunnable == null) {
			updateDescriptorRunnable = new UpdateDescriptorRunnable();
		}
		return updateDescriptorRunnable;
	}

	/**
	 * Runs on the handler thread from the timer, and also directly from seeks, seek completion and
	 * track changes. Player getters are called inside runnables posted to the main looper, and
	 * their results land in shared fields. The lines after each post read those fields as they
	 * stand at that point. The figures are then published to the descriptor and the listener on
	 * the UI thread.
	 */
	protected class UpdateDescriptorRunnable implements Runnable {
		@Override
		public void run() {
			if (updateDescriptorRunnable != this) {
				return;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					timeline = mPlayer.getCurrentTimeline();
				}
			});
			// No descriptor is produced until the timeline field holds a non-empty timeline.
			if (timeline == null || timeline.isEmpty()) {
				return;
			}
			// now and isSeeking are captured here on the handler thread, so the UI-thread block
			// publishes the values of this run.
			final long now = System.currentTimeMillis();
			final boolean isSeeking = mIsSeeking;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					timeline.getWindow(mPlayer.getCurrentWindowIndex(), mTmpWindow);
					isLive = getIsLiveFromManifest(mPlayer.getCurrentManifest());
				}
			});
			final boolean isSeekable = mTmpWindow.isSeekable;
			// A window without a start time is treated as starting at 0.
			final long streamStartTime = (mTmpWindow.windowStartTimeMs == C.TIME_UNSET ? 0 :
					mTmpWindow.windowStartTimeMs);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					playbackCurrentTime = mPlayer.getCurrentPosition();
				}
			});
			// Window times are relative: the start is 0 and the end is the window duration. For
			// example, a duration of 60,000 ms and a position of 50,000 ms give an offset of
			// 10,000 ms behind the window end.
			final long playbackWindowStartTime = 0;
			final long playbackWindowEndTime = mTmpWindow.getDurationMs();
			final long currentPosition = playbackCurrentTime;
			final long playbackOffsetEstimation = playbackWindowEndTime - currentPosition;

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					bufferedPosition = mPlayer.getBufferedPosition();
				}
			});

			// Buffer ahead of the position: a buffered position of 58,000 ms at position 50,000 ms
			// gives 8,000 ms. The value is stored for the HTTP load callbacks before any check
			// below.
			final long playbackBufferEstimation = bufferedPosition - currentPosition;
			mPlaybackBufferEstimation = playbackBufferEstimation;

			// For playback that did not start as live, the start position follows the current
			// position on every update.
			if(!mPlaybackStartedAsLive) {
				mStartPlaybackPosition = playbackCurrentTime;
			}

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					playbackParameters = mPlayer.getPlaybackParameters();
				}
			});

			// Speed defaults to 1.0 until a main-thread read has stored the playback parameters.
			playbackSpeed = (playbackParameters != null ? playbackParameters.speed : 1.0f);
			// A negative offset or buffer, for example a position past the window end, skips
			// publishing for this run, and the descriptor keeps its previous values.
			if (playbackOffsetEstimation < 0 || playbackBufferEstimation < 0) {
				Log.d(LOG_TAG, "playbackBufferEstimation: negative values:" +
						playbackBufferEstimation + ", playbackOffsetEstimation: " +
						playbackOffsetEstimation + ", playbackSpeed: " + playbackSpeed);
				return;
			}

			if (isLive) {
				if (mIsLlPlayback) {
					// Low-latency samples go into two queues. Once both hold
					// llPlaybackOffsetSampleCount entries, the oldest are removed until each holds
					// one fewer, and the rest are averaged. With a count of 5, the fifth sample
					// triggers trimming to 4, and 4 values are averaged.
					mLlPlaybackBufferList.add(playbackBufferEstimation);
					mLlPlaybackOffsetList.add(playbackOffsetEstimation);

					if (mLlPlaybackBufferList.size() >= mMediaPlaybackParams.llPlaybackOffsetSampleCount &&
							mLlPlaybackOffsetList.size() >= mMediaPlaybackParams.llPlaybackOffsetSampleCount) {
						while (mLlPlaybackBufferList.size() >= mMediaPlaybackParams.llPlaybackOffsetSampleCount) {
							mLlPlaybackBufferList.remove();
						}
						while (mLlPlaybackOffsetList.size() >= mMediaPlaybackParams.llPlaybackOffsetSampleCount) {
							mLlPlaybackOffsetList.remove();
						}

						long averageBufferEstimation = 0;
						for (long buffer : mLlPlaybackBufferList) {
							averageBufferEstimation += buffer;
						}
						averageBufferEstimation /= mLlPlaybackBufferList.size();

						long averageOffsetEstimation = 0;
						for (long offset : mLlPlaybackOffsetList) {
							averageOffsetEstimation += offset;
						}
						averageOffsetEstimation /= mLlPlaybackOffsetList.size();
					}
				}

				if (playbackParameters == null || playbackParameters.speed != playbackSpeed) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			}

			Log.d(LOG_TAG, "playbackBufferEstimation: " + playbackBufferEstimation +
					", playbackOffsetEstimation: " + playbackOffsetEstimation + ", playbackSpeed: " + playbackSpeed);

			ExecutableUtils.executeOnUiThread(new ExecutableUtils.Executable() {
				@Override
				public void execute() {
					// Checks again on the UI thread, so a descriptor queued before
					// stopPlaybackDescriptorUpdate is not published.
					if (updateDescriptorRunnable != UpdateDescriptorRunnable.this) {
						return;
					}
					mMediaPlaybackDescriptor.setIsLive(isLive);
					mMediaPlaybackDescriptor.setIsSeekable(isSeekable);
					mMediaPlaybackDescriptor.setIsSeeking(isSeeking);
					mMediaPlaybackDescriptor.setBitrate(mPlaybackBitrateKbps);
					mMediaPlaybackDescriptor.setFramerate(mPlaybackFramerateFps);
					mMediaPlaybackDescriptor.setPlayerTimes(now, streamStartTime, playbackCurrentTime,
							playbackWindowStartTime, playbackWindowEndTime, playbackBufferEstimation);
					if (mMediaPlayerListener != null) {
						mMediaPlayerListener.onPlaybackDescriptorUpdate(ExoPlayer2MediaPlayer.this,
								mMediaPlaybackDescriptor);
					}
					Log.d("ExoPlayer2MediaPlayerIs Live", ""+isLive);
					Log.d("ExoPlayer2MediaPlayerPlayback timess", ""+ (playbackWindowEndTime-playbackCurrentTime));
					// When the stream is not live, is less than 1,000 ms from the window end, and
					// mSimulateVodEndOfPlayback is set, playback is stopped and onPlaybackEnd is
					// raised about 1 ms later on the UI thread.
					if(!isLive && (playbackWindowEndTime-playbackCurrentTime) < 1000 && mSimulateVodEndOfPlayback) {
						mSimulateVodEndOfPlayback = true;
						ExecutableUtils.executeOnUiThreadDelayed(new ExecutableUtils.Executable() {
							@Override
							public void execute() {
								stopPlayback(false);
								if (mMediaPlayerListener != null) {
									mMediaPlayerListener.onPlaybackEnd(ExoPlayer2MediaPlayer.this);
								}
							}
						}, 1);
					}
				}
			});
		}
	}

	/**
	 * Starts a Timer whose task runs at once and then every PLAYBACK_DESCRIPTOR_UPDATE_PERIOD_MS,
	 * posting the current update runnable to the handler thread. The method is synchronized with
	 * stopPlaybackDescriptorUpdate, so at most one timer exists at a time.
	 */
	protected synchronized void startPlaybackDescriptorUpdate() {
		Log.d(LOG_TAG, "startPlaybackDescriptorUpdate");
		if (mUpdatePlaybackDescriptorTimer != null) {
			return;
		}
		TimerTask updateDescriptorTask = new TimerTask() {
			@Override
			public void run() {
				// The runnable is fetched on each tick, so after a stop and restart the timer
				// posts the new instance.
				mPlayerHandler.post(getUpdatePlaybackDescriptorRunnable());
			}
		};
		mUpdatePlaybackDescriptorTimer = new Timer();
		mUpdatePlaybackDescriptorTimer.schedule(updateDescriptorTask, 0, ExoPlayer2Application.PLAYBACK_DESCRIPTOR_UPDATE_PERIOD_MS);
	}

	/**
	 * Clears the runnable token first, so updates already queued on the handler or UI thread exit,
	 * then cancels and drops the timer; when no timer runs, only the token is cleared.
	 */
	protected synchronized void stopPlaybackDescriptorUpdate() {
		Log.d(LOG_TAG, "stopPlaybackDescriptorUpdate");
		updateDescriptorRunnable = null;
		if (mUpdatePlaybackDescriptorTimer != null) {
			mUpdatePlaybackDescriptorTimer.cancel();
			mUpdatePlaybackDescriptorTimer.purge();
			mUpdatePlaybackDescriptorTimer = null;
		}
	}

	/**
	 * Player callbacks arrive on the thread ExoPlayer delivers them on. State and play/pause
	 * changes are forwarded to the UI thread so the state handling runs there, while the other
	 * callbacks act directly.
	 */
	protected Player.Listener mEventListener = new Player.Listener() {
		@Override
		public void onIsLoadingChanged(boolean isLoading) {
			Log.d(LOG_TAG, "onLoadingChanged: isLoading: " + isLoading);
		}

		@Override
		public void onPlaybackStateChanged(int playbackState) {
			Log.d(LOG_TAG, "onPlayerStateChanged: playbackState: " +
					(playbackState == Player.STATE_IDLE ? "STATE_IDLE"
							: playbackState == Player.STATE_BUFFERING ? "STATE_BUFFERING"
							: playbackState == Player.STATE_READY ? "STATE_READY"
							: playbackState == Player.STATE_ENDED ? "STATE_ENDED" : ""));
			ExecutableUtils.executeOnUiThread(new ExecutableUtils.Executable() {
				@Override
				public void execute() {
					handleOnPlayerStateChanged(playbackState);
				}
			});
		}

		@Override
		public void onPlayWhenReadyChanged(boolean playWhenReady, int playWhenReadyChangeReason) {
			Log.d(LOG_TAG, "onPlayWhenReadyChanged: playWhenReady=" + playWhenReady + ", reason=" +
					getPlayWhenReadyChangeReasonString(playWhenReadyChangeReason));
			ExecutableUtils.executeOnUiThread(new ExecutableUtils.Executable() {
				@Override
				public void execute() {
					handleOnPlayWhenReadyChanged(playWhenReady, playWhenReadyChangeReason);
				}
			});
		}

		@Override
		public void onRepeatModeChanged(int repeatMode) {
			Log.d(LOG_TAG, "onRepeatModeChanged: repeateMode: " + repeatMode);
		}

		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
			Log.d(LOG_TAG, "onShuffleModeEnabledChanged: enabled: " + shuffleModeEnabled);
		}

		// Each non-empty timeline that has a manifest is passed to handleManifestUpdate, and the
		// first one also decides whether the playback started as live. The parameter shadows the
		// timeline field.
		@Override
		public void onTimelineChanged(Timeline timeline, int reason) {
			Log.d(LOG_TAG, "onTimelineChanged : reason:" + reason);

			if(timeline != null && !timeline.isEmpty()) {
				if(mPlayer.getCurrentManifest() != null) {
					handleManifestUpdate(mPlayer.getCurrentManifest());

					if (!mFirstTimelineChange) {
						mFirstTimelineChange = true;
						mPlaybackStartedAsLive = getIsLiveFromManifest(mPlayer.getCurrentManifest());
					}
				}
			}
		}

		@Override
		public void onPlayerError(@NonNull PlaybackException error) {
			Log.e(LOG_TAG, "onPlayerError: error: " + DebugUtils.getExceptionMessage(error));
			// For ERROR_CODE_BEHIND_LIVE_WINDOW the player is moved to its default position and re-prepared on
			// this callback thread. The error is still forwarded to the UI thread afterwards.
			if(error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
				mPlayer.seekToDefaultPosition();
				mPlayer.prepare();
			}
			ExecutableUtils.executeOnUiThread(new ExecutableUtils.Executable() {
				@Override
				public void execute() {
					handleOnPlayerError(error);
				}
			});
		}

		@Override
		public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
			Log.d(LOG_TAG, "onPositionDiscontinuity: reason: " + reason);
		}

		// Refreshes the descriptor synchronously when the current period changes, or on the first
		// call while mCurrentPeriodIndex is -1; later track changes within the same period are
		// ignored. For example, periods 0, 0, 1 trigger two refreshes.
		@Override
		public void onTracksInfoChanged(@NonNull TracksInfo tracksInfo) {
			Log.d(LOG_TAG, "onTracksChanged");
			int newPeriodIndex = mPlayer.getCurrentPeriodIndex();
			if (mCurrentPeriodIndex >= 0 && mCurrentPeriodIndex == newPeriodIndex) {
				return;
			}
			mCurrentPeriodIndex = newPeriodIndex;

			getUpdatePlaybackDescriptorRunnable().run();
		}

		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
			Log.d(LOG_TAG, "onPlaybackParametersChanged");
		}

		@Override
		public void onMetadata(Metadata metadata) {
			Log.d(LOG_TAG, "onMetadata");
		}

		// Cues are passed straight to the listener on the callback thread, whatever mShowSubtitles
		// holds.
		@Override
		public void onCues(List<Cue> cues) {
			Log.d(LOG_TAG, "onCues");
			if (mMediaPlayerListener != null) {
				mMediaPlayerListener.onCue(cues);
			}
		}

		// Ends a seek started by seekPlayback; see handleOnSeekProcessed.
		@Override
		public void onSeekProcessed() {
			Log.d(LOG_TAG, "onSeekProcessed");
			handleOnSeekProcessed();
		}
	};

	/**
	 * Receives media source events on the player handler thread, where buildMediaSource registered
	 * it. Completed loads, canceled loads and failed loads that were not canceled go to the
	 * vqanReportDownloadStatus hook, and failed HTTP loads also feed a counter that can fail the
	 * playback.
	 */
	protected final MediaSourceEventListener mMediaSourceEventListener = new MediaSourceEventListener() {
		// URI of the last load that failed with 404 or 502, and how many times in a row it has
		// failed.
		protected String mLoadErrorUri = null;
		protected int mLoadErrorCount = 0;

		@Override
		public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
		                          LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
			Log.d(LOG_TAG, "onLoadStarted: data uri: " + loadEventInfo.uri + " windowIndex: " + windowIndex);
		}

		@Override
		public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
		                            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
			Log.d(LOG_TAG, "onLoadCompleted: data uri: " + loadEventInfo.uri + " windowIndex:" + windowIndex +
					", loadDurationMs: " + loadEventInfo.loadDurationMs + ", bytesLoaded: " + loadEventInfo.bytesLoaded);
			vqanReportDownloadStatus(true, mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat,
					loadEventInfo.loadDurationMs, loadEventInfo.bytesLoaded);
		}

		@Override
		public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
		                           LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
			Log.d(LOG_TAG, "onLoadCanceled: data uri: " + loadEventInfo.dataSpec.uri.toString() + " windowIndex:" + windowIndex +
					", loadDurationMs: " + loadEventInfo.loadDurationMs + ", bytesLoaded: " + loadEventInfo.bytesLoaded);
			vqanReportDownloadStatus(false, mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat,
					loadEventInfo.loadDurationMs, loadEventInfo.bytesLoaded);
		}

		@Override
		public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
		                        LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error,
		                        boolean wasCanceled) {
			Log.w(LOG_TAG, "onLoadError: data uri: " + loadEventInfo.dataSpec.uri.toString() + " windowIndex:" + windowIndex +
					", loadDurationMs: " + loadEventInfo.loadDurationMs + ", bytesLoaded: " + loadEventInfo.bytesLoaded +
					", exception: " + error + ", message: " + getLoadErrorDescription(error) + ", wasCanceled: " + wasCanceled);
			if (!wasCanceled) {
				vqanReportDownloadStatus(false, mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat,
						loadEventInfo.loadDurationMs, loadEventInfo.bytesLoaded);
			}
			if (error instanceof HttpDataSource.InvalidResponseCodeException) {
				int responseCode = ((HttpDataSource.InvalidResponseCodeException) error).responseCode;
				if (responseCode == 404 || responseCode == 502) {
					String errorUri = loadEventInfo.dataSpec.uri.toString();
					// Trace: the first 404 on a URI sets the count to 1, and each further 404 or
					// 502 on the same URI raises it. The 16th failure in a row exceeds 15, resets
					// the counter and reports the error through handleOnPlayerError. A failure on
					// a different URI restarts the count at 1, while other response codes and
					// other errors leave it unchanged.
					if (TextUtils.equals(mLoadErrorUri, errorUri)) {
						// fail the playback when the same resource keeps failing
						if (++mLoadErrorCount > 15) {
							Log.d(LOG_TAG, "onLoadError: too many load errors, failing playback");
							mLoadErrorUri = null;
							mLoadErrorCount = 0;
							handleOnPlayerError(new IOException(error));
						}
					} else {
						mLoadErrorUri = errorUri;
						mLoadErrorCount = 1;
					}
				}
			}
		}

		@Override
		public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
			Log.d(LOG_TAG, "onUpstreamDiscarded: trackType: " + mediaLoadData.trackType);
		}

		@Override
		public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
		                                      MediaLoadData mediaLoadData) {
			Log.d(LOG_TAG, "onDownstreamFormatChanged: trackType: " + mediaLoadData.trackType + ", format: " +
					getFormatString(mediaLoadData.trackFormat));
		}

		// Labels the error by its most specific HTTP exception type; the InvalidResponseCode and
		// InvalidContentType checks come first because both are HttpDataSourceException
		// subclasses.
		protected String getLoadErrorDescription(IOException error) {
			if (error instanceof HttpDataSource.InvalidResponseCodeException) {
				return "InvalidResponseCodeException: error: " + DebugUtils.getExceptionMessage(error);
			}
			if (error instanceof HttpDataSource.InvalidContentTypeException) {
				return "InvalidContentTypeException: error: " + DebugUtils.getExceptionMessage(error);
			}
			if (error instanceof HttpDataSource.HttpDataSourceException) {
				HttpDataSource.HttpDataSourceException httpError = (HttpDataSource.HttpDataSourceException) error;
				return "HttpDataSourceException: type: " + httpError.type + ", error: " + DebugUtils.getExceptionMessage(httpError);
			}
			return "IOException: error: " + DebugUtils.getExceptionMessage(error);
		}

		// Empty hook for download reporting; success is true only for completed loads.
		protected void vqanReportDownloadStatus(boolean success, int dataType, int trackType, Format trackFormat,
		                                        long loadDurationMs, long bytesLoaded) {
		}
	};

	/**
	 * Logs audio renderer events only.
	 */
	protected final AudioRendererEventListener mAudioRendererEventListener = new AudioRendererEventListener() {
		@Override
		public void onAudioEnabled(DecoderCounters decoderCounters) {
			Log.d(LOG_TAG, "onAudioEnabled");
		}

		@Override
		public void onAudioDisabled(DecoderCounters decoderCounters) {
			Log.d(LOG_TAG, "onAudioDisabled");
		}

		@Override
		public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
			Log.d(LOG_TAG, "onAudioDecoderInitialized: decoderName: " + decoderName + ", initializedTimestampMs: " +
					initializedTimestampMs + ", initializationDurationMs: " + initializationDurationMs);
		}

		@Override
		public void onAudioInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
			Log.d(LOG_TAG, "onAudioInputFormatChanged: format: " + getFormatString(format));
		}

		@Override
		public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
			Log.d(LOG_TAG, "onAudioSinkUnderrun: bufferSize: " + bufferSize + ", bufferSizeMs: " + bufferSizeMs +
					", elapsedSinceLastFeedMs: " + elapsedSinceLastFeedMs);
		}
	};

	/**
	 * Notes the first video enable and, like the analytics listener, records the bitrate and frame
	 * rate from format changes.
	 */
	protected final VideoRendererEventListener mVideoRendererEventListener = new VideoRendererEventListener() {
		@Override
		public void onVideoEnabled(DecoderCounters decoderCounters) {
			Log.d(LOG_TAG, "onVideoEnabled");
			if (!mFirstVideoEnabled) {
				mFirstVideoEnabled = true;
			}
		}

		protected boolean isAmazon4kDevice() {
			return Build.MANUFACTURER.equalsIgnoreCase("amazon") && Build.MODEL.equals("AFTS");
		}

		@Override
		public void onVideoDisabled(DecoderCounters decoderCounters) {
			Log.d(LOG_TAG, "onVideoDisabled");
		}

		@Override
		public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
			Log.d(LOG_TAG, "onVideoDecoderInitialized: decoderName: " + decoderName);
		}

		@Override
		public void onVideoInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
			Log.d(LOG_TAG, "onVideoInputFormatChanged: format: " + getFormatString(format));
			mPlaybackBitrateKbps = format.bitrate;
			mPlaybackFramerateFps = format.frameRate;
		}

		@Override
		public void onDroppedFrames(int count, long elapsedMs) {
			Log.d(LOG_TAG, "onDroppedFrames: count: " + count);
		}

		@Override
		public void onVideoSizeChanged(VideoSize videoSize) {
			Log.d(LOG_TAG, "onVideoSizeChanged: resolution: " + videoSize.width + "x" + videoSize.height);
		}

		@Override
		public void onRenderedFirstFrame(Object output, long renderTimeMs) {
			Log.d(LOG_TAG, "onRenderedFirstFrame");
		}
	};

	/**
	 * Stops and releases the player, frees the thumbnail resources, then quits the handler thread.
	 * Afterwards, posts to mPlayerHandler are not run, so the instance cannot be reused.
	 */
	@Override
	public void releaseResources() {
		Log.d(LOG_TAG, "releaseResources");
		mPlayer.stop();
		mPlayer.release();
		if(mPlaybackthumbnails != null) {
			mPlaybackthumbnails.releaseResources();
		}
		mPlayerHandlerThread.quit();
	}

	/**
	 * The view is attached on the main looper, since views must be touched on the UI thread.
	 */
	@Override
	public void setStyledPlayerView(final StyledPlayerView styledPlayerView) {
		mStyledPlayerView = styledPlayerView;

		Handler mainHandler = new Handler(Looper.getMainLooper());

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				styledPlayerView.setPlayer(mPlayer);
			}
		});

	}
	/**
	 * The live offset setters only store values; the target, min and max offsets reach the player
	 * when buildMediaSource builds the next media item.
	 */
	@Override
	public void setLiveTargetOffsetMs(final long targetOffset) {
		mMediaPlaybackParams.targetOffsetMs = targetOffset;
	}

	@Override
	public void setMinOffsetMs(final long minOffset) {
		mMediaPlaybackParams.minOffsetMs = minOffset;
	}

	@Override
	public void setMaxOffsetMs(final long maxOffset) {
		mMediaPlaybackParams.maxOffsetMs = maxOffset;
	}

	/**
	 * Speed limits are only stored in mMediaPlaybackParams here.
	 */
	@Override
	public void setMinPlaybackSpeed(final float minSpeed) {
		mMediaPlaybackParams.minPlaybackSpeed = minSpeed;
	}

	@Override
	public void setMaxPlaybackSpeed(final float maxSpeed) {
		mMediaPlaybackParams.maxPlaybackSpeed = maxSpeed;
	}

	/**
	 * The low-latency variants are stored alongside the normal ones in mMediaPlaybackParams.
	 */
	@Override
	public void setLLLiveTargetOffsetMs(final long targetOffset) {
		mMediaPlaybackParams.lltargetOffsetMs = targetOffset;
	}

	@Override
	public void setLLMinOffsetMs(final long minOffset) {
		mMediaPlaybackParams.llminOffsetMs = minOffset;
	}

	@Override
	public void setLLMaxOffsetMs(final long maxOffset) {
		mMediaPlaybackParams.llmaxOffsetMs = maxOffset;
	}

	@Override
	public void setLLMinPlaybackSpeed(final float minSpeed) {
		mMediaPlaybackParams.llminPlaybackSpeed = minSpeed;
	}

	@Override
	public void setLLMaxPlaybackSpeed(final float maxSpeed) {
		mMediaPlaybackParams.llmaxPlaybackSpeed = maxSpeed;
	}

	/**
	 * Only updates the field that createPlayer read when the player was built.
	 */
	@Override
	public void setSeekParameters(SeekParameters seekParameters) {
		mSeekParameters = seekParameters;
	}

	/**
	 * A null view is ignored rather than clearing the output; setClearVideoSurfaceView clears it.
	 */
	@Override
	public void setVideoTextureView(final TextureView surfaceView) {
		if(surfaceView != null) {
			mPlayer.setVideoTextureView(surfaceView);
		}
	}

	@Override
	public void setClearVideoSurfaceView() {
		mPlayer.clearVideoSurface();
	}

	@Override
	public void setSurfaceView(final SurfaceView surfaceView) {
		if(surfaceView != null) {
			mPlayer.setVideoSurfaceView(surfaceView);
		}
	}

	@Override
	public long getPlayerCurrentDuration() {
		return mPlayer.getDuration();
	}

	@Override
	public long getPlayerCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	@Override
	public boolean getPlayerWhenReady() {
		return mPlayer.getPlayWhenReady();
	}

	/**
	 * Starts without the last-frame option.
	 */
	@Override
	public void startPlayback(String uri, long startPlaybackPosition, boolean startPaused) {
		startPlayback(uri, startPlaybackPosition, startPaused, false);
	}

	/**
	 * Posts the per-playback reset to the handler thread, then sets volume and play-when-ready and
	 * prepares the new source on the caller's thread, so the reset and the prepare run on
	 * different threads. showLastFrame is only logged. A failure while building or preparing the
	 * source is reported to the listener on the UI thread.
	 */
	@Override
	public void startPlayback(final String uri, final long startPlaybackPosition, boolean startPaused, boolean showLastFrame) {
		Log.d(LOG_TAG, "startPlayback: url: " + uri + ", startTime: " + startPlaybackPosition +
				", startPaused: " + startPaused + ", showLastFrame: " + showLastFrame);
		mPlayerHandler.post(new Runnable() {
			@Override
			public void run() {
				mStartPlaybackTime = System.currentTimeMillis();
				mIsLlPlayback = false;
				mLlPlaybackOffsetList.clear();
				mLlPlaybackBufferList.clear();
				mPlaybackUrl = uri;
				mIsSeeking = false;
				mIsBuffering = false;
				mPlaybackStartedAsLive = false;
				mFirstVideoEnabled = false;
				mFirstTimelineChange = false;
				mStopPlayback = false;
				mSimulateVodEndOfPlayback = false;
				mCurrentPeriodIndex = -1;
				mPlaybackState = Player.STATE_IDLE;
				mMediaPlaybackState = MediaPlaybackState.STOPPED;
				mStartPlaybackPosition = startPlaybackPosition;
				mSmpteTracks.clear();
				mSmpteSelectedLanguageCode = "";
				mTextMediaStreamType = null;
				mMediaPlaybackDescriptor.reset();
				// Applies the preferred audio and text languages for this playback and clears
				// manual overrides left from the last one.
				updateTrackSelectorParameters();
			}
		});
		mPlayer.setVolume(mIsMuted ? 0.f : 1.f);
		mPlayer.setPlayWhenReady(!startPaused);
		Exception playbackException = null;

		try {
			mPlayer.prepare(buildMediaSource(Uri.parse(uri)));
			// A start position of 0 or less keeps the default start; a positive one seeks window 0
			// to that position in milliseconds.
			if (startPlaybackPosition > 0) {
				mPlayer.seekTo(0, startPlaybackPosition);
			}
		} catch (Exception ex) {
			playbackException = ex;
		}

		if (playbackException != null) {
			final Exception exception = playbackException;
			ExecutableUtils.executeOnUiThread(new ExecutableUtils.Executable() {
				@Override
				public void execute() {
					if (mMediaPlayerListener != null) {
						mMediaPlayerListener.onPlaybackError(ExoPlayer2MediaPlayer.this, exception);
					}
				}
			});
		}
	}

	@Override
	public void stopPlayback() {
		stopPlayback(false);
	}

	/**
	 * Clears the URL and marks the playback stopped on the handler thread, which also stops
	 * descriptor updates, while mPlayer.stop runs at once on the caller's thread. Once set, the
	 * flag makes handleOnPlayerError ignore later errors.
	 */
	@Override
	public void stopPlayback(final boolean showLastFrameOnStop) {
		Log.d(LOG_TAG, "stopPlayback: showLastFrame: " + showLastFrameOnStop);
		mPlayerHandler.post(new Runnable() {
			@Override
			public void run() {
				mPlaybackUrl = "";
				mStopPlayback = true;
				mMediaPlaybackState = MediaPlaybackState.STOPPED;
				stopPlaybackDescriptorUpdate();
			}
		});
		mPlayer.stop();
	}

	/**
	 * Only flips play-when-ready; the resulting callback updates the state and notifies the
	 * listener.
	 */
	@Override
	public void pauseResumePlayback(final boolean pause) {
		Log.d(LOG_TAG, "pauseResumePlayback: pause: " + pause);
		mPlayer.setPlayWhenReady(!pause);
	}

	/**
	 * Clamps the requested absolute position into the current window and seeks on the handler
	 * thread. For a window starting at 1,000,000 ms and lasting 60,000 ms, a request for 2,000,000
	 * clamps to 1,060,000 and seeks to 60,000. With isLiveSeek and a linearReviewBufferOffsetMin
	 * of 10,000, a request for 1,005,000 is raised to 1,010,000, giving 10,000. An empty timeline
	 * or a window that is not seekable makes the call do nothing.
	 */
	@Override
	public void seekPlayback(final long position, final boolean isLiveSeek) {
		Log.d(LOG_TAG, "seekPlayback: position: " + position);
		mPlayerHandler.post(new Runnable() {
			@Override
			public void run() {
				final Timeline timeline = mPlayer.getCurrentTimeline();
				if (timeline == null || timeline.isEmpty()) {
					return;
				}

				timeline.getWindow(mPlayer.getCurrentWindowIndex(), mTmpWindow);
				final long playbackWindowStartTime = (mTmpWindow.windowStartTimeMs == C.TIME_UNSET ?
						0 : mTmpWindow.windowStartTimeMs);
				final long playbackWindowEndTime = playbackWindowStartTime + mTmpWindow.getDurationMs();
				final boolean isSeekable = mTmpWindow.isSeekable;
				if (isSeekable) {
					mIsSeeking = true;
					long seekPosition = Math.max(Math.min(position, playbackWindowEndTime),
							playbackWindowStartTime);
					if (isLiveSeek) {
						seekPosition = Math.max(Math.min(seekPosition, playbackWindowEndTime),
								playbackWindowStartTime +
										mMediaPlaybackParams.linearReviewBufferOffsetMin);
					}
					seekPosition -= playbackWindowStartTime;
					seekPosition = Math.max(seekPosition, 0);
					mPlayer.seekTo(seekPosition);
					getUpdatePlaybackDescriptorRunnable().run();
				}
			}
		});
	}

	/**
	 * Applies the same clamping, but on the caller's thread. The window start is used only for
	 * live content, so a VOD position is taken relative to 0, and the review limit applies
	 * whenever the manifest is live.
	 */
	@Override
	public void seekPlayback(final long position) {
		Log.d(LOG_TAG, "seekPlayback: position: " + position);
		final Timeline timeline = mPlayer.getCurrentTimeline();
		if (timeline == null || timeline.isEmpty()) {
			return;
		}

		timeline.getWindow(mPlayer.getCurrentWindowIndex(), mTmpWindow);
		final boolean isLive = getIsLiveFromManifest(mPlayer.getCurrentManifest());
		final long playbackWindowStartTime = (isLive && mTmpWindow.windowStartTimeMs != C.TIME_UNSET ?
				mTmpWindow.windowStartTimeMs : 0);
		final long playbackWindowEndTime = playbackWindowStartTime + mTmpWindow.getDurationMs();
		final boolean isSeekable = mTmpWindow.isSeekable;
		if (isSeekable) {
			mIsSeeking = true;
			long seekPosition = Math.max(Math.min(position, playbackWindowEndTime), playbackWindowStartTime);
			if (isLive) {
				seekPosition = Math.max(Math.min(seekPosition, playbackWindowEndTime),
						playbackWindowStartTime + mMediaPlaybackParams.linearReviewBufferOffsetMin);
			}
			seekPosition -= playbackWindowStartTime;
			mPlayer.seekTo(seekPosition);
			getUpdatePlaybackDescriptorRunnable().run();
		}
	}

	@Override
	public void startLoadingThumbnails(long rtspBaseUrl, boolean increasedBetweenThumbnailsInterval) {
	}

	@Override
	public void stopLoadingThumbnails() {
	}

	/**
	 * Clears mIsSeeking and refreshes the descriptor once so it stops reporting a seek; seek
	 * completions while mIsSeeking is false are ignored.
	 */
	protected void handleOnSeekProcessed() {
		if (mIsSeeking) {
			mIsSeeking = false;
			getUpdatePlaybackDescriptorRunnable().run();
		}
	}

	/**
	 * Volume is either 0 or 1, and startPlayback applies the flag again.
	 */
	@Override
	public void setMuteAudio(final boolean mute) {
		Log.d(LOG_TAG, "setMuteAudio: mute: " + mute);
		mIsMuted = mute;
		mPlayer.setVolume(mIsMuted ? 0.f : 1.f);
	}

	@Override
	public boolean getMuteAudio() {
		return mIsMuted;
	}

	@Override
	public void setHideVideo(final boolean hide) {
		Log.d(LOG_TAG, "hideVideo: hide: " + hide);
		mHideVideo = hide;
	}

	@Override
	public boolean getHideVideo() {
		return mHideVideo;
	}

	@Override
	public void setMediaPlayerListener(final IMediaPlayerListener mediaPlayerListener) {
		mMediaPlayerListener = mediaPlayerListener;
	}

	/**
	 * The flag decides whether getSelectedMediaStreams reports text tracks or a SMPTE-ID3
	 * selection.
	 */
	@Override
	public void setShowSubtitles(boolean showSubtitles) {
		if (showSubtitles == mShowSubtitles) {
			return;
		}
		mShowSubtitles = showSubtitles;
	}

	@Override
	public boolean getShowSubtitles() {
		return mShowSubtitles;
	}

	@Override
	public MediaPlaybackState getPlaybackState() {
		return mMediaPlaybackState;
	}

	@Override
	public MediaPlaybackDescriptor getPlaybackDescriptor() {
		return mMediaPlaybackDescriptor;
	}

	/**
	 * Lists every audio and text track of the current mapping, with group and track indices so
	 * selectMediaStream can target the exact track. Text tracks with a CEA-608 sample MIME type
	 * are left out; codecs containing stpp give TTML, and other text gives WebVTT. Audio codecs
	 * containing ac-3 or ec-3 give AC3 or EC3, and others give plain AUDIO. Known SMPTE-ID3
	 * languages follow as plain descriptors, and the list is empty before the selector has mapped
	 * tracks.
	 */
	@Override
	public List<MediaStreamDescriptor> getAvailableMediaStreams() {
		final List<MediaStreamDescriptor> availableMediaStreams = new ArrayList<>();
		final MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
		if (mappedTrackInfo == null) {
			return availableMediaStreams;
		}
		final int rendererCount = mappedTrackInfo.getRendererCount();
		for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
			// Renderer indices from the mapping are used to query the player, which relies on both
			// listing renderers in the same order.
			final int rendererType = mPlayer.getRendererType(rendererIndex);
			if (rendererType != C.TRACK_TYPE_AUDIO && rendererType != C.TRACK_TYPE_TEXT) {
				continue;
			}
			final TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
			if (trackGroups.length == 0) {
				continue;
			}
			for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
				final TrackGroup group = trackGroups.get(groupIndex);
				for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
					final Format format = group.getFormat(trackIndex);
					if (rendererType == C.TRACK_TYPE_TEXT) {
						if (!TextUtils.isEmpty(format.sampleMimeType) &&
								format.sampleMimeType.contains("cea-608")) {
							continue;
						} else if (format.codecs != null && format.codecs.contains("stpp")) {
							availableMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.TEXT_TTML,
									groupIndex, trackIndex));
						} else {
							availableMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.TEXT_WEBVTT,
									groupIndex, trackIndex));
						}
					} else {
						if (format.codecs != null && format.codecs.contains("ac-3")) {
							availableMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.AUDIO_AC3,
									groupIndex, trackIndex));
						} else if (format.codecs != null && format.codecs.contains("ec-3")) {
							availableMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.AUDIO_EC3,
									groupIndex, trackIndex));
						} else {
							availableMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.AUDIO,
									groupIndex, trackIndex));
						}
					}
				}
			}
		}
		if (!mSmpteTracks.isEmpty()) {
			for (String smpteTrack : mSmpteTracks) {
				availableMediaStreams.add(new MediaStreamDescriptor(smpteTrack, smpteTrack,
						MediaStreamDescriptor.EStreamType.TEXT_SMPTE_ID3));
			}
		}
		return availableMediaStreams;
	}

	/**
	 * Reports only the tracks in the current selection of each audio and text renderer, classified
	 * as in getAvailableMediaStreams. Text renderers are skipped while subtitles are hidden.
	 */
	@Override
	public List<MediaStreamDescriptor> getSelectedMediaStreams() {
		final List<MediaStreamDescriptor> selectedMediaStreams = new ArrayList<>();
		final MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
		if (mappedTrackInfo == null) {
			return selectedMediaStreams;
		}
		final int rendererCount = mappedTrackInfo.getRendererCount();
		for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
			final int rendererType = mPlayer.getRendererType(rendererIndex);
			if (rendererType != C.TRACK_TYPE_AUDIO && rendererType != C.TRACK_TYPE_TEXT) {
				continue;
			}
			if (rendererType == C.TRACK_TYPE_TEXT && !mShowSubtitles) {
				continue;
			}
			final TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
			if (trackGroups.length == 0) {
				continue;
			}
			final TrackSelection trackSelection = mPlayer.getCurrentTrackSelections().get(rendererIndex);
			for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
				final TrackGroup group = trackGroups.get(groupIndex);
				for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
					final Format format = group.getFormat(trackIndex);
					if (trackSelection == null || trackSelection.getTrackGroup() != group ||
							trackSelection.indexOf(trackIndex) == C.INDEX_UNSET) {
						continue;
					}
					if (rendererType == C.TRACK_TYPE_TEXT) {
						if (!TextUtils.isEmpty(format.sampleMimeType) &&
								format.sampleMimeType.contains("cea-608")) {
							// CEA-608 tracks are not reported
						} else if (format.codecs != null && format.codecs.contains("stpp")) {
							selectedMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.TEXT_TTML,
									groupIndex, trackIndex));
						} else {
							selectedMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.TEXT_WEBVTT,
									groupIndex, trackIndex));
						}
					} else {
						if (format.codecs != null && format.codecs.contains("ac-3")) {
							selectedMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.AUDIO_AC3,
									groupIndex, trackIndex));
						} else if (format.codecs != null && format.codecs.contains("ec-3")) {
							selectedMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.AUDIO_EC3,
									groupIndex, trackIndex));
						} else {
							selectedMediaStreams.add(new ExoPlayer2MediaStreamDescriptor(format.label,
									format.language, MediaStreamDescriptor.EStreamType.AUDIO,
									groupIndex, trackIndex));
						}
					}
				}
			}
		}
		// A SMPTE-ID3 choice is added only while subtitles are hidden, the selected language is
		// set, and that language is among the known SMPTE tracks.
		if (!mShowSubtitles && mTextMediaStreamType == MediaStreamDescriptor.EStreamType.TEXT_SMPTE_ID3
				&& !TextUtils.isEmpty(mSmpteSelectedLanguageCode) &&
				mSmpteTracks.contains(mSmpteSelectedLanguageCode)){
			selectedMediaStreams.add(new MediaStreamDescriptor(mSmpteSelectedLanguageCode,
					mSmpteSelectedLanguageCode, MediaStreamDescriptor.EStreamType.TEXT_SMPTE_ID3));
		}
		return selectedMediaStreams;
	}

	/**
	 * Runs a small step synchronously on the handler thread, then posts the actual selection to
	 * the main looper, so the override may be applied after this method returns. Only audio and
	 * text descriptors are acted on; VIDEO and other types return with nothing changed.
	 */
	@Override
	public void selectMediaStream(@NonNull final MediaStreamDescriptor mediaStreamDescriptor) {
		Log.d(LOG_TAG, "selectMediaStream: mediaStream: " + mediaStreamDescriptor);
		runSynchronousOnHandler(new Runnable() {
			@Override
			public void run() {

				final MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
				if (mappedTrackInfo == null) {
					return;
				}
				int tempMediaStreamRendererType = C.INDEX_UNSET;

				switch (mediaStreamDescriptor.type) {
					case AUDIO:
					case AUDIO_AC3:
					case AUDIO_EC3:
						tempMediaStreamRendererType = C.TRACK_TYPE_AUDIO;
						break;

					case TEXT_CC:
					case TEXT_WEBVTT:
					case TEXT_TTML:
					case TEXT_SMPTE_ID3:
						tempMediaStreamRendererType = C.TRACK_TYPE_TEXT;
						break;
					case VIDEO:
						tempMediaStreamRendererType = C.TRACK_TYPE_VIDEO;
						break;
					default:
						return;
				}
				if (tempMediaStreamRendererType != C.TRACK_TYPE_AUDIO && tempMediaStreamRendererType != C.TRACK_TYPE_TEXT) {
					return;
				}
				final int mediaStreamRendererType = tempMediaStreamRendererType;

				Handler mainHandler = new Handler(Looper.getMainLooper());

				// Acts on the first renderer of the wanted type that has track groups, after
				// clearing its overrides. A SMPTE-ID3 text choice only records its language. An
				// ExoPlayer2MediaStreamDescriptor selects its exact group and track after a bounds
				// check, and any other descriptor selects the first track whose language matches.
				// Renderers without groups are skipped.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						final int rendererCount = mappedTrackInfo.getRendererCount();
						for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
							int rendererType = mPlayer.getRendererType(rendererIndex);
							if (mediaStreamRendererType != rendererType) {
								continue;
							}
							mTrackSelector.setParameters(
									mTrackSelector.buildUponParameters()
											.clearSelectionOverrides(rendererIndex));
							if (mediaStreamRendererType == C.TRACK_TYPE_TEXT) {
								mTextMediaStreamType = null;
								mSmpteSelectedLanguageCode = "";
								if (mediaStreamDescriptor.type == MediaStreamDescriptor.EStreamType.TEXT_SMPTE_ID3) {
									mTextMediaStreamType = MediaStreamDescriptor.EStreamType.TEXT_SMPTE_ID3;
									mSmpteSelectedLanguageCode = mediaStreamDescriptor.language;
									return;
								}
							}
							final TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
							int groupCount = trackGroups.length;
							if (groupCount == 0) {
								continue;
							}
							if (mediaStreamDescriptor instanceof ExoPlayer2MediaStreamDescriptor) {
								final ExoPlayer2MediaStreamDescriptor exoPlayer2MediaStreamDescriptor = (ExoPlayer2MediaStreamDescriptor) mediaStreamDescriptor;
								int groupIndex = exoPlayer2MediaStreamDescriptor.groupIndex;
								int trackIndex = exoPlayer2MediaStreamDescriptor.trackIndex;
								if (groupIndex < 0 || groupIndex >= groupCount) {
									return;
								}
								final TrackGroup group = trackGroups.get(groupIndex);
								if (trackIndex < 0 || trackIndex >= group.length) {
									return;
								}
								DefaultTrackSelector.SelectionOverride selectionOverride =
										new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
								applyTrackSelectionOverride(rendererIndex, trackGroups, selectionOverride);
								return;
							}

							// Languages match either directly, ignoring case, or after both sides
							// are converted to three-letter codes, so two spellings of one
							// language match when the conversion maps them to the same code. A
							// TEXT_CC request never matches here and leaves only the cleared
							// overrides.
							final String languageAlpha3 =
									LocaleUtils.convertToAlpha3LanguageCode(mediaStreamDescriptor.language,
											"");
							for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
								final TrackGroup group = trackGroups.get(groupIndex);
								for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
									final Format format = group.getFormat(trackIndex);
									if (mediaStreamRendererType == C.TRACK_TYPE_TEXT) {
										if (mediaStreamDescriptor.type !=
												MediaStreamDescriptor.EStreamType.TEXT_CC &&
												((!mediaStreamDescriptor.language.isEmpty() &&
														mediaStreamDescriptor.language.equalsIgnoreCase(
																format.language)) ||
												(!languageAlpha3.isEmpty() &&
														languageAlpha3.equalsIgnoreCase(
																LocaleUtils.convertToAlpha3LanguageCode(format.language,
																		""))))) {
											DefaultTrackSelector.SelectionOverride selectionOverride =
													new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
											applyTrackSelectionOverride(rendererIndex, trackGroups, selectionOverride);
											return;
										}
									} else {
										if ((!mediaStreamDescriptor.language.isEmpty() &&
												mediaStreamDescriptor.language.equalsIgnoreCase(
														format.language)) ||
												(!languageAlpha3.isEmpty() &&
														languageAlpha3.equalsIgnoreCase(
																LocaleUtils.convertToAlpha3LanguageCode(format.language,
																		"")))) {
											DefaultTrackSelector.SelectionOverride selectionOverride =
													new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
											applyTrackSelectionOverride(rendererIndex, trackGroups, selectionOverride);
											return;
										}
									}
								}
							}
							// Renderers after the first matching one with groups are never
							// visited.
							return;
						}
					}
				});
			}
		});

	}

	/**
	 * Applies the same selection steps as the main-thread block in selectMediaStream, but takes
	 * renderer types from rendererTypes instead of reading them from the player.
	 */
	private void preparePlayer(final int mediaStreamRendererType, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int[] rendererTypes, final MediaStreamDescriptor mediaStreamDescriptor) {
		final int rendererCount = mappedTrackInfo.getRendererCount();
		for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
			if (mediaStreamRendererType == rendererTypes[rendererIndex]) {
				mTrackSelector.setParameters(
						mTrackSelector.buildUponParameters()
								.clearSelectionOverrides(rendererIndex));

				if (mediaStreamRendererType == C.TRACK_TYPE_TEXT) {
					mTextMediaStreamType = null;
					mSmpteSelectedLanguageCode = "";
					if (mediaStreamDescriptor.type ==
							MediaStreamDescriptor.EStreamType.TEXT_SMPTE_ID3) {
						mTextMediaStreamType = MediaStreamDescriptor.EStreamType.TEXT_SMPTE_ID3;
						mSmpteSelectedLanguageCode = mediaStreamDescriptor.language;
						return;
					}

				}
				final TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
				int groupCount = trackGroups.length;
				if (groupCount == 0) {
					continue;
				}
				if (mediaStreamDescriptor instanceof ExoPlayer2MediaStreamDescriptor) {
					final ExoPlayer2MediaStreamDescriptor exoPlayer2MediaStreamDescriptor = (ExoPlayer2MediaStreamDescriptor) mediaStreamDescriptor;
					int groupIndex = exoPlayer2MediaStreamDescriptor.groupIndex;
					int trackIndex = exoPlayer2MediaStreamDescriptor.trackIndex;
					if (groupIndex < 0 || groupIndex >= groupCount) {
						return;
					}
					final TrackGroup group = trackGroups.get(groupIndex);
					if (trackIndex < 0 || trackIndex >= group.length) {
						return;
					}
					DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
					applyTrackSelectionOverride(rendererIndex, trackGroups, selectionOverride);
					return;
				}

				final String languageAlpha3 = LocaleUtils.convertToAlpha3LanguageCode(mediaStreamDescriptor.language, "");
				for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
					final TrackGroup group = trackGroups.get(groupIndex);
					for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
						final Format format = group.getFormat(trackIndex);
						if (mediaStreamRendererType == C.TRACK_TYPE_TEXT) {
							if (mediaStreamDescriptor.type != MediaStreamDescriptor.EStreamType.TEXT_CC && ((!mediaStreamDescriptor.language.isEmpty() && mediaStreamDescriptor.language.equalsIgnoreCase(format.language)) ||
									(!languageAlpha3.isEmpty() && languageAlpha3.equalsIgnoreCase(LocaleUtils.convertToAlpha3LanguageCode(format.language, ""))))) {
								DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
								applyTrackSelectionOverride(rendererIndex, trackGroups, selectionOverride);
								return;
							}
						} else {
							if ((!mediaStreamDescriptor.language.isEmpty() && mediaStreamDescriptor.language.equalsIgnoreCase(format.language)) || (!languageAlpha3.isEmpty() && languageAlpha3.equalsIgnoreCase(LocaleUtils.convertToAlpha3LanguageCode(format.language, "")))) {
								DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
								applyTrackSelectionOverride(rendererIndex, trackGroups, selectionOverride);
								return;
							}
						}
					}
				}
				return;
			}
		}
	}
	/**
	 * Replaces any override for this renderer with one that pins the given group and track. The
	 * override is tied to trackGroups, so it applies only while the renderer sees those same
	 * groups.
	 */
	protected void applyTrackSelectionOverride(int rendererIndex, TrackGroupArray trackGroups, DefaultTrackSelector.SelectionOverride selectionOverride) {
		mTrackSelector.setParameters(
				mTrackSelector.buildUponParameters().setSelectionOverride(
						rendererIndex, trackGroups, selectionOverride));
		Log.d(LOG_TAG, "Line: " +2379 + ": " + mTrackSelector.toString());
	}

	/**
	 * Replaces the preferences, and null leaves the list empty. They take effect at the next
	 * startPlayback and, for CC or SMPTE-ID3 text, at its first READY.
	 */
	@Override
	public void setPreferredMediaStreams(List<MediaStreamDescriptor> mediaStreamDescriptors) {
		Log.d(LOG_TAG, "setPreferredMediaStreams: mediaStreamDescriptors: " +
				MediaStreamDescriptor.toString(mediaStreamDescriptors));
		mPreferredMediaStreams.clear();
		if (mediaStreamDescriptors != null) {
			mPreferredMediaStreams.addAll(mediaStreamDescriptors);
		}
	}

	@Override
	public void setTrackSelection(DefaultTrackSelector trackSelection) {

	}

	/**
	 * Builds a log string with only the fields that have values, for example Format: id: 1,
	 * sampleMimeType: video/avc, bitrate: 3000000, resolution: 1920x1080. A null format gives an
	 * empty string.
	 */
	protected String getFormatString(Format format) {
		if (format == null) {
			return "";
		}

		final StringBuilder format_info = new StringBuilder();

		format_info.append("Format: ");
		format_info.append("id: ");
		format_info.append(format.id);

		format_info.append(", ");
		format_info.append("sampleMimeType: ");
		format_info.append(format.sampleMimeType);

		if (format.bitrate != Format.NO_VALUE) {
			format_info.append(", ");
			format_info.append("bitrate: ");
			format_info.append(format.bitrate);
		}

		if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
			format_info.append(", ");
			format_info.append("resolution: ");
			format_info.append(format.width);
			format_info.append("x");
			format_info.append(format.height);
		}

		if (format.frameRate != Format.NO_VALUE) {
			format_info.append(", ");
			format_info.append("frameRate: ");
			format_info.append(format.frameRate);
		}

		if (format.channelCount != Format.NO_VALUE) {
			format_info.append(", ");
			format_info.append("channelCount: ");
			format_info.append(format.channelCount);
		}

		if (format.sampleRate != Format.NO_VALUE) {
			format_info.append(", ");
			format_info.append("sampleRate: ");
			format_info.append(format.sampleRate);
		}

		if (format.language != null) {
			format_info.append(", ");
			format_info.append("language: ");
			format_info.append(format.language);
		}

		return format_info.toString();
	}
	/**
	 * Names play-when-ready change reasons for the onPlayWhenReadyChanged log; unknown codes map
	 * to UNKNOWN.
	 */
	private String getPlayWhenReadyChangeReasonString(int reason) {
		switch (reason) {
			case Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST:
				return "REASON_USER_REQUEST";
			case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS:
				return "REASON_AUDIO_FOCUS_LOSS";
			case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY:
				return "REASON_AUDIO_BECOMING_NOISY";
			case Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE:
				return "REASON_REMOTE";
			case Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM:
				return "REASON_END_OF_MEDIA_ITEM";
			default:
				return "UNKNOWN";
		}
	}

	private String getPlaybackStateString(int playbackState) {
		switch (playbackState) {
			case Player.STATE_IDLE:
				return "STATE_IDLE";
			case Player.STATE_BUFFERING:
				return "STATE_BUFFERING";
			case Player.STATE_READY:
				return "STATE_READY";
			case Player.STATE_ENDED:
				return "STATE_ENDED";
			default:
				return "UNKNOWN";
		}
	}
	/**
	 * True only for WebVTT and TTML, the text types that can be preferred by language before
	 * playback starts.
	 */
	private boolean isSubtitlesType(MediaStreamDescriptor.EStreamType type) {
		return (type == MediaStreamDescriptor.EStreamType.TEXT_WEBVTT ||
				type == MediaStreamDescriptor.EStreamType.TEXT_TTML);
	}

	/**
	 * Posts the runnable to the handler thread and blocks the caller until it finishes. Exceptions
	 * from the runnable are swallowed, and interrupts do not end the wait. If the post is refused,
	 * as after the thread quits, the method returns at once without running anything. It must not
	 * be called on the handler thread itself, since the waiting thread is the one that would run
	 * the runnable.
	 */
	private void runSynchronousOnHandler(final Runnable runnable) {
		class Synchronizer implements Runnable {
			public boolean isDone = false;

			@Override
			public void run() {
				try {
					runnable.run();
				}
				catch (Exception e) {}
				// isDone is set under the lock, so the waiting loop cannot miss the notify.
				synchronized (this) {
					isDone = true;
					notifyAll();
				}
			}
		}
		Synchronizer synchronizer = new Synchronizer();
		if (mPlayerHandler.post(synchronizer)) {
			synchronized (synchronizer) {
				while (!synchronizer.isDone) {
					try {
						synchronizer.wait();
					}
					catch (InterruptedException e) {}
				}
			}
		}
	}

	/**
	 * Fire-and-forget counterpart: queues the runnable on the handler thread and returns.
	 */
	public void postOnPlayerThread(Runnable runnable) {
		mPlayerHandler.post(runnable);
	}

	/**
	 * Descriptor that also keeps the group and track index it was listed with, letting
	 * selectMediaStream pick an exact track instead of matching by language.
	 */
	protected static class ExoPlayer2MediaStreamDescriptor extends MediaStreamDescriptor {
		public final int groupIndex;
		public final int trackIndex;

		public ExoPlayer2MediaStreamDescriptor(String name, String language, EStreamType type, int groupIndex, int trackIndex) {
			super(name, language, type);
			this.groupIndex = groupIndex;
			this.trackIndex = trackIndex;
		}

		/**
		 * Equal only to another instance of this class that the base class considers equal and
		 * that has the same group and track indices.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ExoPlayer2MediaStreamDescriptor) ||
					!super.equals(obj)) {
				return false;
			}

			ExoPlayer2MediaStreamDescriptor mediaStreamDescriptor = (ExoPlayer2MediaStreamDescriptor) obj;
			return (this.groupIndex == mediaStreamDescriptor.groupIndex &&
					this.trackIndex == mediaStreamDescriptor.trackIndex);
		}

		/**
		 * XORs the indices into the base hash: group 1 and track 2 give base ^ 3, the same as
		 * group 2 and track 1, which equals tells apart.
		 */
		@Override
		public int hashCode() {
			return super.hashCode() ^ groupIndex ^ trackIndex;
		}

		@Override
		public String toString() {
			return "ExoPlayer2MediaStreamDescriptor: " +
					"name: " + this.label +
					", language: " + this.language +
					", type: " + this.type.name() +
					", groupIndex: " + this.groupIndex +
					", trackIndex: " + this.trackIndex;

		}

	}
}
