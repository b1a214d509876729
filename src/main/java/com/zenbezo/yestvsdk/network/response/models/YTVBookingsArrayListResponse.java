/*
 * Gson model of a paged booking listing whose "content" array is parsed into YTVBookingContent
 * items, alongside the "total" and "count" integers; a missing array leaves getBookings returning
 * null.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVBookingsArrayListResponse {

    @SerializedName("total")
    private int mTotal;

    @SerializedName("count")
    private int mCount;

    @SerializedName("content")
    private ArrayList<YTVBookingContent> mBookings;

    public int getTotal() {
        return mTotal;
    }

    public int getCount() {
        return mCount;
    }

    public ArrayList<YTVBookingContent> getBookings() {
        return mBookings;
    }
}
