package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * Error body from the server: an id, a list of errors, a display message and a free-form data map.
 */
@SuppressWarnings("unused")
public class YTVServerError {

    @SerializedName("id")
    private String mId;

    @SerializedName("errors")
    private ArrayList<String> mErrors;

    @SerializedName("displayMessage")
    private String mDisplayMessage;

    @SerializedName("data")
    private LinkedTreeMap mData;

    public String getId() {
        return mId;
    }

    public ArrayList<String> getErrors() {
        return mErrors;
    }

    public String getDisplayMessage() {
        return mDisplayMessage;
    }

    public LinkedTreeMap getData() {
        return mData;
    }

    /**
     * Returns 0 when there is no data map or it has no "retriesLeft" entry; otherwise the stored
     * numeric value is returned as an int.
     */
    public int getRetriesLeft() {
        if (mData != null && mData.containsKey("retriesLeft")) {
            return ((Number) mData.get("retriesLeft")).intValue();
        } else {
            return 0;
        }
    }
}
