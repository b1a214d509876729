/*
 * Fetches the current user profile's most viewed content from its own endpoint with the access
 * token and reports it under GET_USER_PROFILE_MOST_VIEWED_CONTENT. start enqueues the call, and
 * onResponse or onFailure tells the listener before the base class handler runs.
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
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * Get the user profile's most viewed content.
 */

public class GetUserProfileMostViewedContentController extends YTVAbsController<YTVContentArrayResponse> {

    @Override
    public void start() {
        // Logged-out users and empty token headers end here silently, with no request and no
        // listener callback.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi api = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(accessToken)) {
                mCall = api.getUserProfileMostViewedContent(YTVUrlFactory.getUserProfileMostViewedContent(), accessToken);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        if (mListener != null) {
            // Success passes the content array with getExtra; a non-2xx status is reported as an
            // error built from the response.
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.GET_USER_PROFILE_MOST_VIEWED_CONTENT, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_USER_PROFILE_MOST_VIEWED_CONTENT, new YTVNetworkException(response));
            }
        }
        //-- SUPER
        super.onResponse(call    , response);
    }

    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        // Network-level failures are wrapped with the throwable so the listener can tell them
        // apart from HTTP errors.
        if (mListener != null) {
            mListener.onError(ResponseType.GET_USER_PROFILE_MOST_VIEWED_CONTENT, new YTVNetworkException(t));
        }

        //-- SUPER
        super.onFailure(call, t);
    }
}
