/*
 * Loads one page of the user's bookings, either asynchronously through the listener as
 * GET_ALL_BOOKINGS or synchronously through startSync(). The page size comes from the configured
 * general request limit and the page start from the offset given at construction, so each offset
 * needs its own controller. Both entry points require a logged-in user with a non-empty access
 * token header.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVBookingsArrayListResponse;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetAllBookingsController extends YTVAbsController<YTVBookingsArrayListResponse> {

    /**
     * Read once when the class is initialized and shared by every instance, so later changes to
     * the configured limit do not affect this controller.
     */
    private final static int LIMIT_DEFAULT = ConfigurationManager.getInstance().getGeneralRequestLimit();
    private final int offset;

    public GetAllBookingsController(int offset) {

        this.offset = offset;
    }

    /**
     * Builds the query map; a configured limit of 20 with offset 40 gives {limit=20, offset=40}.
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(LIMIT_DEFAULT));
        params.put("offset", String.valueOf(this.offset));
        return params;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = ytvApi.getAllBookings(YTVUrlFactory.getAllBookings(), accessToken, createParams());
                mCall.enqueue(this);
            }
        }
    }

    /**
     * Blocks the calling thread on execute(), so it should run off the main thread. Returns null
     * when not logged in, when the token is empty, or when an IOException occurs, and for a
     * non-2xx status Retrofit's body() is null as well, so a null result does not tell which case
     * occurred. The listener is not notified on this path.
     */
    public YTVBookingsArrayListResponse startSync() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = ytvApi.getAllBookings(YTVUrlFactory.getAllBookings(), accessToken, createParams());

                try {
                    Response<YTVBookingsArrayListResponse> response = mCall.execute();
                    return response.body();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void onResponse(Call<YTVBookingsArrayListResponse> call, Response<YTVBookingsArrayListResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.GET_ALL_BOOKINGS, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_ALL_BOOKINGS, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVBookingsArrayListResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_ALL_BOOKINGS, new YTVNetworkException(t));
        }

        super.onFailure(call, t);
    }
}
