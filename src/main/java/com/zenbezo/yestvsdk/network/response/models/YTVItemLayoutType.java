/*
 * A Gson-mapped pair of an item_type string and a count, both exposed read-only.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVItemLayoutType {

    @SerializedName("item_type")
    private String mItemType;

    /**
     * Stays 0 when the JSON omits count.
     */
    @SerializedName("count")
    private int mCount;


    public int getCount() {
        return mCount;
    }

    public String getItemType() {
        return mItemType;
    }
}
