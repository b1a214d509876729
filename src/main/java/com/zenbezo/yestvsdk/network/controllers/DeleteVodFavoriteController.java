/*
 * Removes one VOD item from the user's favorites with an authenticated request, then reports the
 * outcome to the listener under DELETE_VOD_FAVORITE. The content id given at construction is
 * appended to the favorites URL. start() sends nothing unless a user is logged in with a non-empty
 * access token header; otherwise no request goes out and no callback fires.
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

import retrofit2.Call;
import retrofit2.Response;

public class DeleteVodFavoriteController extends YTVAbsController<Void> {
    private String mContentId;

    public DeleteVodFavoriteController(String contentId) {
        this.mContentId=contentId;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                // The target is the favorites URL plus "/" and the id, so id "abc" is sent to the
                // favorites URL followed by "/abc".
                mCall = ytvApi.deleteVodFavorite(YTVUrlFactory.getVodFavorites()+"/"+mContentId, accessToken);
                mCall.enqueue(this);
            }
        }
    }


    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // The response type is Void, so the success payload carries no data; only the
                // status decides between onSuccess and onError.
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.DELETE_VOD_FAVORITE, response.body(),getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.DELETE_VOD_FAVORITE, new YTVNetworkException(response));
            }
        }

        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.DELETE_VOD_FAVORITE, new YTVNetworkException(t));
        }

        super.onFailure(call, t);
    }
}
