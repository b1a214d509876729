/*
 * Gson model of four Wi-Fi signal-level thresholds: an excellent and a good level for each of the
 * 2.4 GHz and 5 GHz bands. With no @SerializedName, the JSON keys must equal the field names, and
 * a missing key leaves its getter returning 0.
 */
package com.zenbezo.yestvsdk.network.response.models;

public class WifiSettings {

    private int wifiExcellentSignalLevelFor2_4GHz;
    private int wifiExcellentSignalLevelFor5GHz;
    private int wifiGoodSignalLevelFor2_4GHz;
    private int wifiGoodSignalLevelFor5GHz;

    public int getWifiExcellentSignalLevelFor2_4GHz() {
        return wifiExcellentSignalLevelFor2_4GHz;
    }

    public int getWifiExcellentSignalLevelFor5GHz() {
        return wifiExcellentSignalLevelFor5GHz;
    }

    public int getWifiGoodSignalLevelFor2_4GHz() {
        return wifiGoodSignalLevelFor2_4GHz;
    }

    public int getWifiGoodSignalLevelFor5GHz() {
        return wifiGoodSignalLevelFor5GHz;
    }
}
