/*
 * Asks the server to validate a household parental PIN and reports the result to the listener.
 * Unlike the callback-based controllers, start() subscribes to an RxJava stream from the API. The
 * stream does its network work on the io scheduler and delivers results on the Android main
 * thread, and mCall is left untouched. A non-2xx reply is decoded by ErrorUtils into a
 * HouseholdError, and any stream error becomes InternalError; both are tagged
 * HOUSE_HOLD_VALIDATE_PARENTAL_PIN. The listener is cleared after the first result, so each
 * controller reports at most once.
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * a request for pin validation controller
 *
 */
public class ValidationParentalPinController extends YTVAbsController<Void> {

    private PinRequestBody mBody;

    public ValidationParentalPinController(String pin) {
        // The raw PIN is wrapped in a request body once, at construction, and reused by start().
        mBody = new PinRequestBody();
        mBody.setPin(pin);
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            // The API comes from getNoretryClient rather than buildRetrofit, which the other
            // controllers in this package use.
            YTVApi api = getNoretryClient().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            // A logged-out user or an empty token header means no subscription is made and no
            // callback fires.
            if (!TextUtils.isEmpty(accessToken)) {
                api.validationParentalPin(YTVUrlFactory.getHouseholdParentalPin(),
                                          accessToken,
                                          mBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<Void>>() {

                            // The Disposable is not stored, so this controller keeps no handle on
                            // the subscription.
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Response<Void> value) {
                                if (mListener != null) {
                                    if (value.isSuccessful()) {
                                        // Because of observeOn, this callback and the listener run
                                        // on the main thread.
                                        NetworkResponse networkResponse = new NetworkResponse<>(ResponseType.HOUSE_HOLD_VALIDATE_PARENTAL_PIN, value.body(), getExtra());
                                        mListener.onSuccess(networkResponse);
                                    }
                                    else {
                                        // The error body of the failed response is mapped to a
                                        // household-specific error code.
                                        HouseholdError error = ErrorUtils.getHouseholdError(value);
                                        YTVNetworkException exception = new YTVNetworkException(error);
                                        mListener.onError(ResponseType.HOUSE_HOLD_VALIDATE_PARENTAL_PIN, exception);
                                    }
                                }
                                // Clearing the listener makes delivery one-shot, because no
                                // superclass hook runs on this path.
                                mListener = null;
                            }

                            @Override
                            public void onError(Throwable t) {
                                if (mListener != null) {
                                    // Every Throwable from the stream is reported as
                                    // InternalError, and the original cause is not passed on.
                                    YTVNetworkException onError = new YTVNetworkException(HouseholdError.InternalError);
                                    mListener.onError(ResponseType.HOUSE_HOLD_VALIDATE_PARENTAL_PIN, onError);
                                }
                                mListener = null;
                            }

                            // The result was already handled in onNext, so completion has nothing
                            // left to do.
                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }
}
