/*
 * Request payload for fetching a category's content. The caller fills the category ID, limit,
 * sort, locator and client token through setters, and Gson writes each annotated field under the
 * JSON key named in its @SerializedName. The getters only read back what the setters stored.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;

public class GetCategoriesContentBodyRequest {

    @SerializedName(value = "categoryId")
    private String mCategoryId;
    /**
     * Primitive ints default to 0 and Gson always writes them, so an unset limit or locator goes
     * out as 0. The String fields are different: Gson skips them while they are null under its
     * default settings.
     */
    @SerializedName(value = "limit")
    private int mLimit;
    @SerializedName(value = "sort")
    private String mSort;
    @SerializedName(value = "locator")
    private int mLocator;
    private boolean isShared;
    @SerializedName(value = "clientToken")
    private String mClientToken;

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int mLimit) {
        this.mLimit = mLimit;
    }

    public String getSort() {
        return mSort;
    }

    public void setSort(String mSort) {
        this.mSort = mSort;
    }

    public int getLocator() {
        return mLocator;
    }

    public void setLocator(int mLocator) {
        this.mLocator = mLocator;
    }

    public void setClientToken(String mClientToken) {
        this.mClientToken = mClientToken;
    }

    public String getClientToken() {
        return mClientToken;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }
}
