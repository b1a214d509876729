/*
 * Downloads the speed-test description from a URL held in configuration, using the non-SSL API
 * with no access token header, and forwards the parsed result to the listener under
 * GET_SPEED_TEST_DATA.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVNoSSLApi;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.SpeedTestDataResponse;

import retrofit2.Call;
import retrofit2.Response;

public class GetSpeedTestDataController extends YTVAbsController<SpeedTestDataResponse> {

    @Override
    public void start() {
        // Only a logged-in session starts the call; otherwise start returns without notifying
        // anyone.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVNoSSLApi YTVNoSSLApi = buildRetrofit().create(YTVNoSSLApi.class);
            mCall = YTVNoSSLApi.getSpeedTestData(ConfigurationManager.getInstance().getDiagnosticJsonUrl());
            mCall.enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<SpeedTestDataResponse> call, Response<SpeedTestDataResponse> response) {
        // Success wraps the body with getExtra, a non-2xx reply becomes an error built from the
        // response, and the base class handler runs last either way.
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.GET_SPEED_TEST_DATA, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_SPEED_TEST_DATA, new YTVNetworkException(response));
            }
        }
        //-- SUPER
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<SpeedTestDataResponse> call, Throwable t) {
        // Transport failures such as a lost connection are wrapped with the throwable before the
        // base class sees them.
        if (mListener != null) {
            mListener.onError(ResponseType.GET_SPEED_TEST_DATA, new YTVNetworkException(t));
        }
        //-- SUPER
        super.onFailure(call, t);
    }
}
