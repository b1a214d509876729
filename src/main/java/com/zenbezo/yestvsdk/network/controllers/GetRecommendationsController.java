/*
 * Fetches the current profile's recommendations and reports them to the inherited listener as a
 * GET_RECOMMENDATIONS result. start sends the request only while signed in; when signed out
 * nothing is sent and no callback fires. Retrofit delivers the result to onResponse or onFailure
 * on this controller, which notify the listener before passing control to the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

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
 * Fetches the current profile's recommendations (agg/recommendations).
 */
public class GetRecommendationsController extends YTVAbsController<YTVContentArrayResponse> {

    @Override
    public void start() {
        // When signed out, start returns without a call or a callback.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            // The request carries no query parameters, only the URL and the access-token header.
            // It is kept in the inherited mCall field.
            mCall = buildRetrofit().create(YTVApi.class).getRecommendations(YTVUrlFactory.getUserProfileRecommendations(),
                    AuthenticationManager.getInstance().getAccessTokenHeader());
            mCall.enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        if (mListener != null) {
            // A status in 200–299 passes the body as it is. Any other status becomes a
            // YTVNetworkException built from the response.
            if (response.isSuccessful()) {
                mListener.onSuccess(new NetworkResponse<>(ResponseType.GET_RECOMMENDATIONS, response.body(), getExtra()));
            } else {
                mListener.onError(ResponseType.GET_RECOMMENDATIONS, new YTVNetworkException(response));
            }
        }
        // Runs after the listener, whether or not one is set.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        // Transport errors and conversion failures reach the listener as a YTVNetworkException
        // wrapping the throwable.
        if (mListener != null) {
            mListener.onError(ResponseType.GET_RECOMMENDATIONS, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
