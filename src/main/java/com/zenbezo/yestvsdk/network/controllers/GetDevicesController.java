/*
 * Loads the household's device list for a logged-in user and reports it to the listener, tagged
 * HOUSE_HOLD_DEVICES. start() enqueues the call with this object as the Retrofit callback.
 * onResponse and onFailure translate the result and then hand the call to the base class. Errors
 * reach the listener as HouseholdError values, not as raw responses or throwables.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVDevicesResponse;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class GetDevicesController extends YTVAbsController<YTVDevicesResponse> {

    public GetDevicesController() {
    }

    @Override
    public void start() {
        // If the user is not logged in or the header is empty, no call is made, mCall is left
        // untouched and the listener hears nothing.
        if(AuthenticationManager.getInstance().isLoggedIn()) {

            YTVApi service = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                mCall = service.getDevices(YTVUrlFactory.getHouseholdDevices(), accessTokenHeader);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVDevicesResponse> call, Response<YTVDevicesResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<YTVDevicesResponse> networkResponse = new NetworkResponse<>(ResponseType.HOUSE_HOLD_DEVICES, response.body(),getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // ErrorUtils maps a non-successful response to a HouseholdError, so the listener
                // sees a typed household error instead of the HTTP response.
                HouseholdError error = ErrorUtils.getHouseholdError(response);
                mListener.onError(ResponseType.HOUSE_HOLD_DEVICES, new YTVNetworkException(error));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVDevicesResponse> call, Throwable t) {
        // Every transport failure becomes HouseholdError.InternalError. The Throwable itself
        // reaches only super.onFailure, not the listener.
        if (mListener != null) {
            mListener.onError(ResponseType.HOUSE_HOLD_DEVICES, new YTVNetworkException(HouseholdError.InternalError));
        }
        super.onFailure(call, t);
    }

}
