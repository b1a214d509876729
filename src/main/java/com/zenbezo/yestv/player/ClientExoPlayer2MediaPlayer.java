/*
 * Adds the app's configuration, user agent and Widevine DRM handling to a shared ExoPlayer-based
 * player. Both constructors copy low-latency and normal live offset and speed limits from
 * ConfigurationManager into the base player. Provisioning is fetched over HTTP using the user
 * agent from makeUserAgent, and license requests go through WideVineLicenceController. Both DRM
 * calls read the session stored by setPlaySession at request time, and that session is null until
 * it is set. makeUserAgent is static so the preview player can build the same header.
 */
package com.zenbezo.yestv.player;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.galvezo.player.ExoPlayer2MediaPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LivePlaybackSpeedControl;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.utils.Consts;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.controllers.WideVineLicenceController;
import com.zenbezo.yestvsdk.network.response.models.YTVDevice;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackParams;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

public class ClientExoPlayer2MediaPlayer extends ExoPlayer2MediaPlayer {
    private boolean mIsSecondaryPlayer = false;

    public ClientExoPlayer2MediaPlayer(final Context context) {
        super(context, null, null, null, null);

        initialPlayerParams(false);
    }

    public ClientExoPlayer2MediaPlayer(final Context context, final boolean isLowLatency, final DefaultTrackSelector trackSelector, final BandwidthMeter bandwidthMeter, final LivePlaybackSpeedControl livePlaybackSpeedControl, DefaultHttpDataSource.Factory factory) {
        super(context, trackSelector, bandwidthMeter, livePlaybackSpeedControl, factory);

        initialPlayerParams(isLowLatency);
    }

    /**
     * Reads each limit from the configuration singleton once, at construction, and pushes both the
     * LL and the NL sets into the base player. A later configuration change does not reach an
     * existing player.
     */
    private void initialPlayerParams(final boolean isLowLatency) {
        setLLLiveTargetOffsetMs(ConfigurationManager.getInstance().getLLLiveTargetOffsetMs());
        setLLMinOffsetMs(ConfigurationManager.getInstance().getLLMinOffsetMs());
        setLLMaxOffsetMs(ConfigurationManager.getInstance().getLLMaxOffsetMs());
        setLLMinPlaybackSpeed(ConfigurationManager.getInstance().getLLMinPlaybackSpeed());
        setLLMaxPlaybackSpeed(ConfigurationManager.getInstance().getLLMaxPlaybackSpeed());

        setLiveTargetOffsetMs(ConfigurationManager.getInstance().getNLLiveTargetOffsetMs());
        setMinOffsetMs(ConfigurationManager.getInstance().getNLMinOffsetMs());
        setMaxOffsetMs(ConfigurationManager.getInstance().getNLMaxOffsetMs());
        setMinPlaybackSpeed(ConfigurationManager.getInstance().getNLMinPlaybackSpeed());
        setMaxPlaybackSpeed(ConfigurationManager.getInstance().getNLMaxPlaybackSpeed());
    }

    /**
     * Session used for the user agent and the license request. While it is null, the user agent
     * carries no session details.
     */
    private YTVPlaySession mPlaySession = null;

    public void setPlaySession(final YTVPlaySession playSession) {
        mPlaySession = playSession;
    }

    /**
     * Only stored and returned here.
     */
    public void setIsSecondaryPlayer(final boolean isSecondaryPlayer) {
        mIsSecondaryPlayer = isSecondaryPlayer;
    }

    public boolean getIsSecondaryPlayer() {
        return mIsSecondaryPlayer;
    }

    @Override
    protected String getUserAgent() {
        return makeUserAgent(mPlaySession);
    }

    @Override
    protected byte[] getPlaybackProvisioning(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        // The provisioning payload is appended as a signedRequest query parameter, decoded to text
        // with the platform charset. For example, default URL U?x=1 with data abc gives
        // U?x=1&signedRequest=abc.
        final String requestUrl = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        final DataSource.Factory factory = new DefaultHttpDataSource.Factory().setUserAgent(makeUserAgent(mPlaySession));
        final DataSource dataSource = factory.createDataSource();
        final byte[] b = new byte[0];
        // Starting at position 0 with an unset length reads the whole response, and gzip encoding
        // is accepted.
        final DataSpec dataSpec = new DataSpec(Uri.parse(requestUrl), b, 0, 0, C.LENGTH_UNSET, null, DataSpec.FLAG_ALLOW_GZIP);
        final DataSourceInputStream dataSourceInputStream = new DataSourceInputStream(dataSource, dataSpec);

        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(dataSourceInputStream));
            String line;
            StringBuilder response = new StringBuilder();

            // readLine strips line endings and the loop appends '\n' after each line. A non-empty
            // response therefore always ends with '\n', and CRLF endings become LF. The text is
            // re-encoded with the platform charset.
            while ((line = reader.readLine()) != null) {
                response.append(line);
                response.append('\n');
            }

            return response.toString().getBytes();
        } finally {
            // Closing the input stream also closes the underlying data source, even when reading
            // throws.
            dataSourceInputStream.close();
        }
    }

    @Override
    protected byte[] getPlaybackLicense(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws Exception {
        // Refreshes an expired token synchronously, so the license request below is not sent with
        // an invalid token.
        if (!AuthenticationManager.getInstance().isTokenValid()) {
            AuthenticationManager.getInstance().refreshTokenSync(null);
        }

        final byte[] keyReqData = keyRequest.getData();

        // The key request bytes are Base64-encoded without padding or line breaks. The first entry
        // of the returned license list is Base64-decoded back to the raw license bytes handed to
        // the DRM session.
        return Base64.decode(new WideVineLicenceController(mPlaySession, Base64.encodeToString(keyReqData, Base64.NO_PADDING | Base64.NO_WRAP)).startSync().getLicnceData().get(0), Base64.NO_WRAP);
    }

    /**
     * Starts from the base player's current params. A configured speed delta of zero or below
     * falls back to the default constant. For example, configured 0 gives the default, while
     * configured 0.05 sets 0.05 for both the linear and the LL delta. If even the fallback is not
     * positive, the existing deltas stay.
     */
    public MediaPlaybackParams getInitPlaybackParams() {
        final MediaPlaybackParams mediaPlaybackParams = getPlaybackParams();
        final float adjustmentSpeedDelta = getValueOrDefault(ConfigurationManager.getInstance().getAdjustmentSpeedDelta(), Consts.DEFAULTS.DEFAULT_ADJUST_SPEED_DELTA);

        if (adjustmentSpeedDelta > 0) {
            mediaPlaybackParams.linearAdjustmentSpeedDelta = adjustmentSpeedDelta;
            mediaPlaybackParams.llAdjustmentSpeedDelta = adjustmentSpeedDelta;
        }

        return mediaPlaybackParams;
    }

    /**
     * The base string is the standard ExoPlayer user agent built from the app name. Only when
     * configuration enables extras and a session is given does it add a parenthesised list: the
     * first 15 characters of the device id, the household id, the display device type, the session
     * id and a fixed app type. With no app context and no extras, the result is an empty string.
     */
    public static String makeUserAgent(final YTVPlaySession playSession) {
        final StringBuilder userAgent = new StringBuilder();
        final Context context = YTVApp.Companion.getAppContext();

        if (context != null) {
            userAgent.append(com.google.android.exoplayer2.util.Util.getUserAgent(context, context.getString(R.string.app_name)));
        }
        if (ConfigurationManager.getInstance().shouldAddExtraParamsToUserAgent() && playSession != null) {
            userAgent.append(" ").append("PelbevanAppInfo").append("/").append("5.0.41")
                    .append(" (");

            final YTVDevice device = SettingsManager.getInstance().getmMyDevice();

            if (device != null) {
                userAgent.append("deviceId: ").append(device.getId().substring(0, 15)).append("; ");
            }

            userAgent.append("subscriberId: ").append(SettingsManager.getInstance().getHouseHoldId()).append("; ");

            if (device != null) {
                userAgent.append("displayDeviceType: ").append(device.getDisplayDeviceType()).append("; ");
            }

            userAgent.append("sessionId: ").append(playSession.getId()).append("; ");

            userAgent.append("appType: ").append("YES+").append(")");
        }

        return userAgent.toString();
    }

    /**
     * Treats zero and negatives as unset, returning the default. The same rule holds in the int
     * and long overloads.
     */
    private float getValueOrDefault(final float value, final float defaultValue) {
        return (value > 0) ? value : defaultValue;
    }

    private int getValueOrDefault(final int value, final int defaultValue) {
        return (value > 0) ? value : defaultValue;
    }

    private long getValueOrDefault(final long value, final long defaultValue) {
        return (value > 0) ? value : defaultValue;
    }
}
