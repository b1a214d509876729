/*
 * Suspending extension on CDVRManager that only delegates to sendBookingRecurrences and returns
 * nothing.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.CDVRManager

suspend fun CDVRManager.bookingRecurrencesRequest() {
    sendBookingRecurrences()
}
