/*
 * Builds a payload whose operation is fixed to delete and whose bookings list holds exactly one
 * show-type item.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewShowDeleteRecordedBookingRequestBody {

    @SerializedName(value = "operation")
    private String mOperation;
    @SerializedName(value = "bookings")
    private ArrayList<ShowBookingItem> mBookings;

    public NewShowDeleteRecordedBookingRequestBody(String bookingId) {
        mOperation = "delete";
        mBookings = new ArrayList<>();
        // The constructor wraps the given ID in ShowBookingItem, which sets that item's
        // bookingType to show.
        mBookings.add(new ShowBookingItem(bookingId));
    }
}
