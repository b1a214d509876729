/*
 * Fetches the list of user profiles from the profile endpoint with the current access token and
 * reports it to the listener under GET_USER_PROFILE. start only enqueues the call, and results
 * arrive asynchronously in onResponse or onFailure. Each of these notifies the listener first and
 * then hands off to the base class.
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
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * Get all user profiles.
 */

public class GetUserProfileController extends YTVAbsController<ArrayList<YTVUserProfile>> {

    @Override
    public void start() {
        // No call is made and no callback fires when the user is logged out or the token header is
        // empty.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi api = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(accessToken)) {
                mCall = api.getUserProfile(YTVUrlFactory.getUserProfiles(), accessToken);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<ArrayList<YTVUserProfile>> call, Response<ArrayList<YTVUserProfile>> response) {
        if (mListener != null) {
            // A successful reply passes the profile list along with getExtra; any other status
            // becomes an error carrying the raw response.
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.GET_USER_PROFILE, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_USER_PROFILE, new YTVNetworkException(response));
            }
        }
        //-- SUPER
        super.onResponse(call    , response);
    }

    @Override
    public void onFailure(Call<ArrayList<YTVUserProfile>> call, Throwable t) {
        // Transport errors such as a lost connection reach the listener wrapped with the
        // throwable.
        if (mListener != null) {
            mListener.onError(ResponseType.GET_USER_PROFILE, new YTVNetworkException(t));
        }

        //-- SUPER
        super.onFailure(call, t);
    }
}
