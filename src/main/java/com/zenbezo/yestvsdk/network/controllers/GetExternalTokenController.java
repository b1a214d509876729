/*
 * Exchanges a refresh token for a token scoped to "external_portal", using the OAuth 2.0
 * refresh_token grant sent to the tokens URL. The grant type and scope are fixed in the
 * constructor, and only the refresh token comes from the caller. start() makes the call
 * unconditionally, with no login or access-token check. This object, as the Retrofit callback,
 * reports a YTVTokensResponse or a YTVNetworkException to the listener, tagged GET_EXTERNAL_TOKEN.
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

public class GetExternalTokenController extends YTVAbsController<YTVTokensResponse> {
    private String mRefreshToken;
    private String mGrantType;
    private String mScope;


    /**
     * The refresh token is stored exactly as given and is not checked for null or empty here.
     */
    public GetExternalTokenController(String refreshToken) {
        mRefreshToken = refreshToken;
        mGrantType = "refresh_token";
        mScope = "external_portal";

    }

    @Override
    public void start() {

            YTVApi service = buildRetrofit().create(YTVApi.class);
            mCall = service.getExternalToken(YTVUrlFactory.getTokensUrl(), mGrantType, mRefreshToken, mScope);
            mCall.enqueue(this);

    }

    @Override
    public void onResponse(Call<YTVTokensResponse> call, Response<YTVTokensResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<YTVTokensResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_EXTERNAL_TOKEN, response.body(),getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_EXTERNAL_TOKEN, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVTokensResponse> call, Throwable t) {
        // A transport failure reaches the listener as a wrapped Throwable, and then the base class
        // sees the same failure.
        if (mListener != null) {
            mListener.onError(ResponseType.GET_EXTERNAL_TOKEN, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }

}
