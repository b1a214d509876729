/*
 * Holds the some string and the restricted flag, filled from JSON by Gson; no accessors are
 * declared.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVTrickModes {
    @SerializedName("some")
    private String mSome;
    @SerializedName("restricted")
    private boolean mRestricted;
}
