/*
 * Fetches household "about" information for the logged-in user and hands it to the listener tagged
 * HOUSE_HOLD_ABOUT. start() needs a logged-in session and a non-empty access token header,
 * otherwise no request is sent and the listener is never called. Errors reach the listener as
 * household error codes rather than as the raw response or Throwable.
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
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class GetAboutController extends YTVAbsController<YTVAboutInfo> {

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = ytvApi.getAbout(YTVUrlFactory.getHouseholdAbout(), accessToken);
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVAboutInfo> call, Response<YTVAboutInfo> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.HOUSE_HOLD_ABOUT, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // Unlike the other controllers here, an HTTP error status is translated into a
                // HouseholdError by ErrorUtils before it reaches the listener.
                HouseholdError error = ErrorUtils.getHouseholdError(response);
                mListener.onError(ResponseType.HOUSE_HOLD_ABOUT,
                        new YTVNetworkException(error));
            }
        }

        // The base class hook runs after the listener in every case, including when no listener is
        // set.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVAboutInfo> call, Throwable t) {
        // A transport failure always maps to HouseholdError.InternalError; the Throwable itself is
        // not given to the listener, only to the base class hook.
        if (mListener != null) {
            mListener.onError(ResponseType.HOUSE_HOLD_ABOUT,
                    new YTVNetworkException(HouseholdError.InternalError));
        }

        super.onFailure(call, t);
    }
}
