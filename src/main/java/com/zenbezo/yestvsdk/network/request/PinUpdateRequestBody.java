/*
 * Carries the current PIN and a replacement PIN. setPin fills the pin key and setUpdatePin fills
 * the newPin key.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;

public class PinUpdateRequestBody {

    @SerializedName(value = "pin")
    private String mPin;

    @SerializedName(value = "newPin")
    private String mNewPin;

    public void setPin(String mPin) {
        this.mPin = mPin;
    }

    public void setUpdatePin(String pin) {
        this.mNewPin = pin;
    }
}
