/*
 * Turns the debt-or-blocked response into a Boolean for a suspended caller, resuming with false
 * when isSuccess() holds and with true otherwise.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.network.response.models.YTVDebtOrBlockedCustomerResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DebtOrBlockedCustomerSuccess(private val continuation: Continuation<Boolean>):
    (YTVDebtOrBlockedCustomerResponse)->Unit{
        override fun invoke(it: YTVDebtOrBlockedCustomerResponse) {
            // The mapping is inverted: a successful response means false, so true covers both
            // failure paths.
            if (it.isSuccess()){
                continuation.resume(false)
            }else{
                continuation.resume(true)
            }
        }

    }
