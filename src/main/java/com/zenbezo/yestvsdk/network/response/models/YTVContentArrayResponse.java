/*
 * Maps a paged content response holding total and count integers and a content list.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVContentArrayResponse {
    @SerializedName("total")    private int mTotal;
    @SerializedName("count")    private int mCount;
    @SerializedName("content")  private ArrayList<YTVContent> mContentArrayList;

    public ArrayList<YTVContent> getContentArrayList() {
        // When the content key is missing, this returns a new empty list on each call, so adding
        // to that list does not change this object.
        return mContentArrayList == null ? new ArrayList<>() : mContentArrayList;
    }

    public int getTotal() {
        return mTotal;
    }

    public int getCount() {
        return mCount;
    }
}
