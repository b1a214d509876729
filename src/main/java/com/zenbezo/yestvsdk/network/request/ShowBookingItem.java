/*
 * Represents one booking reference inside a request. It stores the given ID, and the constructor
 * always sets its booking type to show.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;

public class ShowBookingItem {

    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "bookingType")
    private String mBookingType;

    public ShowBookingItem(String bookingId) {
        mId = bookingId;
        mBookingType = "show";
    }
}
