/*
 * Suspending extension on CDVRManager that only delegates to sendBookingStates and returns
 * nothing.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.CDVRManager

suspend fun CDVRManager.bookingStatesRequest() {
    sendBookingStates()
}
