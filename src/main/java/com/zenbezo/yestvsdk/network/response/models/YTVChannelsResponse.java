/*
 * Maps a channel list response: Gson fills the channel list and the total and count integers from
 * the channels, total and count keys.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVChannelsResponse {
    /**
     * getChannels returns this reference as is, so it is null when the key is missing; setChannels
     * replaces the reference.
     */
    @SerializedName("channels")     private ArrayList<YTVChannel> mChannels;
    @SerializedName("total")        private int mTotal;
    @SerializedName("count")        private int mCount;

    /**
     * Returns the full list of channels.<br>
     * @return The channel list.
     */
    public ArrayList<YTVChannel> getChannels() {
        return mChannels;
    }

    public void setChannels(ArrayList<YTVChannel> channels) {
        this.mChannels = channels;
    }

    public int getTotal() {
        return mTotal;
    }

    public int getCount() {
        return mCount;
    }
}
