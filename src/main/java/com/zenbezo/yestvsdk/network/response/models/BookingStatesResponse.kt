package com.zenbezo.yestvsdk.network.response.models

// General booking states response object
data class BookingStatesResponse(
    val bookingStates: ArrayList<BookingState>
)
