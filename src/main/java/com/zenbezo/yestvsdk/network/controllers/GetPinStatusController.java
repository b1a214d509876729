/*
 * Fetches the household PIN status with the access token, but only when logged in, and reports it
 * as HOUSE_HOLD_PIN_STATUS. HTTP errors are mapped to a HouseholdError by ErrorUtils. A transport
 * failure becomes InternalError.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches whether the parental PIN is blocked and how many tries are left.
 */
public class GetPinStatusController extends YTVAbsController<YTVParentalPinStatus> {

    @Override
    public void start() {
        // When logged out, no request is made and the listener hears nothing.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            mCall = buildRetrofit().create(YTVApi.class).getPinStatus(YTVUrlFactory.getHouseholdPinStatus(),
                    AuthenticationManager.getInstance().getAccessTokenHeader());
            mCall.enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<YTVParentalPinStatus> call, Response<YTVParentalPinStatus> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                mListener.onSuccess(new NetworkResponse<>(ResponseType.HOUSE_HOLD_PIN_STATUS, response.body(), getExtra()));
            } else {
                // Non-2xx responses reach the listener as a household error code, not a raw
                // response.
                mListener.onError(ResponseType.HOUSE_HOLD_PIN_STATUS, new YTVNetworkException(ErrorUtils.getHouseholdError(response)));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVParentalPinStatus> call, Throwable t) {
        if (mListener != null) {
            // Any transport failure is reported as InternalError; the throwable itself is dropped.
            mListener.onError(ResponseType.HOUSE_HOLD_PIN_STATUS, new YTVNetworkException(HouseholdError.InternalError));
        }
        // super clears the listener and call after reporting.
        super.onFailure(call, t);
    }
}
