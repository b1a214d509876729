package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVDevicesResponse {
    @SerializedName("devices")	private ArrayList<YTVDevice> mDevices;

    /**
     * List of all devices registered to this account
     * @return Device array list
     */
    public ArrayList<YTVDevice> getDevices() {
        // Null when the payload has no "devices" key. Callers must check before iterating.
        return mDevices;
    }
}
