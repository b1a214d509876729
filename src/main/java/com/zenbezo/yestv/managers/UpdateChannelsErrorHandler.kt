/*
 * Error handler that ignores the throwable and only runs the optional callback.
 */
package com.zenbezo.yestv.managers

class UpdateChannelsErrorHandler(val callback: (() -> Unit)?): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        callback?.invoke()
    }
}
