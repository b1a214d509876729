/*
 * Sends an adult PIN to the household endpoint for verification and reports whether the server
 * accepted it. start() enqueues the call only for a logged-in user with a non-empty token header.
 * onResponse maps a successful reply to a HOUSE_HOLD_VERIFY_ADULT_PIN NetworkResponse, and a
 * non-2xx reply to a HouseholdError decoded by ErrorUtils. onFailure reports InternalError
 * whatever the cause, and both paths finish in the superclass.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.PinRequestBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * a request for adult PIN verification controller
 *
 */
public class VerifyAdultPinController extends YTVAbsController<Void> {

    private PinRequestBody mBody;

    /**
     * The PIN is packed into a PinRequestBody here, so start() sends the same body each time.
     */
    public VerifyAdultPinController(String pin) {
        mBody = new PinRequestBody();
        mBody.setPin(pin);
    }

    @Override
    public void start() {
        // Without a login or a token header, the method returns silently and the listener hears
        // nothing.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi api = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = api.verifyAdultPin(YTVUrlFactory.getHouseholdAdultPin(),
                                           accessToken,
                                           mBody);
                // mCall keeps the call so the base controller can reach it, and this object
                // receives the asynchronous callbacks.
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse<>(ResponseType.HOUSE_HOLD_VERIFY_ADULT_PIN, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }
            else {
                // A rejected PIN or another server-side refusal is mapped from the error body to a
                // specific HouseholdError.
                HouseholdError error = ErrorUtils.getHouseholdError(response);
                YTVNetworkException exception = new YTVNetworkException(error);
                mListener.onError(ResponseType.HOUSE_HOLD_VERIFY_ADULT_PIN, exception);
            }
        }
        // The superclass step runs after the listener, even when no listener is set.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            // Transport failures are reported as InternalError, so the listener cannot tell them
            // apart from other internal errors.
            YTVNetworkException onError = new YTVNetworkException(HouseholdError.InternalError);
            mListener.onError(ResponseType.HOUSE_HOLD_VERIFY_ADULT_PIN, onError);
        }
        super.onFailure(call, t);
    }
}
