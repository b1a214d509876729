/*
 * Maps the drmType and drmProps keys into two private strings with no accessors.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVDrmInfo {
    @SerializedName("drmType")       private String mDrmType;
    @SerializedName("drmProps")     private String mDrmProps;
}
