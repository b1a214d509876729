/*
 * Wraps a Gson "content" array as a list of scheduled items; the list is null when the key is
 * absent.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class YTVScheduledItemArrayResponse {

    @SerializedName("content")
    private ArrayList<YTVScheduledItem> mScheduledItems;

    public ArrayList<YTVScheduledItem> getScheduledItems() {
        return mScheduledItems;
    }
}
