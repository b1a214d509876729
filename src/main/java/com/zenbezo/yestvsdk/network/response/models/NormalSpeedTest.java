/*
 * Groups a basic speed-test configuration: socket test targets, an ISP-check address,
 * download-test settings and Wi-Fi settings, each mapped from its JSON key by Gson.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class NormalSpeedTest {

    @SerializedName("socket_tests")
    private SocketTests mNormalTestSockets;

    /**
     * The key "ISPcheckUrl" is read into mIpsCheckUrl and returned by getIpsCheckUrl.
     */
    @SerializedName("ISPcheckUrl")
    private String mIpsCheckUrl;

    @SerializedName("speed_test")
    private SpeedTest mSpeedTest;

    @SerializedName("wifi_settings")
    private WifiSettings mWifiSettings;

    public String getIpsCheckUrl() {
        return mIpsCheckUrl;
    }

    public SocketTests getNormalTestSockets() {
        return mNormalTestSockets;
    }

    public SpeedTest getSpeedTest() {
        return mSpeedTest;
    }

    public WifiSettings getmWifiSettings() {
        return mWifiSettings;
    }
}
