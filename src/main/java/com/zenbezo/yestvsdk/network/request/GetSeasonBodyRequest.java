/*
 * Request payload for fetching a season. It carries a season ID, a limit and a client token, each
 * sent by Gson under the JSON key in its annotation.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;

public class GetSeasonBodyRequest {

    @SerializedName(value = "seasonId")
    private String mSeasonId;
    /**
     * As a primitive int, the limit is written as 0 when never set, while a null season ID or
     * token is left out under Gson's default settings.
     */
    @SerializedName(value = "limit")
    private int mLimit;
    @SerializedName(value = "clientToken")
    private String mClientToken;

    public String getSeasonId() {
        return mSeasonId;
    }

    public void setSeasonId(String mSeasonId) {
        this.mSeasonId = mSeasonId;
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int mLimit) {
        this.mLimit = mLimit;
    }

    public void setClientToken(String mClientToken) {
        this.mClientToken = mClientToken;
    }

    public String getClientToken() {
        return mClientToken;
    }
}
