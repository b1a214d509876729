/*
 * Gson model of favourite categories; "count" and "categories" map by field name and "_links" by
 * annotation, and only categories has a getter.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVCategoryFavoritesResponse {

    private int count;

    private ArrayList<YTVSubCategoryResponse> categories;

    @SerializedName("_links")
    private YTVLinks2 links;

    public ArrayList<YTVSubCategoryResponse> getCategories() {
        return categories;
    }

}
