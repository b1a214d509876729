/*
 * Creates the player's HTTP data sources on one shared OkHttp call factory. Each data source also
 * gets the given transfer listener, if there is one. The nested builder makes a Call.Factory of
 * the kind the constructor takes. It sets timeouts, cross-protocol redirect handling and,
 * optionally, the TLS hostname verifier, socket factory and trust manager.
 */
package com.galvezo.player.custom;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Makes {@link CustomOkHttpDataSource}s over one OkHttp call factory, each with its own load callback and
 * the given transfer listener.
 */
public class CustomOkHttpDataSourceFactory implements HttpDataSource.Factory {

    private final Call.Factory mCallFactory;
    private final String mUserAgent;
    @Nullable private final TransferListener mTransferListener;
    @Nullable private final CustomLoadErrorHandling.HttpDataSourceLoadCallbackFactory mCallbackFactory;
    /**
     * The same RequestProperties instance is handed to every data source this factory creates.
     */
    private final HttpDataSource.RequestProperties mDefaultRequestProperties = new HttpDataSource.RequestProperties();

    public CustomOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent,
                                         @Nullable TransferListener transferListener,
                                         @Nullable CustomLoadErrorHandling.HttpDataSourceLoadCallbackFactory callbackFactory) {
        mCallFactory = callFactory;
        mUserAgent = userAgent;
        mTransferListener = transferListener;
        mCallbackFactory = callbackFactory;
    }

    @Override
    public HttpDataSource createDataSource() {
        // A new load callback is made for each data source, because a callback keeps running byte
        // counts and times for one download at a time. A shared one would mix the counts of
        // concurrent downloads, and its bitrate check would go wrong. With no callback factory,
        // null is passed in its place.
        final CustomOkHttpDataSource dataSource = new CustomOkHttpDataSource(mCallFactory, mUserAgent, null, null,
                mDefaultRequestProperties, mCallbackFactory != null ? mCallbackFactory.createCallback() : null);
        // The listener is added only when one was given, so a null listener is never registered.
        if (mTransferListener != null) {
            dataSource.addTransferListener(mTransferListener);
        }
        return dataSource;
    }

    /**
     * The OkHttp client of the player's requests: connect and read timeouts, whether redirects may switch
     * between http and https, and the TLS settings when given.
     */
    public static class CustomOkHttpCallFactoryBuilder {
        private final int mConnectTimeoutMs;
        private final int mReadTimeoutMs;
        private final boolean mAllowCrossProtocolRedirects;
        @Nullable private final HostnameVerifier mHostnameVerifier;
        @Nullable private final SSLSocketFactory mSslSocketFactory;
        @Nullable private final X509TrustManager mTrustManager;

        public CustomOkHttpCallFactoryBuilder(int connectTimeoutMs, int readTimeoutMs, boolean allowCrossProtocolRedirects,
                                              @Nullable HostnameVerifier hostnameVerifier,
                                              @Nullable SSLSocketFactory sslSocketFactory,
                                              @Nullable X509TrustManager trustManager) {
            mConnectTimeoutMs = connectTimeoutMs;
            mReadTimeoutMs = readTimeoutMs;
            mAllowCrossProtocolRedirects = allowCrossProtocolRedirects;
            mHostnameVerifier = hostnameVerifier;
            mSslSocketFactory = sslSocketFactory;
            mTrustManager = trustManager;
        }

        /**
         * Each call builds a new OkHttpClient from the stored settings. Timeouts are in
         * milliseconds.
         */
        public Call.Factory build() {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(mConnectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(mReadTimeoutMs, TimeUnit.MILLISECONDS)
                    .followSslRedirects(mAllowCrossProtocolRedirects);
            // Without a verifier, OkHttp's default hostname check stays in place.
            if (mHostnameVerifier != null) {
                builder.hostnameVerifier(mHostnameVerifier);
            }
            // The socket factory and the trust manager are set only as a pair. If just one of them
            // is given, both are ignored and OkHttp's default TLS setup is kept.
            if (mSslSocketFactory != null && mTrustManager != null) {
                builder.sslSocketFactory(mSslSocketFactory, mTrustManager);
            }
            return builder.build();
        }
    }
}
