/*
 * Sends a device authorization request and hands the parsed YTVAuthorizeDeviceResponse to the
 * listener. Unlike the other controllers here, start() makes the call unconditionally, with no
 * login check and no access token header. It passes the caller's string as the request body.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.YTVAuthorizeDeviceResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class AuthorizeDeviceController extends YTVAbsController<YTVAuthorizeDeviceResponse> {

    private String mYTVAuthorizeDeviceRequestBody;

    public AuthorizeDeviceController(String body) {
        this.mYTVAuthorizeDeviceRequestBody = body;
    }

    @Override
    public void start() {
        YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
        // Each call to start() replaces mCall and enqueues a new request; nothing here prevents
        // repeated calls.
        mCall = ytvApi.authorizeDevice(YTVUrlFactory.getAuthorizeDeviceUrl(), mYTVAuthorizeDeviceRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<YTVAuthorizeDeviceResponse> call, Response<YTVAuthorizeDeviceResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // On success the listener gets the deserialized body, which response.body() can
                // still return as null if the server sent nothing to parse.
                NetworkResponse<YTVAuthorizeDeviceResponse> networkResponse = new NetworkResponse<>(ResponseType.AUTHORIZE_DEVICE, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.AUTHORIZE_DEVICE, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVAuthorizeDeviceResponse> call, Throwable t) {
        // Network or parsing failures arrive here and are wrapped as a YTVNetworkException around
        // the Throwable.
        if (mListener != null) {
            mListener.onError(ResponseType.AUTHORIZE_DEVICE, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
