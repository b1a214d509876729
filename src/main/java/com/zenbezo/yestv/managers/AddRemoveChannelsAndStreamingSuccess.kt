/*
 * Bridges an ITPurchaseResponse success callback to a suspended coroutine by resuming it with
 * Completion.Success, so together with AddRemoveChannelsAndStreamingError one Completion type
 * covers both outcomes.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.ITPurchaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AddRemoveChannelsAndStreamingSuccess(private val continuation: Continuation<Completion<ITPurchaseResponse>>) : (ITPurchaseResponse) -> Unit {
    override fun invoke(it: ITPurchaseResponse) {
        continuation.resume(Completion.Success(it))
    }

}
