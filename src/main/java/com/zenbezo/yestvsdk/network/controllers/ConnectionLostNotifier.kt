/*
 * Singleton that runs a GetInternetCheckRX check and notifies the registered listener when the
 * result reports no connection. The asynchronous path keeps an atomic flag, so only one check is
 * in flight at a time, and the result callback clears that flag. The synchronous path blocks the
 * caller in runBlocking until the check's listener fires, and it does not consult the flag.
 */
package com.zenbezo.yestvsdk.network.controllers

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

class ConnectionLostNotifier private constructor() {

    private var listener: OnConnectionLostListener? = null
    private val internetCheckInProgress = AtomicBoolean(false)

    companion object {
        val instance: ConnectionLostNotifier = ConnectionLostNotifier()
    }

    fun performCheck(performAsync: Boolean = true) {
        if (performAsync) {
            // Only the caller that flips false to true starts a check. Other callers return at
            // once without seeing its result.
            if (internetCheckInProgress.compareAndSet(false, true)) {
                makeNewInternetCheck()
            }
        } else {
            runBlocking {
                suspendCoroutine<Unit> {
                    makeNewInternetCheck {
                        it.resume(Unit)
                    }
                }
            }
        }
    }

    private fun makeNewInternetCheck(onEnd: (() -> Unit)? = null) {
        GetInternetCheckRX().apply {
            setOnInternetCheckListener { isConnected ->
                internetCheckInProgress.set(false)
                if (!isConnected) {
                    listener?.onConnectionLost()
                }
                onEnd?.invoke()
            }
            start()
        }
    }

    fun setOnConnectionLostListener(listener: OnConnectionLostListener) {
        this.listener = listener
    }

    interface OnConnectionLostListener  {
        fun onConnectionLost()
    }
}
