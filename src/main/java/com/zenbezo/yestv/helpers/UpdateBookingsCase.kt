/*
 * Names three cases for updating bookings: splash, booking update and tab refresh.
 */
package com.zenbezo.yestv.helpers

enum class UpdateBookingsCase {
    SPLASH, BOOKING_UPDATE, TAB_REFRESH
}
