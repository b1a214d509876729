/*
 * Gson maps the "blob" string into mBlob, and getBlob returns it as is.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class DrmProperty {

    @SerializedName("blob")
    private String mBlob;

    public String getBlob() {
        return mBlob;
    }

}
