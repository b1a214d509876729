/*
 * Holds the list of EntitledOffer items. The getter returns the list itself, which is null when
 * nothing set it.
 */
package com.zenbezo.yestvsdk.network.response.models;

import java.util.ArrayList;

public class EntitledOffersResponse {

    private ArrayList<EntitledOffer> entitledOffers;

    public ArrayList<EntitledOffer> getEntitledOffers() {
        return entitledOffers;
    }

}
