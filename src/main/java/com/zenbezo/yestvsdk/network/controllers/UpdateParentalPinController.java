/*
 * Changes the household parental PIN by sending the old and new PIN together with the access-token
 * header, and reports HOUSE_HOLD_UPDATE_PARENTAL_PIN to the listener. start() does nothing, and no
 * callback follows, unless the user is logged in and the header is non-empty. Errors reach the
 * listener as HouseholdError values: ErrorUtils.getHouseholdError maps an HTTP error, and any
 * transport failure becomes InternalError.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.PinUpdateRequestBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateParentalPinController extends YTVAbsController<Void>{

    private PinUpdateRequestBody mBody;

    public UpdateParentalPinController(String oldPin, String newPin){
        mBody = new PinUpdateRequestBody();
        // The body holds the current PIN as pin and the replacement as updatePin, and both are
        // sent as given with no checks here.
        mBody.setPin(oldPin);
        mBody.setUpdatePin(newPin);
    }

    @Override
    public void start() {
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                mCall = ytvApi.updateParentalPin(YTVUrlFactory.getHouseholdUpdateParentalPin(), accessTokenHeader, mBody);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if(mListener != null) {
            if (response.isSuccessful()) {
                // Success carries no data because the response type is Void.
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.HOUSE_HOLD_UPDATE_PARENTAL_PIN, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // The error is derived from the response, so the listener gets a household error
                // value instead of the raw HTTP response.
                HouseholdError error = ErrorUtils.getHouseholdError(response);
                mListener.onError(ResponseType.HOUSE_HOLD_UPDATE_PARENTAL_PIN, new YTVNetworkException(error));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if(mListener != null) {
            // The throwable is not passed on, so every transport failure looks the same to the
            // listener; only super.onFailure receives t.
            mListener.onError(ResponseType.HOUSE_HOLD_UPDATE_PARENTAL_PIN, new YTVNetworkException(HouseholdError.InternalError));
        }
        super.onFailure(call, t);
    }
}
