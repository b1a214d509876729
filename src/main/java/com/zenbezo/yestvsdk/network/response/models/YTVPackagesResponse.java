/*
 * Flattens the account offers response. getPackages joins the pricebook, benefit and secondary
 * offer lists, and getWifiPackage searches the additional services offers by name.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVPackagesResponse {

    @SerializedName("GET_ACCOUNT_TR_OFFERS_DETAILS")
    private AccountOffers accountOffers;

    /**
     * Returns an empty list, never null, when the wrapper or its offers are missing. Each group
     * that is present is appended in pricebook, benefit, secondary order.
     */
    public ArrayList<YTVPackage> getPackages() {
        ArrayList<YTVPackage> packages = new ArrayList<>();
        if(accountOffers != null && accountOffers.getOffers() != null) {
            if (accountOffers.getOffers().getPricebook() != null) {
                packages.addAll(accountOffers.getOffers().getPricebook().getOffers());
            }
            if (accountOffers.getOffers().getBenefit() != null) {
                packages.addAll(accountOffers.getOffers().getBenefit().getOffers());
            }
            if (accountOffers.getOffers().getSecondaryOffer() != null) {
                packages.addAll(accountOffers.getOffers().getSecondaryOffer().getOffers());
            }
        }
        return packages;

    }



    /**
     * Scans the whole list without stopping, so when several names match, the last match is
     * returned; the result is null when none matches.
     */
    public YtvAddlPackage getWifiPackage(){

        YtvAddlPackage wifiPackage=null;
        ArrayList<YtvAddlPackage> addlPackages =new ArrayList<>();
        if(accountOffers != null && accountOffers.getOffers() != null && accountOffers.getOffers().getAddlServices() != null) {
            addlPackages.addAll(accountOffers.getOffers().getAddlServices().getOffers());
        }

        for (int i=0 ; i<addlPackages.size() ; i++){
            // The comparison ignores case, so yes+ wifi also matches.
            if (addlPackages.get(i).getName().equalsIgnoreCase("yes+ WIFI")){
               wifiPackage= addlPackages.get(i);
            }
        }

        return wifiPackage;

    }
}
