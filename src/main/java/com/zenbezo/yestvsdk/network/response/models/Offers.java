/*
 * Groups the sections of the "OFFERS" object. Three of them share the Offer shape, which holds
 * YTVPackage lists, while "ADDL_SERVICES" uses AddlOffer, which holds YtvAddlPackage lists.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

class Offers {

    @SerializedName("PRICEBOOK")
    private Offer pricebook;

    @SerializedName("SECONDARY_OFFER")
    private Offer secondaryOffer;

    /**
     * Gson matches this string exactly against the incoming key, so renaming the field is harmless
     * but changing the string is not.
     */
    @SerializedName("BENNEFIT")
    private Offer benefit;

    @SerializedName("ADDL_SERVICES")
    private AddlOffer addlServices;

    public Offer getPricebook() {
        return pricebook;
    }

    public Offer getSecondaryOffer() {
        return secondaryOffer;
    }

    public Offer getBenefit() {
        return benefit;
    }

    public AddlOffer getAddlServices() {
        return addlServices;
    }
}
