/*
 * Package-private holder for an "OFFER" array, read as a list of YTVPackage entries.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class Offer {

    @SerializedName("OFFER")
    private ArrayList<YTVPackage> offers;

    public ArrayList<YTVPackage> getOffers() {
        return offers;
    }
}
