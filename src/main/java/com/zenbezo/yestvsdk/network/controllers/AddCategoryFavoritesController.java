/*
 * Sends an authenticated request that adds a category to the user's favorites and reports the
 * outcome to the controller's listener. The constructor stores the category id in a request body.
 * start() enqueues the call asynchronously with this controller as the callback, and Retrofit then
 * invokes either onResponse or onFailure.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.AddCategoryFavoritesBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class AddCategoryFavoritesController extends YTVAbsController<Void> {

    /**
     * Built once per controller, so every call to start() sends this same body object.
     */
    private AddCategoryFavoritesBody categoryFavoritesBody = new AddCategoryFavoritesBody();

    public AddCategoryFavoritesController(String itemId) {
        categoryFavoritesBody.setCategoryId(itemId);
    }

    @Override
    public void start() {
        // If the user is not logged in or the access token header is empty, nothing is enqueued
        // and the listener is never called.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                mCall = ytvApi.addCategoryFavorites(YTVUrlFactory.getAddCategoriesFavorites(), accessTokenHeader, categoryFavoritesBody);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.ADD_CATEGORY_FAVORITES, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.ADD_CATEGORY_FAVORITES, new YTVNetworkException(response));
            }
        }
        // Runs after the listener in both branches, so the base class handles the response only
        // after the listener call has returned.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.ADD_CATEGORY_FAVORITES, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
