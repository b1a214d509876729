/*
 * Adds a VOD content instance to the user's favorites. The content id is kept until start(), which
 * wraps it in a one-entry parameter map and enqueues an authenticated call. onResponse or
 * onFailure then delivers the result to the listener as ADD_VOD_FAVORITE.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class AddVodFavoriteController extends YTVAbsController<Void> {

    private String mContentId;

    public AddVodFavoriteController(String contentId) {
        this.mContentId = contentId;
    }

    /**
     * Builds a fresh map on each call with the single key contentInstanceId, so content id "abc"
     * yields {contentInstanceId=abc}; a null id is stored as a null value, which HashMap permits.
     */
    private HashMap<String, String> createParams(String contentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentInstanceId", contentId);
        return params;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                // The parameter map is created here, at request time, from mContentId rather than
                // in the constructor.
                mCall = ytvApi.addVodFavorite(YTVUrlFactory.getVodFavorites(), accessTokenHeader, createParams(mContentId));
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.ADD_VOD_FAVORITE, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.ADD_VOD_FAVORITE, new YTVNetworkException(response));
            }
        }
        // Runs after the listener in both the success and error branches, and also when mListener
        // is null.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.ADD_VOD_FAVORITE, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
