/*
 * Gson model pairing a view-history key with the last play position; JSON keys match the field
 * names.
 */
package com.zenbezo.yestvsdk.network.response.models;

public class ViewingHistory {

    private String viewHistoryKey;
    private long lastPlayPosition;

    public String getViewHistoryKey() {
        return viewHistoryKey;
    }

    public long getLastPlayPosition() {
        return lastPlayPosition;
    }
}
