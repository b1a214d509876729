/*
 * Holds the download speed-test settings from Gson: a duration, a file address, a session count, a
 * UI throttling value and two speed thresholds.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class SpeedTest {

    @SerializedName("Howlongtodownload")
    private int mHowlongtodownload;

    @SerializedName("file_download")
    private String mFileDownloadUrl;

    /**
     * Every numeric field here is a primitive, so a missing key reads as 0 and is not
     * distinguished from a zero sent by the server.
     */
    @SerializedName("numberOfSessionsToDownloadFile")
    private int numberOfSessionsToDownloadFile;

    @SerializedName("uiSpeedThrottling")
    private long uiSpeedThrottling;

    /**
     * The JSON keys "default_ok_speed_connection" and "default_good_speed_connection" are read
     * into threshold fields with different names, so searches must use the key strings.
     */
    @SerializedName("default_ok_speed_connection")
    private int speedConnectionThresholdOk;

    @SerializedName("default_good_speed_connection")
    private int speedConnectionThresholdGood;

    public int getHowlongtodownload() {
        return mHowlongtodownload;
    }

    public String getFileDownloadUrl() {
        return mFileDownloadUrl;
    }

    public int getNumberOfSessionsToDownloadFile() {
        return numberOfSessionsToDownloadFile;
    }

    public long getUiSpeedThrottling() {
        return uiSpeedThrottling;
    }

    public int getSpeedConnectionThresholdOk() {
        return speedConnectionThresholdOk;
    }

    public int getSpeedConnectionThresholdGood() {
        return speedConnectionThresholdGood;
    }
}
