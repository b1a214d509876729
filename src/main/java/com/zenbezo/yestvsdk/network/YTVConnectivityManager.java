/*
 * Process-wide singleton built from the application context, so no Activity is retained. The
 * Ethernet check queries the active network's capabilities on every call. Change reporting uses
 * one default-network callback: it is registered when the first listener is set and unregistered
 * when the listener is cleared. Each availability or loss event posts to the main handler, which
 * reads the listener only when the post runs, so a listener cleared in between is not called.
 */
package com.zenbezo.yestvsdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.zenbezo.yestvsdk.YesTvSDK;

/**
 * Tells whether the device is on a cable, and reports network changes to one listener on the main
 * thread.
 */
public class YTVConnectivityManager {

    private static YTVConnectivityManager sInstance;

    private final ConnectivityManager mConnectivityManager;
    private NetworkConnectionChange mListener;

    /**
     * Only availability and loss of the default network trigger a report; capability changes alone
     * do not.
     */
    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            notifyChange();
        }

        @Override
        public void onLost(Network network) {
            notifyChange();
        }
    };

    public interface NetworkConnectionChange {
        void onNetworkConnectionChanged();
    }

    /**
     * Synchronized so two threads making the first call concurrently still create only one
     * instance.
     */
    public static synchronized YTVConnectivityManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YTVConnectivityManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private YTVConnectivityManager(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Uses the passed context's ConnectivityManager rather than the stored one. It returns false
     * when there is no active network or no capabilities, so a device on Wi-Fi alone gives false.
     */
    public boolean isEthernetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    /**
     * A listener registers the network callback, null unregisters it.
     */
    public void setConnectionChangeListener(NetworkConnectionChange listener) {
        // Swapping one non-null listener for another only replaces the field and keeps the single
        // registration; registering the same callback a second time would throw.
        if (mListener == null && listener != null) {
            mConnectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
        } else if (mListener != null && listener == null) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }
        mListener = listener;
    }

    private void notifyChange() {
        YesTvSDK.getMainHandler().post(() -> {
            if (mListener != null) {
                mListener.onNetworkConnectionChanged();
            }
        });
    }
}
