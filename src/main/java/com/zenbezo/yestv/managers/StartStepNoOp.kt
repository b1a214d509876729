/*
 * A shared do-nothing function for slots that need a callback.
 */
package com.zenbezo.yestv.managers

object StartStepNoOp : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
