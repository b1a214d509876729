/*
 * One menu entry from a layout response: a title, an id and its pages as YTVPageLayoutData, all
 * mapped by Gson.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVMenuItemLayoutData {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("pages")
    private ArrayList<YTVPageLayoutData> mPages;

    @SerializedName("id")
    private String mId;
    
    public String getTitle() {
        return mTitle;
    }


    /**
     * Returns null when the JSON has no pages key.
     */
    public ArrayList<YTVPageLayoutData> getPages() {
        return mPages;
    }
}
