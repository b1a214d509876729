/*
 * Holds the socket test targets read by Gson: a list of socket strings plus two string maps, each
 * under its own key.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class SocketTests {

    /**
     * The list is returned as is and is null when the "socket" key is absent.
     */
    @SerializedName("socket")
    private ArrayList<String> mSockets;

    @SerializedName("shaham")
    private HashMap<String, String> mShaham;

    @SerializedName("bareket")
    private HashMap<String, String> mBareket;

    public ArrayList<String> getSockets() {
        return mSockets;
    }

    /**
     * Each map getter hands back the parsed map itself, so callers that change it change this
     * object too.
     */
    public HashMap<String, String> getShaham() {
        return mShaham;
    }

    public HashMap<String, String> getBareket() {
        return mBareket;
    }
}
