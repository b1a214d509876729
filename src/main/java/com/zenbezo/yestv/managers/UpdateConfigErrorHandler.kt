/*
 * Config update error handler that discards the throwable without any action.
 */
package com.zenbezo.yestv.managers

object UpdateConfigErrorHandler: (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
