/*
 * Wraps the Gson "suggestions" array as a list; the list is null when the key is absent.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVSuggestionsResponse {

    @SerializedName("suggestions")
    private ArrayList<YTVSuggestion> mSuggestions;

    public ArrayList<YTVSuggestion> getSuggestions() {
        return mSuggestions;
    }
}
