/*
 * Gson model of a booking page: the "bookings" list plus "total" and "count" integers, and only
 * the list has a getter.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVBookingResponse {


    @SerializedName("bookings")
    private ArrayList<YTVBooking> mBookings;

    @SerializedName("total")
    private int mTotla;

    @SerializedName("count")
    private int mCount;


    public ArrayList<YTVBooking> getBookings() {
        return mBookings;
    }


}
