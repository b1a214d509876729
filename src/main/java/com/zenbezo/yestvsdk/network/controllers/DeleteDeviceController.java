/*
 * Removes one device from the user's household by sending a delete to the household-delete-device
 * base plus "/" and the device id, provided a user is logged in and the token header is non-empty.
 * Errors reach mListener as a YTVNetworkException built from a HouseholdError. A failed HTTP
 * response is mapped through ErrorUtils.getHouseholdError, and a transport failure always becomes
 * HouseholdError.InternalError. Both callbacks then call the superclass.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class DeleteDeviceController extends YTVAbsController<Void> {

    private String mDeviceId;

    public DeleteDeviceController(String deviceId) {
        this.mDeviceId = deviceId;
    }

    @Override
    public void start() {
        if (!AuthenticationManager.getInstance().isLoggedIn()) {
            return;
        }

        YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
        String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
        if (!TextUtils.isEmpty(accessTokenHeader)) {
            // For device id "d4" the URL is getHouseholdDeleteDevice() + "/d4".
            mCall = ytvApi.deleteDevice(YTVUrlFactory.getHouseholdDeleteDevice() + "/" + mDeviceId, accessTokenHeader);
            mCall.enqueue(this);
        }
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {

        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.HOUSE_HOLD_DELETE_DEVICE, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // The raw Response is not passed on; ErrorUtils turns it into a HouseholdError
                // value, so the listener sees a household-specific error.
                HouseholdError householdError = ErrorUtils.getHouseholdError(response);
                mListener.onError(ResponseType.HOUSE_HOLD_DELETE_DEVICE, new YTVNetworkException(householdError));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {

        if (mListener != null) {
            // The Throwable is not put into the exception, so every failure of this kind is
            // reported as the same InternalError value, while t still goes to the superclass.
            mListener.onError(ResponseType.HOUSE_HOLD_DELETE_DEVICE, new YTVNetworkException(HouseholdError.InternalError));
        }
        super.onFailure(call, t);
    }
}
