package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Response model of the speed test data request.
 */
public class SpeedTestDataResponse {
    /**
     * Gson fills these from the "Normal_speed_test" and "advance_test" keys and leaves them null
     * when a key is absent, so every getter below checks for null and falls back to a default.
     */
    @SerializedName("Normal_speed_test")
    private NormalSpeedTest mNormalSpeedTest;
    @SerializedName("advance_test")
    private AdvancedSpeedTest mAdvanceTest;

    /**
     * Gets file download URL
     *
     * @return url
     */
    public String getFileDownloadUrl() {
        // Falls back to an empty string rather than null when the normal block or its speed test
        // is missing.
        if (mNormalSpeedTest != null && mNormalSpeedTest.getSpeedTest() != null)
            return mNormalSpeedTest.getSpeedTest().getFileDownloadUrl();
        return "";
    }

    /**
     * Gets wifi settings {@link WifiSettings}
     * @return {@link WifiSettings}
     */
    public WifiSettings getWifiSettings() {
        // Unlike the URL getters, this returns null rather than an empty object when the normal
        // block is missing.
        if (mNormalSpeedTest != null)
            return mNormalSpeedTest.getmWifiSettings();
        return null;
    }

    /**
     * Gets ispCheck Url
     *
     * @return url
     */
    public String getISPcheckUrl() {
        if (mNormalSpeedTest != null)
            return mNormalSpeedTest.getIpsCheckUrl();
        return "";
    }

    /**
     * Gets timeout for each socket download
     *
     * @return download time
     */
    public int getHowlongtodownload() {
        // Falls back to 0 when the normal block or its speed test is missing.
        if (mNormalSpeedTest != null && mNormalSpeedTest.getSpeedTest() != null)
            return mNormalSpeedTest.getSpeedTest().getHowlongtodownload();
        return 0;
    }

    /**
     * Gets Number Of session to download
     *
     * @return the number of required download session
     */
    public int getNumberOfSessionsToDownloadFile() {
        if (mNormalSpeedTest != null && mNormalSpeedTest.getSpeedTest() != null)
            return mNormalSpeedTest.getSpeedTest().getNumberOfSessionsToDownloadFile();
        return 0;
    }

    /**
     * Gets Speed Throttle during UI update
     *
     * @return speed throttling value
     */
    public long getUiSpeedThrottling() {
        if (mNormalSpeedTest != null && mNormalSpeedTest.getSpeedTest() != null)
            return mNormalSpeedTest.getSpeedTest().getUiSpeedThrottling();
        return 0;
    }

    /**
     * Gets speed threshold for “OK” result
     *
     * @return threshold, 40 when not set
     */
    public int getSpeedConnectionThresholdOk(){
        // The default of 40 applies only when the normal block or its speed test is missing;
        // otherwise the nested value is returned as is.
        if (mNormalSpeedTest != null && mNormalSpeedTest.getSpeedTest() != null)
            return mNormalSpeedTest.getSpeedTest().getSpeedConnectionThresholdOk();
        return 40;
    }

    /**
     * Gets speed threshold for “Good” result
     *
     * @return threshold, 50 when not set
     */
    public int getSpeedConnectionThresholdGood(){
        // The default of 50 applies only when the normal block or its speed test is missing.
        if (mNormalSpeedTest != null && mNormalSpeedTest.getSpeedTest() != null)
            return mNormalSpeedTest.getSpeedTest().getSpeedConnectionThresholdGood();
        return 50;
    }

    /**
     * Gets the sockets urls used for download of the main speed test
     *
     * @return array list of SOCKET url
     */
    public ArrayList<String> getNormalTestSockets() {
        // The fallback is a new empty list on each call, so adding to it changes nothing stored
        // here.
        if (mNormalSpeedTest != null && mNormalSpeedTest.getNormalTestSockets() != null)
            return mNormalSpeedTest.getNormalTestSockets().getSockets();
        return new ArrayList<>();
    }

    /**
     * Gets the urls for download test
     * @return key Value map where the key is the download test name
     */
    public HashMap<String, HashMap<String, String>> getDownloadTests() {
        // Falls back to a new empty map on each call when the advanced block is missing.
        if (mAdvanceTest != null)
            return mAdvanceTest.getDownloadTests();
        return new HashMap<>();
    }

    /***
     * Gets the sockets urls per speed test name
     * @return Key Value map where the key is the download test name
     */
    public HashMap<String, HashMap<String, HashMap<String, String>>> getAdvancedTestSocketsData() {

        if (mAdvanceTest != null)
            return mAdvanceTest.getAdvancedTestSockets();
        return new HashMap<>();
    }

    /**
     * Gets DnsLookups data to check DNS response
     *
     * @return HashMap of id urls
     */

    public HashMap<String, String> getDnsLookUpsUrls() {
        if (mAdvanceTest != null)
            return mAdvanceTest.getDnsLookup();
        return new HashMap<>();
    }

}
