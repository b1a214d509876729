/*
 * Loads household information for a logged-in user and reports it to the listener, tagged
 * HOUSE_HOLD_INFORMATION. start() enqueues the call, with this object as the Retrofit callback,
 * only when the user is logged in and the access token header is non-empty. A successful body is
 * wrapped in a NetworkResponse. An HTTP error is converted to a HouseholdError by ErrorUtils, and
 * a transport failure always becomes HouseholdError.InternalError. In each case the base class
 * receives the call afterwards.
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
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class GetHouseholdInformationController extends YTVAbsController<YTVHouseholdInfo> {

    public GetHouseholdInformationController() {
    }

    @Override
    public void start() {
        if(AuthenticationManager.getInstance().isLoggedIn()) {

            YTVApi service = buildRetrofit().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            // An empty header skips the request silently, and the listener gets no callback.
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                mCall = service.getHouseholdInformation(YTVUrlFactory.getHousehold(), accessTokenHeader);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVHouseholdInfo> call, Response<YTVHouseholdInfo> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<YTVHouseholdInfo> networkResponse = new NetworkResponse<>(ResponseType.HOUSE_HOLD_INFORMATION, response.body(),getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // The listener receives the household error that ErrorUtils derives from the
                // response, not the raw HTTP response.
                HouseholdError error = ErrorUtils.getHouseholdError(response);
                mListener.onError(ResponseType.HOUSE_HOLD_INFORMATION, new YTVNetworkException(error));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVHouseholdInfo> call, Throwable t) {
        // The cause t is not passed to the listener, which sees only InternalError; t reaches
        // super.onFailure alone.
        if (mListener != null) {
            mListener.onError(ResponseType.HOUSE_HOLD_INFORMATION, new YTVNetworkException(HouseholdError.InternalError));
        }
        super.onFailure(call, t);
    }

}
