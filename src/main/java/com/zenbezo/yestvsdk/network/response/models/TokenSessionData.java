package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the community json data retrieved from the token.
 */
public class TokenSessionData {

    @SerializedName("community")
    private String mCommunity;

    /**
     * Null when the token JSON has no "community" key.
     */
    public String getCommunity() {
        return mCommunity;
    }
}
