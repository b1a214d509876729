/*
 * Wraps a single PIN string, which is sent under the JSON key pin.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;

public class PinRequestBody {

    @SerializedName(value = "pin")
    private String mPin;

    public void setPin(String mPin) {
        this.mPin = mPin;
    }
}
