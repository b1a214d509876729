package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVContentResponse {
    @SerializedName("content") 	private YTVContent mContent;

    /**
     * Returns the content of the response.
     * @return The content.
     */
    public YTVContent getContent() {
        // Null when the response has no "content" key.
        return mContent;
    }
}
