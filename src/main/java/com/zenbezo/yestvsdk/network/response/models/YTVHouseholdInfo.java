/*
 * Carries household identity data deserialized by Gson: an id, a community, a list of option
 * strings and the auxHouseholdId value.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVHouseholdInfo {

    @SerializedName("id")
    private String mId;

    @SerializedName("community")
    private String mCommunity;

    @SerializedName("householdOptions")
    private ArrayList<String> mHouseholdOptions;

    @SerializedName("auxHouseholdId")
    private String mAuxHouseholdId;

    public String getId() {
        return mId;
    }

    public String getCommunity() {
        return mCommunity;
    }

    /**
     * Returns the stored list itself, so the caller's changes show up in this object; it is null
     * when the JSON lacks householdOptions.
     */
    public ArrayList<String> getHouseholdOptions() {
        return mHouseholdOptions;
    }
}
