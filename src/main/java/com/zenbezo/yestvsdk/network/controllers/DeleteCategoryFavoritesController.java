/*
 * Removes one category from the logged-in user's favorites. start() checks the login and a
 * non-empty access token header. It then builds the URL from the add-categories-favorites base
 * plus "/" and the category id, and enqueues the call with this object as its Retrofit callback.
 * The outcome reaches mListener, if any, tagged DELETE_CATEGORY_FAVORITES, and the superclass
 * handler runs afterward on both paths.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class DeleteCategoryFavoritesController extends YTVAbsController<Void> {

    private String categoryId;

    public DeleteCategoryFavoritesController(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi YTVExoPlayerApi = buildRetrofit().create(YTVApi.class);

            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                // The same base URL used for adding favorites is reused here, and the id segment
                // picks the category. For id "12" the URL is getAddCategoriesFavorites() + "/12".
                mCall = YTVExoPlayerApi.deleteCategoryFavorites(YTVUrlFactory.getAddCategoriesFavorites() + "/" + categoryId, accessTokenHeader);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // The body type is Void, so the success payload carries only the response type,
                // the null-or-empty body and getExtra().
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.DELETE_CATEGORY_FAVORITES, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.DELETE_CATEGORY_FAVORITES, new YTVNetworkException(response));
            }
        }
        // This runs whether or not a listener is set.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.DELETE_CATEGORY_FAVORITES, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
