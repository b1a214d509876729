/*
 * Holds one category ID, assigned through its only setter, as a request payload.
 */
package com.zenbezo.yestvsdk.network.request;

public class AddCategoryFavoritesBody {

    public void setCategoryId(String mCategoryId) {
        this.categoryId = mCategoryId;
    }

    private String categoryId;
}
