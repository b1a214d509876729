/*
 * Supplies the player base application with TLS pieces that rely on the platform's default trust
 * anchors: the default hostname verifier, an X509 trust manager, and a TLS socket factory built on
 * that same trust manager. The socket-factory and trust-manager getters both use one private
 * helper. If the helper fails, they log at debug level and return null, so callers must handle a
 * null result.
 */
package com.zenbezo.yestv.player;

import android.util.Log;

import com.galvezo.player.ExoPlayer2Application;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ClientExoPlayer2Application extends ExoPlayer2Application {
    private static final String LOG_TAG = "ClientExoPlayer2Applica";

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {

        SSLSocketFactory sslSocketFactory = null;

        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom mean no client certificate is offered and
            // the default randomness source is used. Servers are checked only by the platform
            // trust manager.
            sslContext.init(null, new TrustManager[] { getPlatformTrustManager() }, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception ex) {
            Log.d(LOG_TAG, "failed to create ssl socket factory: error: " + ex.getMessage());
        }

        return sslSocketFactory;
    }

    @Override
    public X509TrustManager getTrustManager() {

        X509TrustManager trustManager = null;

        try {
            trustManager = getPlatformTrustManager();
        } catch (Exception ex) {
            Log.d(LOG_TAG, "failed to create trust manager: error: " + ex.getMessage());
        }

        return trustManager;
    }

    private static X509TrustManager getPlatformTrustManager() throws GeneralSecurityException {
        final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory load the platform's default trusted
        // CA certificates.
        factory.init((KeyStore) null);

        // The first X509TrustManager found is returned and any others are ignored. If none exists,
        // a GeneralSecurityException is thrown, which both public getters turn into null.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }

        throw new GeneralSecurityException("no X509TrustManager available");
    }
}
