/*
 * Maps a favorite channel entry to its id string, read by Gson.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVFavoriteChannel {
    @SerializedName("id")    private String mId;

    public String getId() {
        return mId;
    }
}
