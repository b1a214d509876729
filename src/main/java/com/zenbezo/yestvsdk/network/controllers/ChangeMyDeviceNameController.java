/*
 * Asks the household service to rename a device and reports errors as HouseholdError values
 * instead of raw responses. start() first lets an UpdateDeviceNameBody decide from the stored
 * device whether an update is needed. If so, and the user is logged in with a token, it enqueues
 * the call, and the callbacks report under HOUSE_HOLD_DEVICE_NAME.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.UpdateDeviceNameBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVDevice;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeMyDeviceNameController extends YTVAbsController<Void> {
    /**
     * The device that shouldUpdate checks before any request is made.
     */
    private YTVDevice _device;
    public ChangeMyDeviceNameController(YTVDevice device) {
        _device = device;
    }

    @Override
    public void start() {
        UpdateDeviceNameBody updateDeviceNameBody = new UpdateDeviceNameBody();
        // When shouldUpdate returns false, start() ends before the login check, and no callback
        // ever reaches the listener.
        if (!updateDeviceNameBody.shouldUpdate(_device))
        {
            return;
        }
        if (AuthenticationManager.getInstance().isLoggedIn())
        {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader))
            {
                mCall = ytvApi.updateDeviceName(YTVUrlFactory.getHouseholdUpdateDeviceName(), accessTokenHeader, updateDeviceNameBody);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null)
        {
            if (response.isSuccessful())
            {
                NetworkResponse<Void> networkResponse = new NetworkResponse<>(ResponseType.HOUSE_HOLD_DEVICE_NAME, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }
            else
            {
                // ErrorUtils decodes the error reply into a HouseholdError, and that value, not
                // the Response, goes into the exception.
                HouseholdError householdError = ErrorUtils.getHouseholdError(response);
                mListener.onError(ResponseType.HOUSE_HOLD_DEVICE_NAME,new YTVNetworkException(householdError));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null)
        {
            // Every transport failure is reported as HouseholdError.InternalError; the Throwable
            // itself is passed only to the base class.
            mListener.onError(ResponseType.HOUSE_HOLD_DEVICE_NAME, new YTVNetworkException(HouseholdError.InternalError));
        }
        super.onFailure(call, t);
    }
}
