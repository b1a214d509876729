/*
 * Turns Android default-network callbacks into one process-wide StateFlow of connectivity. init
 * must run before connectivityObserver is read, because that lateinit property stays unset until
 * then. The flow starts eagerly on an IO scope with false. After that, onAvailable pushes true,
 * loss and unavailability push false, and capability changes push whether the network is
 * validated.
 */
package com.zenbezo.yestvsdk.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

object YTVConnectivityObserver {
    private lateinit var connectivityManager: ConnectivityManager
    lateinit var connectivityObserver: StateFlow<Boolean>

    fun init(context: Context) {
        // Later init calls skip this block, so only one callback and one flow are ever created.
        if (!::connectivityManager.isInitialized) {
            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityObserver = callbackFlow {
                val callback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        // trySend does not suspend, and StateFlow keeps only the latest value, so
                        // quick bursts of callbacks settle on the last state.
                        trySend(true)
                    }

                    override fun onUnavailable() {
                        super.onUnavailable()
                        trySend(false)
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        trySend(false)
                    }

                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities
                    ) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        val hasInternet =
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        trySend(hasInternet)
                    }
                }
                connectivityManager.registerDefaultNetworkCallback(callback)
                // The callback is unregistered only when the upstream flow is cancelled. The scope
                // passed to stateIn is not stored, so nothing here cancels it.
                awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
            }.stateIn(
                scope = CoroutineScope(Dispatchers.IO),
                started = SharingStarted.Eagerly,
                initialValue = false
            )
        }
    }
}
