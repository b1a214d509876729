/*
 * Resumes the suspended caller with the purchase-validity flag passed to this function, which may
 * run only once.
 */
package com.zenbezo.yestv.managers

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserValidToPurchaseCallback(
    private val continuation: Continuation<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(isValid: Boolean) {
        continuation.resume(isValid)
    }
}
