/*
 * Preview variant of the client player, with the same user-agent and Widevine DRM handling. It has
 * no configured live offsets and no secondary-player flag. All player components come in through
 * its single constructor. The user agent is delegated to
 * ClientExoPlayer2MediaPlayer.makeUserAgent, so both players send the same header for the same
 * session. Provisioning and license requests read the session from setPlaySession, which is null
 * until set.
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
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.controllers.WideVineLicenceController;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

public class ClientExoPlayer2MediaPreviewPlayer extends ExoPlayer2MediaPlayer {
    public ClientExoPlayer2MediaPreviewPlayer(final Context context, final DefaultTrackSelector trackSelector, final BandwidthMeter bandwidthMeter, final LivePlaybackSpeedControl livePlaybackSpeedControl, DefaultHttpDataSource.Factory factory) {
        super(context, trackSelector, bandwidthMeter, livePlaybackSpeedControl, factory);
    }

    /**
     * Read at request time by the user agent and the license call.
     */
    private YTVPlaySession mPlaySession = null;

    public void setPlaySession(final YTVPlaySession playSession) {
        mPlaySession = playSession;
    }

    @Override
    protected String getUserAgent() {
        return ClientExoPlayer2MediaPlayer.makeUserAgent(mPlaySession);
    }

    @Override
    protected byte[] getPlaybackProvisioning(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        // Appends the provisioning payload, decoded with the platform charset, as the
        // signedRequest query parameter of the DRM default URL.
        final String requestUrl = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        final DataSource.Factory factory = new DefaultHttpDataSource.Factory().setUserAgent(ClientExoPlayer2MediaPlayer.makeUserAgent(mPlaySession));
        final DataSource dataSource = factory.createDataSource();
        final byte[] b = new byte[0];
        // Reads from position 0 with an unset length, so the whole body is fetched, and gzip is
        // accepted.
        final DataSpec dataSpec = new DataSpec(Uri.parse(requestUrl), b, 0, 0, C.LENGTH_UNSET, null, DataSpec.FLAG_ALLOW_GZIP);
        final DataSourceInputStream dataSourceInputStream = new DataSourceInputStream(dataSource, dataSpec);

        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(dataSourceInputStream));
            String line;
            StringBuilder response = new StringBuilder();

            // Re-appends '\n' after every line, so CRLF endings become LF and a non-empty body
            // ends with a newline.
            while ((line = reader.readLine()) != null) {
                response.append(line);
                response.append('\n');
            }

            return response.toString().getBytes();
        } finally {
            // Closing the input stream also releases the data source when reading fails.
            dataSourceInputStream.close();
        }
    }

    @Override
    protected byte[] getPlaybackLicense(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws Exception {
        // Refreshes an expired token synchronously before the license request is made.
        if (!AuthenticationManager.getInstance().isTokenValid()) {
            AuthenticationManager.getInstance().refreshTokenSync(null);
        }

        final byte[] keyReqData = keyRequest.getData();

        // Sends the key request Base64-encoded without padding or wrapping, then decodes the first
        // license entry back to raw bytes.
        return Base64.decode(new WideVineLicenceController(mPlaySession, Base64.encodeToString(keyReqData, Base64.NO_PADDING | Base64.NO_WRAP)).startSync().getLicnceData().get(0), Base64.NO_WRAP);
    }
}
