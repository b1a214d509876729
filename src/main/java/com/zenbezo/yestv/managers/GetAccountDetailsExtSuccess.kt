/*
 * Resumes a coroutine waiting on account details with Completion.Success holding the response, so
 * with GetAccountDetailsExtError the caller gets one Completion result type.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetAccountDetailsExtSuccess(private val continuation: Continuation<Completion<GetAccountDetailsExtResponse>>) : (GetAccountDetailsExtResponse) -> Unit {
    override fun invoke(it: GetAccountDetailsExtResponse) {
        continuation.resume(Completion.Success(it))
    }

}
