/*
 * Gson wrapper for the "viewingHistory" array; the getter returns null when that key is absent.
 */
package com.zenbezo.yestvsdk.network.response.models;

import java.util.ArrayList;

public class ViewingHistoryResponse {

    private ArrayList<ViewingHistory> viewingHistory;

    public ArrayList<ViewingHistory> getViewingHistory() {
        return viewingHistory;
    }
}
