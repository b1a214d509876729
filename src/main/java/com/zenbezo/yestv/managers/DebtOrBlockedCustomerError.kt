/*
 * Resumes the waiting coroutine with true for any throwable, the same answer
 * DebtOrBlockedCustomerSuccess gives for an unsuccessful response.
 */
package com.zenbezo.yestv.managers

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DebtOrBlockedCustomerError(private val continuation: Continuation<Boolean>):
    (Throwable)->Unit{
    override fun invoke(it: Throwable) {
        continuation.resume(true)
    }

}
