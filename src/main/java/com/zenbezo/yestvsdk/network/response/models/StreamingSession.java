/*
 * Gson model that keeps the JSON "sessionBlob" string and has no accessors.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class StreamingSession {
    @SerializedName("sessionBlob")
    private String mSessionBlob;
}
