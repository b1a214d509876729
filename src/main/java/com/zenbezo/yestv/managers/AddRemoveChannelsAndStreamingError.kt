/*
 * Bridges a (Throwable) -> Unit error callback to a suspended coroutine: the throwable is wrapped
 * in Completion.Error and handed back as a resumed value, not rethrown.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.ITPurchaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AddRemoveChannelsAndStreamingError(private val continuation: Continuation<Completion<ITPurchaseResponse>>) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        continuation.resume(Completion.Error(it))
    }

}
