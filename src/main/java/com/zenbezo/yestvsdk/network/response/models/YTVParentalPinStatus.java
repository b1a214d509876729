/*
 * Gson maps a blocked flag and a retries-left count onto the two private fields.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVParentalPinStatus {

    @SerializedName("isBlocked")
    private boolean mIsBlocked;

    @SerializedName("retriesLeft")
    private int mRetriesLeft;
}
