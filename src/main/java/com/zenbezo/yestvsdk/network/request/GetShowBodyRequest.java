/*
 * Request payload for fetching a show. It carries a show ID, a limit and a client token, each
 * mapped by Gson to the JSON key in its annotation.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;

public class GetShowBodyRequest {

    @SerializedName(value = "showId")
    private String mShowId;
    /**
     * An unset limit is still sent as 0 because it is a primitive, whereas null String fields are
     * dropped under Gson's defaults.
     */
    @SerializedName(value = "limit")
    private int mLimit;
    @SerializedName(value = "clientToken")
    private String mClientToken;

    public String getShowId() {
        return mShowId;
    }

    public void setShowId(String mShowId) {
        this.mShowId = mShowId;
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int mLimit) {
        this.mLimit = mLimit;
    }

    public String getClientToken() {
        return mClientToken;
    }

    public void setClientToken(String mClientToken) {
        this.mClientToken = mClientToken;
    }
}
