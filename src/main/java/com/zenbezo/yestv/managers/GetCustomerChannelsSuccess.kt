/*
 * Resumes a coroutine with GetCustomerChannelsResponseCompletion.Success wrapping the channels
 * response, the only outcome from which fetchCustomerChannelsAndOffer builds purchase data. Any
 * other outcome leaves its result null.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.models.GetCustomerChannelsResponse
import com.zenbezo.yestvsdk.network.response.models.GetCustomerChannelsResponseCompletion
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GetCustomerChannelsSuccess(private val continuation: Continuation<GetCustomerChannelsResponseCompletion>) : (GetCustomerChannelsResponse) -> Unit {
    override fun invoke(it: GetCustomerChannelsResponse) {
        continuation.resume(GetCustomerChannelsResponseCompletion.Success(it))
    }

}
