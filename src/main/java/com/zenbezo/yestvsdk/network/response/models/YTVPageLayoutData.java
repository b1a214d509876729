/*
 * One page of a layout: a title, a category id and the content categories on it, each mapped by
 * Gson from the annotated keys and returned as stored.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVPageLayoutData {
    @SerializedName("title")
    private String mTitle;
    @SerializedName("categoryId")
    private String mCategoryId;

    @SerializedName("content_categories")
    private ArrayList<YTVContentCategoryLayoutData> mContentCategories;

    public String getTitle() {
        return mTitle;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    /**
     * Returns the stored list itself; it is null if the JSON omitted content_categories.
     */
    public ArrayList<YTVContentCategoryLayoutData> getContentCategories() {
        return mContentCategories;
    }
}
