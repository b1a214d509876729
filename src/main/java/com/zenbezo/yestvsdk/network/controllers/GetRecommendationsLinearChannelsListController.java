/*
 * Fetches a list of scheduled items for a logged-in user from the URL given by
 * YTVUrlFactory.getUserProfileMostViewedLinearShows, using fixed parameters and no constructor
 * arguments. start() enqueues the call with this object as callback. onResponse and onFailure
 * report the outcome to the listener under GET_USER_PROFILE_MOST_VIEWED_LINEAR_SHOWS, then defer
 * to the base class.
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
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItemArrayResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetRecommendationsLinearChannelsListController extends YTVAbsController<YTVScheduledItemArrayResponse>{
    private static final int LIMIT_DEFAULT = 20;

    /**
     * Every request sends the same two parameters: source "ltv" and limit "20".
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("source", "ltv");
        fields.put("limit", String.valueOf(LIMIT_DEFAULT));
        return fields;
    }

    @Override
    public void start() {
        // Without a login and a non-empty token header, the method returns silently and no
        // callback fires.
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = buildRetrofit().create(YTVApi.class);
            String header = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(header)) {
                mCall = service.getUserProfileMostViewedLinearShows(YTVUrlFactory.getUserProfileMostViewedLinearShows(), header, createParams());
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVScheduledItemArrayResponse> call, Response<YTVScheduledItemArrayResponse> response) {
        if(mListener!=null) {
            // The body is read only on success; a non-2xx status is reported through onError with
            // the response wrapped.
            if(response.isSuccessful()) {
                NetworkResponse<YTVScheduledItemArrayResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_USER_PROFILE_MOST_VIEWED_LINEAR_SHOWS
                        , response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }
            else {
                mListener.onError(ResponseType.GET_USER_PROFILE_MOST_VIEWED_LINEAR_SHOWS, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVScheduledItemArrayResponse> call, Throwable t) {
        // Network or request-processing failures arrive here instead of onResponse and are wrapped
        // in YTVNetworkException.
        if(mListener !=null) {
            mListener.onError(ResponseType.GET_USER_PROFILE_MOST_VIEWED_LINEAR_SHOWS, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
