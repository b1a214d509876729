package com.zenbezo.yestv.interfces

interface OnFetchDeleteBooking {
    /**
     * Called once every booking of the delete request has been handled.
     */
    fun onDeleteBookingsDone()
}
