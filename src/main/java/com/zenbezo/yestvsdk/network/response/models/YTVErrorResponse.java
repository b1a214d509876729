package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class YTVErrorResponse {
    /**
     * "GeneralError" remains when the payload omits "id", because Gson runs this initializer.
     */
    @SerializedName("id")			private String mId 		= "GeneralError";
    @SerializedName("displayMessage")	private String mDisplayMessage;
    @SerializedName("data")			private HashMap<String, Object> mData;

    /**
     * @return Error id
     */
    public String getId() {
        return mId;
    }

    /**
     * HTTP error code returned from the server.
     * @return Http error code
     */
    public String getHttpErrorCode() {
        if(mData != null && mData.get("httpError") != null) {
            // Gson reads untyped JSON numbers into an Object map as Double, so httpError 404 comes
            // back as "404.0".
            return mData.get("httpError").toString();
        }

        return null;
    }


}
