/*
 * Adds a channel to the user's favorites through an authenticated call that carries the channel in
 * the URL path rather than in a body. start() enqueues the call once the login and token checks
 * pass. The callbacks report success, HTTP errors and transport failures to the listener under
 * ADD_CHANNELS_FAVORITES.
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

public class AddChannelsFavoritesController extends YTVAbsController<Void> {

    private String mChannelId;

    public AddChannelsFavoritesController(String channelId) {
        this.mChannelId = channelId;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                // The channel id is appended as a path segment, so id "42" produces the favorites
                // base URL followed by "/42"; a null id is concatenated as the text "null".
                mCall = ytvApi.addChannelFavorites(YTVUrlFactory.getChannelsFavorites() + "/" + mChannelId,accessTokenHeader);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.ADD_CHANNELS_FAVORITES, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.ADD_CHANNELS_FAVORITES, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            // Transport failures wrap the Throwable itself, while HTTP errors above wrap the
            // Response.
            mListener.onError(ResponseType.ADD_CHANNELS_FAVORITES, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
