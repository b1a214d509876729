/*
 * Acts as the error handler for a customer-channels fetch: the throwable becomes an Error
 * completion that resumes the waiting coroutine, so callers get failures as values rather than
 * exceptions.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.models.GetCustomerChannelsResponseCompletion
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GetCustomerChannelsErrorCallback(
    private val continuation: Continuation<GetCustomerChannelsResponseCompletion>
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        val response = GetCustomerChannelsResponseCompletion.Error(error)
        continuation.resume(response)
    }
}
