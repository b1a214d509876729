/*
 * Wraps the licenseData JSON array as a list of strings, which Gson fills and one getter returns;
 * it is null when the key is absent.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVLicenceDataResponse {

    @SerializedName("licenseData")
    private ArrayList<String> mLicnceData;

    public ArrayList<String> getLicnceData() {
        return mLicnceData;
    }
}
