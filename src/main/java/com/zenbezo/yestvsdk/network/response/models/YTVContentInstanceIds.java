/*
 * Carries four id strings from the instanceId, source, contentId and contentInstanceId keys, and
 * declares no accessors.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVContentInstanceIds {
    @SerializedName("instanceId")               private String mInstanceId;
    @SerializedName("source")                   private String mSource;
    @SerializedName("contentId")                private String mContentId;
    @SerializedName("contentInstanceId")        private String mContentInstanceId;
}
