/*
 * Holds a single search suggestion parsed by Gson, exposing only its name.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVSuggestion {

    @SerializedName("name")
    private String mName;

    public String getName() {
        return mName;
    }
}
