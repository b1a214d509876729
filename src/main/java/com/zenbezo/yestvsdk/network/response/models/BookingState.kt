/*
 * Pairs a booking states key string with its RecordingState value.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.zenbezo.yestvsdk.enums.RecordingState

data class BookingState(
    val bookingStatesKey: String,
    val recordingState: RecordingState
)
