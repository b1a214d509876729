/*
 * Holds the root of a category listing parsed by Gson: count, total, id, name, type, leaf flag,
 * sub-categories and links. Every member is a read-only getter except toString, which builds a
 * text dump for logs.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class YTVSubCategoriesRootResponse {

    @SerializedName("count")
    private int mCount;

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private String mType;

    @SerializedName("total")
    private int mTotal;

    @SerializedName("leaf")
    private boolean mLeaf;

    @SerializedName("categories")
    private ArrayList<YTVSubCategoryResponse> mSubCategoriesResponses;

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

    public int getTotal() {
        return mTotal;
    }

    public boolean isLeaf() {
        return mLeaf;
    }

    public ArrayList<YTVSubCategoryResponse> getSubCategoriesResponses() {
        return mSubCategoriesResponses;
    }

    public YTVLinksResponse getLinks() {
        return mLinks;
    }

    @Override
    public String toString() {
        // The text leaves out mTotal. The sub-category list is printed through each element's
        // toString.
        return "YTVSubCategoriesRootResponse{" +
                "mCount=" + mCount +
                ", mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mLeaf=" + mLeaf +
                ", mCategories=" + mSubCategoriesResponses +
                ", mLinks=" + mLinks +
                '}';
    }
}
