/*
 * Sends one token-exchange request to the tokens URL, using the access token given at construction
 * as the subject. There is no login check; the token is sent exactly as passed. A success carries
 * the body and the extra object; an HTTP error wraps the response and a transport failure wraps
 * the throwable.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.YTVTokensResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Exchanges the access token for the external token of the partner flows (OAuth token exchange).
 * Reports GET_EXTERNAL_TOKEN, which AuthenticationManager stores as the external token.
 */
public class GetNetflixExternalTokenController extends YTVAbsController<YTVTokensResponse> {
    private final String mAccessToken;

    public GetNetflixExternalTokenController(String accessToken) {
        mAccessToken = accessToken;
    }

    @Override
    public void start() {
        // The fixed strings are the token-exchange grant type, the value external_portal, and the
        // type of mAccessToken, which is marked as an access token.
        mCall = buildRetrofit().create(YTVApi.class).getNetflixExternalToken(YTVUrlFactory.getTokensUrl(),
                "urn:ietf:params:oauth:grant-type:token-exchange", "external_portal",
                "urn:ietf:params:oauth:token-type:access_token", mAccessToken);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<YTVTokensResponse> call, Response<YTVTokensResponse> response) {
        // A null listener means cancel() ran or none was set; the result is then dropped, but
        // super still clears the call.
        if (mListener != null) {
            if (response.isSuccessful()) {
                mListener.onSuccess(new NetworkResponse<>(ResponseType.GET_EXTERNAL_TOKEN, response.body(), getExtra()));
            } else {
                // Any non-2xx status, such as 401, goes to onError with the whole response
                // wrapped, so its status code stays available.
                mListener.onError(ResponseType.GET_EXTERNAL_TOKEN, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVTokensResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_EXTERNAL_TOKEN, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
