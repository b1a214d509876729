/*
 * Reads the numeric "rating" into a double, and a missing key leaves it at 0.0.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class IMDBRatingItem {

    @SerializedName("rating")
    private double mRating;

    public double getRating() {
        return mRating;
    }
}
