/*
 * Asks the household service whether a PIN has an acceptable format, without the PIN itself being
 * checked locally. A call is made only for a logged-in user with a non-empty token header, and
 * this controller is its callback. onResponse maps a 2xx reply to a HOUSE_HOLD_VERIFY_PIN_FORMAT
 * NetworkResponse, and any other status to the HouseholdError that ErrorUtils reads from the body.
 * onFailure reports InternalError, and both callbacks end by handing over to the superclass.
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
 * a request for PIN format verification  controller
 *
 */
public class VerifyPinFormatController extends YTVAbsController<Void> {

    private PinRequestBody mBody;

    /**
     * The PIN string is stored as given; any format checking is done by the server.
     */
    public VerifyPinFormatController(String pin) {
        mBody = new PinRequestBody();
        mBody.setPin(pin);
    }

    @Override
    public void start() {
        // Both the login check and the token check must pass, or the request is skipped with no
        // callback.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi api = buildRetrofit().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = api.verifyPinFormat(YTVUrlFactory.getHouseholdVerifyPinFormat(),
                                            accessToken,
                                            mBody);
                // Retrofit calls onResponse or onFailure on this object once the asynchronous
                // request finishes.
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse<>(ResponseType.HOUSE_HOLD_VERIFY_PIN_FORMAT, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }
            else {
                // The HouseholdError taken from the error body tells the listener why the format
                // was refused.
                HouseholdError error = ErrorUtils.getHouseholdError(response);
                YTVNetworkException exception = new YTVNetworkException(error);
                mListener.onError(ResponseType.HOUSE_HOLD_VERIFY_PIN_FORMAT, exception);
            }
        }
        // Hands over to the superclass after the listener has been notified.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            // The Throwable is dropped and the listener sees only InternalError, the same code
            // used by the other PIN controllers.
            YTVNetworkException onError = new YTVNetworkException(HouseholdError.InternalError);
            mListener.onError(ResponseType.HOUSE_HOLD_VERIFY_PIN_FORMAT, onError);
        }
        super.onFailure(call, t);
    }
}
