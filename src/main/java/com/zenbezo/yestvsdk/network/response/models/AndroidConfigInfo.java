/*
 * Reads a version string and a store link. getVersionNumber turns the version into a single number
 * that can be compared.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AndroidConfigInfo {

    @SerializedName("sw_version")
    private String mAppVersion;

    @SerializedName("store_link")
    private String mStoreLink;

    /**
     * The version is packed as major*10000 + minor*100 + fix, so "2.5.13" gives 20513. Any parts
     * after the third are ignored.
     */
    public long getVersionNumber() {
        long ret = 0;
        if(TextUtils.isEmpty(mAppVersion)) {
            return ret;
        }

        try {
            // split takes a regular expression, so the dot must be escaped or every character
            // would match.
            String[] versionNumbers = mAppVersion.split("\\.");
            String majorNumber = versionNumbers[0];
            String minorNumber = versionNumbers[1];
            String fixNumber = versionNumbers[2];

            int major = Integer.parseInt(majorNumber);
            int minor = Integer.parseInt(minorNumber);
            int fix = Integer.parseInt(fixNumber);

            return major * 10000 + minor * 100 + fix;

        } catch (Exception ex) {
            return ret;
        }
    }

    public String getStoreLink() {
        return mStoreLink;
    }

}
