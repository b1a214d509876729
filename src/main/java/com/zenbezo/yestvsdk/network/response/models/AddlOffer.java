/*
 * Gson fills this package-private class with the "OFFER" array of YtvAddlPackage entries, and the
 * getter returns that same list.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class AddlOffer {

    @SerializedName("OFFER")
    private ArrayList<YtvAddlPackage> offers;

    public ArrayList<YtvAddlPackage> getOffers() {
        return offers;
    }
}
