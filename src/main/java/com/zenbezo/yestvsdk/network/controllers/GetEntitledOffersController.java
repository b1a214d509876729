/*
 * Requests the offers entitled to the current access token and reports either the body or a
 * YTVNetworkException to the listener, tagged GET_ENTITLED_OFFERS. start() has no logged-in check;
 * it requires only a non-empty access token header. It builds the service from the static client
 * returned by getNoretryClient rather than from buildRetrofit. This object is the Retrofit
 * callback, and each outcome is passed on to the base class after the listener has been notified.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.EntitledOffersResponse;

import retrofit2.Call;
import retrofit2.Response;

public class GetEntitledOffersController extends YTVAbsController<EntitledOffersResponse> {

    public GetEntitledOffersController() {
    }

    /**
     * Answers false to the base class's allowCustomCookies hook. This opts the request out of
     * whatever custom-cookie handling that hook controls.
     */
    @Override
    protected boolean allowCustomCookies() {
        return false;
    }

    @Override
    public void start() {

            YTVApi service = YTVAbsController.getNoretryClient().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            // With an empty header nothing is enqueued, mCall keeps its previous value and the
            // listener is never called.
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                mCall = service.getEntitledOffers(YTVUrlFactory.getEntitledOffers(), accessTokenHeader);
                mCall.enqueue(this);
            }
    }

    @Override
    public void onResponse(Call<EntitledOffersResponse> call, Response<EntitledOffersResponse> response) {

        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<EntitledOffersResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_ENTITLED_OFFERS, response.body(),getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_ENTITLED_OFFERS, new YTVNetworkException(response));
            }
        }
        // The base class sees every response, successful or not, after the listener has been
        // notified.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<EntitledOffersResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_ENTITLED_OFFERS, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }

}
