/*
 * Resumes a cancellable coroutine with the success flag from the authentication manager's
 * external-token callback.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.managers.AuthenticationManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ExternalTokenCallback(
    private val continuation: CancellableContinuation<Boolean>
) : AuthenticationManager.OnExternalToken {

    /**
     * Callback's handler
     */
    override fun onExternalTokenComplete(success: Boolean) {

        // A coroutine that was already cancelled or resumed is skipped, so a late or repeated
        // callback is dropped instead of throwing.
        if (continuation.isActive) {
            continuation.resume(success)
        }
    }
}
