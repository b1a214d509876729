/*
 * Gson model of the top node of a category tree: its count, id, name, type and leaf flag, the
 * child categories beneath it and a "_links" object. Only Gson fills the fields, getters expose
 * them read-only, and toString prints them all.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVCategoriesRootResponse {

    @SerializedName("count")
    private int mCount;

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private String mType;

    /**
     * Leaf flag; it is false when the key is missing, since a boolean field defaults to false.
     */
    @SerializedName("leaf")
    private boolean mLeaf;

    @SerializedName("categories")
    private ArrayList<YTVCategoryResponse> mCategories;

    @SerializedName("_links")
    private YTVLinksResponse mLinks;

    public int getCount() {
        return mCount;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public boolean isLeaf() {
        return mLeaf;
    }

    public ArrayList<YTVCategoryResponse> getCategories() {
        return mCategories;
    }

    public YTVLinksResponse getLinks() {
        return mLinks;
    }

    /**
     * Concatenation prints null fields as "null"; the categories list and links render through
     * their own toString methods.
     */
    @Override
    public String toString() {
        return "YTVCategoriesRootResponse{" +
                "mCount=" + mCount +
                ", mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mLeaf=" + mLeaf +
                ", mCategories=" + mCategories +
                ", mLinks=" + mLinks +
                '}';
    }
}
