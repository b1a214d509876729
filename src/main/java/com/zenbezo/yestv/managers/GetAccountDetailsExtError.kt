/*
 * Resumes a coroutine waiting on account details with Completion.Error holding the callback's
 * throwable, so the failure arrives as a value instead of an exception.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetAccountDetailsExtError(private val continuation: Continuation<Completion<GetAccountDetailsExtResponse>>) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        continuation.resume(Completion.Error(it))
    }

}
