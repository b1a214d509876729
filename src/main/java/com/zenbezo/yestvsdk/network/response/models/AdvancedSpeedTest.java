/*
 * Holds the nested string maps Gson fills from a speed-test configuration: DNS lookup entries,
 * download tests and socket tests.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AdvancedSpeedTest {

    @SerializedName("dns_lookup")
    private HashMap<String, String> mDnsLookup;

    /**
     * There are two levels of string keys, with string pairs under each outer key.
     */
    @SerializedName("download_tests")
    private HashMap<String, HashMap<String, String>> mDownloadTests;

    /**
     * There are three levels: an outer key, an inner key, then string pairs. The getter's name
     * does not follow the JSON key "socket_tests".
     */
    @SerializedName("socket_tests")
    private HashMap<String, HashMap<String, HashMap<String, String>>> mAdvancedTestSockets;

    public HashMap<String, HashMap<String, String>> getDownloadTests() {
        return mDownloadTests;
    }

    public HashMap<String, String> getDnsLookup() {
        return mDnsLookup;
    }

    public HashMap<String, HashMap<String, HashMap<String, String>>> getAdvancedTestSockets() {
        return mAdvancedTestSockets;
    }
}
