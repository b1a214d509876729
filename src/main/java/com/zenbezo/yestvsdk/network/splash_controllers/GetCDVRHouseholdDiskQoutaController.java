/*
 * Fetches the household cloud DVR disk quota over Retrofit. start sends the request only for a
 * logged-in user with a non-empty access token header and enqueues it with this controller as the
 * callback. onResponse and onFailure report to mListener, tagged CDVR_HOUSEHOLD_DISK_QUOTA, and
 * then hand control to the base class.
 */
package com.zenbezo.yestvsdk.network.splash_controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetCDVRHouseholdDiskQoutaController extends YTVAbsController<YTVHouseholdDiskQuota> {
    @Override
    public void start() {
        // When the user is logged out or the token is empty, nothing is enqueued, so neither the
        // listener nor the base callbacks are ever reached.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            Retrofit retrofit = buildRetrofit();
            YTVApi api = retrofit.create(YTVApi.class);
            String token = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(token)) {
                mCall = api.getCDVRHouseholdDiskQuotaCall(YTVUrlFactory.getCDVRHouseholdDiskQuota(), token);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVHouseholdDiskQuota> call, Response<YTVHouseholdDiskQuota> response) {
        if(mListener != null) {
            // A non-2xx status becomes onError with the Response wrapped. Only a successful
            // response passes its body to onSuccess, together with getExtra().
            if (response.isSuccessful()) {
                NetworkResponse<YTVHouseholdDiskQuota> networkResponse =
                        new NetworkResponse<>(ResponseType.CDVR_HOUSEHOLD_DISK_QUOTA, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.CDVR_HOUSEHOLD_DISK_QUOTA,
                        new YTVNetworkException(response));
            }
        }
        // Runs after the listener and whether or not a listener is set, so the base class always
        // sees the completed call.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVHouseholdDiskQuota> call, Throwable t) {
        if(mListener != null) {
            mListener.onError(ResponseType.CDVR_HOUSEHOLD_DISK_QUOTA, new YTVNetworkException(t));
        }
        // As with onResponse, the base handler runs after the listener is told of the transport
        // failure.
        super.onFailure(call, t);
    }
}
