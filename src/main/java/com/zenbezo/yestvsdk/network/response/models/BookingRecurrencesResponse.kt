package com.zenbezo.yestvsdk.network.response.models

// General booking recurrences response object
data class BookingRecurrencesResponse(
    val bookingRecurrences: BookingRecurrences
)
