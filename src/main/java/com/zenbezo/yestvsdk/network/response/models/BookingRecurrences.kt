/*
 * Holds the booked shows and booked seasons as two mutable string lists.
 */
package com.zenbezo.yestvsdk.network.response.models

data class BookingRecurrences(
   val bookedShows: ArrayList<String>,
   val bookedSeasons: ArrayList<String>
)
