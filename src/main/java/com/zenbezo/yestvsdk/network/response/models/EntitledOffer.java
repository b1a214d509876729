/*
 * Pairs an offer key with its expiration time, which is kept as raw text and never parsed here.
 */
package com.zenbezo.yestvsdk.network.response.models;

public class EntitledOffer {
    private String offerKey;
    private String expirationDateTime;

    public String getOfferKey() {
        return offerKey;
    }

    public String getExpirationDateTime() {
        return expirationDateTime;
    }
}
