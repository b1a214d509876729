/*
 * Holds one process-wide configuration object that builds ExoPlayer components: DRM session
 * managers, renderer factories, data source factories with optional download caching, and a user
 * agent string. setSharedInstance calls finish() on the previous instance before replacing it, and
 * getSharedInstace hands the current one to callers. Nothing here assigns mSharedPreferences or
 * mDownloadCache, so the license-set methods and the cached branch of createDataSourceFactory rely
 * on them being set before use.
 */
package com.galvezo.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.pelbevan.ivp.utils.ApplicationUtils;

import java.io.File;
import java.util.ArrayList;

public abstract class ExoPlayer2Application {
    private static final String LOG_TAG = "ExoPlayer2Application";

    /**
     * Public tuning values for adaptive track selection; nothing in this class reads them.
     */
    public static final float TRACK_SELECTION_BANDWIDTH_FRACTION = 1f;
    public static final float TRACK_SELECTION_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE = 0.75f;
    public static final int TRACK_SELECTION_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS = 10000;
    public static final int TRACK_SELECTION_MIN_DURATION_FOR_QUALITY_INCREASE_MS = 10000;
    public static final int TRACK_SELECTION_MAX_DURATION_FOR_QUALITY_DECREASE_MS = 20000;
    public static final long TRACK_SELECTION_MIN_TIME_BETWEEN_BUFFER_REEVALUTATION_MS = 2000;

    public static final int DATA_SOURCE_CONNECT_TIMEOUT_MS = 3000;
    public static final int DATA_SOURCE_READ_TIMEOUT_MS = 3000;
    public static final boolean DATA_SOURCE_ALLOW_CROSS_DOMAIN_REDIRECTS = false;

    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes.
     */
    public static final int LOAD_CONTROL_TARGET_BUFFER_SIZE_BYTES = 40*1024*1024; // 40MB
    public static final int LOAD_CONTROL_MIN_BUFFER_MS = 15000;                   // 15 sec
    public static final int LOAD_CONTROL_MAX_BUFFER_MS = 50000;                   // 50 sec
    public static final int LOAD_CONTROL_BUFFER_FOR_PLAYBACK_MS = 3500;           // 3.5 sec
    public static final int LOAD_CONTROL_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 3500; // 3.5 sec
    /**
     * -1 is the value ExoPlayer uses as C.LENGTH_UNSET.
     */
    public static final int LOAD_CONTROL_TARGET_BUFFER_BYTES = -1;
    public static final boolean LOAD_CONTROL_PRIORITIZE_TIME_OVER_BYTES = false;

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000, computed in int arithmetic, which fits well inside the int
     * range before widening to long.
     */
    public static final long DRM_SESSION_KEEP_ALIVE_PERIOD_MS = 2 * 60 * 60 * 1000; // 2 hours

    public static final long PLAYBACK_DESCRIPTOR_UPDATE_PERIOD_MS = 1000;

    protected static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    protected static final String DOWNLOAD_CONTENT_ROOT = "offline";

    public static final long THUMBNAILS_INTERVAL_MS = 30000;

    /**
     * Read and written only through the two synchronized static methods below, which lock on the
     * class.
     */
    protected static ExoPlayer2Application mSharedInstance = null;

    protected boolean mTunnellingEnabled = false;
    protected long mThumbnailsIntervalMsec = THUMBNAILS_INTERVAL_MS;

    protected File mDownloadDirectory = null;

    protected DatabaseProvider mDatabaseProvider = null;
    protected Cache mDownloadCache = null;

    protected String mUserAgent = "";

    protected SharedPreferences mSharedPreferences = null;

    /**
     * Returns null until setSharedInstance has been called.
     */
    public static synchronized ExoPlayer2Application getSharedInstace() {
        return mSharedInstance;
    };

    /**
     * The old instance is finished even when the same instance is passed in again, so a repeated
     * call runs finish() on the object that stays installed.
     */
    public static synchronized void setSharedInstance(ExoPlayer2Application instance) {
        if (mSharedInstance != null) {
            mSharedInstance.finish();
        }

        mSharedInstance = instance;
    };

    /**
     * No-op hook run on the outgoing instance when setSharedInstance replaces it.
     */
    protected void finish() {}

    public javax.net.ssl.X509TrustManager getTrustManager() {
        return null;
    }

    public javax.net.ssl.SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    public javax.net.ssl.HostnameVerifier getHostnameVerifier() {
        return null;
    }

    /**
     * Builds a multi-session manager for the scheme identified by C.WIDEVINE_UUID, with licenses
     * requested through mediaDrmCallback.
     */
    public DrmSessionManager getDrmSessionManager(final MediaDrmCallback mediaDrmCallback) {
        DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID,
                        uuid -> {
                            // If the platform cannot create a MediaDrm for this UUID, a
                            // DummyExoMediaDrm is returned instead, so building the manager does
                            // not throw UnsupportedDrmException.
                            try {
                                return FrameworkMediaDrm.newInstance(uuid);
                            } catch (UnsupportedDrmException e) {
                                return new DummyExoMediaDrm();
                            }
                        }
                )
                .setMultiSession(true)
                .setSessionKeepaliveMs(DRM_SESSION_KEEP_ALIVE_PERIOD_MS)
                .build(mediaDrmCallback);
        // Playback mode with a null offline license key makes sessions request licenses through
        // the callback rather than restore a stored license.
        drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, null);
        return drmSessionManager;
    }

    @SuppressLint("ApplySharedPref")
    public void setLicenseSetId(String uriString, String licenseSetId) {
        // Stores the id under the URI string as key; commit() writes synchronously, so the id is
        // persisted before this returns, and the SuppressLint silences the lint hint to use
        // apply().
        mSharedPreferences.edit().putString(uriString, licenseSetId).commit();
    }

    public String getLicenseSetId(String uriString) {
        // Returns null when no license set id was stored for this URI.
        return mSharedPreferences.getString(uriString, null);
    }

    @SuppressLint("ApplySharedPref")
    public void removeLicenseSetId(String uriString) {
        mSharedPreferences.edit().remove(uriString).commit();
    }

    public boolean getTunnellingEnabled() {
        return mTunnellingEnabled;
    }

    public void setTunnellingEnabled(boolean tunnellingEnabled) {
        mTunnellingEnabled = tunnellingEnabled;
    }

    public long getThumbnailsInterval() {
        return mThumbnailsIntervalMsec;
    }

    public void setThumbnailsInterval(long thumbnailsIntervalMsec) {
        mThumbnailsIntervalMsec = thumbnailsIntervalMsec;
    }

    /**
     * Produces a factory whose video renderer list holds one plain MediaCodecVideoRenderer, with
     * extension renderers switched off.
     */
    public RenderersFactory getRenderersFactory(final MediaCodecSelector mediaCodecSelector) {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(ApplicationUtils.getSharedInstance().getApplication()) {

            @Override
            protected void buildVideoRenderers(
                    Context context,
                    @ExtensionRendererMode int extensionRendererMode,
                    MediaCodecSelector mediaCodecSelector,
                    boolean enableDecoderFallback,
                    Handler eventHandler,
                    VideoRendererEventListener eventListener,
                    long allowedVideoJoiningTimeMs,
                    ArrayList<Renderer> out) {
                // Overriding buildVideoRenderers replaces the default video renderer list;
                // MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY is inherited from
                // DefaultRenderersFactory.
                out.add(
                        new MediaCodecVideoRenderer(
                                context,
                                mediaCodecSelector,
                                allowedVideoJoiningTimeMs,
                                enableDecoderFallback,
                                eventHandler,
                                eventListener,
                                MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));
            }

        };

        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);

        // A null selector leaves the factory's default codec selector in place.
        if (mediaCodecSelector != null) {
            renderersFactory.setMediaCodecSelector(mediaCodecSelector);
        }

        return renderersFactory;
    }

    public DataSource.Factory createDataSourceFactory(DataSource.Factory baseFactory, @Nullable TransferListener listener, boolean useCache) {
        // DefaultDataSource.Factory picks a source by URI scheme and uses baseFactory for remote
        // URIs; the transfer listener is attached to this inner factory.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(ApplicationUtils.getSharedInstance().getApplication(), baseFactory);
        dataSourceFactory.setTransferListener(listener);
        // With useCache, reads go through mDownloadCache first and fall back to dataSourceFactory;
        // FLAG_IGNORE_CACHE_ON_ERROR makes a request bypass the cache after a cache read error.
        return useCache?(new CacheDataSource.Factory().setCache(mDownloadCache).setUpstreamDataSourceFactory(dataSourceFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)):dataSourceFactory;
    }

    public DataSource.Factory getCacheDataSourceFactory(DataSource.Factory baseFactory, @Nullable TransferListener listener) {
        // Wraps baseFactory in a DefaultDataSourceFactory that reports transfers to listener; no
        // cache is involved.
        return new DefaultDataSourceFactory(ApplicationUtils.getSharedInstance().getApplication(), listener, baseFactory);
    }

    /**
     * Built once and reused; synchronized so that concurrent first calls do not build it twice,
     * and an empty value triggers the build.
     */
    public synchronized String getUserAgent() {
        if (TextUtils.isEmpty(mUserAgent)) {
            // Util.getUserAgent combines the application's name and version with LOG_TAG and the
            // library's version.
            mUserAgent = Util.getUserAgent(ApplicationUtils.getSharedInstance().getApplication(), LOG_TAG);
        }

        return mUserAgent;
    }
}
