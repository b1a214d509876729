/*
 * Makes one GET to the URL given at construction, using the shared client with no Authorization,
 * and reports a YTVProviderData body as GET_PROVIDER_AND_IP. There is no login check. An HTTP
 * error wraps the response and a transport failure wraps the throwable, so the listener keeps the
 * cause.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.YTVAbsNoSSLController;
import com.zenbezo.yestvsdk.network.YTVNoSSLApi;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVProviderData;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the diagnostics' ISP check URL for the device's public IP address and provider.
 */
public class GetProviderAndIPController extends YTVAbsNoSSLController<YTVProviderData> {
    private final String mUrl;

    public GetProviderAndIPController(String url) {
        mUrl = url;
    }

    @Override
    public void start() {
        // The whole URL is passed as @Url, so it replaces the shared client's base URL.
        mCall = buildRetrofit().create(YTVNoSSLApi.class).getProviderAndIP(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<YTVProviderData> call, Response<YTVProviderData> response) {
        // A null listener, after cancel(), drops the result; super still clears mCall.
        if (mListener != null) {
            if (response.isSuccessful()) {
                mListener.onSuccess(new NetworkResponse<>(ResponseType.GET_PROVIDER_AND_IP, response.body(), getExtra()));
            } else {
                mListener.onError(ResponseType.GET_PROVIDER_AND_IP, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVProviderData> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_PROVIDER_AND_IP, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
