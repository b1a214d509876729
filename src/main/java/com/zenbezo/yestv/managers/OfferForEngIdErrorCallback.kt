/*
 * Acts as the error handler for the offer-for-EngId request, wrapping the throwable in a typed
 * Error completion and resuming the suspended caller with it instead of throwing.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.request.GetOfferForEngIdItem
import com.zenbezo.yestvsdk.network.response.models.Completion
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class OfferForEngIdErrorCallback(
    private val continuation: Continuation<Completion<GetOfferForEngIdItem>>
) : Function1<Throwable, Unit> {
    /**
     * A continuation can be resumed only once, so a second invocation on the same instance would
     * throw.
     */
    override fun invoke(error: Throwable) {
        val completion = Completion.Error<GetOfferForEngIdItem>(error)
        continuation.resume(completion)
    }
}
