/*
 * Completes a device-code authorisation by asking the token endpoint for tokens with the client id
 * and device code, using the OAuth device-code grant type. start() enqueues the call, and Retrofit
 * answers through onResponse or onFailure. Both report TOKENS to the listener before handing over
 * to the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.YTVTokensResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class TokensController extends YTVAbsController<YTVTokensResponse> {

    private String mClientId;
    private String mDeviceCode;
    private String mGrantType;

    public TokensController(String clientId, String deviceCode) {
        mClientId = clientId;
        mDeviceCode = deviceCode;
        mGrantType = "urn:ietf:params:oauth:grant-type:device_code";
    }

    @Override
    public void start() {
        // Each start() creates a new call and overwrites mCall, so repeated polling with the same
        // device code is possible from one instance.
        mCall = buildRetrofit().create(YTVApi.class).completeVerification(YTVUrlFactory.getTokensUrl(), mGrantType,
                mClientId, mDeviceCode);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<YTVTokensResponse> call, Response<YTVTokensResponse> response) {
        if(mListener !=null){
            if(response.isSuccessful()){
                NetworkResponse<YTVTokensResponse> networkResponse  = new NetworkResponse<>(ResponseType.TOKENS, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // On an error status, the server's error body is read as text and given to the
                // exception, so the listener sees the server's own message. If there is no body,
                // or reading it throws, the exception wraps the response instead. Reading consumes
                // the body, so it cannot be read again from this response.
                if(response.errorBody() != null) {
                    try {
                        mListener.onError(ResponseType.TOKENS, new YTVNetworkException(response.errorBody().string()));
                    } catch (IOException e) {
                        mListener.onError(ResponseType.TOKENS, new YTVNetworkException(response));
                        e.printStackTrace();
                    }
                } else {
                    mListener.onError(ResponseType.TOKENS, new YTVNetworkException(response));
                }
            }
        }

        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVTokensResponse> call, Throwable t) {
        if(mListener != null) {
            // Connection failures and other exceptions from the call arrive here with no response
            // to read.
            mListener.onError(ResponseType.TOKENS, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
