/*
 * Posts the account number in a request body to the packages URL, using getITClient() rather than
 * buildRetrofit(). There is no login check; the request goes out with whatever the external token
 * header currently holds. The outcome is reported as HOUSE_HOLD_PACKAGES, and both kinds of error
 * reach the listener as a HouseholdError rather than a raw response or throwable.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.AccountNumberBody;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVPackagesResponse;
import com.zenbezo.yestvsdk.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the packages of an account (GetAccountTrOffersDetails), sent with the external token
 * like the other account operations.
 */
public class GetPackagesController extends YTVAbsController<YTVPackagesResponse> {
    private final String mAccountNumber;

    public GetPackagesController(String accountNumber) {
        mAccountNumber = accountNumber;
    }

    @Override
    public void start() {
        mCall = getITClient().create(YTVApi.class).getAccountTrOffersDetails(YTVUrlFactory.getPackages(),
                AuthenticationManager.getInstance().getExternalTokenHeader(), new AccountNumberBody(mAccountNumber));
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<YTVPackagesResponse> call, Response<YTVPackagesResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                mListener.onSuccess(new NetworkResponse<>(ResponseType.HOUSE_HOLD_PACKAGES, response.body(), getExtra()));
            } else {
                // Non-2xx responses are mapped through ErrorUtils, so the listener gets a
                // household error code instead of the raw response.
                mListener.onError(ResponseType.HOUSE_HOLD_PACKAGES, new YTVNetworkException(ErrorUtils.getHouseholdError(response)));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVPackagesResponse> call, Throwable t) {
        if (mListener != null) {
            // A timeout or connection failure always becomes InternalError; the throwable is not
            // passed on, so the listener cannot tell causes apart.
            mListener.onError(ResponseType.HOUSE_HOLD_PACKAGES, new YTVNetworkException(HouseholdError.InternalError));
        }
        super.onFailure(call, t);
    }
}
