/*
 * Holds three int values for the adults, kids and tweens keys. Gson uses the no-arg constructor,
 * so 13, 82 and 87 remain when a key is missing.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVConfigInitialChannels {
    @SerializedName("adults")   private int mAdults = 13;
    @SerializedName("kids")     private int mKids = 82;
    @SerializedName("tweens")   private int mTweens = 87;

    public YTVConfigInitialChannels(){};

    public int getAdults(){
        return mAdults;
    }

    public int getKids() {
        return mKids;
    }

    public int getTweens() {
        return mTweens;
    }
}
