/*
 * Top level of an offers reply: Gson places the "OFFERS" object into an Offers instance.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

class AccountOffers {

    @SerializedName("OFFERS")
    private Offers offers;

    public Offers getOffers() {
        return offers;
    }
}
