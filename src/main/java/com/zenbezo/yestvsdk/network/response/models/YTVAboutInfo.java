/*
 * Gson model of the "version", "date", "commit" and "WIKI" keys; only the version is exposed
 * through a getter.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVAboutInfo {
    @SerializedName("version")
    private String mVersion;

    @SerializedName("date")
    private String mDate;

    @SerializedName("commit")
    private String mCommit;

    @SerializedName("WIKI")
    private String mWIKI;

    public String getVersion() {
        return mVersion;
    }

}
